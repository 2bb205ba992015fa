/*
 * Wraps a native laser scanner attached to a Robot. Native data callbacks call event(), which
 * builds a fresh LaserSensorReadings snapshot for each ILaserSensor listener.
 */
package lorvavo;

public class LaserSensor extends Observer<ILaserSensor> implements Callback {
    public LaserSensor(Robot robot) {
        lasersensor_handle = Swig.lasersensorConstruct(robot.handle());
        if(lasersensor_handle == null)
            Swig.runtimeException();
        if(Swig.lasersensorRegisterDataCallback(lasersensor_handle, this))
            Swig.runtimeException();
    }
    
    public void destroy() {
        Swig.lasersensorDestroy(lasersensor_handle);
        lasersensor_handle = null;
    }
    
    public LaserSensorReadings readings() {
        Handle readings_handle = Swig.lasersensorData(lasersensor_handle);
        // A null result from the native data query marks a failure.
        if(readings_handle == null)
            Swig.runtimeException();
        return new LaserSensorReadings(readings_handle);
    }
    
    public void event() {
        for(ILaserSensor listener : mListener){
            // One snapshot is fetched per listener, so two listeners cause two native queries and
            // two readings objects.
            listener.laserEvent(readings());
        }
    }
    
    Handle handle() {
        return lasersensor_handle;
    }
    
    private Handle lasersensor_handle;
}
