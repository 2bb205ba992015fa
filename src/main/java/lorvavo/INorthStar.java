package lorvavo;

public interface INorthStar {
    /** Is called if the current position change.
     * @param position Position
     */
    void positionEvent(Position position);
}
