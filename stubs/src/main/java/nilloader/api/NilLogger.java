/*
 * Stand-in for NilLoader's logger: one a mod id, printing each message on standard output.
 */
package nilloader.api;

public class NilLogger {
    private final String id;

    private NilLogger(String id) {
        this.id = id;
    }

    public static NilLogger get(String id) {
        return new NilLogger(id);
    }

    public void debug(String message) {
        log("DEBUG", message);
    }

    public void info(String message) {
        log("INFO", message);
    }

    public void error(String message) {
        log("ERROR", message);
    }

    private void log(String level, String message) {
        System.out.println("[" + level + "] [" + id + "] " + message);
    }
}
