/*
 * Opaque holder for a native pointer that the Swig construct calls return and later take back;
 * getCPtr maps a null Handle to pointer 0.
 */
package lorvavo;

public class Handle {
    protected Handle(long cptr, boolean bMemoryOwn) {
        swigCPtr = cptr;
    }
    
    protected Handle(){
        swigCPtr = 0;
    }
    
    protected static long getCPtr(Handle obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    /**
     * Transient, so the pointer is left out if a Handle is serialized.
     */
    private transient long swigCPtr;
}
