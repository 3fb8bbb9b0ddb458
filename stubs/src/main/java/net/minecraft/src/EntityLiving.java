/*
 * Stand-in for the game's living entity: its health and maximum health.
 */
package net.minecraft.src;

public abstract class EntityLiving {
    public int health;

    public abstract int getMaxHealth();
}
