package lorvavo;

public interface IBattery {
    /** Is called if the power received from the battery has changed.
     * @param power level of power
     */
    void powerEvent(float power);
}
