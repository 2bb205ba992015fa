package lorvavo;

public interface INetwork {    
    /** Is called if the message was received.
     * @param message Message
     */
    void receiveMessage(Message message);
}
