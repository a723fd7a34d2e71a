/*
 * Handles the pcadmin command for players and the console. The first argument picks a subcommand,
 * which fixes how many arguments are required and where a player name sits; the named player's
 * ClaimPlayer record is then looked up through Claims before the subcommand runs. Replies go to
 * the sending player as chat text, or to PixelmonClaims.LOG when the sender is not an
 * EntityPlayer. Subcommands edit the shared Claims maps and player records and save them through
 * JSONFile, while reload, refresh and refreshstatues hand off to the loaders in Claims and
 * JSONFile. The remaining overrides supply the name, alias list, usage text, sender check and
 * first-word completion.
 */
package com.bralevan.pixelmonclaims.manager.commands;

import com.bralevan.pixelmonclaims.PixelmonClaims;
import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.manager.info.ChunkData;
import com.bralevan.pixelmonclaims.manager.info.ClaimData;
import com.bralevan.pixelmonclaims.manager.info.ClaimPlayer;
import com.bralevan.pixelmonclaims.manager.info.ClaimRank;
import com.bralevan.pixelmonclaims.utils.JSONFile;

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

public class CommandAdmin extends CommandBase {
	
	/**
	 * Holds only NAME, added in the constructor, and func_71514_a returns this same list object
	 * rather than a copy.
	 */
	final private List<String> _aliases;
	private final String NAME = "pcadmin";
    private final String BASECOMMAND = "pcadmin help";
    
	/**
	 * Candidates for completing the first argument; later arguments get no suggestions.
	 */
	private final String[] SUB_1 = {"help", "setrank", "listranks"};

	// Help Information //
    private final String[] HELP = new String[]{
    		TextFormatting.YELLOW.toString() + "---------- pcadmin -----------",
    		TextFormatting.YELLOW.toString() + "pcadmin setrank <player> <rank>" + TextFormatting.GRAY.toString() + " - Set the rank for a player. Use if permission updates fail.",
    		TextFormatting.YELLOW.toString() + "pcadmin recalc <player>" + TextFormatting.GRAY.toString() + " - Recalculates the chunk and claim data to correct errors.",
    		TextFormatting.YELLOW.toString() + "pcadmin refreshstatues" + TextFormatting.GRAY.toString() + " - Refresh statues, run to synchronize statue data.",
    		TextFormatting.YELLOW.toString() + "pcadmin awardstatue <player> <numer>" + TextFormatting.GRAY.toString() + " - Give a player that many more statues to place.",
    		TextFormatting.YELLOW.toString() + "pcadmin listranks" + TextFormatting.GRAY.toString() + " - List all the ranks.",
    		TextFormatting.YELLOW.toString() + "pcadmin reload" + TextFormatting.GRAY.toString() + " - Reload the main config file.",
    		TextFormatting.YELLOW.toString() + "pcadmin refresh" + TextFormatting.GRAY.toString() + " - Reload the all data files.",
    		};

    /**
     * Console variant of HELP without color codes, written line by line to the log when help is
     * run by a non-player.
     */
    private final String[] HELPCONSOLE = new String[]{
    		"---------- pcadmin -----------",
    		"pcadmin setrank <player> - Set the rank for a player.",
    		"pcadmin recalc <player> - Recalculates the chunk and claim data to correct errors.",
    		"pcadmin listranks - List all the ranks.",
    		"pcadmin reload - Reload the main config file.",
    		"pcadmin refresh - Reload the all data files.",
    		};



	public CommandAdmin ()  {
		_aliases = new ArrayList<String>();
		_aliases.add (NAME);
	}
	
	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException
	{
		// numargs is the exact argument count required, and a wrong count ends the command with no
		// message. Subcommands not matched below, such as reload or listranks, must be given
		// alone, and an empty args array always fails because numargs is at least 1. namepos is
		// the index of the player name in args, or -1 when the subcommand takes none. A single
		// unknown word passes the count check but matches no branch, so nothing is sent.
		int numargs = 1;
		int namepos = -1;
		
        EntityPlayer pl = null;
        if (sender instanceof EntityPlayer) {
            pl = (EntityPlayer) sender;
        }

        ClaimPlayer pd = null;
    	// A player sender's own record is loaded first, but any subcommand with a name argument
    	// replaces it at the lookup below.
    	if (pl != null)
    		pd = Claims.findPlayer(pl);
    		
        // Figure out which command
        if (args.length >= 1) { // Find out the base commands
            // Example: "pcadmin setrank Ash gold" gives numargs 3 and namepos 1, so args[1] is the
            // player and args[2] the rank.
            if (args[0].compareToIgnoreCase("recalc")==0) { // pcadmin recalc <player>
            	numargs = 2;
            	namepos = 1;
            } else if (args[0].compareToIgnoreCase("setrank")==0) {
            	numargs = 3;
            	namepos = 1;
            } else if (args[0].compareToIgnoreCase("awardstatue")==0) {
            	numargs = 3;
            	namepos = 1;
            }
        }
        
    	// If the argument count is incorrect - just quit!
    	if (args.length != numargs)
    		return;
    	
    	// If there are any name arguments, get it and the player
    	if (namepos > 0) {
    		// The name is passed exactly as typed, and a null result is reported just below
    		// instead of running the subcommand.
    		pd = Claims.findPlayer(args[namepos]);
    	}
    	
    	// The not-found error applies only to subcommands with a name argument; the others keep
    	// the sender's record, or null from the console, and do not read it.
    	if (pd == null && namepos != -1) {
    		if (pl != null)
    			pl.func_145747_a(new TextComponentString("Error: "+TextFormatting.RED.toString()+"Player Not Found"));
    		else
    			PixelmonClaims.LOG.info("Error: Player Not Found");
    	} else {
    		// Handle Commands
    		
    		// pcadmin setrank
    		if (args[0].compareToIgnoreCase("setrank")==0) {
    			// The rank name is looked up exactly as typed in RANKS, and the player's file is
    			// rewritten with the new rank at once.
    			ClaimRank cr = Claims.RANKS.get(args[2]);
    			if (cr != null) {
    				pd._rank = cr;
    				JSONFile.writePlayer(pd, false);
    				if (pl != null)
    					pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+pd._name+TextFormatting.WHITE.toString()+" set to rank "+TextFormatting.GREEN.toString()+cr._name));
    				else
    					PixelmonClaims.LOG.info(pd._name+" set to rank "+cr._name);
    			} else {
            		if (pl != null)
            			pl.func_145747_a(new TextComponentString("Error: "+TextFormatting.RED.toString()+"Rank Not Found"));
            		else
            			PixelmonClaims.LOG.info("Error: Rank Not Found");
            	}
    		} else if (args[0].compareToIgnoreCase("awardstatue")==0) {
    			try {
    				// Integer.valueOf throws on non-numeric text, which the catch below absorbs,
    				// leaving _statue_number unchanged. Negative numbers are accepted and lower
    				// the count, e.g. 5 plus -2 gives 3.
    				int amnt = Integer.valueOf(args[2]);
    				pd._statue_number += amnt;
    				if (pl != null)
    					pl.func_145747_a(new TextComponentString(pd._name+" now has " + String.valueOf(pd._statue_number) + " statues available."));
    				else
    					PixelmonClaims.LOG.info(pd._name+" now has " + String.valueOf(pd._statue_number) + " statues available.");
    			} catch (Exception e) {
    				// An invalid number is ignored.
    			}
    		// pcadmin recalc: the claims the player owns and the chunks in them
    		} else if (args[0].compareToIgnoreCase("recalc")==0) {
    			// Both counters are rebuilt from zero by scanning every claim and every chunk in
    			// the shared maps and comparing owners by reference; e.g. two owned claims holding
    			// three chunks in total give 2 and 3. The rebuilt counts are then saved.
    			pd._total_claims = 0;
    			pd._chunks_used = 0;
    			for (ClaimData cd : Claims.CLAIMS.values())
    				if (cd._owner == pd)
    					pd._total_claims++;
    			for (ChunkData chd : Claims.CHUNKS.values())
    				if (chd._claim._owner == pd)
    					pd._chunks_used++;
    			JSONFile.writePlayer(pd, false);
    			String msg = pd._name+" owns "+pd._total_claims+" claims with "+pd._chunks_used+" chunks.";
    			if (pl != null)
    				pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+msg));
    			else
    				PixelmonClaims.LOG.info(msg);
    		// pcadmin reload
        	} else if (args[0].compareToIgnoreCase("reload")==0) {
        		// Only the main config is reread here; the data files are reloaded by refresh.
        		Claims.readConfig();
        		if (pl != null)
        			pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Reloading config main.json"));
        		else
        			PixelmonClaims.LOG.info("Reloading config main.json");
        	
        	// pcadmin refresh
        	} else if (args[0].compareToIgnoreCase("refresh")==0) {
        		Claims.loadData();
        		if (pl != null)
        			pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Reloading all data."));
        		else
        			PixelmonClaims.LOG.info("Reloading all data.");
        		
        	// pcadmin refreshstatues
        	} else if (args[0].compareToIgnoreCase("refreshstatues")==0) {
        		JSONFile.readStatues();
        		if (pl != null)
        			pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Reloading statues."));
        		else
        			PixelmonClaims.LOG.info("Reloading statues.");
        		
        	// pcadmin listranks
        	} else if (args[0].compareToIgnoreCase("listranks")==0) {
        		// One line per rank, in the iteration order of the RANKS map.
        		for (ClaimRank cr : Claims.RANKS.values()) {
        			if (pl != null) {
        				pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+cr._name));
        			} else {
        				PixelmonClaims.LOG.info(cr._name);
        			}
        		}
        		
        	// pcadmin help
        	} else if (args[0].compareToIgnoreCase("help")==0) {
        		// Console senders get the plain HELPCONSOLE lines; players get the colored HELP
        		// lines.
        		if (pl == null) {
            		for (String n : this.HELPCONSOLE) {
            			PixelmonClaims.LOG.info(n);
            		}
            	} else {
            		for (String n : this.HELP) {
            			pl.func_145747_a(new TextComponentString(n));
            		}
            	}
        	}
    	}
	}

	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {

        if (sender instanceof EntityPlayer) {
            EntityPlayer pl = (EntityPlayer) sender;
            // Players pass when func_70003_b(0, NAME) is true or Claims.DEVELOP equals 2; every
            // non-player sender, such as the console, passes.
            return pl.func_70003_b(0, NAME)||Claims.DEVELOP==2;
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
		// Both branches return the same text, so players and the console see the same usage line.
		if (sender instanceof EntityPlayer) {
            return BASECOMMAND;
        } else {
        	return BASECOMMAND;
        }
    }

	@Override
	public boolean func_82358_a(String[] args, int index) {
		// False for every index.
		return false;
	}
	
	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
			@Nullable BlockPos pos) {
		// Only the first word is completed, filtered against SUB_1; later words yield an empty
		// list.
		if (args.length == 1) {
        	return func_71530_a(args, SUB_1);
        } else {
        	return Collections.emptyList();
        }
	}
}
