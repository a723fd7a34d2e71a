// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.client.gui;

public class Gui {
	/** drawTexturedModalRect: nothing is rendered here. */
	public void func_73729_b(int x, int y, int u, int v, int width, int height) {
	}
}
