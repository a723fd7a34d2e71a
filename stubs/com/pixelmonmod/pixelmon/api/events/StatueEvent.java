// Stand-in for the host (the Pixelmon mod), which no registry serves: only the members the mod or the stand-in server calls.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.entities.pixelmon.EntityStatue;

import net.minecraftforge.fml.common.eventhandler.Event;

public class StatueEvent extends Event {
	/** Posted on Pixelmon's bus when a statue is destroyed. */
	public static class DestroyStatue extends StatueEvent {
		public final EntityStatue statue;

		public DestroyStatue(EntityStatue statue) {
			this.statue = statue;
		}
	}
}
