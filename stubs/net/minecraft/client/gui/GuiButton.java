// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
	/** id, visible, x, y, width, height */
	public int field_146127_k;
	public boolean field_146125_m = true;
	public int field_146128_h, field_146129_i, field_146120_f, field_146121_g;

	public GuiButton(int id, int x, int y, int width, int height, String text) {
		field_146127_k = id;
		field_146128_h = x;
		field_146129_i = y;
		field_146120_f = width;
		field_146121_g = height;
	}

	/** drawButton: nothing is rendered here. */
	public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
	}

	/** drawButtonForegroundLayer */
	public void func_146111_b(int mouseX, int mouseY) {
	}
}
