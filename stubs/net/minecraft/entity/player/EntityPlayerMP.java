// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

/** The server's player: chat to it prints as "[name] text". */
public class EntityPlayerMP extends EntityPlayer {
	/** The permission names granted to this player (command names, rank nodes). */
	public Set<String> permissions = new HashSet<String>();

	public EntityPlayerMP(World world, GameProfile profile) {
		super(world, profile);
	}

	@Override
	public void func_145747_a(ITextComponent text) {
		System.out.println("[" + getDisplayNameString() + "] " + TextFormatting.func_110646_a(text.getUnformattedText()));
	}

	@Override
	public boolean func_70003_b(int level, String name) {
		return permissions.contains(name);
	}
}
