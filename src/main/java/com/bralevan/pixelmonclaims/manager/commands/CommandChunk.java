/*
 * Lets a player attach the chunk they stand in to a named claim, detach it, ask which claim holds
 * it, or buy a larger chunk allowance with Pixelmon bank money. The chunk is found through a
 * dotted key built from the player's position into the shared Claims.CHUNKS map. Claim and unclaim
 * update that map, the owner's _chunks_used counter and the JSON files through JSONFile together.
 * Purchases raise _bought_chunks, which together with the rank's _basechunks sets how many chunks
 * an owner may claim. Only player senders reach the subcommands; the other overrides supply the
 * name, aliases, usage and first-word completion.
 */
package com.bralevan.pixelmonclaims.manager.commands;

import com.bralevan.pixelmonclaims.PixelmonClaims;
import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.manager.info.ChunkData;
import com.bralevan.pixelmonclaims.manager.info.ClaimData;
import com.bralevan.pixelmonclaims.manager.info.ClaimPlayer;
import com.bralevan.pixelmonclaims.utils.ChunkCoords;
import com.bralevan.pixelmonclaims.utils.JSONFile;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.economy.IPixelmonBankAccount;
import com.pixelmonmod.pixelmon.api.economy.IPixelmonBankAccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandChunk extends CommandBase {
	
	/**
	 * Contains NAME, plus "chunk" when Claims.ALIAS_CHUNK is true at construction; changing the
	 * flag later does not alter an existing instance's list.
	 */
	final private List<String> _aliases;
	private final String BASECOMMAND = "pcchunk help";
    private final String NAME = "pcchunk";
    
	/**
	 * Candidates for completing the first argument only.
	 */
	private final String[] SUB_1 = {"help", "claim", "unclaim", "buy", "info"};

	// Help Information //
    private final String[] HELP = new String[]{
    		TextFormatting.YELLOW.toString() + "---------- pcchunk, chunk -----------",
    		TextFormatting.YELLOW.toString() + "pcchunk claim <claim>" + TextFormatting.GRAY.toString() + " - Adds the chunk to a claim.",
    		TextFormatting.YELLOW.toString() + "pcchunk unclaim" + TextFormatting.GRAY.toString() + " - Removes a chunk from it's claim.",
    		TextFormatting.YELLOW.toString() + "pcchunk buy <number>" + TextFormatting.GRAY.toString() + " - Purchase chunks..",
    		TextFormatting.YELLOW.toString() + "pcchunk info" + TextFormatting.GRAY.toString() + " - Tells what claim the chunk belongs too.",
    		};

    /**
     * Written to the log when a player sender has no ClaimPlayer record.
     */
    private final String[] HELPCONSOLE = new String[]{
    		"---------- pcchunk, chunk -----------",
    		"These commands cannot be used in the console.",
    		};

	public CommandChunk ()  {
		_aliases = new ArrayList<String>();
		_aliases.add (NAME);
		if (Claims.ALIAS_CHUNK)
			_aliases.add ("chunk");
	}
	
	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException
	{
        EntityPlayer pl = null;
        // Only EntityPlayerMP senders are handled; for any other sender pl stays null and the
        // method does nothing.
        if (sender instanceof EntityPlayerMP) {
            pl = (EntityPlayerMP) sender;
        }

        // claim and buy need exactly two arguments and every other subcommand exactly one; a wrong
        // count prints the usage line and stops. A single unknown word passes this check but
        // matches no branch below, so nothing is sent.
        int numargs = 1;
        ClaimPlayer pd = null;

        if (pl != null) {
        	pd = Claims.findPlayer(pl);
        	if (args.length >=1) {
        		if (args[0].compareToIgnoreCase("claim") == 0 ||
        				args[0].compareToIgnoreCase("buy") == 0) {
        			numargs = 2;
        		} else if (args[0].compareToIgnoreCase("help") == 0) {
        			numargs = 1;
        		}
        	}
        	if (args.length != numargs) {
        		pl.func_145747_a(new TextComponentString("Use: "+TextFormatting.RED.toString()+BASECOMMAND));
        		return;
        	}
        	if (pd != null) {
            	// The key joins the three position fields with dots, e.g. 3, -7 and 0 give
            	// "3.-7.0"; claim below stores new chunks under this same string, so lookups and
            	// inserts agree.
            	String addr = String.format("%d.%d.%d",pl.field_70176_ah, pl.field_70164_aj, pl.field_71093_bK);
            	ChunkData cd = Claims.CHUNKS.get(addr);
            	
        		ClaimData cl;
        		if (args[0].compareToIgnoreCase("info") == 0) {
            		if (cd == null) {
                		pl.func_145747_a(new TextComponentString(TextFormatting.WHITE.toString()
                				+ "Claim: "+TextFormatting.GREEN.toString()+"Not Claimed"));
                	}
                	else {
                		pl.func_145747_a(new TextComponentString(TextFormatting.WHITE.toString()
                				+ "Claim: "+TextFormatting.GREEN.toString()+cd._claim._name));
                	}
        		} else if (args[0].compareToIgnoreCase("buy") == 0) {
        			IPixelmonBankAccountManager mngr = Pixelmon.moneyManager;
        			if (mngr == null) {
        				pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"Error: Pixelmon bank not found."));
        			}
        			else {
        				// The count is parsed before the zero check; values below 1 are refused
        				// with a message.
        				int chunks = Integer.valueOf(args[1]);
        				Optional<? extends IPixelmonBankAccount> accntblock = mngr.getBankAccount(pl.func_110124_au());
        				if (chunks < 1) {
        					pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"You must enter a value greater than zero."));
        				}
        				else if (accntblock != null) {
        					// An empty Optional means no bank account was returned, and the player
        					// gets the generic error.
        					IPixelmonBankAccount accnt = accntblock.orElse(null);
        					if (accnt == null) {
                				pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"Un expected error."));
        					} else {
	        					int cash = accnt.getMoney();
	        					// The product is taken as a long so a large count cannot overflow
	        					// int before the comparison; e.g. 3 chunks at a cost of 100 need
	        					// 300.
	        					long totalCost = (long) chunks * Claims.CHUNK_COST;
	        					// Two limits apply: the balance must cover the whole cost, and the
	        					// new total of bought chunks may not exceed the rank's _maxchunks.
	        					// Example: 4 bought with a max of 5 and a request for 2 gives 6 >
	        					// 5, and the reply says at most 1 more can be bought. When both
	        					// fail, only the money message is shown.
	        					if (totalCost > cash || (long) pd._bought_chunks + chunks > pd._rank._maxchunks ) {
	        						if (totalCost > cash)
	        							pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"You don't have enough money. Chunks cost "+ String.valueOf(Claims.CHUNK_COST) + " each."));
	        						else
	        							pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"You can purchase at most "+ String.valueOf(pd._rank._maxchunks-pd._bought_chunks)+"."));
	        					} else {
	        						// The int cast cannot lose value because totalCost is at most
	        						// cash, which is an int.
	        						int cost = (int) totalCost;
	        						// setMoney and updatePlayer both get the new balance, and the
	        						// raised bought count is saved right after the charge.
	        						accnt.setMoney(cash - cost);
	        						accnt.updatePlayer(cash - cost);
	        						pd._bought_chunks += chunks;
			        				JSONFile.writePlayer(pd, false);
	        						pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"You have purchased " + String.valueOf(chunks) + " for "+String.valueOf(cost)+"."));
	        					}
        					}
        				}
        			}

        		} else if (args[0].compareToIgnoreCase("claim") == 0) {	        		
	        		// The claim is looked up before the checks, but the already-claimed test comes
	        		// first, so a claimed chunk is reported even when the name is wrong.
	        		cl = Claims.findClaimByName(args[1]);
	        		// Check if chunk is already in a claim
	        		if (cd != null) {
	        			pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"That chunk is already claimed."));
	        		} else if (cl == null) {
	        			pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"That claim does not exist."));
	        		} else if (cl._owner != pd && !pd._rank._admin) {
	        			pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"Someone else owns that claim."));
	        		} else {
	        			ClaimPlayer co = cl._owner;
	        			// The limit belongs to the claim's owner, not the caller, so an admin
	        			// adding to someone's claim uses that owner's allowance. Example: 2 bought
	        			// plus a base of 4 gives 6, and once _chunks_used reaches 6 the request is
	        			// refused. Claims owned by Claims.ADMIN have no limit.
	        			int max = co._bought_chunks + co._rank._basechunks;
	        			if (co != Claims.ADMIN && max <= co._chunks_used) {
	        				if (co == pd) {
	        					pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"You have claimed all the chunks you can."));
	        				} else {
	        					pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"They have claimed all the chunks they can."));	        					
	        				}
	        			} else {
	        				cd = new ChunkData(new ChunkCoords(pl.field_70176_ah, pl.field_70164_aj, pl.field_71093_bK));
		        			cd._claim = cl;
		        		
		        			// The map is checked again right before the put so an existing entry
		        			// is never replaced; if one is present, no message is sent.
		        			if (Claims.CHUNKS.get(addr) == null) {
			        			Claims.CHUNKS.put(addr, cd);
			        			JSONFile.writeChunk(cd);
			        			// ADMIN-owned chunks are not counted, matching the skipped limit
			        			// above.
			        			if (co != Claims.ADMIN) {
			        				co._chunks_used++;
			        				JSONFile.writePlayer(co, false); // Update the claim count
			        			}
			        			pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString()+"Chunk is now part of "+cl._name));
		        			}
	        			}
	        		}
	        	} else if (args[0].compareToIgnoreCase("unclaim") == 0) {
	        		if (cd == null) {
	        			pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"Chunk not claimed."));
	        		} else if (cd._claim._owner != pd && !pd._rank._admin) {
	        			pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"Someone else owns that chunk."));
	        		} else {
	        			// The entry leaves the map and its file is deleted before
	        			// Claims.updateAllPerms is given the chunk.
	        			Claims.CHUNKS.remove(addr);
	        			JSONFile.deleteChunk(cd);
	        			Claims.updateAllPerms(cd);
	        			ClaimPlayer co = cd._claim._owner;
	        			if (co != Claims.ADMIN) {
		        			co._chunks_used--;
		        			// Clamped at zero so a counter that has drifted below the real count
		        			// never goes negative; pcadmin recalc rebuilds it from the maps.
		        			if (co._chunks_used < 0) co._chunks_used=0;
		        			JSONFile.writePlayer(co, false); // Update the claim count
	        			}
	        			pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString()+"That chunk is no longer owned."));
	        		}
	        	// pcchunk help
	        	} else if (args[0].compareToIgnoreCase("help")==0) {
	            	for (String n : this.HELP) {
	            		pl.func_145747_a(new TextComponentString(n));
	            	}
	            }
        	} else {
        		for (String n : this.HELPCONSOLE) {
        			PixelmonClaims.LOG.info(n);
        		}
        	}
        }
	}

	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayer) {
            EntityPlayer pl = (EntityPlayer) sender;
            // Players pass when Claims.DEVELOP is above 0 or func_70003_b(0, NAME) is true; the
            // console and other non-player senders are refused.
            return Claims.DEVELOP > 0 || pl.func_70003_b(0, NAME);
        } else {
        	return false;
        }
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
		return BASECOMMAND;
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
