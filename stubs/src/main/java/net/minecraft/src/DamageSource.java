/*
 * Stand-in for the game's source of damage.
 */
package net.minecraft.src;

public class DamageSource {}
