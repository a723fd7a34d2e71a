// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.client.renderer;

/** Nothing is rendered here: the GL state calls do nothing. */
public class GlStateManager {
	public enum SourceFactor { ONE, SRC_ALPHA }

	public enum DestFactor { ZERO, ONE_MINUS_SRC_ALPHA }

	/** color */
	public static void func_179131_c(float r, float g, float b, float a) {
	}

	/** enableBlend */
	public static void func_179147_l() {
	}

	/** tryBlendFuncSeparate */
	public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) {
	}

	/** blendFunc */
	public static void func_187401_a(SourceFactor src, DestFactor dst) {
	}
}
