/*
 * Serializable base for network messages that carries only the sender id; Network and BasicNetwork
 * encode it through Serialization.
 */
package lorvavo;

import java.io.Serializable;

public class Message implements Serializable {
    public Message(int sender){
        this.sender = sender;
    }
    
    public int sender;
}
