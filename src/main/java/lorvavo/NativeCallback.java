/*
 * SWIG director proxy for Callback that holds a pointer to a native Callback object and forwards
 * event() to it. The ownership flag decides whether delete() frees the native object. Because the
 * pointer is zeroed after the first call, later calls do nothing.
 */
package lorvavo;

/*
  * This is the JNI class that extends Callback on the native side
  */
public class NativeCallback implements Callback {
  protected NativeCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NativeCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Once the pointer is zero, this guard makes repeat calls no-ops, including the call from
    // finalize.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SwigJNI.delete_NativeCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clears ownership first, so the native object is not deleted from Java and only the pointer
    // is dropped.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SwigJNI.NativeCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SwigJNI.NativeCallback_change_ownership(this, swigCPtr, true);
  }

  public NativeCallback() {
    // Creates a native object owned by this proxy, then connects the director so that native calls
    // can reach this Java object.
    this(SwigJNI.new_NativeCallback(), true);
    SwigJNI.NativeCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

/*
  * Forwards the event to the native side.
  */
  public void event() {
    SwigJNI.NativeCallback_event(swigCPtr, this);
  }

  private transient long swigCPtr;
  transient protected boolean swigCMemOwn;
}
