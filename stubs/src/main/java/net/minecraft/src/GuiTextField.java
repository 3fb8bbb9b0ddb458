/*
 * Stand-in for the game's text field, whose fields are final.
 */
package net.minecraft.src;

public class GuiTextField {
    public final int width;
    public final int height;

    public GuiTextField(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
