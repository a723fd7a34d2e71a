// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.client.gui;

/** Drawn strings print as "[screen] text". */
public class FontRenderer {
	/** drawString */
	public int func_78276_b(String text, int x, int y, int colour) {
		System.out.println("[screen] " + text);
		return x + func_78256_a(text);
	}

	/** getStringWidth: 6 pixels a character. */
	public int func_78256_a(String text) {
		return text.length() * 6;
	}
}
