/*
 * Robot-bound network endpoint: the constructor creates a native network from the Robot handle,
 * registers this object as the native receiver and prepares a Serialization. Outgoing Messages are
 * encoded to strings before the native send or broadcast. Incoming strings reach receiveData and
 * are decoded for each INetwork listener. Failures show up as a true result or a negative id.
 */
package lorvavo;

public class Network extends Observer<INetwork> implements Receiver{
    public Network(Robot robot) {
        network_handle = Swig.networkConstruct(robot.handle());
        if(network_handle == null)
            Swig.runtimeException();
        if(Swig.networkRegisterCallback(network_handle, this))
            Swig.runtimeException();
        
        serializer = new Serialization();
    }

    public void destroy() {
        Swig.networkDestroy(network_handle);
        network_handle = null;
    }

    public int id() {
        int value = Swig.networkId(network_handle);
        // A negative id is treated as a native error.
        if(value < 0)
            Swig.runtimeException();
        return value;
    }
    
    public void send(int addressee, Message message) {
        if(Swig.networkSendMessage(network_handle, addressee, serializer.encode(message)))
            Swig.runtimeException();
    }
    
    public void broadcast(Message message) {
        if(Swig.networkBroadcastMessage(network_handle, serializer.encode(message)))
            Swig.runtimeException();
    }
    
    public int[] findAllNetworkObjects() {
        // Uses the static native lookup and ignores network_handle, so the result does not depend
        // on this instance.
        return Swig.networkFindAll();
    }
    
    Handle handle() {
        return network_handle;
    }
    
    @Override
    public void receiveData(String data) {
        for(INetwork listener : mListener){
            // Decoding happens inside the loop, once per listener, and each result is cast to
            // Message.
            listener.receiveMessage((Message)serializer.decode(data));
        }
    }
    
    Handle network_handle;
    Serialization serializer;
}
