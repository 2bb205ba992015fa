package lorvavo;

/*
  * This is the JNI class that extends Receiver on the native side
  */
public class NativeReceiver implements Receiver {
  protected NativeReceiver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NativeReceiver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SwigJNI.delete_NativeReceiver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SwigJNI.NativeReceiver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SwigJNI.NativeReceiver_change_ownership(this, swigCPtr, true);
  }

/*
  * This virtual method is needed so that downcalls to the native Receiver can be made.
  */
  public void receiveData(String data) {
    SwigJNI.NativeReceiver_receiveData(swigCPtr, this, data);
  }

  public NativeReceiver() {
    this(SwigJNI.new_NativeReceiver(), true);
    SwigJNI.NativeReceiver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  private transient long swigCPtr;
  transient protected boolean swigCMemOwn;
}
