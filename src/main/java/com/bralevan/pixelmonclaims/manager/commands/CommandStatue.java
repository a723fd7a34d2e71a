/*
 * Defines the pcstatue command, aliased as statue when Claims.ALIAS_STATUE is set, which lets a
 * player place and edit Pixelmon EntityStatue entities up to the count in
 * ClaimPlayer._statue_number. Each placed statue is tracked in Claims.STATUES as a StatueData
 * keyed by the entity UUID string, holding its name and owning ClaimPlayer. Edit subcommands look
 * the record up by name with Claims.findStatueByName, fetch the live entity by UUID from
 * server.func_175576_a, and act only if it is an EntityStatue. Create decrements the count and
 * delete increments it, so the two must stay paired.
 */
package com.bralevan.pixelmonclaims.manager.commands;

import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.manager.info.ClaimPlayer;
import com.bralevan.pixelmonclaims.manager.info.StatueData;
import com.bralevan.pixelmonclaims.utils.UtilityKit;
import com.pixelmonmod.pixelmon.entities.pixelmon.EntityStatue;
import com.pixelmonmod.pixelmon.enums.EnumGrowth;
import com.pixelmonmod.pixelmon.enums.EnumStatueTextureType;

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
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandStatue extends CommandBase
{
	private final List<String> _aliases;
	private final String NAME = "pcstatue";
	private final String BASECOMMAND = "pcstatue help";
	/**
	 * Tab completion offers only these three words for the first argument, not the other
	 * subcommands listed in HELP.
	 */
	private final String[] SUB_1 = {"help","create","list"};
	private final String[] HELP = {
			TextFormatting.YELLOW.toString() + "---------- pcstatue, statue -----------",
			TextFormatting.YELLOW.toString() + "pcstatue create <name> <Pokemon>" + TextFormatting.GRAY.toString() + " - Creates a statue where you are looking.",
			TextFormatting.YELLOW.toString() + "pcstatue model <name> <Pokemon>" + TextFormatting.GRAY.toString() + " - Changes the pokemon for a statue.",
			TextFormatting.YELLOW.toString() + "pcstatue delete <name>" + TextFormatting.GRAY.toString() + " - Removes a statue you placed.",
			TextFormatting.YELLOW.toString() + "pcstatue list" + TextFormatting.GRAY.toString() + " - List the statues you've placed and how many you have remaining.",
			TextFormatting.YELLOW.toString() + "pcstatue size <name> <0-7>" + TextFormatting.GRAY.toString() + " - Set the size of your statue.",
			TextFormatting.YELLOW.toString() + "pcstatue form <name> <#>" + TextFormatting.GRAY.toString() + " - Set the form of your statue.",
			TextFormatting.YELLOW.toString() + "pcstatue texture <name> <texturename>" + TextFormatting.GRAY.toString() + " - Set the texture of your statue.",
			TextFormatting.YELLOW.toString() + "+ Textures: " + TextFormatting.GRAY.toString() + "BossGreen, BossOrange, BossYellow, BossRed, Bronze, Gold, OriginalTexture, ",
			 							TextFormatting.GRAY.toString() + "+    Shiny, Silver, Special, Stone",
			TextFormatting.YELLOW.toString() + "pcstatue animation <name> <animationname>" + TextFormatting.GRAY.toString() + " - Set the pose of your statue.",
			TextFormatting.YELLOW.toString() + "+ Possible Animations: " + TextFormatting.GRAY.toString() + "idle, walk, fly, swim, idle_swim",
			TextFormatting.YELLOW.toString() + "pcstatue frame <name> <frame>" + TextFormatting.GRAY.toString() + " - Set the pose of your statue."
	};

	public CommandStatue()
	{
		_aliases = new ArrayList<>();
		_aliases.add(NAME);
		// Claims.ALIAS_STATUE is read once here, so the statue alias depends on its value when the
		// command object is built.
		if ( Claims.ALIAS_STATUE )
			_aliases.add("statue");
	}
	/**
	 * Builds a segment from pl.func_174824_e(partialTicks) along pl.func_70676_i(partialTicks)
	 * scaled by blockReachDistance, and returns what the world's func_147447_a gives for it with
	 * flags true, false, true.
	 */
	public RayTraceResult rayTrace(EntityPlayer pl, double blockReachDistance, float partialTicks)
	{
		Vec3d start = pl.func_174824_e(partialTicks);
		Vec3d direction = pl.func_70676_i(partialTicks);
		// Example: start (0, 65, 0), direction (0, 0, 1) and reach 5 give end (0, 65, 5).
		Vec3d end = start.func_72441_c(
				direction.field_72450_a * blockReachDistance,
				direction.field_72448_b * blockReachDistance,
				direction.field_72449_c * blockReachDistance
		);
		return pl.field_70170_p.func_147447_a(start, end, true, false, true);
	}
	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		EntityPlayer pl = null;
		// Senders that are not EntityPlayer, and players with no ClaimPlayer from
		// Claims.findPlayer, get no response.
		if(sender instanceof EntityPlayer) {
			pl = (EntityPlayer) sender;
			ClaimPlayer cp = Claims.findPlayer(pl);
			if(cp == null)
				return;
			// comm picks the action and numargs the exact args.length it needs; an unknown first
			// word, help included, keeps comm 0 and numargs 1, which prints HELP.
			int comm = 0;
			int numargs = 1;
			if(args.length < 1)
				return;
			if ( args[0].compareToIgnoreCase("create") == 0 ) {
				numargs = 3;
				comm = 1;
			}else if ( args[0].compareToIgnoreCase("form") == 0 ) {
				numargs = 3;
				comm = 2;
			}else if ( args[0].compareToIgnoreCase("size") == 0 ) {
				numargs = 3;
				comm = 3;
			}else if ( args[0].compareToIgnoreCase("texture") == 0 ) {
				numargs = 3;
				comm = 4;
			}else if ( args[0].compareToIgnoreCase("animation") == 0 ) {
				numargs = 3;
				comm = 5;
			}else if ( args[0].compareToIgnoreCase("delete") == 0 ) {
				numargs = 2;
				comm = 6;
			}else if ( args[0].compareToIgnoreCase("list") == 0 ) {
				numargs = 1;
				comm = 7;
			}else if ( args[0].compareToIgnoreCase("frame") == 0 ) {
				numargs = 3;
				comm = 8;
			}else if ( args[0].compareToIgnoreCase("model") == 0 ) {
				numargs = 3;
				comm = 9;
			}
			// Any count mismatch ends silently. Example: pcstatue create bob has length 2 against
			// 3 and does nothing, while pcstatue foo has 1 against 1 and prints HELP.
			if ( numargs != args.length)
				return;
			if(comm == 0) {
				for ( String n : HELP )
					pl.func_145747_a(new TextComponentString(n));
			}else if ( comm == 1 ) {
				// With no statues left, create stops without a message.
				if (cp._statue_number < 1)
					return;
				String poke = "abra";
				String name = args[1];
				if ( args.length == 3)
					poke = args[2];
				if ( !UtilityKit.stringNameCheck(name, 10) ) {
					pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString() + "Warning: " + TextFormatting.WHITE.toString() + "The name can only contain numbers and simple letters and be up to 10 characters long."));
					return;
				}
				if ( Claims.findStatueByName ( cp, name ) != null )	{
					pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString() + "Warning: " + TextFormatting.WHITE.toString() + "You have a statue with that name already."));
					return;
				}
				// A statue needs a block within reach to stand on.
				RayTraceResult res = rayTrace(pl, 5.0, 1f);
				if ( res == null )
					return;
				// The count drops only once the name, duplicate and ray trace checks have all
				// passed.
				cp._statue_number--;
				EntityStatue ent = new EntityStatue(server.func_71218_a(pl.field_71093_bK));
				ent.init(poke);
				ent.func_70107_b(res.field_72307_f.field_72450_a, res.field_72307_f.field_72448_b, res.field_72307_f.field_72449_c);
				ent.setNickname(name);
				// Rotation is the player's func_70079_am() plus 180, e.g. 90 gives 270.
				ent.setRotation (pl.func_70079_am() + 180.0f);
				pl.field_70170_p.func_72838_d(ent);
				// The record is keyed by the spawned entity's func_110124_au() string; edit and
				// delete later pass that UUID to server.func_175576_a to find the entity.
				StatueData statue = new StatueData ( ent.func_110124_au() );
				statue._name = name;
				statue._player = cp;
				Claims.STATUES.put(statue._uuid.toString(), statue);
			}else if ( comm == 9) {
				StatueData stat = Claims.findStatueByName( cp, args[1] );
				if ( stat == null )
					return;
				Entity ent = server.func_175576_a(stat._uuid);
				if ( ent instanceof EntityStatue ) {
					EntityStatue statent = (EntityStatue)ent;
					// model passes args[2] to setName on the entity.
					statent.setName(args[2]);
				}
			}else if ( comm == 2 ) {
				StatueData stat = Claims.findStatueByName( cp, args[1] );
				if ( stat == null )
					return;
				Entity ent = server.func_175576_a(stat._uuid);
				if ( ent instanceof EntityStatue ) {
					EntityStatue statent = (EntityStatue)ent;
					try {
						// A non-numeric form, or any exception from setForm, is caught and ignored
						// with no message.
						int form = Integer.valueOf(args[2]);
						statent.setForm(form);
					}catch(Exception e) {}
				}
			}else if ( comm == 3 ) {
				StatueData stat = Claims.findStatueByName( cp, args[1] );
				if ( stat == null )
					return;
				Entity ent = server.func_175576_a(stat._uuid);
				if ( ent instanceof EntityStatue ) {
					EntityStatue statent = (EntityStatue)ent;
					try {
						int form = Integer.valueOf(args[2]);
						// The number is matched to EnumGrowth.index, e.g. size bob 3 sets the
						// constant whose index is 3; a number with no match leaves growth
						// unchanged.
						for ( EnumGrowth eg : EnumGrowth.values() ) {
							if(eg.index == form) {
								statent.setGrowth(eg);
								return;
							}
						}
					}catch(Exception e) {return;}
				}
			}else if ( comm == 4 ) {
				StatueData stat = Claims.findStatueByName( cp, args[1] );
				if ( stat == null )
					return;
				Entity ent = server.func_175576_a(stat._uuid);
				if ( ent instanceof EntityStatue ) {
					EntityStatue statent = (EntityStatue)ent;
					for ( EnumStatueTextureType type : EnumStatueTextureType.values() ) {
						// Texture names match any casing of an EnumStatueTextureType constant
						// name; no match changes nothing.
						if ( type.name().compareToIgnoreCase(args[2]) == 0 ) {
							statent.setTextureType(type);
							return;
						}
					}
				}
			}else if ( comm == 5 ) {
				StatueData stat = Claims.findStatueByName( cp, args[1] );
				if ( stat == null )
					return;
				Entity ent = server.func_175576_a(stat._uuid);
				if ( ent instanceof EntityStatue ) {
					EntityStatue statent = (EntityStatue)ent;
					try {
						statent.setAnimation(args[2].toUpperCase());
						// Flying is set only for fly on a statue with hasFlyingModel(); every
						// other animation clears it. Exceptions from these calls are ignored.
						if ( args[2].compareToIgnoreCase("fly") == 0 && statent.hasFlyingModel())
							statent.setIsFlying(true);
						else
							statent.setIsFlying(false);
					}catch(Exception e) {}
				}
			}else if ( comm == 8 ) {
				StatueData stat = Claims.findStatueByName( cp, args[1] );
				if ( stat == null )
					return;
				Entity ent = server.func_175576_a(stat._uuid);
				if ( ent instanceof EntityStatue ) {
					EntityStatue statent = (EntityStatue)ent;
					try {
						// A non-numeric frame is caught and ignored.
						int frame = Integer.valueOf(args[2]);
						statent.setAnimationFrame(frame);
					}catch(Exception e) {}
				}
			}else if ( comm == 6 ) {
				StatueData stat = Claims.findStatueByName( cp, args[1] );
				if ( stat == null )
					return;
				Entity ent = server.func_175576_a(stat._uuid);
				if ( ent instanceof EntityStatue ) {
					EntityStatue statent = (EntityStatue)ent;
					// Count and STATUES entry are restored only when the UUID resolves to an
					// EntityStatue; otherwise the record and count stay as they are.
					statent.func_70106_y();
					cp._statue_number++;
					Claims.STATUES.remove( stat._uuid.toString() );
				}
			}else if ( comm == 7 ) {
				pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString() + "Remaining Statues: " + TextFormatting.WHITE.toString() + String.valueOf(cp._statue_number)));
				int count = 0;
				String list = "";
				// Names of this player's statues, matched by identity on sd._player, are sent four
				// per line.
				for ( StatueData sd : Claims.STATUES.values() ) {
					if ( sd._player == cp ) {
						if( count > 0 ) list += ", ";
						list += sd._name;
						// Example with six names: a, b, c, d go out when count passes 3 and resets
						// to 0; e, f are left for the final send.
						if ( ++count > 3 ) {
							count = 0;
							pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString() + list));
							list = "";
						}
					}
				}
				// count is 0 to 3 after the loop, so this always sends, including an empty line
				// when there are no names or their number is a multiple of four.
				if ( count < 4 )
					pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW.toString() + list));
			}
		}
	}
	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
		if(sender instanceof EntityPlayer) {
			EntityPlayer pl = (EntityPlayer) sender;
			// Players pass only if func_70003_b(0, NAME) is true or Claims.DEVELOP is 2.
			// Other senders always pass.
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
		if(sender instanceof EntityPlayer) {
			// Returns BASECOMMAND for every sender.
			return BASECOMMAND;
		}
		return BASECOMMAND;
	}

	@Override
	public boolean func_82358_a(String[] args, int index) {
		return false;
	}

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos)
	{
		if ( args.length == 1 )
		{
			// Only the first argument gets suggestions, from SUB_1.
			return CommandBase.func_71530_a(args, SUB_1);
		}

		return Collections.emptyList();
	}
}
