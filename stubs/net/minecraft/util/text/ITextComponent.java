// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.util.text;

public interface ITextComponent {
	String getUnformattedText();
}
