/*
 * Moves the robot through a native drive object built from a Robot handle. Each movement method
 * passes its distance or angle straight to the native layer and treats a true result as failure.
 * Unlike the sensor classes, it has no listeners or callback, and the static maximum speeds are
 * read without an instance.
 */
package lorvavo;

public class Drive {
    public Drive(Robot robot) {
        drive_handle = Swig.driveConstruct(robot.handle());
        if(drive_handle == null)
            Swig.runtimeException();
    }
    
    public void destroy() {
        Swig.driveDestroy(drive_handle);
        drive_handle = null;
    }

    public void driveForward(float distance) {
        // The distance goes to the native layer unchanged, with no range check or unit conversion
        // here.
        if(Swig.driveForward(drive_handle, distance))
            Swig.runtimeException();
    }
    
    public void driveBackward(float distance) {
        if(Swig.driveBackward(drive_handle, distance))
            Swig.runtimeException();
    }

    public void driveLeft(float distance) {
        if(Swig.driveLeft(drive_handle, distance))
            Swig.runtimeException();
    }
    
    public void driveRight(float distance) {
        if(Swig.driveRight(drive_handle, distance))
            Swig.runtimeException();
    }
    
    public void rotateClockwise(float angle) {
        if(Swig.driveRotateClockwise(drive_handle, angle))
            Swig.runtimeException();
    }
    
    public void rotateCounterClockwise(float angle) {
        if(Swig.driveRotateCounterClockwise(drive_handle, angle))
            Swig.runtimeException();
    }
    
    public void stop() {
        if(Swig.driveStop(drive_handle))
            Swig.runtimeException();
    }
    
    public static float MaxMovementSpeed() {
        return Swig.driveMaxMovementSpeed();
    }
    
    public static float MaxRotationSpeed() {
        return Swig.driveMaxRotationSpeed();
    }
    
    /**
     * Passes x, y and angular velocities in one native call instead of a target distance or angle.
     */
    public void drive(float x_velocity, float y_velocity, float angular_velocity) {
        if(Swig.driveDirectMovement(drive_handle, x_velocity, y_velocity, angular_velocity))
            Swig.runtimeException();
    }
    
    /**
     * Package-private so that Navigation can build its native object from this drive.
     */
    Handle handle() {
        return drive_handle;
    }
    
    private Handle drive_handle;
}
