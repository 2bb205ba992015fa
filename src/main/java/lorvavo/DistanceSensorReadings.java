/*
 * Holds a native handle to one set of distance readings and exposes them as an array or per
 * sensor; the native data is freed only when the object is finalized.
 */
package lorvavo;

public class DistanceSensorReadings {
    DistanceSensorReadings(Handle readings_handle) {
        this.readings_handle = readings_handle;
    }
    
    @Override public void finalize() {
        // Frees the native readings when the garbage collector finalizes this object, since the
        // class has no explicit release method.
        Swig.distancesensorDataDestroy(readings_handle);
        readings_handle = null;
    }
    
    public float[] distances() {
        float[] ref = Swig.distancesensorreadingsDistances(readings_handle);
        if(ref == null)
            Swig.runtimeException();
        return ref;
    }
    
    public float distanceBySensor(int sensorID) {
        float value = Swig.distancesensorreadingsDistanceBySensor(readings_handle, sensorID);
        // Distances are not negative, so a negative value is treated as a native error.
        if(value < 0)
            Swig.runtimeException();
        return value;
    }
    
    private Handle readings_handle;
}
