// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.event.world;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BlockEvent extends Event {
	private final EntityPlayer player;

	public BlockEvent(EntityPlayer player) {
		this.player = player;
	}

	public EntityPlayer getPlayer() {
		return player;
	}

	public static class BreakEvent extends BlockEvent {
		public BreakEvent(EntityPlayer player) {
			super(player);
		}
	}

	public static class PlaceEvent extends BlockEvent {
		public PlaceEvent(EntityPlayer player) {
			super(player);
		}
	}
}
