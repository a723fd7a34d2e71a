/*
 * Defines the pcrandom command, which picks one key from the weight object of the random JSON
 * config in PixelmonClaims.CONFIGDIR with chance proportional to its integer weight, then
 * broadcasts the string stored under that key in the list object, wrapped by
 * ForgeHooks.newChatWithLinks, through server.func_184103_al().func_148539_a. The config is read
 * again on every run.
 */
package com.bralevan.pixelmonclaims.manager.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bralevan.pixelmonclaims.PixelmonClaims;
import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.utils.JSONFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.ForgeHooks;

public class CommandRandom extends CommandBase
{
	private final List<String> _aliases;
	private final String NAME = "pcrandom";
	/**
	 * One Random per command instance, reused for every run.
	 */
	private final Random _rand;

	public CommandRandom()
	{
		_aliases = new ArrayList<>();
		_rand = new Random();
		_aliases.add(NAME);
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		// A null result from readJSON ends the run with no message.
		JsonObject json = JSONFile.readJSON(PixelmonClaims.CONFIGDIR, "random");
		if(json == null)
			return;
		int total = 0;
		String msg = null;
		// Sums every weight first; Random.nextInt needs a positive bound, so a total of zero or
		// less throws.
		for(Map.Entry<String, JsonElement> entry : json.get("weight").getAsJsonObject().entrySet())
			total += entry.getValue().getAsInt();
		int val = _rand.nextInt(total);
		// total is reused as the running sum for the selection pass.
		total = 0;
		for(Map.Entry<String, JsonElement> entry : json.get("weight").getAsJsonObject().entrySet()) {
			int weight = entry.getValue().getAsInt();
			// Walks the running sum of weights in the object's entry order. Example: a=2 and b=3
			// give a total of 5 and val of 0 to 4. val 0 or 1 picks a (val < 2), and val 2 to 4
			// picks b (val < 5).
			if(val < (weight + total)) {
				msg = entry.getKey();
				break;
			}
			total += weight;
		}
		if(msg == null)
			return;
		// The chosen key is looked up in list by exact, case-sensitive compare; the first match is
		// broadcast and ends the run, and a key absent from list sends nothing.
		for(Map.Entry<String, JsonElement> entry : json.get("list").getAsJsonObject().entrySet()) {
			if(msg.compareTo(entry.getKey()) == 0) {
				server.func_184103_al().func_148539_a(ForgeHooks.newChatWithLinks(entry.getValue().getAsString()));
				return;
			}
		}
	}
	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
		if(sender instanceof EntityPlayer) {
			EntityPlayer pl = (EntityPlayer) sender;
			// Players pass only if func_70003_b(0, NAME) is true or Claims.DEVELOP is 2. Any
			// other sender always passes.
			return (pl.func_70003_b(0, NAME) || Claims.DEVELOP == 2);
		}
		return true;
	}
	@Override
	public List<String> func_71514_a() {
		return _aliases;
	}
	@Override
	public String func_71517_b() {
		return NAME;
	}
	@Override
	public String func_71518_a(ICommandSender sender) {
		return NAME;
	}
	@Override
	public boolean func_82358_a(String[] args, int index) {
		return false;
	}
	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos)
	{
		// No completions for any argument.
		return Collections.emptyList();
	}
}
