// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.EntityEvent;

public class FillBucketEvent extends EntityEvent {
	public FillBucketEvent(EntityPlayer player) {
		super(player);
	}
}
