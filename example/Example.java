/*
 * Starts one robot on its own thread, builds its drive, sensors, navigation and network around it,
 * and sends it to the target given on the command line. Listeners print each sensor event. The
 * navigation listener sets arrived, prints a summary and sends a message to the base station
 * created in main. The robot pumps processEvents until arrived is set, then disconnects. main
 * joins the robot thread and only then lets the base station process its queued events, so the
 * base station's line prints last.
 */
import lorvavo.*;

/**
 * Sends a robot to a target and reports its arrival to a base station.
 * Arguments: the robot's address, then the target's x and y (see README).
 */
public class Example {
    /**
     * All of run executes on the robot's own thread; the target and the base station's network id
     * are fixed at construction.
     */
    static class MyRobot extends Robot {
        MyRobot(String address, Position target, int baseStation) {
            super(address);
            this.target = target;
            this.baseStation = baseStation;
        }

        @Override public void run() {
            // Connect comes first; RobotTest shows drive commands and processEvents throw on a
            // robot that is not connected.
            connect();
            Drive drive = new Drive(this);
            NorthStar northStar = new NorthStar(this);
            Battery battery = new Battery(this);
            Bumper bumper = new Bumper(this);
            DistanceSensor distanceSensor = new DistanceSensor(this);
            LaserSensor laserSensor = new LaserSensor(this);
            Navigation navigation = new Navigation(drive, northStar);
            Network network = new Network(this);

            northStar.addListener(p -> System.out.printf("robot at (%.2f, %.2f)%n", p.x(), p.y()));
            battery.addListener(power -> System.out.printf("battery %.1f%n", power));
            bumper.addListener(touching -> System.out.println(touching ? "bumper touches" : "bumper free"));
            network.addListener(message -> System.out.println("robot received a message from " + message.sender));
            // This callback runs inside processEvents on the robot thread, so setting arrived here
            // ends the loop below; the message names this robot's network id as its sender.
            navigation.addListener(() -> {
                arrived = true;
                Position position = northStar.position();
                System.out.printf("arrived at (%.2f, %.2f), angle %.2f rad%n", position.x(), position.y(), northStar.angle());
                System.out.printf("battery %.1f, front distance %.2f m, laser rays %d%n", battery.power(),
                                  distanceSensor.readings().distanceBySensor(SensorPosition.FRONT),
                                  laserSensor.readings().numberOfRays());
                network.send(baseStation, new Message(network.id()));
            });

            navigation.driveToPosition(target, Drive.MaxMovementSpeed(), Drive.MaxRotationSpeed());
            // arrived is written only by the navigation callback on this same thread; if the
            // target is never reached this loop does not end.
            while(!arrived)
                processEvents();
            disconnect();
        }

        private final Position target;
        private final int baseStation;
        private boolean arrived;
    }

    /**
     * args[0] is the robot address and args[1], args[2] the target x and y; too few arguments
     * throw ArrayIndexOutOfBoundsException and non-numbers NumberFormatException.
     */
    public static void main(String[] args) throws InterruptedException {
        BasicNetwork baseStation = new BasicNetwork();
        baseStation.addListener(message -> System.out.println("base station received a message from " + message.sender));

        Position target = new Position(Float.parseFloat(args[1]), Float.parseFloat(args[2]));
        Thread robot = new Thread(new MyRobot(args[0], target, baseStation.id()));
        // An exception on the robot thread, such as a rejected target, is printed here, and main
        // still joins and drains the base station.
        robot.setUncaughtExceptionHandler((thread, e) -> System.err.println("robot stopped: " + e.getMessage()));
        robot.start();
        robot.join();
        // The base station's listener fires only in this call, after join.
        baseStation.processEvents();
    }
}
