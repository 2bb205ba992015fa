/*
 * Drives the robot to a target position using a native navigator built from a Drive and a
 * NorthStar, so both must exist first. driveToPosition starts the move. When the target is
 * reached, the native callback calls event(), which notifies each INavigation listener.
 */
package lorvavo;

public class Navigation extends Observer<INavigation> implements Callback{
    public Navigation(Drive drive, NorthStar northstar) {
        navigation_handle = Swig.navigationConstruct(drive.handle(), 
                                                     northstar.handle());
        if(navigation_handle == null)
            Swig.runtimeException();
        if(Swig.navigationRegisterTargetReachedCallback(navigation_handle, 
                                                        this))
            Swig.runtimeException();
    }

    public void destroy() {
        Swig.navigationDestroy(navigation_handle);
        navigation_handle = null;
    }

    public void driveToPosition(Position position, float motion_max_speed, float rotation_max_speed) {
        // Only the x and y values are sent. The Position object is not kept, so changing it later
        // does not affect a move already started.
        if(Swig.navigationDriveToPosition(navigation_handle, 
                                          position.x(), position.y(), 
                                          motion_max_speed, rotation_max_speed))
            Swig.runtimeException();
    }
    
    public void event() {
        for(INavigation listener : mListener){
            listener.positionReachedEvent();
        }
    }
    
    Handle handle() {
        return navigation_handle;
    }
    
    private Handle navigation_handle;    
}
