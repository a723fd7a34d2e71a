// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityEvent extends Event {
	private final Entity entity;

	public EntityEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	/** Posted when an entity moves into another chunk, before its chunk fields change. */
	public static class EnteringChunk extends EntityEvent {
		private final int newChunkX, newChunkZ;

		public EnteringChunk(Entity entity, int newChunkX, int newChunkZ) {
			super(entity);
			this.newChunkX = newChunkX;
			this.newChunkZ = newChunkZ;
		}

		public int getNewChunkX() {
			return newChunkX;
		}

		public int getNewChunkZ() {
			return newChunkZ;
		}
	}
}
