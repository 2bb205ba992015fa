/*
 * Tests a robot in the simulated arena at "localhost", driving it step by step from the test
 * thread. The assertions pin the simulation down: the robot starts at (2, 1.5) facing +x, one
 * metre of driving costs one unit of battery, and the bumper stops it at x 3.8. Distance and laser
 * readings at (3, 1.5) put a wall 1.0 ahead and 1.5 to each side. The tests also check listener
 * timing, listener removal and the messages of errors raised by the native layer.
 */
package lorvavo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class RobotTest {
    /**
     * Absolute tolerance for every float comparison of positions, angles, distances and battery
     * power.
     */
    static final float TOLERANCE = 1e-4f;

    /**
     * run is empty so no thread drives the robot; steps(n) calls processEvents n times and the
     * tests count each call as one simulation step.
     */
    static class TestRobot extends Robot {
        TestRobot(String address) {
            super(address);
        }

        @Override public void run() {
        }

        void steps(int count) {
            for(int i = 0; i < count; i++)
                processEvents();
        }
    }

    /**
     * Also used by NetworkTest; connects before any device is built or commanded.
     */
    static TestRobot connectedRobot() {
        TestRobot robot = new TestRobot("localhost");
        robot.connect();
        return robot;
    }

    @Test
    void connectsAndDisconnects() {
        TestRobot robot = new TestRobot("localhost");
        assertFalse(robot.connected());
        robot.connect();
        assertTrue(robot.connected());
        assertEquals("localhost", robot.address());
        robot.processEvents();
        robot.disconnect();
        assertFalse(robot.connected());
    }

    @Test
    void drivesForwardAndRotates() {
        TestRobot robot = connectedRobot();
        Drive drive = new Drive(robot);
        NorthStar northStar = new NorthStar(robot);
        drive.driveForward(1);
        // 25 steps leave room to finish; x goes from 2 to 3 while y stays 1.5.
        robot.steps(25);
        assertEquals(3, northStar.position().x(), TOLERANCE);
        assertEquals(1.5f, northStar.position().y(), TOLERANCE);
        drive.rotateCounterClockwise((float)Math.PI / 2);
        robot.steps(20);
        assertEquals(Math.PI / 2, northStar.angle(), TOLERANCE);
        // Facing pi/2 (+y), left is -x, so x goes 3 to 2.5 and y is unchanged.
        drive.driveLeft(0.5f);
        robot.steps(10);
        assertEquals(2.5f, northStar.position().x(), TOLERANCE);
        assertEquals(1.5f, northStar.position().y(), TOLERANCE);
    }

    @Test
    void northStarReportsEachMove() {
        TestRobot robot = connectedRobot();
        Drive drive = new Drive(robot);
        NorthStar northStar = new NorthStar(robot);
        List<Position> positions = new ArrayList<>();
        northStar.addListener(positions::add);
        robot.steps(3);
        // NorthStar reports only when the robot moves; idle steps give no events.
        assertTrue(positions.isEmpty());
        drive.driveBackward(0.5f);
        robot.steps(15);
        // 0.5 m backward gives exactly 10 reports, the last at x 2 - 0.5 = 1.5; the remaining 5
        // steps are idle.
        assertEquals(10, positions.size());
        assertEquals(1.5f, positions.get(9).x(), TOLERANCE);
    }

    @Test
    void batteryDrainsWithDistance() {
        TestRobot robot = connectedRobot();
        Drive drive = new Drive(robot);
        Battery battery = new Battery(robot);
        List<Float> powers = new ArrayList<>();
        battery.addListener(powers::add);
        assertEquals(100, battery.power(), TOLERANCE);
        drive.driveForward(1);
        robot.steps(25);
        // Driving 1 m drops power from 100 to 99, and the listener's last value matches.
        assertEquals(99, battery.power(), TOLERANCE);
        assertEquals(99, powers.get(powers.size() - 1), TOLERANCE);
    }

    @Test
    void bumperTouchesAtAWall() {
        TestRobot robot = connectedRobot();
        Drive drive = new Drive(robot);
        Bumper bumper = new Bumper(robot);
        NorthStar northStar = new NorthStar(robot);
        List<Boolean> events = new ArrayList<>();
        bumper.addListener(events::add);
        assertFalse(bumper.isTouching());
        drive.driveForward(3);
        // Driving 3 m would reach x 5, but the robot stops at 3.8 when the bumper touches; the
        // listener hears a single true.
        robot.steps(40);
        assertTrue(bumper.isTouching());
        assertEquals(List.of(true), events);
        assertEquals(3.8f, northStar.position().x(), TOLERANCE);
    }

    @Test
    void distanceSensorsMeasureFromTheRim() {
        TestRobot robot = connectedRobot();
        Drive drive = new Drive(robot);
        DistanceSensor sensors = new DistanceSensor(robot);
        List<DistanceSensorReadings> events = new ArrayList<>();
        sensors.addListener(events::add);
        drive.driveForward(1);
        robot.steps(25);
        // Distance sensors report on every step, moving or not: 25 steps give 25 events.
        assertEquals(25, events.size());
        DistanceSensorReadings readings = sensors.readings();
        assertEquals(DistanceSensor.NumberOfSensors(), readings.distances().length);
        // Readings are taken from the rim, 0.2 m from the centre, so a wall 1.0 ahead reads 0.8.
        assertEquals(0.8f, readings.distanceBySensor(SensorPosition.FRONT), TOLERANCE);
        // The LEFT_TOP ray meets a wall 1.5 m away at 80 degrees, so it runs 1.5 / sin 80 degrees
        // from the centre, less 0.2 for the rim.
        assertEquals(1.5 / Math.sin(Math.toRadians(80)) - 0.2, readings.distanceBySensor(SensorPosition.LEFT_TOP), TOLERANCE);
        assertEquals(0.8f, events.get(24).distances()[SensorPosition.FRONT], TOLERANCE);
    }

    @Test
    void laserScansTheArena() {
        TestRobot robot = connectedRobot();
        Drive drive = new Drive(robot);
        LaserSensor laser = new LaserSensor(robot);
        List<LaserSensorReadings> events = new ArrayList<>();
        laser.addListener(events::add);
        drive.driveForward(1);
        robot.steps(25);
        LaserSensorReadings readings = laser.readings();
        // 181 rays across pi give one ray per degree: rays 0 and 180 reach the side walls 1.5
        // away, ray 90 the wall 1.0 ahead.
        assertEquals(181, readings.numberOfRays());
        assertEquals(Math.PI, readings.scanAngle(), TOLERANCE);
        assertEquals(1.5f, readings.distances()[0], TOLERANCE);
        assertEquals(1.0f, readings.distances()[90], TOLERANCE);
        assertEquals(1.5f, readings.distances()[180], TOLERANCE);
        assertEquals(25, events.size());
    }

    @Test
    void navigatesToATarget() {
        TestRobot robot = connectedRobot();
        Drive drive = new Drive(robot);
        NorthStar northStar = new NorthStar(robot);
        Navigation navigation = new Navigation(drive, northStar);
        int[] reached = {0};
        navigation.addListener(() -> reached[0]++);
        // The listener must fire exactly once within 60 steps, with the robot ending on (3, 2).
        navigation.driveToPosition(new Position(3, 2), Drive.MaxMovementSpeed(), Drive.MaxRotationSpeed());
        robot.steps(60);
        assertEquals(1, reached[0]);
        assertEquals(3, northStar.position().x(), TOLERANCE);
        assertEquals(2, northStar.position().y(), TOLERANCE);
    }

    @Test
    void removedListenerGetsNoMoreEvents() {
        TestRobot robot = connectedRobot();
        DistanceSensor sensors = new DistanceSensor(robot);
        List<DistanceSensorReadings> kept = new ArrayList<>();
        List<DistanceSensorReadings> removed = new ArrayList<>();
        // Kept in a variable so the very same object is passed to removeListener.
        IDistanceSensor removedListener = removed::add;
        sensors.addListener(kept::add);
        sensors.addListener(removedListener);
        robot.steps(2);
        sensors.removeListener(removedListener);
        robot.steps(3);
        // kept sees all 5 steps; removed sees only the 2 before its removal.
        assertEquals(5, kept.size());
        assertEquals(2, removed.size());
    }

    @Test
    void failedCallsThrowTheNativeError() {
        // An empty address is rejected in the constructor itself.
        assertEquals("no robot address",
                     assertThrows(RuntimeException.class, () -> new TestRobot("")).getMessage());
        TestRobot robot = new TestRobot("localhost");
        Drive drive = new Drive(robot);
        Navigation navigation = new Navigation(drive, new NorthStar(robot));
        assertEquals("robot is not connected",
                     assertThrows(RuntimeException.class, () -> drive.driveForward(1)).getMessage());
        // processEvents also throws before connect.
        assertThrows(RuntimeException.class, robot::processEvents);
        robot.connect();
        DistanceSensorReadings readings = new DistanceSensor(robot).readings();
        // Index 9 is rejected at the time of the read.
        assertEquals("no distance sensor 9",
                     assertThrows(RuntimeException.class, () -> readings.distanceBySensor(9)).getMessage());
        Position outside = new Position(3.9f, 1);
        // x 3.9 lies beyond the 3.8 where the bumper stops the centre, and driveToPosition rejects
        // it at once.
        assertEquals("target outside the arena",
                     assertThrows(RuntimeException.class, () -> navigation.driveToPosition(outside, 0.5f, 1)).getMessage());
    }
}
