// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;

public class PlayerList {
	public final List<EntityPlayerMP> players = new ArrayList<EntityPlayerMP>();

	/** sendMessage to every player: printed once as "[broadcast] text". */
	public void func_148539_a(ITextComponent text) {
		System.out.println("[broadcast] " + TextFormatting.func_110646_a(text.getUnformattedText()));
	}
}
