package lorvavo;

public interface ILaserSensor {
    /** Is called with new readings from the laser scanner.
     * @param readings LaserSensorReadings
     */
    void laserEvent(LaserSensorReadings readings);
}
