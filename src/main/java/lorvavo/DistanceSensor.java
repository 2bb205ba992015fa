/*
 * Wraps a Robot's native distance sensors. A native data callback triggers event(), which fetches
 * a fresh DistanceSensorReadings snapshot and passes it to each IDistanceSensor listener. Each
 * snapshot owns its own native handle.
 */
package lorvavo;

public class DistanceSensor extends Observer<IDistanceSensor> implements Callback {
    public DistanceSensor(Robot robot) {
        distancesensor_handle = Swig.distancesensorConstruct(robot.handle());
        if(distancesensor_handle == null)
            Swig.runtimeException();
        if(Swig.distancesensorRegisterDataCallback(distancesensor_handle, this))
            Swig.runtimeException();
    }
    
    public void destroy() {
        Swig.distancesensorDestroy(distancesensor_handle);
        distancesensor_handle = null;
    }
    
    public static int NumberOfSensors() {
        // Static count read from the native layer, independent of any instance handle.
        return Swig.distancesensorNumberOfSensors();
    }
    
    public DistanceSensorReadings readings() {
        Handle readings_handle = Swig.distancesensorData(distancesensor_handle);
        // A null readings handle means the native data query failed.
        if(readings_handle == null)
            Swig.runtimeException();
        return new DistanceSensorReadings(readings_handle);
    }
    
    public void event() {
        for(IDistanceSensor listener : mListener){
            // readings() runs once per listener, so each listener gets a separate snapshot with
            // its own native handle.
            listener.distanceEvent(readings());
        }
    }
    
    Handle handle() {
        return distancesensor_handle;
    }
    
    private Handle distancesensor_handle;
}
