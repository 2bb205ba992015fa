/*
 * Checks message delivery between a robot's Network and a BasicNetwork base station in both
 * directions, and that each side's listeners fire only when that side processes events. A Message
 * subclass with an extra Position field checks that subclass data arrives intact. A send to an id
 * that no network object has must fail with a fixed message.
 */
package lorvavo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class NetworkTest {
    /**
     * Adds a payload field so the test can tell the receiver got the full subclass, not just a
     * Message.
     */
    static class Report extends Message {
        Report(int sender, Position position) {
            super(sender);
            this.position = position;
        }

        Position position;
    }

    @Test
    void baseStationSendsToTheRobot() {
        RobotTest.TestRobot robot = RobotTest.connectedRobot();
        Network network = new Network(robot);
        BasicNetwork base = new BasicNetwork();
        List<Message> received = new ArrayList<>();
        network.addListener(received::add);
        base.send(network.id(), new Report(base.id(), new Position(1.5f, 2.5f)));
        // Delivery waits for the robot's processEvents; send alone calls no listener.
        assertTrue(received.isEmpty());
        robot.processEvents();
        assertEquals(1, received.size());
        Report report = (Report)received.get(0);
        assertEquals(base.id(), report.sender);
        assertEquals(1.5f, report.position.x());
        assertEquals(2.5f, report.position.y());
        // binarySearch gives reliable results only on a sorted array, so these checks assume the
        // ids come back in ascending order.
        int[] ids = network.findAllNetworkObjects();
        assertTrue(Arrays.binarySearch(ids, network.id()) >= 0);
        assertTrue(Arrays.binarySearch(ids, base.id()) >= 0);
    }

    @Test
    void robotBroadcastsToTheBaseStation() {
        RobotTest.TestRobot robot = RobotTest.connectedRobot();
        Network network = new Network(robot);
        BasicNetwork base = new BasicNetwork();
        List<Message> received = new ArrayList<>();
        base.addListener(received::add);
        network.broadcast(new Message(network.id()));
        robot.processEvents();
        // The robot's own processEvents does not deliver to the base station; only
        // base.processEvents does.
        assertTrue(received.isEmpty());
        base.processEvents();
        assertEquals(1, received.size());
        assertEquals(network.id(), received.get(0).sender);
    }

    @Test
    void sendToAnUnknownIdFails() {
        BasicNetwork base = new BasicNetwork();
        // One more than the largest known id is unused, e.g. ids {1, 2} give 3; getAsInt would
        // throw on an empty array, so this relies on the base station being listed.
        int unknown = Arrays.stream(base.findAllNetworkObjects()).max().getAsInt() + 1;
        assertEquals("no network object with id " + unknown,
                     assertThrows(RuntimeException.class, () -> base.send(unknown, new Message(base.id()))).getMessage());
    }
}
