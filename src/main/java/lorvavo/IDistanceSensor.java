package lorvavo;

public interface IDistanceSensor {    
    /** Is called with new readings from the distance sensors.
     * @param readings DistanceSensorReadings
     */
    void distanceEvent(DistanceSensorReadings readings);
}
