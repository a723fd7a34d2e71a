// Stand-in for the host (the Pixelmon mod), which no registry serves: only the members the mod or the stand-in server calls.
package com.pixelmonmod.pixelmon.config;

import net.minecraft.block.Block;

public class PixelmonBlocks {
	public static Block pc = new Block("pixelmon:pc");
	public static Block healer = new Block("pixelmon:healer");
	public static Block tradeMachine = new Block("pixelmon:trade_machine");
}
