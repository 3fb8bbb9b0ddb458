/*
 * Runs BiomeLayerRemoveTooMuchOcean over a fixed land grid and checks that every cell it changed
 * was ocean with ocean on all four sides.
 */
package de.welbevik.nil125fix.vanilla.fixinfiniteoceans;

import static org.junit.Assert.assertTrue;

import net.minecraft.src.GenLayer;

import org.junit.Test;

public class GenLayerTransformerTest {
    @Test
    public void onlyOceanThatOceanSurroundsBecomesLand() {
        // Land on every third cell each way, so that many ocean cells touch land on one side only
        GenLayer grid = new GenLayer(1L) {
            @Override
            public int[] getInts(int areaX, int areaZ, int width, int height) {
                int[] ints = new int[width * height];
                for (int i = 0; i < ints.length; i++)
                    ints[i] = Math.floorMod(areaX + i % width, 3) == 0 && Math.floorMod(areaZ + i / width, 3) == 0 ? 1 : 0;
                return ints;
            }
        };
        // The parent area is read with a one-cell border, origin -1,-1 and width size+2, so output
        // cell (x, z) sits at index x+1+(z+1)*stride; output (0,0) is input 33.
        int size = 30, stride = size + 2;
        int[] in = grid.getInts(-1, -1, stride, stride);
        int[] out = new GenLayerTransformer.BiomeLayerRemoveTooMuchOcean(2, grid).getInts(0, 0, size, size);

        int turned = 0;
        for (int z = 0; z < size; z++) {
            for (int x = 0; x < size; x++) {
                int c = x + 1 + (z + 1) * stride;
                if (out[x + z * size] != in[c]) {
                    // Values are only 0 or 1, so a sum of 0 means the cell and all four neighbours
                    // are ocean.
                    assertTrue(in[c] + in[c - 1] + in[c + 1] + in[c - stride] + in[c + stride] == 0);
                    turned++;
                }
            }
        }
        // At least one cell must have turned, so that the check above is not passed vacuously.
        assertTrue(turned > 0);
    }
}
