/*
 * Stand-in for the game's world type, which the biome layer chain is built for.
 */
package net.minecraft.src;

public class WorldType {}
