/*
 * Wraps one layer in the GenLayer chain built by func_48425_a with two GenLayerSmooth layers and a
 * BiomeLayerRemoveTooMuchOcean layer. The last of these turns some cells of 0 that are enclosed by
 * 0 into 1.
 */
package de.welbevik.nil125fix.vanilla.fixinfiniteoceans;

import de.welbevik.nil125fix.MiniPlusTransformer;

import net.minecraft.src.GenLayer;
import net.minecraft.src.GenLayerSmooth;
import net.minecraft.src.IntCache;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("net.minecraft.src.GenLayer")
public class GenLayerTransformer extends MiniPlusTransformer {
    @Patch.Method("func_48425_a(JLnet/minecraft/src/WorldType;)[Lnet/minecraft/src/GenLayer;")
    public void removeTooMuchOcean(PatchContext ctx) {
        // The hook goes right after the first ALOAD 5 that follows the LDC 2L. It consumes the
        // GenLayer that this load pushed and leaves its wrapped replacement on the stack for the
        // next instruction.
        ctx.search(LDC(2L)).jumpAfter();
        ctx.search(ALOAD(5)).jumpAfter();
        ctx.add(
                INVOKESTATIC(hooks(),
                        "removeTooMuchOcean",
                        "(Lnet/minecraft/src/GenLayer;)Lnet/minecraft/src/GenLayer;"
                )
        );
    }

    public static class Hooks {
        public static GenLayer removeTooMuchOcean(GenLayer parent) {
            // The smoothing layers use seeds 50 and 70 and are applied before the ocean layer,
            // which reads their output.
            parent = new GenLayerSmooth(50, parent);
            parent = new GenLayerSmooth(70, parent);

            parent = new BiomeLayerRemoveTooMuchOcean(2, parent);
            return parent;
        }
    }

    public static class BiomeLayerRemoveTooMuchOcean extends GenLayer {
        public BiomeLayerRemoveTooMuchOcean(long seed, GenLayer parentLayer) {
            super(seed);
            this.parent = parentLayer;
        }

        @Override
        public int[] getInts(int areaX, int areaZ, int width, int height) {
            // The parent area has a one-cell border on every side, so each output cell has four
            // neighbours. With width 4 the row stride is 6. For x=0, z=0 the center is index 7,
            // north is 1, west is 6, east is 8 and south is 13.
            int parentX = areaX - 1;
            int parentZ = areaZ - 1;
            int parentWidth = width + 2;
            int parentHeight = height + 2;
            int[] parentInts = this.parent.getInts(parentX, parentZ, parentWidth, parentHeight);
            int[] result = IntCache.getIntCache(width * height);

            for (int z = 0; z < height; ++z) {
                for (int x = 0; x < width; ++x) {
                    int north = parentInts[x + 1 + (z + 1 - 1) * parentWidth];
                    int east = parentInts[x + 1 + 1 + (z + 1) * parentWidth];
                    int west = parentInts[x + 1 - 1 + (z + 1) * parentWidth];
                    int south = parentInts[x + 1 + (z + 1 + 1) * parentWidth];
                    int center = parentInts[x + 1 + (z + 1) * parentWidth];
                    result[x + z * width] = center;
                    // Seeding from world coordinates makes the coin flip below give the same
                    // outcome for a given position on every call.
                    this.initChunkSeed(x + areaX, z + areaZ);

                    // Ocean fully surrounded by ocean becomes land with a 50% chance
                    if (center == 0 && north == 0 && east == 0 && west == 0 && south == 0 && this.nextInt(2) == 0)
                        result[x + z * width] = 1;
                }
            }

            return result;
        }
    }
}
