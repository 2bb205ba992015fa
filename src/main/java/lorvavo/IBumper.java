package lorvavo;

public interface IBumper {
    /** Is called if bumper struck an obstacle or if it no longer hits the obstacle.
     * @param touching True if bumper struck an obstacle, otherwise false
     */
    void bumperEvent(boolean touching);
}
