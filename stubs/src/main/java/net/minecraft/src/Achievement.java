/*
 * Stand-in for the game's achievement.
 */
package net.minecraft.src;

public class Achievement {}
