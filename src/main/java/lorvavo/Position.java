package lorvavo;

import java.io.Serializable;

/**
 * The class provides a straightforward way to store and manage the location of the robot.
 */
public class Position implements Serializable {  
    public Position(float x, float y){
        _x = x;
        _y = y;
    }

    public float x(){
        return _x;        
    }

    public float y(){
        return _y;        
    }

    public void setX(float x){
        _x = x;
    }

    public void setY(float y){
        _y = y;        
    }
    
    protected float _x;
    protected float _y;
}
