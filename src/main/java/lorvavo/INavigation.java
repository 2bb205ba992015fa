package lorvavo;

public interface INavigation {
    /** Is called if the target position reached.
     */
    void positionReachedEvent();
}
