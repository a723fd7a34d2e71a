// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
	public static final EventBus EVENT_BUS = new EventBus();
}
