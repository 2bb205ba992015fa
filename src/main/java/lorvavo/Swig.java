/*
 * Gives Java callers a typed facade over the native robot library. Each public method unwraps its
 * Handle arguments into raw addresses with Handle.getCPtr, calls the matching SwigJNI native
 * method, and returns the result unchanged. Construct methods turn a returned address into a new
 * Handle, or into null when the address is zero, and the matching Destroy method hands that
 * address back. Listener registration first passes the Java listener through makeNative, so the
 * native side always receives a NativeCallback or NativeReceiver object together with its address.
 * Events later come back through the dispatch methods in SwigJNI.
 */
package lorvavo;

public class Swig {

  /**
   * Reads the message from SwigJNI.getLastError when the exception is thrown, so it reports
   * whatever text the native side recorded last.
   */
  static void runtimeException() {
    throw new RuntimeException(SwigJNI.getLastError());
  }

  // Wraps a plain Callback so it can be handed to the native layer
  private static class NativeCallbackProxy extends NativeCallback 
  { 
    /**
     * Set once in the constructor and never replaced; makeNative does not check it, so it can be
     * null.
     */
    private Callback receiver; 
    public NativeCallbackProxy(Callback receiver) { 
      this.receiver = receiver; 
    } 
    /**
     * Overrides the NativeCallback method that SwigJNI.SwigDirector_NativeCallback_event invokes,
     * which is how a native event reaches a plain Callback.
     */
    public void event() { 
      receiver.event(); 
    } 
  } 

  /**
   * Objects that already extend NativeCallback pass through unwrapped. Anything else gets a fresh
   * proxy on each call, so registering the same Callback twice produces two distinct proxies. A
   * null receiver fails the instanceof test and is wrapped too, so the problem only shows up as a
   * NullPointerException when the event fires.
   */
  private static NativeCallback makeNative(Callback receiver) { 
    if (receiver instanceof NativeCallback) { 
      return(NativeCallback)receiver; 
    } 
    else { 
      return new NativeCallbackProxy(receiver); 
    } 
  } 

  /**
   * Every register method follows this pattern. The native call receives the listener's address
   * and the listener object itself, which gives the native side a Java reference it can later hand
   * to the dispatch methods in SwigJNI. The boolean result comes straight from native code.
   */
  public static boolean batteryRegisterPowerCallback(Handle handle, Callback receiver) { 
    NativeCallback callback = makeNative(receiver); 
    return SwigJNI.batteryRegisterPowerCallback(Handle.getCPtr(handle), NativeCallback.getCPtr(callback), callback); 
  } 
  public static boolean bumperRegisterStatusCallback(Handle handle, Callback receiver) { 
    NativeCallback callback = makeNative(receiver); 
    return SwigJNI.bumperRegisterStatusCallback(Handle.getCPtr(handle), NativeCallback.getCPtr(callback), callback); 
  } 
  public static boolean distancesensorRegisterDataCallback(Handle handle, Callback receiver) { 
    NativeCallback callback = makeNative(receiver); 
    return SwigJNI.distancesensorRegisterDataCallback(Handle.getCPtr(handle), NativeCallback.getCPtr(callback), callback); 
  } 
  public static boolean lasersensorRegisterDataCallback(Handle handle, Callback receiver) { 
    NativeCallback callback = makeNative(receiver); 
    return SwigJNI.lasersensorRegisterDataCallback(Handle.getCPtr(handle), NativeCallback.getCPtr(callback), callback); 
  } 
  public static boolean navigationRegisterTargetReachedCallback(Handle handle, Callback receiver) { 
    NativeCallback callback = makeNative(receiver); 
    return SwigJNI.navigationRegisterTargetReachedCallback(Handle.getCPtr(handle), NativeCallback.getCPtr(callback), callback); 
  } 
  public static boolean northstarRegisterPositionCallback(Handle handle, Callback receiver) { 
    NativeCallback callback = makeNative(receiver); 
    return SwigJNI.northstarRegisterPositionCallback(Handle.getCPtr(handle), NativeCallback.getCPtr(callback), callback); 
  } 
  /**
   * x and y are passed as arrays, which lets the native call write into them; their length is not
   * checked here.
   */
  public static boolean northstarRobotPosition(Handle handle, float[] x, float[] y) { 
    return SwigJNI.northstarRobotPosition(Handle.getCPtr(handle), x, y); 
  } 
  /**
   * Uses the same array pattern as northstarRobotPosition, with phi as the only array argument.
   */
  public static boolean northstarRobotAngle(Handle handle, float[] phi) { 
    return SwigJNI.northstarRobotAngle(Handle.getCPtr(handle), phi); 
  } 

  // Wraps a plain Receiver so it can be handed to the native layer
  private static class NativeReceiverProxy extends NativeReceiver 
  { 
    /**
     * Every receiveData call on this proxy is forwarded to this object; it is fixed at
     * construction.
     */
    private Receiver receiver; 
    public NativeReceiverProxy(Receiver receiver) { 
      this.receiver = receiver; 
    } 
    /**
     * Reached from SwigJNI.SwigDirector_NativeReceiver_receiveData, which passes the native text
     * through unchanged.
     */
    public void receiveData(String data) { 
      receiver.receiveData(data); 
    } 
  } 

  /**
   * An overload of makeNative for Receiver, chosen by the argument's static type. It passes
   * NativeReceiver instances through and wraps everything else, creating one new proxy per call.
   */
  private static NativeReceiver makeNative(Receiver receiver) { 
    if (receiver instanceof NativeReceiver) { 
      return(NativeReceiver)receiver; 
    } 
    else { 
      return new NativeReceiverProxy(receiver); 
    } 
  } 

  /**
   * Registers with a basicNetwork handle; networkRegisterCallback below does the same for a
   * network handle, with the same wrapping step.
   */
  public static boolean basicNetworkRegisterCallback(Handle handle, Receiver receiver) { 
    NativeReceiver callback = makeNative(receiver); 
    return SwigJNI.basicNetworkRegisterCallback(Handle.getCPtr(handle), NativeReceiver.getCPtr(callback), callback); 
  } 
  public static boolean basicNetworkSendMessage(Handle handle, int id, String message) { 
    return SwigJNI.basicNetworkSendMessage(Handle.getCPtr(handle), id, message); 
  } 
  public static boolean basicNetworkBroadcastMessage(Handle handle, String message) { 
    return SwigJNI.basicNetworkBroadcastMessage(Handle.getCPtr(handle), message); 
  } 
  public static boolean networkRegisterCallback(Handle handle, Receiver receiver) { 
    NativeReceiver callback = makeNative(receiver); 
    return SwigJNI.networkRegisterCallback(Handle.getCPtr(handle), NativeReceiver.getCPtr(callback), callback); 
  } 
  public static boolean networkSendMessage(Handle handle, int id, String message) { 
    return SwigJNI.networkSendMessage(Handle.getCPtr(handle), id, message); 
  } 
  public static boolean networkBroadcastMessage(Handle handle, String message) { 
    return SwigJNI.networkBroadcastMessage(Handle.getCPtr(handle), message); 
  } 

  /**
   * A zero address from native construction becomes null, not a Handle, so callers must null-check
   * before passing the result on. Every Construct method and both Data methods in this class
   * follow this rule.
   */
  public static Handle batteryConstruct(Handle robotHandle) {
    long cPtr = SwigJNI.batteryConstruct(Handle.getCPtr(robotHandle));
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  /**
   * Only the address is passed. The Java Handle is left unchanged by this call and keeps the same
   * address afterwards.
   */
  public static void batteryDestroy(Handle handle) {
    SwigJNI.batteryDestroy(Handle.getCPtr(handle));
  }
  public static float batteryPower(Handle handle) {
    return SwigJNI.batteryPower(Handle.getCPtr(handle));
  }
  public static Handle bumperConstruct(Handle robotHandle) {
    long cPtr = SwigJNI.bumperConstruct(Handle.getCPtr(robotHandle));
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void bumperDestroy(Handle handle) {
    SwigJNI.bumperDestroy(Handle.getCPtr(handle));
  }
  public static int bumperStatus(Handle handle) {
    return SwigJNI.bumperStatus(Handle.getCPtr(handle));
  }
  public static Handle driveConstruct(Handle robotHandle) {
    long cPtr = SwigJNI.driveConstruct(Handle.getCPtr(robotHandle));
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void driveDestroy(Handle handle) {
    SwigJNI.driveDestroy(Handle.getCPtr(handle));
  }
  public static boolean driveForward(Handle handle, float distance) {
    return SwigJNI.driveForward(Handle.getCPtr(handle), distance);
  }
  public static boolean driveBackward(Handle handle, float distance) {
    return SwigJNI.driveBackward(Handle.getCPtr(handle), distance);
  }
  public static boolean driveLeft(Handle handle, float distance) {
    return SwigJNI.driveLeft(Handle.getCPtr(handle), distance);
  }
  public static boolean driveRight(Handle handle, float distance) {
    return SwigJNI.driveRight(Handle.getCPtr(handle), distance);
  }
  public static boolean driveRotateClockwise(Handle handle, float angle) {
    return SwigJNI.driveRotateClockwise(Handle.getCPtr(handle), angle);
  }
  public static boolean driveRotateCounterClockwise(Handle handle, float angle) {
    return SwigJNI.driveRotateCounterClockwise(Handle.getCPtr(handle), angle);
  }
  public static boolean driveStop(Handle handle) {
    return SwigJNI.driveStop(Handle.getCPtr(handle));
  }
  /**
   * Takes no handle, so the value does not depend on any constructed drive; driveMaxRotationSpeed
   * below works the same way.
   */
  public static float driveMaxMovementSpeed() {
    return SwigJNI.driveMaxMovementSpeed();
  }
  public static float driveMaxRotationSpeed() {
    return SwigJNI.driveMaxRotationSpeed();
  }
  /**
   * Sends vx, vy and omega together in one native call, whereas each of the other drive moves
   * takes a single distance or angle.
   */
  public static boolean driveDirectMovement(Handle handle, float vx, float vy, float omega) {
    return SwigJNI.driveDirectMovement(Handle.getCPtr(handle), vx, vy, omega);
  }
  public static Handle distancesensorConstruct(Handle robotHandle) {
    long cPtr = SwigJNI.distancesensorConstruct(Handle.getCPtr(robotHandle));
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void distancesensorDestroy(Handle handle) {
    SwigJNI.distancesensorDestroy(Handle.getCPtr(handle));
  }
  /**
   * Needs no handle, so the count is the same whatever distance sensor instance is in use.
   */
  public static int distancesensorNumberOfSensors() {
    return SwigJNI.distancesensorNumberOfSensors();
  }
  /**
   * Yields a second handle, separate from the sensor's own, which has its own release method,
   * distancesensorDataDestroy.
   */
  public static Handle distancesensorData(Handle handle) {
    long cPtr = SwigJNI.distancesensorData(Handle.getCPtr(handle));
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void distancesensorDataDestroy(Handle handle) {
    SwigJNI.distancesensorDataDestroy(Handle.getCPtr(handle));
  }
  /**
   * Returns the native float array directly, with no Handle wrapping.
   */
  public static float[] distancesensorreadingsDistances(Handle handle) {
    return SwigJNI.distancesensorreadingsDistances(Handle.getCPtr(handle));
  }
  /**
   * sensorNum is forwarded without any range check in this method.
   */
  public static float distancesensorreadingsDistanceBySensor(Handle handle, int sensorNum) {
    return SwigJNI.distancesensorreadingsDistanceBySensor(Handle.getCPtr(handle), sensorNum);
  }
  public static Handle lasersensorConstruct(Handle robotHandle) {
    long cPtr = SwigJNI.lasersensorConstruct(Handle.getCPtr(robotHandle));
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void lasersensorDestroy(Handle handle) {
    SwigJNI.lasersensorDestroy(Handle.getCPtr(handle));
  }
  /**
   * Works like distancesensorData: it returns a separate handle, or null for a zero address, and
   * lasersensorDataDestroy releases it.
   */
  public static Handle lasersensorData(Handle handle) {
    long cPtr = SwigJNI.lasersensorData(Handle.getCPtr(handle));
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void lasersensorDataDestroy(Handle handle) {
    SwigJNI.lasersensorDataDestroy(Handle.getCPtr(handle));
  }
  public static float[] lasersensorreadingsDistances(Handle handle) {
    return SwigJNI.lasersensorreadingsDistances(Handle.getCPtr(handle));
  }
  public static int lasersensorreadingsNumberOfRays(Handle handle) {
    return SwigJNI.lasersensorreadingsNumberOfRays(Handle.getCPtr(handle));
  }
  public static float lasersensorreadingsScanAngle(Handle handle) {
    return SwigJNI.lasersensorreadingsScanAngle(Handle.getCPtr(handle));
  }
  /**
   * Needs both a drive and a northstar handle. Both are unwrapped before the single native call.
   */
  public static Handle navigationConstruct(Handle driveHandle, Handle northstarHandle) {
    long cPtr = SwigJNI.navigationConstruct(Handle.getCPtr(driveHandle), Handle.getCPtr(northstarHandle));
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void navigationDestroy(Handle handle) {
    SwigJNI.navigationDestroy(Handle.getCPtr(handle));
  }
  /**
   * Both speed limits travel with each request instead of being stored on the Java side.
   */
  public static boolean navigationDriveToPosition(Handle handle, float x, float y, float maxMovementSpeed, float maxRotationSpeed) {
    return SwigJNI.navigationDriveToPosition(Handle.getCPtr(handle), x, y, maxMovementSpeed, maxRotationSpeed);
  }
  public static Handle networkConstruct(Handle robotHandle) {
    long cPtr = SwigJNI.networkConstruct(Handle.getCPtr(robotHandle));
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void networkDestroy(Handle handle) {
    SwigJNI.networkDestroy(Handle.getCPtr(handle));
  }
  public static int networkId(Handle handle) {
    return SwigJNI.networkId(Handle.getCPtr(handle));
  }
  /**
   * Unlike the other Construct methods, this one takes no robot handle and its native call has no
   * arguments.
   */
  public static Handle basicNetworkConstruct() {
    long cPtr = SwigJNI.basicNetworkConstruct();
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void basicNetworkDestroy(Handle handle) {
    SwigJNI.basicNetworkDestroy(Handle.getCPtr(handle));
  }
  /**
   * Returns the native int unchanged, whereas robotProcessEvents returns a boolean.
   */
  public static int basicNetworkProcessEvents(Handle handle) {
    return SwigJNI.basicNetworkProcessEvents(Handle.getCPtr(handle));
  }
  public static int basicNetworkId(Handle handle) {
    return SwigJNI.basicNetworkId(Handle.getCPtr(handle));
  }
  public static Handle northstarConstruct(Handle robotHandle) {
    long cPtr = SwigJNI.northstarConstruct(Handle.getCPtr(robotHandle));
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void northstarDestroy(Handle handle) {
    SwigJNI.northstarDestroy(Handle.getCPtr(handle));
  }
  /**
   * The ip string goes straight to native code; a failed construction still yields null by the
   * zero-address rule.
   */
  public static Handle robotConstruct(String ip) {
    long cPtr = SwigJNI.robotConstruct(ip);
    return (cPtr == 0) ? null : new Handle(cPtr, false);
  }
  public static void robotDestroy(Handle handle) {
    SwigJNI.robotDestroy(Handle.getCPtr(handle));
  }
  public static boolean robotConnect(Handle handle) {
    return SwigJNI.robotConnect(Handle.getCPtr(handle));
  }
  public static boolean robotDisconnect(Handle handle) {
    return SwigJNI.robotDisconnect(Handle.getCPtr(handle));
  }
  public static boolean robotIsConnected(Handle handle) {
    return SwigJNI.robotIsConnected(Handle.getCPtr(handle));
  }
  public static boolean robotProcessEvents(Handle handle) {
    return SwigJNI.robotProcessEvents(Handle.getCPtr(handle));
  }
  public static String robotGetAddress(Handle handle) {
    return SwigJNI.robotGetAddress(Handle.getCPtr(handle));
  }
	/**
	 * Exposes the same text that runtimeException puts into its message.
	 */
	public static String getLastError () {
		return SwigJNI.getLastError ();
	}
  /**
   * Needs no handle and returns the native int array as it is.
   */
  public static int[] networkFindAll() {
    return SwigJNI.networkFindAll();
  }
}
