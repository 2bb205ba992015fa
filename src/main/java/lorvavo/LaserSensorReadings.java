/*
 * Holds a native handle to one laser scan and exposes its distances, ray count and scan angle,
 * freeing the native data only on finalization.
 */
package lorvavo;

public class LaserSensorReadings {
    LaserSensorReadings(Handle readings_handle) {
        this.readings_handle = readings_handle;
    }
    
    @Override public void finalize() {
        // Releases the scan when the garbage collector finalizes this object, since the class has
        // no explicit release method.
        Swig.lasersensorDataDestroy(readings_handle);
        readings_handle = null;
    }
    
    public float[] distances() {
        float[] ref = Swig.lasersensorreadingsDistances(readings_handle);
        if(ref == null)
            Swig.runtimeException();
        return ref;
    }
    
    public int numberOfRays() {
        int value = Swig.lasersensorreadingsNumberOfRays(readings_handle);
        // A negative ray count marks a native error, while zero is returned as is.
        if(value < 0)
            Swig.runtimeException();
        return value;
    }
    
    public float scanAngle() {
        float value = Swig.lasersensorreadingsScanAngle(readings_handle);
        // A negative angle is treated as a failure, so valid scan angles are zero or positive.
        if(value < 0)
            Swig.runtimeException();
        return value;
    }
    
    Handle handle() {
        return readings_handle;
    }
    
    private Handle readings_handle;
}
