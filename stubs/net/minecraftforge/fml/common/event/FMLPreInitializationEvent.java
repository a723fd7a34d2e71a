// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent {
	private final Side side;
	private final Logger log;

	public FMLPreInitializationEvent(Side side, Logger log) {
		this.side = side;
		this.log = log;
	}

	public Logger getModLog() {
		return log;
	}

	public Side getSide() {
		return side;
	}
}
