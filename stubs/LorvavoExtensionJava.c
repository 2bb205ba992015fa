/*
 * Stand-in for the robot's native library LorvavoExtensionJava and for the robot behind it.
 * It implements the native methods of lorvavo.SwigJNI and simulates one robot for each Robot
 * object: a disc of radius 0.2 m in a 4 m x 3 m arena (walls at x = 0, x = 4, y = 0, y = 3),
 * moved one step of 0.1 s on each processEvents, with its drive, NorthStar position, battery,
 * bumper, nine distance sensors, laser scanner and navigation; and a plain in-process network
 * whose nodes are all the Network and BasicNetwork objects of the process.
 * SI units: metres, seconds, radians; angles counterclockwise, 0 along +x.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "lorvavo_SwigJNI.h"

#define JNI(type, name) JNIEXPORT type JNICALL Java_lorvavo_SwigJNI_##name
#define PTR(handle) ((void *)(intptr_t)(handle))
#define HANDLE(pointer) ((jlong)(intptr_t)(pointer))

#define RADIUS 0.2
#define WIDTH 4.0
#define HEIGHT 3.0
#define MAX_SPEED 0.5
#define MAX_ROTATION 1.0
#define STEP 0.1
#define SENSORS 9
#define SENSOR_SPACING (40 * M_PI / 180)
#define RAYS 181
#define EPS 1e-6

/* All state is guarded by one lock, recursive because a listener called back into Java from
 * processEvents may call in again. GUARD holds it until the function returns. */
static pthread_mutex_t state_lock = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
static void unlock_state(int *unused) { (void)unused; pthread_mutex_unlock(&state_lock); }
#define GUARD int guard_ __attribute__((cleanup(unlock_state), unused)) = pthread_mutex_lock(&state_lock)

static char last_error[256] = "";

static jboolean fail(const char *format, ...) {
    va_list args;
    va_start(args, format);
    vsnprintf(last_error, sizeof last_error, format, args);
    va_end(args);
    return JNI_TRUE;
}

/* The native side of a NativeCallback or NativeReceiver: its Java object. */
typedef struct { jobject self; } Director;

/* Event kinds in the order that processEvents fires them. */
enum { NORTHSTAR, BATTERY, BUMPER, DISTANCE, LASER, NAVIGATION, NETWORK, DRIVE };
enum { IDLE, MOVE, TURN, VELOCITY, NAVIGATE };

typedef struct Part Part;
typedef struct Message { char *text; struct Message *next; } Message;

typedef struct {
    char *address;
    int connected, refs;                /* refs: the Robot object and each of its parts */
    double x, y, phi, power;
    int touching, mode;
    double ux, uy, left;                /* MOVE: direction in the robot's frame and distance left;
                                           TURN: sign in ux and angle left */
    double vx, vy, omega;               /* VELOCITY, in the robot's frame */
    double tx, ty, speed, rotation;     /* NAVIGATE: target and max speeds */
    Part *navigation, *parts;
} Robot;

struct Part {
    int kind;
    Robot *robot;                       /* NULL for a BasicNetwork */
    Part *next;                         /* in robot->parts */
    Director **callbacks;
    int ncallbacks;
    int id;                             /* a network node's id, its queue and the next node */
    Message *first, *last;
    Part *next_node;
};

static Part *nodes;
static int next_id = 1;

/* A snapshot of distance sensor or laser readings. */
typedef struct {
    int count;
    float scan_angle;
    float values[];
} Readings;

static jclass swig_class;
static jmethodID event_method, receive_method;

JNI(void, swig_1module_1init)(JNIEnv *env, jclass cls) {
    swig_class = (*env)->NewGlobalRef(env, cls);
    event_method = (*env)->GetStaticMethodID(env, cls, "SwigDirector_NativeCallback_event",
                                             "(Llorvavo/NativeCallback;)V");
    receive_method = (*env)->GetStaticMethodID(env, cls, "SwigDirector_NativeReceiver_receiveData",
                                               "(Llorvavo/NativeReceiver;Ljava/lang/String;)V");
}

JNI(jstring, getLastError)(JNIEnv *env, jclass cls) {
    GUARD;
    return (*env)->NewStringUTF(env, last_error);
}

/* Directors */

static jlong new_director(void) {
    GUARD;
    return HANDLE(calloc(1, sizeof(Director)));
}

static void delete_director(JNIEnv *env, jlong handle) {
    GUARD;
    Director *director = PTR(handle);
    (*env)->DeleteGlobalRef(env, director->self);
    free(director);
}

/* The reference is strong whatever weak_global says: the proxies that Swig makes are held by
 * nothing on the Java side, so a weak one would lose their events. */
static void connect_director(JNIEnv *env, jobject obj, jlong handle) {
    GUARD;
    Director *director = PTR(handle);
    director->self = (*env)->NewGlobalRef(env, obj);
}

JNI(jlong, new_1NativeCallback)(JNIEnv *env, jclass cls) { return new_director(); }
JNI(void, delete_1NativeCallback)(JNIEnv *env, jclass cls, jlong h) { delete_director(env, h); }
JNI(void, NativeCallback_1director_1connect)(JNIEnv *env, jclass cls, jobject obj, jlong h,
                                             jboolean own, jboolean weak) { connect_director(env, obj, h); }
/* The reference stays strong, so a change of ownership changes nothing here. */
JNI(void, NativeCallback_1change_1ownership)(JNIEnv *env, jclass cls, jobject obj, jlong h, jboolean take) {}
/* The base Callback has no behaviour of its own. */
JNI(void, NativeCallback_1event)(JNIEnv *env, jclass cls, jlong h, jobject obj) {}

JNI(jlong, new_1NativeReceiver)(JNIEnv *env, jclass cls) { return new_director(); }
JNI(void, delete_1NativeReceiver)(JNIEnv *env, jclass cls, jlong h) { delete_director(env, h); }
JNI(void, NativeReceiver_1director_1connect)(JNIEnv *env, jclass cls, jobject obj, jlong h,
                                             jboolean own, jboolean weak) { connect_director(env, obj, h); }
JNI(void, NativeReceiver_1change_1ownership)(JNIEnv *env, jclass cls, jobject obj, jlong h, jboolean take) {}
/* The base Receiver has no behaviour of its own. */
JNI(void, NativeReceiver_1receiveData)(JNIEnv *env, jclass cls, jlong h, jobject obj, jstring data) {}

/* Events, collected under the lock and then fired, so that a listener may change the parts. */

typedef struct { Director *director; char *text; } Event;
typedef struct { Event *items; int count, size; } Events;

static void add_event(Events *events, Director *director, const char *text) {
    if (events->count == events->size)
        events->items = realloc(events->items, (events->size = 2 * events->size + 8) * sizeof(Event));
    events->items[events->count++] = (Event){director, text ? strdup(text) : NULL};
}

static void add_callbacks(Events *events, Part *part, const char *text) {
    for (int i = 0; i < part->ncallbacks; i++)
        add_event(events, part->callbacks[i], text);
}

/* Calls each event's listener; after a Java exception the rest are dropped and it comes out of
 * the native call. */
static void fire(JNIEnv *env, Events *events) {
    for (int i = 0; i < events->count; i++) {
        Event *event = &events->items[i];
        if (!(*env)->ExceptionCheck(env)) {
            if (event->text) {
                jstring text = (*env)->NewStringUTF(env, event->text);
                (*env)->CallStaticVoidMethod(env, swig_class, receive_method, event->director->self, text);
                (*env)->DeleteLocalRef(env, text);
            } else {
                (*env)->CallStaticVoidMethod(env, swig_class, event_method, event->director->self);
            }
        }
        free(event->text);
    }
    free(events->items);
}

/* Robots and their parts */

static void release(Robot *robot) {
    if (--robot->refs == 0) {
        free(robot->address);
        free(robot);
    }
}

static Robot *robot_of(jlong handle) {
    Robot *robot = PTR(handle);
    if (!robot)
        fail("no robot");
    return robot;
}

static jlong new_part(Robot *robot, int kind) {
    if (!robot)
        return 0;
    Part *part = calloc(1, sizeof(Part));
    part->kind = kind;
    part->robot = robot;
    robot->refs++;
    Part **end = &robot->parts;
    while (*end)
        end = &(*end)->next;
    *end = part;
    return HANDLE(part);
}

static char *pop(Part *node) {
    Message *message = node->first;
    if (!message)
        return NULL;
    node->first = message->next;
    char *text = message->text;
    free(message);
    return text;
}

static void destroy_part(jlong handle) {
    Part *part = PTR(handle);
    if (!part)
        return;
    if (part->robot) {
        Part **at = &part->robot->parts;
        while (*at != part)
            at = &(*at)->next;
        *at = part->next;
        if (part->robot->navigation == part)
            part->robot->navigation = NULL;
        release(part->robot);
    }
    if (part->kind == NETWORK) {
        Part **at = &nodes;
        while (*at != part)
            at = &(*at)->next_node;
        *at = part->next_node;
        for (char *text; (text = pop(part));)
            free(text);
    }
    free(part->callbacks);
    free(part);
}

static jboolean register_callback(jlong handle, jlong director) {
    GUARD;
    Part *part = PTR(handle);
    if (!part)
        return fail("no such object");
    part->callbacks = realloc(part->callbacks, (part->ncallbacks + 1) * sizeof(Director *));
    part->callbacks[part->ncallbacks++] = PTR(director);
    return JNI_FALSE;
}

/* The robot of a part, when it is connected; else NULL and the error says why. */
static Robot *connected(jlong handle) {
    Part *part = PTR(handle);
    if (!part) {
        fail("no such object");
        return NULL;
    }
    if (!part->robot->connected) {
        fail("robot is not connected");
        return NULL;
    }
    return part->robot;
}

JNI(jlong, robotConstruct)(JNIEnv *env, jclass cls, jstring address) {
    GUARD;
    if (!address || (*env)->GetStringUTFLength(env, address) == 0)
        return fail("no robot address"), 0;
    Robot *robot = calloc(1, sizeof(Robot));
    const char *chars = (*env)->GetStringUTFChars(env, address, NULL);
    robot->address = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, address, chars);
    robot->refs = 1;
    robot->x = WIDTH / 2;
    robot->y = HEIGHT / 2;
    robot->power = 100;
    return HANDLE(robot);
}

/* The parts may outlive the robot: they keep its state until the last one is destroyed. */
JNI(void, robotDestroy)(JNIEnv *env, jclass cls, jlong h) {
    GUARD;
    Robot *robot = PTR(h);
    if (robot) {
        robot->connected = 0;
        release(robot);
    }
}

static jboolean set_connected(jlong h, int connected) {
    GUARD;
    Robot *robot = robot_of(h);
    if (!robot)
        return JNI_TRUE;
    robot->connected = connected;
    return JNI_FALSE;
}

JNI(jboolean, robotConnect)(JNIEnv *env, jclass cls, jlong h) { return set_connected(h, 1); }
JNI(jboolean, robotDisconnect)(JNIEnv *env, jclass cls, jlong h) { return set_connected(h, 0); }

JNI(jboolean, robotIsConnected)(JNIEnv *env, jclass cls, jlong h) {
    GUARD;
    Robot *robot = PTR(h);
    return robot && robot->connected;
}

JNI(jstring, robotGetAddress)(JNIEnv *env, jclass cls, jlong h) {
    GUARD;
    Robot *robot = robot_of(h);
    return robot ? (*env)->NewStringUTF(env, robot->address) : NULL;
}

/* Moves the texts queued for a network node into events for its receivers; returns their number. */
static int deliver(Part *node, Events *events) {
    int count = 0;
    for (char *text; (text = pop(node)); count++) {
        add_callbacks(events, node, text);
        free(text);
    }
    return count;
}

/* The simulation */

static double wrap(double angle) {
    return atan2(sin(angle), cos(angle));
}

/* Moves the robot by one step; returns whether a navigation arrived. */
static int step(Robot *robot) {
    double forward = 0, sideways = 0, turn = 0;
    int arrived = 0;
    switch (robot->mode) {
    case MOVE: {
        double d = fmin(robot->left, MAX_SPEED * STEP);
        forward = robot->ux * d;
        sideways = robot->uy * d;
        robot->left -= d;
        break;
    }
    case TURN:
        turn = robot->ux * fmin(robot->left, MAX_ROTATION * STEP);
        robot->left -= fabs(turn);
        break;
    case VELOCITY:
        forward = robot->vx * STEP;
        sideways = robot->vy * STEP;
        turn = robot->omega * STEP;
        break;
    case NAVIGATE: {
        double dx = robot->tx - robot->x, dy = robot->ty - robot->y, distance = hypot(dx, dy);
        double error = wrap(atan2(dy, dx) - robot->phi);
        if (distance > EPS && fabs(error) > EPS) {
            turn = copysign(fmin(fabs(error), robot->rotation * STEP), error);
        } else {
            forward = fmin(distance, robot->speed * STEP);
            arrived = forward == distance;
        }
        break;
    }
    }
    if ((robot->mode == MOVE || robot->mode == TURN) && robot->left <= EPS)
        robot->mode = IDLE;

    double c = cos(robot->phi), s = sin(robot->phi);
    double x = robot->x + c * forward - s * sideways, y = robot->y + s * forward + c * sideways;
    double cx = fmin(fmax(x, RADIUS), WIDTH - RADIUS), cy = fmin(fmax(y, RADIUS), HEIGHT - RADIUS);
    if (arrived) {
        cx = robot->tx;
        cy = robot->ty;
        robot->mode = IDLE;
    } else if (cx != x || cy != y) {
        robot->mode = IDLE;             /* motion stops at a wall */
    }
    robot->power = fmax(0, robot->power - hypot(cx - robot->x, cy - robot->y) - fabs(turn));
    robot->x = cx;
    robot->y = cy;
    robot->phi = wrap(robot->phi + turn);
    robot->touching = cx <= RADIUS + EPS || cx >= WIDTH - RADIUS - EPS
                      || cy <= RADIUS + EPS || cy >= HEIGHT - RADIUS - EPS;
    return arrived;
}

JNI(jboolean, robotProcessEvents)(JNIEnv *env, jclass cls, jlong h) {
    GUARD;
    Robot *robot = robot_of(h);
    if (!robot)
        return JNI_TRUE;
    if (!robot->connected)
        return fail("robot is not connected");
    double x = robot->x, y = robot->y, phi = robot->phi, power = robot->power;
    int touching = robot->touching, arrived = step(robot);
    int fires[] = {
        [NORTHSTAR] = x != robot->x || y != robot->y || phi != robot->phi,
        [BATTERY] = power != robot->power,
        [BUMPER] = touching != robot->touching,
        [DISTANCE] = 1,
        [LASER] = 1,
    };
    Events events = {0};
    for (int kind = NORTHSTAR; kind < NAVIGATION; kind++)
        for (Part *part = robot->parts; part; part = part->next)
            if (part->kind == kind && fires[kind])
                add_callbacks(&events, part, NULL);
    if (arrived && robot->navigation)
        add_callbacks(&events, robot->navigation, NULL);
    for (Part *part = robot->parts; part; part = part->next)
        if (part->kind == NETWORK)
            deliver(part, &events);
    fire(env, &events);
    return JNI_FALSE;
}

/* Drive */

/* Starts a motion that replaces the one under way; a negative amount goes the other way. */
static jboolean command(jlong h, int mode, double ux, double uy, double amount) {
    GUARD;
    Robot *robot = connected(h);
    if (!robot)
        return JNI_TRUE;
    if (amount < 0) {
        amount = -amount;
        ux = -ux;
        uy = -uy;
    }
    robot->mode = mode;
    robot->ux = ux;
    robot->uy = uy;
    robot->left = amount;
    return JNI_FALSE;
}

JNI(jlong, driveConstruct)(JNIEnv *env, jclass cls, jlong r) { GUARD; return new_part(robot_of(r), DRIVE); }
JNI(void, driveDestroy)(JNIEnv *env, jclass cls, jlong h) { GUARD; destroy_part(h); }
JNI(jboolean, driveForward)(JNIEnv *env, jclass cls, jlong h, jfloat d) { return command(h, MOVE, 1, 0, d); }
JNI(jboolean, driveBackward)(JNIEnv *env, jclass cls, jlong h, jfloat d) { return command(h, MOVE, -1, 0, d); }
JNI(jboolean, driveLeft)(JNIEnv *env, jclass cls, jlong h, jfloat d) { return command(h, MOVE, 0, 1, d); }
JNI(jboolean, driveRight)(JNIEnv *env, jclass cls, jlong h, jfloat d) { return command(h, MOVE, 0, -1, d); }
JNI(jboolean, driveRotateClockwise)(JNIEnv *env, jclass cls, jlong h, jfloat a) { return command(h, TURN, -1, 0, a); }
JNI(jboolean, driveRotateCounterClockwise)(JNIEnv *env, jclass cls, jlong h, jfloat a) { return command(h, TURN, 1, 0, a); }
JNI(jboolean, driveStop)(JNIEnv *env, jclass cls, jlong h) { return command(h, IDLE, 0, 0, 0); }
JNI(jfloat, driveMaxMovementSpeed)(JNIEnv *env, jclass cls) { return MAX_SPEED; }
JNI(jfloat, driveMaxRotationSpeed)(JNIEnv *env, jclass cls) { return MAX_ROTATION; }

JNI(jboolean, driveDirectMovement)(JNIEnv *env, jclass cls, jlong h, jfloat vx, jfloat vy, jfloat omega) {
    GUARD;
    Robot *robot = connected(h);
    if (!robot)
        return JNI_TRUE;
    double speed = hypot(vx, vy), cut = speed > MAX_SPEED ? MAX_SPEED / speed : 1;
    robot->mode = VELOCITY;
    robot->vx = vx * cut;
    robot->vy = vy * cut;
    robot->omega = fmax(-MAX_ROTATION, fmin(omega, MAX_ROTATION));
    return JNI_FALSE;
}

/* NorthStar */

JNI(jlong, northstarConstruct)(JNIEnv *env, jclass cls, jlong r) { GUARD; return new_part(robot_of(r), NORTHSTAR); }
JNI(void, northstarDestroy)(JNIEnv *env, jclass cls, jlong h) { GUARD; destroy_part(h); }
JNI(jboolean, northstarRegisterPositionCallback)(JNIEnv *env, jclass cls, jlong h, jlong d, jobject obj) {
    return register_callback(h, d);
}

JNI(jboolean, northstarRobotPosition)(JNIEnv *env, jclass cls, jlong h, jfloatArray x, jfloatArray y) {
    GUARD;
    Robot *robot = connected(h);
    if (!robot)
        return JNI_TRUE;
    jfloat fx = robot->x, fy = robot->y;
    (*env)->SetFloatArrayRegion(env, x, 0, 1, &fx);
    (*env)->SetFloatArrayRegion(env, y, 0, 1, &fy);
    return JNI_FALSE;
}

JNI(jboolean, northstarRobotAngle)(JNIEnv *env, jclass cls, jlong h, jfloatArray phi) {
    GUARD;
    Robot *robot = connected(h);
    if (!robot)
        return JNI_TRUE;
    jfloat angle = robot->phi;
    (*env)->SetFloatArrayRegion(env, phi, 0, 1, &angle);
    return JNI_FALSE;
}

/* Battery and bumper */

JNI(jlong, batteryConstruct)(JNIEnv *env, jclass cls, jlong r) { GUARD; return new_part(robot_of(r), BATTERY); }
JNI(void, batteryDestroy)(JNIEnv *env, jclass cls, jlong h) { GUARD; destroy_part(h); }
JNI(jboolean, batteryRegisterPowerCallback)(JNIEnv *env, jclass cls, jlong h, jlong d, jobject obj) {
    return register_callback(h, d);
}

JNI(jfloat, batteryPower)(JNIEnv *env, jclass cls, jlong h) {
    GUARD;
    Robot *robot = connected(h);
    return robot ? robot->power : -1;
}

JNI(jlong, bumperConstruct)(JNIEnv *env, jclass cls, jlong r) { GUARD; return new_part(robot_of(r), BUMPER); }
JNI(void, bumperDestroy)(JNIEnv *env, jclass cls, jlong h) { GUARD; destroy_part(h); }
JNI(jboolean, bumperRegisterStatusCallback)(JNIEnv *env, jclass cls, jlong h, jlong d, jobject obj) {
    return register_callback(h, d);
}

JNI(jint, bumperStatus)(JNIEnv *env, jclass cls, jlong h) {
    GUARD;
    Robot *robot = connected(h);
    return robot ? robot->touching : -1;
}

/* Distance sensors and laser scanner */

/* Distance from the robot's centre to the wall along the given direction. */
static double to_wall(Robot *robot, double angle) {
    double c = cos(angle), s = sin(angle), distance = INFINITY;
    if (c > EPS)
        distance = fmin(distance, (WIDTH - robot->x) / c);
    if (c < -EPS)
        distance = fmin(distance, -robot->x / c);
    if (s > EPS)
        distance = fmin(distance, (HEIGHT - robot->y) / s);
    if (s < -EPS)
        distance = fmin(distance, -robot->y / s);
    return distance;
}

static jlong take_readings(jlong h, int count, double first, double spacing, double rim, float scan_angle) {
    GUARD;
    Robot *robot = connected(h);
    if (!robot)
        return 0;
    Readings *readings = malloc(sizeof(Readings) + count * sizeof(float));
    readings->count = count;
    readings->scan_angle = scan_angle;
    for (int i = 0; i < count; i++)
        readings->values[i] = to_wall(robot, robot->phi + first + i * spacing) - rim;
    return HANDLE(readings);
}

static jfloatArray values(JNIEnv *env, jlong h) {
    GUARD;
    Readings *readings = PTR(h);
    jfloatArray array = (*env)->NewFloatArray(env, readings->count);
    (*env)->SetFloatArrayRegion(env, array, 0, readings->count, readings->values);
    return array;
}

static void free_readings(jlong h) {
    GUARD;
    free(PTR(h));
}

JNI(jlong, distancesensorConstruct)(JNIEnv *env, jclass cls, jlong r) { GUARD; return new_part(robot_of(r), DISTANCE); }
JNI(void, distancesensorDestroy)(JNIEnv *env, jclass cls, jlong h) { GUARD; destroy_part(h); }
JNI(jboolean, distancesensorRegisterDataCallback)(JNIEnv *env, jclass cls, jlong h, jlong d, jobject obj) {
    return register_callback(h, d);
}
JNI(jint, distancesensorNumberOfSensors)(JNIEnv *env, jclass cls) { return SENSORS; }
JNI(jlong, distancesensorData)(JNIEnv *env, jclass cls, jlong h) {
    return take_readings(h, SENSORS, 0, SENSOR_SPACING, RADIUS, 0);
}
JNI(void, distancesensorDataDestroy)(JNIEnv *env, jclass cls, jlong h) { free_readings(h); }
JNI(jfloatArray, distancesensorreadingsDistances)(JNIEnv *env, jclass cls, jlong h) { return values(env, h); }

JNI(jfloat, distancesensorreadingsDistanceBySensor)(JNIEnv *env, jclass cls, jlong h, jint sensor) {
    GUARD;
    Readings *readings = PTR(h);
    if (sensor < 0 || sensor >= readings->count)
        return fail("no distance sensor %d", sensor), -1;
    return readings->values[sensor];
}

JNI(jlong, lasersensorConstruct)(JNIEnv *env, jclass cls, jlong r) { GUARD; return new_part(robot_of(r), LASER); }
JNI(void, lasersensorDestroy)(JNIEnv *env, jclass cls, jlong h) { GUARD; destroy_part(h); }
JNI(jboolean, lasersensorRegisterDataCallback)(JNIEnv *env, jclass cls, jlong h, jlong d, jobject obj) {
    return register_callback(h, d);
}
JNI(jlong, lasersensorData)(JNIEnv *env, jclass cls, jlong h) {
    return take_readings(h, RAYS, -M_PI / 2, M_PI / (RAYS - 1), 0, M_PI);
}
JNI(void, lasersensorDataDestroy)(JNIEnv *env, jclass cls, jlong h) { free_readings(h); }
JNI(jfloatArray, lasersensorreadingsDistances)(JNIEnv *env, jclass cls, jlong h) { return values(env, h); }
JNI(jint, lasersensorreadingsNumberOfRays)(JNIEnv *env, jclass cls, jlong h) {
    GUARD;
    return ((Readings *)PTR(h))->count;
}
JNI(jfloat, lasersensorreadingsScanAngle)(JNIEnv *env, jclass cls, jlong h) {
    GUARD;
    return ((Readings *)PTR(h))->scan_angle;
}

/* Navigation, on the drive's robot; the NorthStar gives the same robot's position. */

JNI(jlong, navigationConstruct)(JNIEnv *env, jclass cls, jlong drive, jlong northstar) {
    GUARD;
    Part *part = PTR(drive);
    if (!part)
        return fail("no drive"), 0;
    return new_part(part->robot, NAVIGATION);
}
JNI(void, navigationDestroy)(JNIEnv *env, jclass cls, jlong h) { GUARD; destroy_part(h); }
JNI(jboolean, navigationRegisterTargetReachedCallback)(JNIEnv *env, jclass cls, jlong h, jlong d, jobject obj) {
    return register_callback(h, d);
}

JNI(jboolean, navigationDriveToPosition)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y,
                                         jfloat motion_speed, jfloat rotation_speed) {
    GUARD;
    Robot *robot = connected(h);
    if (!robot)
        return JNI_TRUE;
    if (x < RADIUS || x > WIDTH - RADIUS || y < RADIUS || y > HEIGHT - RADIUS)
        return fail("target outside the arena");
    robot->mode = NAVIGATE;
    robot->tx = x;
    robot->ty = y;
    robot->speed = fmin(motion_speed, MAX_SPEED);
    robot->rotation = fmin(rotation_speed, MAX_ROTATION);
    robot->navigation = PTR(h);
    return JNI_FALSE;
}

/* Network: every Network and BasicNetwork is a node, with the next id from 1. */

static jlong add_node(jlong handle) {
    Part *part = PTR(handle);
    if (!part)
        return 0;
    part->id = next_id++;
    Part **end = &nodes;
    while (*end)
        end = &(*end)->next_node;
    *end = part;
    return handle;
}

static void push(Part *node, const char *text) {
    Message *message = calloc(1, sizeof(Message));
    message->text = strdup(text);
    if (node->first)
        node->last->next = message;
    else
        node->first = message;
    node->last = message;
}

/* Queues a copy of the text for the node with that id, or for every other node on a broadcast. */
static jboolean send_text(JNIEnv *env, jlong h, int broadcast, jint id, jstring text) {
    GUARD;
    Part *sender = PTR(h);
    if (!sender)
        return fail("no such object");
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    int sent = 0;
    for (Part *node = nodes; node; node = node->next_node)
        if (broadcast ? node != sender : node->id == id)
            push(node, chars), sent++;
    (*env)->ReleaseStringUTFChars(env, text, chars);
    if (!broadcast && !sent)
        return fail("no network object with id %d", id);
    return JNI_FALSE;
}

static jint node_id(jlong h) {
    GUARD;
    Part *node = PTR(h);
    return node ? node->id : (fail("no such object"), -1);
}

JNI(jlong, networkConstruct)(JNIEnv *env, jclass cls, jlong r) { GUARD; return add_node(new_part(robot_of(r), NETWORK)); }
JNI(void, networkDestroy)(JNIEnv *env, jclass cls, jlong h) { GUARD; destroy_part(h); }
JNI(jint, networkId)(JNIEnv *env, jclass cls, jlong h) { return node_id(h); }
JNI(jboolean, networkRegisterCallback)(JNIEnv *env, jclass cls, jlong h, jlong d, jobject obj) {
    return register_callback(h, d);
}
JNI(jboolean, networkSendMessage)(JNIEnv *env, jclass cls, jlong h, jint id, jstring text) {
    return send_text(env, h, 0, id, text);
}
JNI(jboolean, networkBroadcastMessage)(JNIEnv *env, jclass cls, jlong h, jstring text) {
    return send_text(env, h, 1, 0, text);
}

JNI(jlong, basicNetworkConstruct)(JNIEnv *env, jclass cls) {
    GUARD;
    Part *part = calloc(1, sizeof(Part));
    part->kind = NETWORK;
    return add_node(HANDLE(part));
}
JNI(void, basicNetworkDestroy)(JNIEnv *env, jclass cls, jlong h) { GUARD; destroy_part(h); }
JNI(jint, basicNetworkId)(JNIEnv *env, jclass cls, jlong h) { return node_id(h); }
JNI(jboolean, basicNetworkRegisterCallback)(JNIEnv *env, jclass cls, jlong h, jlong d, jobject obj) {
    return register_callback(h, d);
}
JNI(jboolean, basicNetworkSendMessage)(JNIEnv *env, jclass cls, jlong h, jint id, jstring text) {
    return send_text(env, h, 0, id, text);
}
JNI(jboolean, basicNetworkBroadcastMessage)(JNIEnv *env, jclass cls, jlong h, jstring text) {
    return send_text(env, h, 1, 0, text);
}

/* Delivers the texts queued for a BasicNetwork; returns their number. */
JNI(jint, basicNetworkProcessEvents)(JNIEnv *env, jclass cls, jlong h) {
    GUARD;
    Part *node = PTR(h);
    if (!node)
        return fail("no such object"), -1;
    Events events = {0};
    int count = deliver(node, &events);
    fire(env, &events);
    return count;
}

JNI(jintArray, networkFindAll)(JNIEnv *env, jclass cls) {
    GUARD;
    int count = 0, i = 0;
    for (Part *node = nodes; node; node = node->next_node)
        count++;
    jintArray array = (*env)->NewIntArray(env, count);
    for (Part *node = nodes; node; node = node->next_node)
        (*env)->SetIntArrayRegion(env, array, i++, 1, &node->id);
    return array;
}
