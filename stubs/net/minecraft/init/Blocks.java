// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
	public static final Block field_150350_a = new Block("minecraft:air");
	public static final Block field_150381_bn = new Block("minecraft:enchanting_table");

	static {
		// A few more vanilla blocks, so that players can place them and main.json can list them.
		for (String name : new String[] {"stone", "dirt", "chest", "furnace", "crafting_table", "lever", "wooden_door"})
			new Block("minecraft:" + name);
	}
}
