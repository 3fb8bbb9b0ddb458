/*
 * Stand-in for the game's smoothing layer: a cell takes the value of two equal opposite
 * neighbours, a random pair where both pairs are equal, else keeps its own.
 */
package net.minecraft.src;

public class GenLayerSmooth extends GenLayer {
    public GenLayerSmooth(long seed, GenLayer parent) {
        super(seed);
        this.parent = parent;
    }

    @Override
    public int[] getInts(int areaX, int areaZ, int width, int height) {
        int stride = width + 2;
        int[] in = parent.getInts(areaX - 1, areaZ - 1, stride, height + 2);
        int[] out = IntCache.getIntCache(width * height);
        for (int z = 0; z < height; z++) {
            for (int x = 0; x < width; x++) {
                int west = in[x + (z + 1) * stride];
                int east = in[x + 2 + (z + 1) * stride];
                int north = in[x + 1 + z * stride];
                int south = in[x + 1 + (z + 2) * stride];
                int value = in[x + 1 + (z + 1) * stride];
                if (west == east && north == south) {
                    initChunkSeed(x + areaX, z + areaZ);
                    value = nextInt(2) == 0 ? west : north;
                } else if (west == east) {
                    value = west;
                } else if (north == south) {
                    value = north;
                }
                out[x + z * width] = value;
            }
        }
        return out;
    }
}
