/*
 * Parses a pctrust command line, checks that the sender may change the named claim, then either
 * sets one of the claim's two public flags or adds or drops a trusted player's entry in its
 * allowed list. Arguments are counted before anything is looked up, so a wrong count only prints
 * the usage line. A change that gets through ends the same way each time: the claim is written
 * with JSONFile.writeClaim, and Claims.updateAllPerms is given the coordinates of each chunk in
 * Claims.CHUNKS that points at this claim. Replies go to the player in colour, or to the log when
 * the console sent the command.
 */
package com.bralevan.pixelmonclaims.manager.commands;

import com.bralevan.pixelmonclaims.PixelmonClaims;
import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.manager.info.ChunkData;
import com.bralevan.pixelmonclaims.manager.info.ClaimAllowed;
import com.bralevan.pixelmonclaims.manager.info.ClaimData;
import com.bralevan.pixelmonclaims.manager.info.ClaimPlayer;
import com.bralevan.pixelmonclaims.utils.ChunkCoords;
import com.bralevan.pixelmonclaims.utils.JSONFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * Handles add, remove, public and help on the trust of a named claim. The claim's owner, a player
 * of an admin rank, a trusted player with manage, and the console may change a claim.
 */
public class CommandTrust extends CommandBase 
{
	/**
	 * Holds NAME, plus "trust" only when Claims.ALIAS_TRUST was set at construction; with
	 * alias_trust false in main.json, the started command list has pctrust but no trust.
	 */
	private final List<String> _aliases;

	private final String NAME = "pctrust";                          //Command Name
	private final String BASECOMMAND = "pctrust help";              //Command Used to Get Help
	private final String[] SUB_1 = {"help", "add", "remove", "public"};             //Base List of Sub Commands
	
	/**
	 * Player help lines carry colour codes; HELPCONSOLE repeats the same text without them,
	 * because the console's reply goes to the log as given.
	 */
	private final String[] HELP = new String[] {
		TextFormatting.YELLOW.toString()+"---------- pctrust, trust -----------",
		TextFormatting.YELLOW.toString()+"pctrust add <claim> <player> <build|interact|manage>"+TextFormatting.GRAY.toString()+" - Give a player a right on a claim.",
		TextFormatting.YELLOW.toString()+"pctrust remove <claim> <player>"+TextFormatting.GRAY.toString()+" - Take a player's rights on a claim.",
		TextFormatting.YELLOW.toString()+"pctrust public <claim> <build|interact> <true|false>"+TextFormatting.GRAY.toString()+" - Open or close a claim to everyone."
		};
	private final String[] HELPCONSOLE = new String[] {
			"---------- pctrust, trust -----------",
			"pctrust add <claim> <player> <build|interact|manage> - Give a player a right on a claim.",
			"pctrust remove <claim> <player> - Take a player's rights on a claim.",
			"pctrust public <claim> <build|interact> <true|false> - Open or close a claim to everyone."
			};

	public CommandTrust() 
	{
		this._aliases = new ArrayList<String>();
		this._aliases.add(NAME);
		if(Claims.ALIAS_TRUST) this._aliases.add("trust");
	}

	/**
	 * A sender whose entity is not a player, such as the console, always passes; a player passes
	 * when Claims.DEVELOP is above zero or when func_70003_b(0, NAME) holds.
	 */
	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender)
	{
		Entity en = sender.func_174793_f();
		if(en instanceof EntityPlayer)
        {
			EntityPlayer pl = (EntityPlayer) en;
			return Claims.DEVELOP > 0 || pl.func_70003_b(0, NAME);
        }
		
		return true;
	}
	
	/**
	 * Sends the coloured text to the player, or the plain text to the log for the console.
	 */
	private void reply(EntityPlayer pl, TextFormatting colour, String text)
	{
		if(pl != null)
			pl.func_145747_a(new TextComponentString(colour.toString()+text));
		else
			PixelmonClaims.LOG.info(text);
	}
	
	/**
	 * The sender counts as a player only if it is an EntityPlayer itself; otherwise pl stays null
	 * and every reply goes to the log. Example: "add home Alex build" has four words and numargs
	 * 4, so it goes on; "add home" has three and gets the usage line; "foo" leaves numargs at -1,
	 * which no length can equal.
	 */
	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		EntityPlayer pl = null;
		if(sender instanceof EntityPlayer)
		{
			pl = (EntityPlayer)sender;
		}
		// help takes 1 argument, remove 3, add and public 4; an unknown word only prints the usage.
		int numargs = -1;
		if(args.length >= 1)
		{
			if(args[0].compareToIgnoreCase("help") == 0)
				numargs = 1;
			else if(args[0].compareToIgnoreCase("remove") == 0)
				numargs = 3;
			else if(args[0].compareToIgnoreCase("add") == 0 || args[0].compareToIgnoreCase("public") == 0)
				numargs = 4;
		}
		
		if(args.length != numargs)
		{
			reply(pl, TextFormatting.RED, "Use: "+BASECOMMAND);
			return;
		}
		
		if(numargs == 1)
		{
			for(String n : (pl != null ? HELP : HELPCONSOLE))
				reply(pl, TextFormatting.WHITE, n);
			return;
		}
		
		// The claim name is looked up before any rights check, so an unknown name gets this reply
		// from any sender.
		ClaimData cd = Claims.findClaimByName(args[1]);
		if(cd == null)
		{
			reply(pl, TextFormatting.RED, "That claim is not found.");
			return;
		}
		// The console skips this check. A player passes as the owner (compared by reference with
		// the ClaimPlayer from Claims.findPlayer), as the holder of an admin rank, or with a
		// ClaimAllowed entry whose _manage is set; build or interact trust alone is refused.
		if(pl != null)
		{
			ClaimPlayer pd = Claims.findPlayer(pl);
			ClaimAllowed own = cd.getAllowed(pd._uuid);
			if(cd._owner != pd && !pd._rank._admin && (own == null || !own._manage))
			{
				reply(pl, TextFormatting.RED, "You may not change the trust of that claim.");
				return;
			}
		}
		
		if(args[0].compareToIgnoreCase("public") == 0)
		{
			// val is true only for "true" in any letter case; anything else must spell "false", or
			// the command stops with nothing changed. The value is checked before the right, so
			// "public home manage maybe" reports the value.
			boolean val = args[3].compareToIgnoreCase("true") == 0;
			if(!val && args[3].compareToIgnoreCase("false") != 0)
			{
				reply(pl, TextFormatting.RED, "The value must be true or false.");
				return;
			}
			// Only the two public flags exist, so manage can't be made public; an unknown right
			// returns before the save below.
			if(args[2].compareToIgnoreCase("build") == 0)
				cd._public_build = val;
			else if(args[2].compareToIgnoreCase("interact") == 0)
				cd._public_interact = val;
			else
			{
				reply(pl, TextFormatting.RED, "The right must be build or interact.");
				return;
			}
			reply(pl, TextFormatting.YELLOW, "Public "+args[2].toLowerCase()+" on "+cd._name+" is now "+val+".");
		}
		else
		{
			// An unknown name stops here, before any entry is read or made.
			ClaimPlayer tp = Claims.findPlayer(args[2]);
			if(tp == null)
			{
				reply(pl, TextFormatting.RED, "Error: Player Not Found");
				return;
			}
			ClaimAllowed ca = cd.getAllowed(tp._uuid);
			// Remove drops the whole entry, so all three rights go at once.
			if(args[0].compareToIgnoreCase("remove") == 0)
			{
				cd._allowed.remove(ca);
				reply(pl, TextFormatting.YELLOW, tp._name+" is no longer trusted on "+cd._name+".");
			}
			else
			{
				// The right is lower-cased, so "BUILD" and "build" act alike, and it is checked
				// before any entry is made, so a bad right leaves the allowed list as it was.
				String right = args[3].toLowerCase();
				if(!right.equals("build") && !right.equals("interact") && !right.equals("manage"))
				{
					reply(pl, TextFormatting.RED, "The right must be build, interact or manage.");
					return;
				}
				// An entry is made for a player that has none.
				if(ca == null)
				{
					ca = new ClaimAllowed(tp);
					cd._allowed.add(ca);
				}
				// Add only sets one flag to true and leaves the others: giving Alex build and then
				// manage leaves build and manage true and interact false, as the trust test reads
				// from the claim file. To lower a right, the entry must be removed and then added
				// again.
				if(right.equals("build"))
					ca._build = true;
				else if(right.equals("interact"))
					ca._interact = true;
				else
					ca._manage = true;
				reply(pl, TextFormatting.YELLOW, tp._name+" may now "+right+" on "+cd._name+".");
			}
		}
		
		// Reached only after a change; each early return above leaves both the file and the live
		// rights untouched.
		JSONFile.writeClaim(cd, false);
		// Players standing in the claim's chunks get their rights again.
		ArrayList<ChunkCoords> coords = new ArrayList<ChunkCoords>();
		// Chunks are matched to the claim by reference, so only ChunkData entries that hold this
		// very ClaimData are collected.
		for(ChunkData chd : Claims.CHUNKS.values())
			if(chd._claim == cd)
				coords.add(chd._coords);
		Claims.updateAllPerms(coords, cd);
	}

	@Override
	public List<String> func_71514_a() 
	{
		return _aliases;
	}

	@Override
	public String func_71517_b() 
	{
		return NAME;
	}
	
	/**
	 * Only the first word is completed, from SUB_1; claim names, players and rights are never
	 * offered.
	 */
	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos)
	{
		if (args.length == 1) 
		{
			return func_71530_a(args, SUB_1); 
		}
		return Collections.emptyList();        
	}
	
	@Override
	public String func_71518_a(ICommandSender sender) 
	{
		return BASECOMMAND;
	}

	/**
	 * Returns false whatever the index.
	 */
	@Override
	public boolean func_82358_a(String[] args, int index)
	{
       return false;
	}
}
