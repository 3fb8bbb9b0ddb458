/*
 * Stand-in for the Update Manager mod: its online check, which answers true here without using
 * the network.
 */
package vazkii.um;

public class UpdateManager {
    public static boolean isOnline() {
        return true;
    }
}
