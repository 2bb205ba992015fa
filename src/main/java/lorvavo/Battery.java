/*
 * Wraps a native battery tied to a Robot's handle and forwards native power notifications to
 * IBattery listeners. The constructor registers this object as the native callback, so event()
 * runs when the native side signals a change.
 */
package lorvavo;

public class Battery extends Observer<IBattery> implements Callback{    
    public Battery(Robot robot) {
        battery_handle = Swig.batteryConstruct(robot.handle());
        if(battery_handle == null)
            Swig.runtimeException();
        
        if(Swig.batteryRegisterPowerCallback(battery_handle, this))
            Swig.runtimeException();
    }
        
    public void destroy() {
        Swig.batteryDestroy(battery_handle);
        battery_handle = null;
    }

    public float power() {   
        float value = Swig.batteryPower(battery_handle);
        // A negative reading is treated as a native error rather than as a power level.
        if(value < 0)
            Swig.runtimeException();
        return value;
    }
    
    public final void event() {
        for(IBattery listener : mListener){
            // power() is queried once per listener, so three listeners cause three native reads,
            // and each may see a different value.
            listener.powerEvent(power());
        }
    }
    
    Handle handle() {
        return battery_handle;
    }
    
    private Handle battery_handle;
}
