/*
 * Stand-in for the game's cache of int arrays for the biome layers: here each call gets a new one.
 */
package net.minecraft.src;

public class IntCache {
    public static int[] getIntCache(int size) {
        return new int[size];
    }
}
