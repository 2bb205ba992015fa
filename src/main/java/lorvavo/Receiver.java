/*
 * Receives raw string data from the native layer; Network and BasicNetwork implement it to decode
 * incoming messages.
 */
package lorvavo;

public interface Receiver {
    void receiveData(String data);
}
