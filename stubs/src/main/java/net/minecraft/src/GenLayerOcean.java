/*
 * Stand-in for the game's first biome layer, where it gives ocean (0) everywhere.
 */
package net.minecraft.src;

public class GenLayerOcean extends GenLayer {
    public GenLayerOcean(long seed) {
        super(seed);
    }

    @Override
    public int[] getInts(int areaX, int areaZ, int width, int height) {
        return IntCache.getIntCache(width * height);
    }
}
