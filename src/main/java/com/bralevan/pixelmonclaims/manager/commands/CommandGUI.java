/*
 * Defines the claimsgui client command, which echoes its usage, prints HELP, or asks the server
 * through PixelmonClaims.net for a VerifyClaim with action CHUNKS on a named claim. Only
 * EntityPlayer senders get any response, and the permission check always passes.
 */
package com.bralevan.pixelmonclaims.manager.commands;

import com.bralevan.pixelmonclaims.PixelmonClaims;
import com.bralevan.pixelmonclaims.network.client.VerifyClaim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.IClientCommand;

public class CommandGUI implements IClientCommand
{
	/**
	 * Holds only NAME and is returned as the same list on each func_71514_a call, so changes to it
	 * are seen by later callers.
	 */
	private final List<String> _aliases;
	private final String NAME = "claimsgui";
	private final String BASECOMMAND = "claimsgui help";
	private final String[] SUB_1 = {"chunk"};
	private final String[] HELP = {
			TextFormatting.YELLOW.toString() + "---------- claimsgui -----------",
			TextFormatting.YELLOW.toString() + "claimsgui chunk <claimname>" + TextFormatting.GRAY.toString() + " - Show chunk claiming GUI."
	};

	public CommandGUI()
	{
		_aliases = new ArrayList<>();
		_aliases.add(NAME);
	}

	@Override
	public String func_71517_b()
	{
		return NAME;
	}
	@Override
	public String func_71518_a(ICommandSender sender)
	{
		return BASECOMMAND;
	}

	@Override
	public List<String> func_71514_a() {
		return _aliases;
	}
	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		if(!(sender instanceof EntityPlayer))
			return;
		EntityPlayer pl = (EntityPlayer)sender;
		// Subcommand words match case-insensitively; an empty argument array only echoes
		// BASECOMMAND in red.
		if(args.length == 0) {
			pl.func_145747_a(new TextComponentString(TextFormatting.RED.toString() + BASECOMMAND));
		}else if(args[0].compareToIgnoreCase("help") == 0) {
			for ( String n : HELP )
				pl.func_145747_a(new TextComponentString(n));
		}
		else if ( args[0].compareToIgnoreCase("chunk") == 0 && args.length == 2 )	{
			// Reached only for chunk with exactly one more argument: claimsgui chunk home sends
			// home. Any other count or unknown word does nothing and prints nothing.
			PixelmonClaims.net.sendToServer(new VerifyClaim(args[1], VerifyClaim.ACTION.CHUNKS));
		}
	}
	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
		return true;
	}
	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos)
	{
		if ( args.length == 1 )
		{
			// Only the first argument gets suggestions, drawn from SUB_1; later positions get an
			// empty list.
			return CommandBase.func_71530_a(args, SUB_1);
		}
		return Collections.emptyList();
	}

	@Override
	public boolean func_82358_a(String[] args, int index) {
		return false;
	}

	@Override
	public int compareTo(ICommand o) {
		// Orders commands by the string from func_71517_b, here NAME.
		return this.func_71517_b().compareTo(o.func_71517_b());
	}

	@Override
	public boolean allowUsageWithoutPrefix(ICommandSender sender, String message) {
		return false;
	}

}
