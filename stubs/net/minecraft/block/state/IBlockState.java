// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public interface IBlockState {
	/** getBlock */
	Block func_177230_c();
}
