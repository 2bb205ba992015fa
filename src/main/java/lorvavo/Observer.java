package lorvavo;

import java.util.ArrayList;
import java.util.List;

public class Observer<T> {
    
    Observer() {
        mListener = new ArrayList<>();
    }
     
    /**
     * Adds a T listener.
     * @param listener T to add
     */
    public void addListener(T listener) {
        mListener.add(listener);
    }
     
    /**
     * Removes a T listener.
     * @param listener T to remove
     */
    public void removeListener(T listener) {
        mListener.remove(listener);
    }
    
    public void removeAllListener(){
        mListener.clear();
    }
    
    protected List<T> mListener;
}
