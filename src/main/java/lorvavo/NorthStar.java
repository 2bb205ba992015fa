/*
 * Wraps a Robot's native NorthStar localization. It gives position and heading on demand and
 * pushes position updates to INorthStar listeners when the native callback fires event().
 */
package lorvavo;

public class NorthStar extends Observer<INorthStar> implements Callback {
    public NorthStar(Robot robot) {
        northstar_handle = Swig.northstarConstruct(robot.handle());
        if(northstar_handle == null)
            Swig.runtimeException();
        if(Swig.northstarRegisterPositionCallback(northstar_handle, this))
            Swig.runtimeException();
    }
        
    public void destroy() {
        Swig.northstarDestroy(northstar_handle);
        northstar_handle = null;
    }
     
    public void event() {
        for(INorthStar listener : mListener){
            // position() is queried once per listener, so each listener receives its own Position.
            listener.positionEvent(position());
        }
    }

    public Position position() {
        // One-element arrays act as out-parameters that the native call fills; a true return means
        // the call failed.
        float[] x = new float[1];
        float[] y = new float[1];
        if(Swig.northstarRobotPosition(northstar_handle, x, y))
            Swig.runtimeException();
        // A new Position is built on each call, so a caller can modify its copy without affecting
        // others.
        return new Position(x[0], y[0]);
    }
    
    public float angle() {
        float[] angle = new float[1];
        if(Swig.northstarRobotAngle(northstar_handle, angle))
            Swig.runtimeException();
        return angle[0];
    }
         
    Handle handle() {
        return northstar_handle;
    }
        
    private Handle northstar_handle;    
}
