// Stand-in server: does the host's part (Minecraft's server with one client, Forge's mod loading) of loading and running the mod. Not part of the mod.
package standin;

import com.mojang.authlib.GameProfile;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.StatueEvent;
import com.pixelmonmod.pixelmon.config.PixelmonBlocks;
import com.pixelmonmod.pixelmon.entities.pixelmon.EntityStatue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

/**
 * Reads lines from standard input between ticks at 20 a second, and turns each into a player
 * action, a console command or an event posted on Forge's or Pixelmon's bus, printing what
 * happened; players are made on first mention by name.
 */
public class StandInServer {
	private static final String MOD_CLASS = "com.bralevan.pixelmonclaims.PixelmonClaims";
	public final MinecraftServer server = new MinecraftServer();
	private final File gameDir;
	/** The permissions granted to each player name; they outlast a logout. */
	private final Map<String, Set<String>> granted = new HashMap<String, Set<String>>();
	private Object mod;

	static {
		// Log lines print as "[logger] text" at INFO, without formatting codes.
		ConfigurationBuilder<BuiltConfiguration> b = ConfigurationBuilderFactory.newConfigurationBuilder();
		b.add(b.newAppender("out", "Console").addAttribute("follow", true)
				.add(b.newLayout("PatternLayout").addAttribute("pattern", "[%c] %replace{%m}{\u00a7.}{}%n")));
		b.add(b.newRootLogger(Level.INFO).add(b.newAppenderRef("out")));
		Configurator.initialize(b.build());
	}

	public StandInServer(File gameDir) {
		this.gameDir = gameDir;
	}

	/** Starts in the game folder given (default "run"), ticks 20 times a second and runs the lines typed between ticks. */
	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer(new File(args.length > 0 ? args[0] : "run"));
		s.start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		for (long next = System.nanoTime();; next += 50000000L) {
			s.tick();
			for (String line; (line = lines.poll()) != null;)
				if (!s.line(line)) {
					s.stop();
					return;
				}
			Thread.sleep(Math.max(0, (next + 50000000L - System.nanoTime()) / 1000000L));
		}
	}

	/** Loads the mod as Forge would, on a client with its integrated server, then starts the server. */
	public void start() throws Exception {
		File world = new File(gameDir, "world");
		world.mkdirs();
		DimensionManager.saveRoot = world;
		Loader.instance().configDir = new File(gameDir, "config");
		FMLCommonHandler.instance().server = server;
		server.func_71218_a(0);
		// The host's blocks are registered before any mod loads.
		Class.forName(Blocks.class.getName());
		Class.forName(PixelmonBlocks.class.getName());
		Class<?> cls = Class.forName(MOD_CLASS);
		Mod info = cls.getAnnotation(Mod.class);
		mod = cls.getDeclaredConstructor().newInstance();
		for (Field f : cls.getDeclaredFields())
			if (f.isAnnotationPresent(Mod.Instance.class))
				f.set(null, mod);
		fire(new FMLPreInitializationEvent(Side.CLIENT, LogManager.getLogger(info.modid())));
		fire(new FMLInitializationEvent());
		fire(new FMLPostInitializationEvent());
		fire(new FMLServerStartingEvent(server));
		System.out.println("Loaded " + info.name() + " " + info.version() + "; server commands: " + server.commands.commands.keySet()
				+ "; client commands: " + ClientCommandHandler.instance.commands.keySet());
	}

	public void stop() throws Exception {
		fire(new FMLServerStoppingEvent());
		System.out.println("Server stopped");
	}

	public void tick() {
		server.tick();
	}

	private void fire(Object event) throws Exception {
		for (Method m : mod.getClass().getMethods())
			if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == event.getClass())
				m.invoke(mod, event);
	}

	/** Runs one typed line; false when it stops the server. */
	public boolean line(String line) {
		String[] w = line.trim().split(" +");
		try {
			if (w[0].endsWith(":") && w.length > 1)
				act(player(w[0].substring(0, w[0].length() - 1)), line.substring(line.indexOf(':') + 1).trim(), Arrays.copyOfRange(w, 1, w.length));
			else if (w[0].equals("stop"))
				return false;
			else if (w[0].equals("grant")) {
				EntityPlayerMP p = player(w[1]);
				p.permissions.addAll(Arrays.asList(w).subList(2, w.length));
				System.out.println(w[1] + " holds " + p.permissions);
			} else if (w[0].equals("givemoney")) {
				com.pixelmonmod.pixelmon.api.economy.IPixelmonBankAccount account = Pixelmon.moneyManager.getBankAccount(player(w[1]).func_110124_au()).get();
				account.setMoney(account.getMoney() + Integer.parseInt(w[2]));
				System.out.println(w[1] + " has " + account.getMoney());
			} else if (w[0].equals("explode"))
				report("explosion at " + w[1] + " " + w[2] + " " + w[3], new ExplosionEvent.Start());
			else if (!w[0].isEmpty())
				server.commands.func_71556_a(server, line.trim());
		} catch (RuntimeException e) {
			System.out.println("Error: " + e);
		}
		return true;
	}

	/** The player, who logs in at block 0, 64, 0 of dimension 0 on first use. */
	private EntityPlayerMP player(String name) {
		EntityPlayerMP p = server.getPlayer(name);
		if (p == null) {
			UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
			p = new EntityPlayerMP(server.func_71218_a(0), new GameProfile(id, name));
			// Each login makes a new player at block 0, 64, 0, so a player who quits and comes
			// back returns here with only the permissions kept in granted. Minecraft instead
			// restores a returning player's saved position and puts a new player at the world
			// spawn.
			p.func_70107_b(0.5, 64, 0.5);
			if (!granted.containsKey(name))
				granted.put(name, new HashSet<String>());
			p.permissions = granted.get(name);
			server.func_71218_a(0).func_72838_d(p);
			server.func_184103_al().players.add(p);
			System.out.println(name + " joined the game");
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
		}
		return p;
	}

	private void act(EntityPlayerMP p, String text, String[] w) {
		Minecraft mc = Minecraft.func_71410_x();
		mc.field_71439_g = p;
		if (text.startsWith("/")) {
			if (ClientCommandHandler.instance.commands.containsKey(w[0].substring(1)))
				ClientCommandHandler.instance.func_71556_a(p, text);
			else
				server.commands.func_71556_a(p, text);
		} else if (w[0].equals("tp")) {
			int x = Integer.parseInt(w[1]), z = Integer.parseInt(w[2]);
			if (x >> 4 != p.field_70176_ah || z >> 4 != p.field_70164_aj)
				MinecraftForge.EVENT_BUS.post(new EntityEvent.EnteringChunk(p, x >> 4, z >> 4));
			p.func_70107_b(x + 0.5, p.posY, z + 0.5);
			System.out.println(p.getDisplayNameString() + " is at " + x + " " + (int)p.posY + " " + z + ", chunk " + p.field_70176_ah + " " + p.field_70164_aj);
		} else if (Arrays.asList("break", "place", "use", "bucket").contains(w[0])) {
			BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
			String what = p.getDisplayNameString() + " " + w[0] + " " + w[1] + " " + w[2] + " " + w[3];
			// Forge's BreakEvent carries the world, position and block state, and a survival break
			// drops items. Here the event is built from the player alone, and a break that goes
			// ahead just turns the block to air.
			if (w[0].equals("break") && !report(what, new BlockEvent.BreakEvent(p)))
				p.field_70170_p.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
			else if (w[0].equals("place")) {
				Block block = Block.func_149684_b(w.length > 4 ? w[4] : "stone");
				if (block == null)
					System.out.println("Unknown block " + w[4]);
				else if (!report(what + " " + block.getRegistryName(), new BlockEvent.PlaceEvent(p)))
					p.field_70170_p.func_175656_a(pos, block.func_176223_P());
			} else if (w[0].equals("use"))
				report(what, new PlayerInteractEvent.RightClickBlock(p, pos));
			else if (w[0].equals("bucket"))
				report(what, new FillBucketEvent(p));
		} else if (w[0].equals("click"))
			click(mc.field_71462_r, Integer.parseInt(w[1]));
		else if (w[0].equals("destroy"))
			destroy(p, w[1]);
		else if (w[0].equals("quit")) {
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
			p.func_70106_y();
			server.func_184103_al().players.remove(p);
			System.out.println(p.getDisplayNameString() + " left the game");
		} else
			System.out.println("Unknown action: " + text);
	}

	/** Posts the event on Forge's bus and prints whether it went ahead; true when cancelled. */
	private static boolean report(String what, Event event) {
		boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
		System.out.println(what + ": " + (cancelled ? "cancelled" : "went ahead"));
		return cancelled;
	}

	/** Clicks a cell of the open screen, then draws it again. */
	private static void click(GuiScreen screen, int id) {
		if (screen == null) {
			System.out.println("No screen is open");
			return;
		}
		for (GuiButton b : screen.getButtons())
			if (b.field_146127_k == id) {
				try {
					screen.func_73864_a(b.field_146128_h, b.field_146129_i, 0);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				// A real client redraws the open screen every frame. Here it is drawn only after a
				// click, so a change shows only then.
				screen.func_73863_a(0, 0, 0);
				return;
			}
		System.out.println("No cell " + id);
	}

	/** Destroys the nearest statue of that name as Pixelmon would. */
	private static void destroy(EntityPlayerMP p, String name) {
		EntityStatue found = null;
		for (Entity e : p.field_70170_p.loadedEntities)
			if (e instanceof EntityStatue && name.equals(((EntityStatue)e).nickname)
					&& (found == null || distance(p, e) < distance(p, found)))
				found = (EntityStatue)e;
		if (found == null) {
			System.out.println("No statue named " + name);
			return;
		}
		Pixelmon.EVENT_BUS.post(new StatueEvent.DestroyStatue(found));
		found.func_70106_y();
		System.out.println("Statue " + name + " destroyed");
	}

	private static double distance(Entity a, Entity b) {
		return Math.hypot(Math.hypot(a.posX - b.posX, a.posY - b.posY), a.posZ - b.posZ);
	}
}
