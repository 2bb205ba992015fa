/*
 * Parameterless notification that native-backed components implement and register, so the native
 * layer can signal them through event().
 */
package lorvavo;

public interface Callback {
    void event();
}
