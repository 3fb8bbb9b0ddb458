/*
 * Stand-in for the game's biome generation layer: a layer makes an area of ints from its parent's,
 * with random numbers seeded by its own seed and a position. func_48425_a builds the chain of
 * layers, here over a base layer that gives all ocean.
 */
package net.minecraft.src;

import java.util.SplittableRandom;

public abstract class GenLayer {
    private final long baseSeed;
    private SplittableRandom random;
    protected GenLayer parent;

    public GenLayer(long seed) {
        this.baseSeed = seed;
    }

    public static GenLayer[] func_48425_a(long seed, WorldType type) {
        GenLayer ocean = new GenLayerOcean(1L);
        GenLayer smooth = new GenLayerSmooth(1000L, ocean);
        GenLayer land = new GenLayerSmooth(1001L, smooth);
        GenLayer biomes = new GenLayerSmooth(2L, land);
        return new GenLayer[] {biomes};
    }

    protected void initChunkSeed(long x, long z) {
        random = new SplittableRandom(baseSeed * 341873128712L + x * 132897987541L + z);
    }

    protected int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public abstract int[] getInts(int areaX, int areaZ, int width, int height);
}
