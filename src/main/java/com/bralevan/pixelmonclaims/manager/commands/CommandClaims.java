/*
 * Handles the pcclaims command, which lists claim names and shows a player's rank and usage
 * figures. A player sender works on their own ClaimPlayer from Claims.findPlayer. The console must
 * add a player name as the last argument, or "*" with list to cover every claim with its owner.
 * func_184881_a fixes the argument count, resolves the player, then dispatches on the first word,
 * reading Claims.CLAIMS and the player's rank. Output goes to chat for players and to
 * PixelmonClaims.LOG for the console.
 */
package com.bralevan.pixelmonclaims.manager.commands;

import com.bralevan.pixelmonclaims.PixelmonClaims;
import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.manager.info.ClaimData;
import com.bralevan.pixelmonclaims.manager.info.ClaimPlayer;
import com.bralevan.pixelmonclaims.manager.info.ClaimRank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandClaims extends CommandBase 
{
	private final List<String> _aliases;

	private final String NAME = "pcclaims";                          //Command Name
	private final String BASECOMMAND = "pcclaims help";              //Command Used to Get Help
	/**
	 * First-word candidates offered by func_184883_a.
	 */
	private final String[] SUB_1 = {"help", "list", "info"};             //Base List of Sub Commands
	
	private final String[] HELP = new String[] {
		TextFormatting.YELLOW.toString()+"---------- pcclaims, claims -----------",
		TextFormatting.YELLOW.toString()+"pcclaims list"+TextFormatting.GRAY.toString()+" - List all your claims.",
		TextFormatting.YELLOW.toString()+"pcclaims info"+TextFormatting.GRAY.toString()+" - Get your claims information."};
	private final String[] HELPCONSOLE = new String[] {
		"---------- pcclaims, claims -----------",
		"pcclaims list <player> - List all claims of a player.",
		"pcclaims info <player> - Get info about a player."};
	
	public CommandClaims() 
	{
		this._aliases = new ArrayList<String>();
		this._aliases.add(NAME);
		if(Claims.ALIAS_CLAIMS) this._aliases.add("claims");
	}

	
	/**
	 * Non-player senders always pass. A player passes when Claims.DEVELOP is above zero or when
	 * func_70003_b(0, NAME) returns true.
	 */
	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender){
		if(sender instanceof EntityPlayer)
        {
			EntityPlayer pl = (EntityPlayer) sender;
			return Claims.DEVELOP > 0 || pl.func_70003_b(0, NAME);
        }
		
		return true;
	}
	
	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		EntityPlayer pl = null;
		if(sender instanceof EntityPlayer)
		{
			pl = (EntityPlayer)sender;
		}
		// Expected count: 1 for a player ("list"), and one more for the console so that the last
		// word names a player ("list <player>"). A first word of "rename" sets 3, though no branch
		// below handles rename.
		int numargs = 1;
		boolean needname = false;
		ClaimPlayer pd = null;
		if(pl != null) pd = Claims.findPlayer(pl);
		else needname = true;
		if(args.length >= 1)
		{
			if(args[0].compareToIgnoreCase("rename") == 0) numargs = 3;
			else if(needname) numargs++;
		}
		
		// This count applies to help as well, so the console must give "help <player>", and that
		// player must be found, before the help lines are logged.
		if(args.length != numargs)
		{
			if(pl != null)
				pl.func_145747_a(new TextComponentString("Use: "+TextFormatting.RED.toString()+BASECOMMAND));
			else
				PixelmonClaims.LOG.info("Use: "+BASECOMMAND+(needname ? " <player>" : ""));
			return;
		}
		
		boolean isall = false;
		if(needname)
		{
			// "*" is honoured only as the exact last word of a console list. For info or help it
			// is looked up as a player name and fails.
			if(args[0].compareToIgnoreCase("list") == 0 && args[numargs-1].compareTo("*") == 0)
			{
				isall = true;
			}
			else
			{
				pd = Claims.findPlayer(args[numargs-1]);
				if(pd == null)
				{
					PixelmonClaims.LOG.info("Error: Player Not Found");
					return;
				}
			}
		}
		
		// A player sender with no record from Claims.findPlayer leaves pd null and, since isall is
		// false, gets no reply at all.
		if(pd != null || isall)
		{
			if(args[0].compareToIgnoreCase("list") == 0)
			{
				// With isall, every claim is listed as "name : owner"; otherwise only claims whose
				// _owner is the same object as pd are listed.
				ArrayList<String> names = new ArrayList<String>();
				if(isall)
				{
					for(ClaimData cd : Claims.CLAIMS.values())
					{
						if(pl != null)
							names.add(TextFormatting.WHITE.toString()+cd._name + " : " + TextFormatting.YELLOW.toString()+cd._owner._name + TextFormatting.GRAY.toString());
						else
							names.add(cd._name + " : " + cd._owner._name);
					}
				}
				else
				{
					for(ClaimData cd : Claims.CLAIMS.values())
					{
						if(pd == cd._owner)
						{
							if(pl != null)
								names.add(TextFormatting.WHITE.toString()+cd._name + TextFormatting.GRAY.toString());
							else
								names.add(cd._name);
						}
					}
				}
				// Names are sent three per line. At cnt 0 txt is started, at 1 and 2 the next name
				// is appended with ", ", and at 2 the line is sent and txt reset. With five names
				// a to e, the loop sends "a, b, c" and leaves "d, e" for the check after the loop;
				// with exactly three, txt ends null and nothing more is sent.
				if(names.size() > 0)
				{
					int cnt = 0;
					String txt = null;
					for(String t : names)
					{
						if(cnt == 0) txt = t;
						else txt += ", " + t;
						if(cnt == 2)
						{
							cnt = 0;
							if(pl != null)
								pl.func_145747_a(new TextComponentString(txt));
							else
								PixelmonClaims.LOG.info(txt);
							txt = null;
							continue;
						}
						cnt++;
					}
					if(txt != null) 
					{
						if(pl != null)
							pl.func_145747_a(new TextComponentString(txt));
						else
							PixelmonClaims.LOG.info(txt);
					}
				}
				else
				{
					if(pl != null) 
						pl.func_145747_a(new TextComponentString("No claims found."));
					else
						PixelmonClaims.LOG.info("No claims found.");
				}
			}
			else if(args[0].compareToIgnoreCase("info") == 0 && pd != null)
			{
				// checkRank runs before pd._rank is read, so the rank shown follows it. A console
				// sender has no player to check, so the stored rank is shown.
				if(pl != null) Claims.checkRank(pl, pd);
				ClaimRank rd = pd._rank;
				if(pl != null)
				{
					pl.func_145747_a(new TextComponentString(TextFormatting.WHITE.toString()+"Rank: "+TextFormatting.GREEN.toString()+rd._name));
					pl.func_145747_a(new TextComponentString(TextFormatting.WHITE.toString()+"Claims Owned: "+TextFormatting.GREEN.toString()+String.format("%d / %d", pd._total_claims, rd._maxclaims)));
					// The chunk allowance is the rank's base plus chunks bought. For example, 10
					// base and 4 bought prints "used / 14"; the purchased line is measured against
					// the rank's _maxchunks.
					int val = rd._basechunks + pd._bought_chunks;
					pl.func_145747_a(new TextComponentString(TextFormatting.WHITE.toString()+"Chunks Claims: "+TextFormatting.GREEN.toString()+String.format("%d / %d", pd._chunks_used, val)));
					pl.func_145747_a(new TextComponentString(TextFormatting.WHITE.toString()+"Purchased Chunks: "+TextFormatting.GREEN.toString()+String.format("%d / %d", pd._bought_chunks, rd._maxchunks)));
					if(rd._admin) pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"Is Admin Rank"));
				}
				else
				{
					PixelmonClaims.LOG.info("Rank: "+rd._name);
					PixelmonClaims.LOG.info("Claims Owned: "+String.format("%d / %d", pd._total_claims, rd._maxclaims));
					int val = rd._basechunks + pd._bought_chunks;
					PixelmonClaims.LOG.info("Chunks Claims: "+String.format("%d / %d", pd._chunks_used, val));
					PixelmonClaims.LOG.info("Purchased Chunks: "+String.format("%d / %d", pd._bought_chunks, rd._maxchunks));
					if(rd._admin) PixelmonClaims.LOG.info("Is Admin Rank");
				}
				
			}
			else if(args[0].compareToIgnoreCase("help") == 0)
			{
				if(pl == null)
				{
					for(String n : HELPCONSOLE)
					{
						PixelmonClaims.LOG.info(n);
					}
				}
				else
				{
					for(String n : HELP)
					{
						pl.func_145747_a(new TextComponentString(n));
					}
				}
			}
		}
		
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
	
	@Override
	public String func_71518_a(ICommandSender sender) 
	{
		return !(sender instanceof EntityPlayer) ? BASECOMMAND + " <player/*>" : BASECOMMAND;
	}

	@Override
	public boolean func_82358_a(String[] args, int index) 
	{
		return false;
	}


	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
		// Only the first word gets candidates, from SUB_1; later words get none.
		if (args.length == 1) return func_71530_a(args, SUB_1);   
		return Collections.emptyList();        
	}
}
