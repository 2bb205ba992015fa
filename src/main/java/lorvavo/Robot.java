/*
 * Abstract base for a robot program: the constructor creates a native robot for an address, and
 * subclasses put their logic in run(). Drive and the sensor classes are built from its
 * package-private handle. finalize disconnects a connected robot before destroying the native
 * object.
 */
package lorvavo;

public abstract class Robot implements Runnable {    
    public Robot(String address) {
        robot_handle = Swig.robotConstruct(address);
        if(robot_handle == null)
            Swig.runtimeException();
    }
    
    @Override public void finalize() {
        // Disconnects first, so the native robot is not destroyed while still connected.
        if(connected())
            disconnect();
        Swig.robotDestroy(robot_handle);
        robot_handle = null;    
    }
    
    public void connect() {
        if(Swig.robotConnect(robot_handle))
            Swig.runtimeException();
    }
    
    public void disconnect() {
        if(Swig.robotDisconnect(robot_handle))
            Swig.runtimeException();
    }
    
    public boolean connected() {        
        // Returns the native flag directly, without the error check the other calls use.
        return Swig.robotIsConnected(robot_handle);
    }
    
    public String address() {
        String address = Swig.robotGetAddress(robot_handle);
        if(address == null)
            Swig.runtimeException();
        return address; 
    }
    
    public void processEvents() {
        if(Swig.robotProcessEvents(robot_handle))
            Swig.runtimeException();
    }
    
    @Override public abstract void run();
    
    Handle handle() {
        return robot_handle;
    }
    
    private Handle robot_handle;
}
