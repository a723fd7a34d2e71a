// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.client;

import java.util.concurrent.Callable;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;

/** The one client: its player, its open screen, and a window of 427 by 240 scaled pixels. */
public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	/** player, currentScreen, fontRenderer */
	public EntityPlayer field_71439_g;
	public GuiScreen field_71462_r;
	public final FontRenderer field_71466_p = new FontRenderer();
	private final TextureManager textures = new TextureManager();

	/** getMinecraft */
	public static Minecraft func_71410_x() {
		return INSTANCE;
	}

	/** addScheduledTask: the stand-in runs everything on one thread, so the task runs now. */
	public <V> void func_152343_a(Callable<V> task) {
		try {
			task.call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** displayGuiScreen: the screen is set, laid out at the window size and drawn once. */
	public void func_147108_a(GuiScreen screen) {
		field_71462_r = screen;
		if (screen != null) {
			screen.func_146280_a(this, 427, 240);
			screen.func_73863_a(0, 0, 0);
		}
	}

	/** getTextureManager */
	public TextureManager func_110434_K() {
		return textures;
	}
}
