/*
 * Integer constants for nine sensor positions, numbered 0 to 8, running from the front around the
 * left side to the rear and back up the right side.
 */
package lorvavo;

public final class SensorPosition {
    public static final int FRONT        = 0;
    public static final int FRONT_LEFT   = 1;
    public static final int LEFT_TOP     = 2;
    public static final int LEFT_BOTTOM  = 3;
    public static final int REAR_LEFT    = 4;
    public static final int REAR_RIGHT   = 5; 
    public static final int RIGHT_BOTTOM = 6;
    public static final int RIGHT_TOP    = 7;
    public static final int FRONT_RIGHT  = 8;
};
