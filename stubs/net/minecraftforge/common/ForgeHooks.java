// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.common;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

public class ForgeHooks {
	/** Chat text with its web addresses made clickable; a console shows them as they are. */
	public static ITextComponent newChatWithLinks(String text) {
		return new TextComponentString(text);
	}
}
