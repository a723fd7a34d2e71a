// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Nothing is rendered here. */
public class TextureManager {
	/** bindTexture */
	public void func_110577_a(ResourceLocation texture) {
	}
}
