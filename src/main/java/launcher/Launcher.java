/*
 * Startable object that also exposes its Session through getSession.
 */
package launcher;

public interface Launcher {
    void start();
    Session getSession();
}
