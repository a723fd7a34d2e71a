// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public class World {
	public final int dimension;
	public final List<Entity> loadedEntities = new ArrayList<Entity>();
	private final Map<BlockPos, IBlockState> blocks = new HashMap<BlockPos, IBlockState>();

	public World(int dimension) {
		this.dimension = dimension;
	}

	/** getBlockState: air where nothing was set. */
	public IBlockState func_180495_p(BlockPos pos) {
		IBlockState state = blocks.get(pos);
		return state == null ? Blocks.field_150350_a.func_176223_P() : state;
	}

	/** setBlockState */
	public boolean func_175656_a(BlockPos pos, IBlockState state) {
		blocks.put(pos, state);
		return true;
	}

	/** spawnEntity */
	public boolean func_72838_d(Entity entity) {
		entity.field_70170_p = this;
		entity.field_71093_bK = dimension;
		return loadedEntities.add(entity);
	}

	/** rayTraceBlocks: the first point, in steps of a hundredth of the ray, inside a block other than air; null when there is none. */
	public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean liquids, boolean ignoreNoBox, boolean lastUncollidable) {
		for (int i = 0; i <= 100; i++) {
			Vec3d at = start.func_72441_c((end.field_72450_a - start.field_72450_a) * i / 100, (end.field_72448_b - start.field_72448_b) * i / 100,
					(end.field_72449_c - start.field_72449_c) * i / 100);
			BlockPos pos = new BlockPos((int)Math.floor(at.field_72450_a), (int)Math.floor(at.field_72448_b), (int)Math.floor(at.field_72449_c));
			if (func_180495_p(pos).func_177230_c() != Blocks.field_150350_a)
				return new RayTraceResult(at);
		}
		return null;
	}
}
