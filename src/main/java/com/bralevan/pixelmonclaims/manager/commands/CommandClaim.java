/*
 * Handles the pcclaim command, which creates, deletes, shows and renames a single claim by name,
 * looked up through Claims.findClaimByName and stored through Claims.addClaim, Claims.removeClaim
 * and JSONFile. A player sender acts on their own ClaimPlayer record from Claims.findPlayer. The
 * console acts as Claims.ADMIN and, for create only, names the owning player as an extra argument.
 * func_184881_a first fixes the expected argument count from the first word, answers any other
 * count with a usage line, then dispatches on that word. Replies go to the player's chat, or to
 * PixelmonClaims.LOG for the console.
 */
package com.bralevan.pixelmonclaims.manager.commands;

import com.bralevan.pixelmonclaims.PixelmonClaims;
import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.manager.info.ClaimAllowed;
import com.bralevan.pixelmonclaims.manager.info.ClaimData;
import com.bralevan.pixelmonclaims.manager.info.ClaimPlayer;
import com.bralevan.pixelmonclaims.utils.JSONFile;
import com.bralevan.pixelmonclaims.utils.UtilityKit;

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

public class CommandClaim extends CommandBase 
{
	/**
	 * Built once in the constructor; func_71514_a returns this same list instance.
	 */
	private final List<String> _aliases;

	private final String NAME = "pcclaim";                          //Command Name
	private final String BASECOMMAND = "pcclaim help";              //Command Used to Get Help
	/**
	 * First-word candidates that func_184883_a passes to func_71530_a.
	 */
	private final String[] SUB_1 = {"help", "create", "delete", "info", "rename"};             //Base List of Sub Commands
	
	/**
	 * Player help lines, each with TextFormatting colour prefixes; HELPCONSOLE holds the same
	 * lines as plain text, with the console's extra <player> argument on create.
	 */
	private final String[] HELP = new String[] {
		TextFormatting.YELLOW.toString()+"---------- pcclaim, claim -----------",
		TextFormatting.YELLOW.toString()+"pcclaim create <name>"+TextFormatting.GRAY.toString()+" - Create a claim.",
		TextFormatting.YELLOW.toString()+"pcclaim delete <name>"+TextFormatting.GRAY.toString()+" - Delete a claim.",	
		TextFormatting.YELLOW.toString()+"pcclaim info <name>"+TextFormatting.GRAY.toString()+" - Info, settings, and permissions for a claim.",	
		TextFormatting.YELLOW.toString()+"pcclaim rename <name> <newname>"+TextFormatting.GRAY.toString()+" - Rename a claim."
		};
	private final String[] HELPCONSOLE = new String[] {
			"---------- pcclaim, claim -----------",
			"pcclaim create <name> <player> - Create a claim for a player.",
			"pcclaim delete <name> - Delete a claim for a player.",	
			"pcclaim info <name> - Info and settings for a claim for a player.",	
			"pcclaim rename <name> <newname> - Rename a claim for a player."
			};

	
	public CommandClaim() 
	{
		this._aliases = new ArrayList<String>();
		this._aliases.add(NAME);
		// Claims.ALIAS_CLAIM is read only here, so changing it after the command is constructed
		// does not add or remove the "claim" alias.
		if(Claims.ALIAS_CLAIM) this._aliases.add("claim");
	}

	/**
	 * Returns true for any sender whose func_174793_f() is not an EntityPlayer. A player passes
	 * when Claims.DEVELOP is above zero or when func_70003_b(0, NAME) returns true.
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
	
	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		EntityPlayer pl = null;
		if(sender instanceof EntityPlayer)
		{
			pl = (EntityPlayer)sender;
		}
		// Expected total argument count, subcommand included: 2 by default (for example "delete
		// home"), 1 for help, 3 for rename, and 3 for create from the console, where the last word
		// is the owner's player name.
		int numargs = 2;
		boolean needname = false;
		
		ClaimPlayer pd = null;
		if(pl != null) pd = Claims.findPlayer(pl);
		else pd = Claims.ADMIN; // the console acts as the admin owner
		if(args.length >= 1)
		{
			if(args[0].compareToIgnoreCase("help") == 0)
			{
				numargs = 1;
			}
			else if(args[0].compareToIgnoreCase("rename") == 0)
			{
				numargs = 3;
			}
			else if(args[0].compareToIgnoreCase("create") == 0)
			{
				if(pl == null)
				{
					numargs = 3;
					needname = true;
				}
			}
		}
			
		
		// An empty argument list compares 0 against the default 2 and gets the usage line, so
		// args[0] and args[1] are read only after the count matches. An unrecognised first word
		// with two arguments passes this check but matches no branch below, so nothing is sent.
		if(args.length != numargs)
		{
			if(pl != null)
				pl.func_145747_a(new TextComponentString("Use: "+TextFormatting.RED.toString()+BASECOMMAND));
			else
				PixelmonClaims.LOG.info("Use: "+TextFormatting.RED.toString()+BASECOMMAND+" <player>");
			return;
		}
		
		// cpd keeps the sender's own record (Claims.ADMIN for the console) after pd may be
		// replaced by the named owner. create compares the two to word its reply, and info reads
		// permissions from cpd.
		ClaimPlayer cpd = pd;
		if(needname)
		{
			pd = Claims.findPlayer(args[numargs-1]);
			// When the named player is not found, pd stays null, so the whole block below is
			// skipped and only this error is logged.
			if(pd == null)
			{
				PixelmonClaims.LOG.info("Error: Player Not Found");
			}
		}
		
		if(pd != null)
		{
			if(args[0].compareToIgnoreCase("create") == 0)
			{
				// The limit comes from the owner's rank, not the sender's, so the console creating
				// for a player is held to that player's limit.
				int mx = pd._rank._maxclaims;
				
				// The name check runs before the taken-name lookup. The warning text states the
				// rule: letters and numbers only, up to 10 characters.
				if(!UtilityKit.stringNameCheck(args[1], 10)) //keep to Letters and Numbers only
				{
					if(pl != null)
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Warning: "+TextFormatting.WHITE.toString()+"The name can only contain numbers and simple letters and be up to 10 characters long."));
					else
						PixelmonClaims.LOG.info("Warning: The name can only contain numbers and simple letters and be up to 10 characters long.");
					return;
				}
				
				ClaimData cd = Claims.findClaimByName(args[1]);
				// && binds tighter than ||, so this reads as (limit reached and owner is not
				// Claims.ADMIN) or (name taken). Example: with _maxclaims 3 and _total_claims 3, a
				// normal player is refused. Claims.ADMIN is never refused for the limit, only for
				// a taken name.
				if(mx <= pd._total_claims && pd != Claims.ADMIN || cd != null)
				{
					// cd is null only when the limit caused the refusal, so this branch reports
					// the limit and the else branch reports the taken name.
					if(cd == null)
					{
						if(pl != null)
						{
							if(args.length == 2)
								pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"You have no more claims available."));
							else
								pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"That player has no more claims available."));
						}
						else
							PixelmonClaims.LOG.info("That player has no more claims available.");
					}
					else
					{
						if(pl != null)
							pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"That claim name is already taken."));
						else
							PixelmonClaims.LOG.info("That claim name is already taken.");
					}
				}
				else
				{
					// The new ClaimData is named and given its owner before Claims.addClaim. Only
					// non-admin owners have _total_claims raised, and the owner is written with
					// JSONFile.writePlayer before the claim is added.
					cd = new ClaimData(null);
					cd.setName(args[1]);
					cd.setOwner(pd);
					if(pd != Claims.ADMIN) pd._total_claims++;
					JSONFile.writePlayer(pd, false);
					Claims.addClaim(cd);
					if(pl!= null)
					{
						// Reference comparison that is true when a player creates a claim for
						// themselves; the owner's name is appended only when pd differs from the
						// sender's record.
						if(pd == cpd)
							pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Created: "+TextFormatting.WHITE.toString()+args[1]));
						else
							pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Created: "+TextFormatting.WHITE.toString()+args[1]+" for "+pd._name));
					}
					else
						PixelmonClaims.LOG.info("Created: "+args[1] + " for " + pd._name);
				}
			}
			else if(args[0].compareToIgnoreCase("delete") == 0)
			{
				ClaimData cd = Claims.findClaimByName(args[1]);
				// Ownership is checked by reference against pd. A player can delete only their own
				// claims, and the console only claims owned by Claims.ADMIN; another owner's claim
				// is reported as not found.
				if(cd != null && cd._owner != pd) cd = null;
				if(cd != null)
				{
					// Removal goes by the claim's _uuid, not by the typed name.
					Claims.removeClaim(cd._uuid);
					if(pl != null)
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Deleted: "+TextFormatting.WHITE.toString()+args[1]));
					else
						PixelmonClaims.LOG.info("Deleted: "+args[1]);
				}
				else
				{
					if(pl != null)
					{
						if(args.length == 2)
							pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"You do not have a claim by that name."));
						else
							pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"That player does not have a claim by that name."));
					}
					else
						PixelmonClaims.LOG.info("That player does not have a claim by that name.");
				}
			}
			else if(args[0].compareToIgnoreCase("info") == 0)
			{
				// Unlike delete and rename, info has no ownership check: any claim found by name
				// is shown.
				ClaimData cd = Claims.findClaimByName(args[1]);
				if(cd != null)
				{
					if(pl != null)
					{
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"------- "+TextFormatting.WHITE.toString()+cd._name+TextFormatting.YELLOW.toString()+" -------"));
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Owner: "+TextFormatting.WHITE.toString()+cd._owner._name));
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Public Build: "+TextFormatting.WHITE.toString()+(cd._public_build?"true":"false")));
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Public Interact: "+TextFormatting.WHITE.toString()+(cd._public_interact?"true":"false")));
					}
					else
					{
						PixelmonClaims.LOG.info("------- "+cd._name+" -------");
						PixelmonClaims.LOG.info("Owner: "+TextFormatting.WHITE.toString()+cd._owner._name);
						PixelmonClaims.LOG.info("Public Build: "+(cd._public_build?"true":"false"));
						PixelmonClaims.LOG.info("Public Interact: "+(cd._public_interact?"true":"false"));
					}
					// Permissions are looked up for the sender's own record cpd and printed only
					// to players. A null result means the sender has no entry for this claim, and
					// the section is left out.
					ClaimAllowed pp = cd.getAllowed(cpd._uuid);
					if(pp != null && pl != null)
					{
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"------- Your Permissions -------"));
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Build: "+TextFormatting.WHITE.toString()+(pp._build?"true":"false")));
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Interact: "+TextFormatting.WHITE.toString()+(pp._interact?"true":"false")));
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Manage: "+TextFormatting.WHITE.toString()+(pp._manage?"true":"false")));
					}
					if(pl != null)
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"---------------------------------- "));
					else
						PixelmonClaims.LOG.info("---------------------------------- ");
				}
				else
				{
					if(pl != null)
						pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"That claim is not found."));
					else
						PixelmonClaims.LOG.info("Error: That claims is not found.");
				}
			}
			else if(args[0].compareToIgnoreCase("rename") == 0)
			{
				ClaimData cd = Claims.findClaimByName(args[1]);
				// Same ownership rule as delete: cd is kept only when pd owns it.
				if(cd != null && cd._owner != pd) cd = null;
				// The new name is looked up first, so a taken name is reported even when the
				// source claim is missing or not owned. The name is validated and applied only
				// when the new name is free and pd owns the claim.
				ClaimData cdc = Claims.findClaimByName(args[2]);
				if(cdc == null && cd != null)
				{
					if(!UtilityKit.stringNameCheck(args[2], 10)) //keep to Letters and Numbers only
					{
						if(pl != null)
							pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Warning: "+TextFormatting.WHITE.toString()+"The name can only contain numbers and simple letters and be up to 10 characters long."));
						else
							PixelmonClaims.LOG.info("Warning: The name can only contain numbers and simple letters and be up to 10 characters long.");
						return;
					}
					// setName runs only after the name check passes, and the change is saved with
					// JSONFile.writeClaim.
					cd.setName(args[2]);
					JSONFile.writeClaim(cd, false);
					if(pl != null)
						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Notice: "+TextFormatting.WHITE.toString()+" Claim is now named "+args[2]));
					else
						PixelmonClaims.LOG.info("Notice: Claim is now named "+args[2]);
				}
				else if(cdc != null)
				{
					if(pl != null)
						pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"That claim name is already in use."));
					else
						PixelmonClaims.LOG.info("Error: That claim name is already in use.");
				}
				else
				{
					if(pl != null)
						pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"That claim is not found."));
					else
						PixelmonClaims.LOG.info("Error: That claims is not found.");
				}
			}
			else if(args[0].compareToIgnoreCase("help") == 0)
			{
				// Console senders get the plain HELPCONSOLE lines in the log; players get the
				// coloured HELP lines in chat.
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
	
	/**
	 * Only the first word gets candidates, built from SUB_1 through func_71530_a. Any later word
	 * gets an empty list.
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
	
	/**
	 * Non-player senders get " [player]" appended to the help command.
	 */
	@Override
	public String func_71518_a(ICommandSender sender) 
	{
		if(sender instanceof EntityPlayer)
		{
			return BASECOMMAND;
		}
		else
		{
			return BASECOMMAND + " [player]";
		}
	}

	@Override
	public boolean func_82358_a(String[] args, int index)
	{
       return false;
	}
}
