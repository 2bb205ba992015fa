/*
 * Wraps a native network endpoint that needs no Robot: the constructor creates the native object,
 * registers this instance as its data receiver and sets up a Serialization used in both
 * directions. Outgoing Messages are encoded to strings for the native send or broadcast call,
 * while incoming strings arrive through receiveData and are decoded for each INetwork listener. A
 * true result or a negative id counts as a native failure, and destroy releases the native object
 * and nulls the handle.
 */
package lorvavo;

public class BasicNetwork extends Observer<INetwork> implements Receiver{
    public BasicNetwork(){
        basic_network_handle = Swig.basicNetworkConstruct();
        if(basic_network_handle == null)
            Swig.runtimeException();
        // A true result from registration is treated as failure, the same as for every boolean
        // native call in this class.
        if(Swig.basicNetworkRegisterCallback(basic_network_handle, this))
            Swig.runtimeException();
        
        serializer = new Serialization();
    }
    
    public void destroy() {
        Swig.basicNetworkDestroy(basic_network_handle);
        basic_network_handle = null;
    }

    public void processEvents() {
        Swig.basicNetworkProcessEvents(basic_network_handle);
    }

    public int id() {
        int value = Swig.basicNetworkId(basic_network_handle);
        if(value < 0)
            Swig.runtimeException();
        return value;
    }

    public void send(int addressee, Message message) {
        if(Swig.basicNetworkSendMessage(basic_network_handle, addressee, serializer.encode(message)))
            Swig.runtimeException();
    }

    public void broadcast(Message message) {
        if(Swig.basicNetworkBroadcastMessage(basic_network_handle, serializer.encode(message)))
            Swig.runtimeException();
    }

    public int[] findAllNetworkObjects() {
        // Uses the static native lookup, the same one Network uses, and does not pass this
        // object's handle.
        return Swig.networkFindAll();
    }
   
    Handle handle() {
        return basic_network_handle;
    }
    
    @Override
    public void receiveData(String data) {
        // The data is decoded separately for each listener, and with no listeners nothing is
        // decoded.
        for(INetwork listener : mListener){
            listener.receiveMessage((Message)serializer.decode(data));
        }
    }
    
    Handle basic_network_handle;    
    Serialization serializer;
}
