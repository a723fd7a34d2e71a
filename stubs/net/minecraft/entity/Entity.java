// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class Entity implements ICommandSender {
	protected UUID uuid = UUID.randomUUID();
	/** chunkCoordX, chunkCoordZ, dimension, world */
	public int field_70176_ah, field_70164_aj, field_71093_bK;
	public World field_70170_p;
	public double posX, posY, posZ;
	public float rotationYaw, rotationPitch;
	protected double eyeHeight;

	public Entity(World world) {
		field_70170_p = world;
		field_71093_bK = world.dimension;
	}

	/** getUniqueID */
	public UUID func_110124_au() {
		return uuid;
	}

	/** setPosition; the chunk follows the block position. */
	public void func_70107_b(double x, double y, double z) {
		posX = x;
		posY = y;
		posZ = z;
		field_70176_ah = (int)Math.floor(x) >> 4;
		field_70164_aj = (int)Math.floor(z) >> 4;
	}

	/** setDead: the entity leaves its world. */
	public void func_70106_y() {
		field_70170_p.loadedEntities.remove(this);
	}

	/** getRotationYawHead */
	public float func_70079_am() {
		return rotationYaw;
	}

	/** getPositionEyes */
	public Vec3d func_174824_e(float partialTicks) {
		return new Vec3d(posX, posY + eyeHeight, posZ);
	}

	/** getLook: the unit vector of the yaw and pitch (yaw 0 looks to +z). */
	public Vec3d func_70676_i(float partialTicks) {
		double yaw = Math.toRadians(rotationYaw), pitch = Math.toRadians(rotationPitch);
		return new Vec3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	@Override
	public void func_145747_a(ITextComponent text) {
	}

	@Override
	public boolean func_70003_b(int level, String name) {
		return false;
	}

	@Override
	public Entity func_174793_f() {
		return this;
	}
}
