/*
 * Wraps a native bumper sensor bound to a Robot and relays native status callbacks to IBumper
 * listeners as a touching flag.
 */
package lorvavo;

public class Bumper extends Observer<IBumper> implements Callback {
    public Bumper(Robot robot) {
        bumper_handle = Swig.bumperConstruct(robot.handle());
        if(bumper_handle == null)
            Swig.runtimeException();
        if(Swig.bumperRegisterStatusCallback(bumper_handle, this))
            Swig.runtimeException();
    }

    public void destroy() {
        Swig.bumperDestroy(bumper_handle);
        bumper_handle = null;
    }

    public boolean isTouching() {
        int status = Swig.bumperStatus(bumper_handle);
        if(status < 0)
            Swig.runtimeException();
        // A negative status signals an error, zero means not touching and any positive value, for
        // example 1, gives true.
        return status != 0;
    }

    public final void event() {
        for(IBumper listener : mListener){
            // Each listener triggers its own native status query.
            listener.bumperEvent(isTouching());
        }
    }

    Handle handle() {
        return bumper_handle;
    }
    
    private Handle bumper_handle;
}
