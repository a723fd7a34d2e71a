/*
 * Starts a countdown message. pccountdown joins its arguments into one string, stores it in
 * Claims.tickmsg, resets Claims.tickstep to 0 and sets Claims.marktick from the server. These are
 * shared static fields that this class only writes.
 */
package com.bralevan.pixelmonclaims.manager.commands;

import com.bralevan.pixelmonclaims.manager.Claims;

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

public class CommandCountdown extends CommandBase  {

	private final List<String> _aliases;
	private final String NAME = "pccountdown";
	
	public CommandCountdown() {
		this._aliases = new ArrayList<String>();
		this._aliases.add(NAME);
	}
	
	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException 
	{
		// With no arguments, the current Claims fields are left untouched.
		if(args.length == 0) return;
		String msg = "";
		// Each word gets a leading space, so "5 min" is stored as " 5 min" with the leading space
		// kept.
		for(String s : args)
		{
			msg += " " + s;
		}
		Claims.tickmsg = msg;
		Claims.tickstep = 0;
		Claims.marktick = server.func_71259_af();
	}
	
	/**
	 * Unlike the claim commands, the developer bypass here needs Claims.DEVELOP to equal exactly
	 * 2. Non-player senders always pass.
	 */
	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender){
		if(sender instanceof EntityPlayer)
        {
			EntityPlayer pl = (EntityPlayer) sender;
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


	/**
	 * No argument position ever gets candidates.
	 */
	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
		return Collections.emptyList();        
	}

}
