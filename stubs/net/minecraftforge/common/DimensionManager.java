// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.common;

import java.io.File;

public class DimensionManager {
	/** Set by the stand-in server when the world loads. */
	public static File saveRoot;

	public static File getCurrentSaveRootDirectory() {
		return saveRoot;
	}
}
