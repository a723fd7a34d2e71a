// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** The server, also the console sender: its messages print as "[server] text". */
public class MinecraftServer implements ICommandSender {
	public final CommandHandler commands = new CommandHandler();
	private final PlayerList players = new PlayerList();
	private final Map<Integer, WorldServer> worlds = new HashMap<Integer, WorldServer>();
	private int tickCounter;

	/** One tick: the counter moves on and ServerTickEvent is posted. */
	public void tick() {
		tickCounter++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent());
	}

	/** getTickCounter */
	public int func_71259_af() {
		return tickCounter;
	}

	/** getPlayerList */
	public PlayerList func_184103_al() {
		return players;
	}

	/** getWorld */
	public WorldServer func_71218_a(int dimension) {
		WorldServer world = worlds.get(dimension);
		if (world == null)
			worlds.put(dimension, world = new WorldServer(dimension));
		return world;
	}

	/** getEntityFromUuid: null when no loaded world holds it. */
	public Entity func_175576_a(UUID id) {
		for (WorldServer world : worlds.values())
			for (Entity entity : world.loadedEntities)
				if (entity.func_110124_au().equals(id))
					return entity;
		return null;
	}

	/** getOnlinePlayerProfiles */
	public GameProfile[] func_152357_F() {
		GameProfile[] profiles = new GameProfile[players.players.size()];
		for (int i = 0; i < profiles.length; i++)
			profiles[i] = players.players.get(i).getGameProfile();
		return profiles;
	}

	public EntityPlayerMP getPlayer(String name) {
		for (EntityPlayerMP player : players.players)
			if (player.getDisplayNameString().equals(name))
				return player;
		return null;
	}

	@Override
	public void func_145747_a(ITextComponent text) {
		System.out.println("[server] " + TextFormatting.func_110646_a(text.getUnformattedText()));
	}

	@Override
	public boolean func_70003_b(int level, String name) {
		return true;
	}

	@Override
	public Entity func_174793_f() {
		return null;
	}
}
