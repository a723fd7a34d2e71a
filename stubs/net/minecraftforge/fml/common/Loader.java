// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.fml.common;

import java.io.File;

public class Loader {
	private static final Loader INSTANCE = new Loader();
	/** Set by the stand-in server before it loads the mod. */
	public File configDir;

	public static Loader instance() {
		return INSTANCE;
	}

	public File getConfigDir() {
		return configDir;
	}
}
