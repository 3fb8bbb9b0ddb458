/*
 * Stand-in for the ID Resolver mod's main class: its logger, assigned in the static initializer.
 */
import java.util.logging.Logger;

public class IDResolver {
    public static final Logger logger = Logger.getLogger("IDResolver");
}
