/*
 * Declares the native entry points behind Swig, where each native object is passed as a long
 * address alongside plain values. It also holds the two static methods through which native code
 * calls back into Java listeners. The static initializer runs when the class is first initialized:
 * it loads the optimized library, falls back to the debug build, and then runs swig_module_init.
 * No native method here can work before one of those loads succeeds, and if neither loads the
 * process exits.
 */
package lorvavo;

public class SwigJNI {
  /**
   * These are the NativeCallback entry points; the ones that involve a Java object take the object
   * alongside its raw address.
   */
  public final static native long new_NativeCallback();
  public final static native void delete_NativeCallback(long jarg1);
  public final static native void NativeCallback_event(long jarg1, NativeCallback jarg1_);
  public final static native void NativeCallback_director_connect(NativeCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NativeCallback_change_ownership(NativeCallback obj, long cptr, boolean take_or_release);
  /**
   * Each register entry point gets the listener twice, as an address in jarg2 and as the object in
   * jarg2_, matching the pair that Swig passes.
   */
  public final static native boolean batteryRegisterPowerCallback(long jarg1, long jarg2, NativeCallback jarg2_);
  public final static native boolean bumperRegisterStatusCallback(long jarg1, long jarg2, NativeCallback jarg2_);
  public final static native boolean distancesensorRegisterDataCallback(long jarg1, long jarg2, NativeCallback jarg2_);
  public final static native boolean lasersensorRegisterDataCallback(long jarg1, long jarg2, NativeCallback jarg2_);
  public final static native boolean navigationRegisterTargetReachedCallback(long jarg1, long jarg2, NativeCallback jarg2_);
  public final static native boolean northstarRegisterPositionCallback(long jarg1, long jarg2, NativeCallback jarg2_);
  /**
   * The float arrays are Java objects passed by reference, so native code can fill them for the
   * caller.
   */
  public final static native boolean northstarRobotPosition(long jarg1, float[] jarg2, float[] jarg3);
  public final static native boolean northstarRobotAngle(long jarg1, float[] jarg2);
  /**
   * These mirror the NativeCallback entry points for NativeReceiver. Native methods bind by name,
   * so declaration order carries no meaning.
   */
  public final static native void delete_NativeReceiver(long jarg1);
  public final static native void NativeReceiver_receiveData(long jarg1, NativeReceiver jarg1_, String jarg2);
  public final static native long new_NativeReceiver();
  public final static native void NativeReceiver_director_connect(NativeReceiver obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NativeReceiver_change_ownership(NativeReceiver obj, long cptr, boolean take_or_release);
  public final static native boolean basicNetworkRegisterCallback(long jarg1, long jarg2, NativeReceiver jarg2_);
  public final static native boolean basicNetworkSendMessage(long jarg1, int jarg2, String jarg3);
  public final static native boolean basicNetworkBroadcastMessage(long jarg1, String jarg2);
  public final static native boolean networkRegisterCallback(long jarg1, long jarg2, NativeReceiver jarg2_);
  public final static native boolean networkSendMessage(long jarg1, int jarg2, String jarg3);
  public final static native boolean networkBroadcastMessage(long jarg1, String jarg2);
  public final static native long batteryConstruct(long jarg1);
  public final static native void batteryDestroy(long jarg1);
  public final static native float batteryPower(long jarg1);
  public final static native long bumperConstruct(long jarg1);
  public final static native void bumperDestroy(long jarg1);
  public final static native int bumperStatus(long jarg1);
  public final static native long driveConstruct(long jarg1);
  public final static native void driveDestroy(long jarg1);
  public final static native boolean driveForward(long jarg1, float jarg2);
  public final static native boolean driveBackward(long jarg1, float jarg2);
  public final static native boolean driveLeft(long jarg1, float jarg2);
  public final static native boolean driveRight(long jarg1, float jarg2);
  public final static native boolean driveRotateClockwise(long jarg1, float jarg2);
  public final static native boolean driveRotateCounterClockwise(long jarg1, float jarg2);
  public final static native boolean driveStop(long jarg1);
  public final static native float driveMaxMovementSpeed();
  public final static native float driveMaxRotationSpeed();
  public final static native boolean driveDirectMovement(long jarg1, float jarg2, float jarg3, float jarg4);
  public final static native long distancesensorConstruct(long jarg1);
  public final static native void distancesensorDestroy(long jarg1);
  public final static native int distancesensorNumberOfSensors();
  public final static native long distancesensorData(long jarg1);
  public final static native void distancesensorDataDestroy(long jarg1);
  /**
   * Returns a Java float array built on the native side rather than an address.
   */
  public final static native float[] distancesensorreadingsDistances(long jarg1);
  public final static native float distancesensorreadingsDistanceBySensor(long jarg1, int jarg2);
  public final static native long lasersensorConstruct(long jarg1);
  public final static native void lasersensorDestroy(long jarg1);
  public final static native long lasersensorData(long jarg1);
  public final static native void lasersensorDataDestroy(long jarg1);
  public final static native float[] lasersensorreadingsDistances(long jarg1);
  public final static native int lasersensorreadingsNumberOfRays(long jarg1);
  public final static native float lasersensorreadingsScanAngle(long jarg1);
  /**
   * Takes two addresses, drive first and then northstar, in the order Swig.navigationConstruct
   * unwraps them.
   */
  public final static native long navigationConstruct(long jarg1, long jarg2);
  public final static native void navigationDestroy(long jarg1);
  public final static native boolean navigationDriveToPosition(long jarg1, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native long networkConstruct(long jarg1);
  public final static native void networkDestroy(long jarg1);
  public final static native int networkId(long jarg1);
  public final static native long basicNetworkConstruct();
  public final static native void basicNetworkDestroy(long jarg1);
  public final static native int basicNetworkProcessEvents(long jarg1);
  public final static native int basicNetworkId(long jarg1);
  public final static native long northstarConstruct(long jarg1);
  public final static native void northstarDestroy(long jarg1);
  /**
   * Takes the Java String directly; turning it into native text happens inside the native
   * implementation.
   */
  public final static native long robotConstruct(String jarg1);
  public final static native void robotDestroy(long jarg1);
  public final static native boolean robotConnect(long jarg1);
  public final static native boolean robotDisconnect(long jarg1);
  public final static native boolean robotIsConnected(long jarg1);
  public final static native boolean robotProcessEvents(long jarg1);
  public final static native String robotGetAddress(long jarg1);
  /**
   * Supplies the text for both Swig.getLastError and Swig.runtimeException.
   */
  public final static native String getLastError();
  public final static native int[] networkFindAll();

  // Called from native code to dispatch director callbacks into Java
  public static void SwigDirector_NativeCallback_event(NativeCallback self) {
    // Uses plain virtual dispatch. A NativeCallbackProxy forwards to its wrapped Callback, while a
    // direct NativeCallback subclass runs its own event().
    self.event();
  }

  /**
   * Does the same dispatch for received data: message passes unchanged to receiveData, so a
   * NativeReceiverProxy hands it on to its Receiver.
   */
  public static void SwigDirector_NativeReceiver_receiveData(NativeReceiver self, String message) {
    self.receiveData(message);
  }

  /**
   * It is private, so within this class only the static initializer below calls it, and only after
   * a library has loaded.
   */
  private final static native void swig_module_init();
  // Load the optimized library, falling back to the debug build
  static {
    // A missing or unloadable library raises UnsatisfiedLinkError, which is caught here so the
    // debug build can be tried instead.
    try {
        // loadLibrary maps the bare name to a platform file searched on java.library.path. For
        // example, it becomes libLorvavoExtensionJava.so on Linux or LorvavoExtensionJava.dll on
        // Windows.
        System.loadLibrary("LorvavoExtensionJava");
    } catch (UnsatisfiedLinkError e) {
      // This only writes to standard error; no exception leaves the initializer on this path.
      System.err.println("Optimized library 'LorvavoExtensionJava' failed to load... Switching to debug version \n");

      try {
          // Uses the same platform name mapping as above, for the name ending in d.
          System.loadLibrary("LorvavoExtensionJavad");
      } catch (UnsatisfiedLinkError e2) {
        System.err.println("Debug library 'LorvavoExtensionJavad' failed to load... terminating...\n");
        // Ends the whole JVM with status 1 instead of throwing, so no caller can catch the failure
        // and no later native call runs.
        System.exit(1);
      }
    }
    // Reached only after one library has loaded, since both failures end in System.exit; calling
    // it earlier would fail with UnsatisfiedLinkError.
    swig_module_init();
  }
}
