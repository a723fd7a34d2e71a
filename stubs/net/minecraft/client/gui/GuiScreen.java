// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
	/** width, height, mc, fontRenderer, buttonList */
	public int field_146294_l, field_146295_m;
	public Minecraft field_146297_k;
	public FontRenderer field_146289_q;
	protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();

	/** setWorldAndResolution: lays the screen out again through initGui. */
	public void func_146280_a(Minecraft mc, int width, int height) {
		field_146297_k = mc;
		field_146289_q = mc.field_71466_p;
		field_146294_l = width;
		field_146295_m = height;
		field_146292_n.clear();
		func_73866_w_();
	}

	/** drawScreen: draws the buttons. */
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		for (GuiButton button : field_146292_n)
			button.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
	}

	/** initGui */
	public void func_73866_w_() {
	}

	/** mouseClicked: the visible button under the mouse is performed. */
	public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
		for (GuiButton b : new ArrayList<GuiButton>(field_146292_n))
			if (b.field_146125_m && mouseX >= b.field_146128_h && mouseY >= b.field_146129_i
					&& mouseX < b.field_146128_h + b.field_146120_f && mouseY < b.field_146129_i + b.field_146121_g)
				func_146284_a(b);
	}

	/** actionPerformed */
	protected void func_146284_a(GuiButton button) throws IOException {
	}

	/** doesGuiPauseGame */
	public boolean func_73868_f() {
		return true;
	}

	public List<GuiButton> getButtons() {
		return field_146292_n;
	}
}
