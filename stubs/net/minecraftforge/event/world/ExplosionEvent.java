// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.event.world;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ExplosionEvent extends Event {
	public static class Start extends ExplosionEvent {
	}
}
