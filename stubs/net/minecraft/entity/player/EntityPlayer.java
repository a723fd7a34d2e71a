// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public abstract class EntityPlayer extends Entity {
	protected final GameProfile profile;
	public boolean creative;

	public EntityPlayer(World world, GameProfile profile) {
		super(world);
		this.profile = profile;
		uuid = profile.getId();
		eyeHeight = 1.62;
	}

	public GameProfile getGameProfile() {
		return profile;
	}

	/** isCreative */
	public boolean func_184812_l_() {
		return creative;
	}

	public String getDisplayNameString() {
		return profile.getName();
	}
}
