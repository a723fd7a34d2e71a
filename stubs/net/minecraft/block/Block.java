// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.ResourceLocation;

public class Block {
	private static final Map<String, Block> REGISTRY = new HashMap<String, Block>();
	private final ResourceLocation name;
	private final IBlockState state = () -> this;

	/** Registers the block under its name, e.g. "minecraft:chest". */
	public Block(String name) {
		this.name = new ResourceLocation(name);
		REGISTRY.put(this.name.toString(), this);
	}

	/** getBlockFromName: null when no block has that name. */
	public static Block func_149684_b(String name) {
		return REGISTRY.get(new ResourceLocation(name).toString());
	}

	public ResourceLocation getRegistryName() {
		return name;
	}

	/** getDefaultState */
	public IBlockState func_176223_P() {
		return state;
	}
}
