package lorvavo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

/**
 * Turns a Serializable object into text that can cross the native network layer, and back.
 * The bytes of Java serialization are carried as Base64.
 */
public class Serialization {
    public String encode(Serializable object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch(IOException e) {
            throw new RuntimeException("cannot encode " + object, e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public Object decode(String data) {
        try(ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            return in.readObject();
        } catch(IOException | ClassNotFoundException e) {
            throw new RuntimeException("cannot decode a message", e);
        }
    }
}
