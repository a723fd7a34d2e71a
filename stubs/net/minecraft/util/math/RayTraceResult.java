// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.util.math;

public class RayTraceResult {
	/** hitVec */
	public final Vec3d field_72307_f;

	public RayTraceResult(Vec3d hit) {
		field_72307_f = hit;
	}
}
