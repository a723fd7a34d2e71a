package com.bralevan.pixelmonclaims.gui;

import com.bralevan.pixelmonclaims.network.server.ClaimVerified;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/**
 * The chunk screen has no container on the server; on the client it is the one last opened.
 */
public class ClaimsGUIHandler implements IGuiHandler
{
	@Override
	public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
	{
		return null;
	}

	@Override
	public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
	{
		return ClaimVerified.GUI;
	}
}
