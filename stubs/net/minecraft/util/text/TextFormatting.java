// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.util.text;

public enum TextFormatting {
	GREEN('a'), RED('c'), YELLOW('e'), WHITE('f'), GRAY('7');

	private final char code;

	TextFormatting(char code) {
		this.code = code;
	}

	/** getTextWithoutFormattingCodes */
	public static String func_110646_a(String text) {
		return text.replaceAll("\u00a7.", "");
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
