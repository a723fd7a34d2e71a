/*
 * Sets up the mod across its Forge lifecycle handlers. Pre-init stores the logger, opens the
 * network channel and registers the four message types; on the client it also adds CommandGUI.
 * Init registers the GUI handler. Post-init hooks one Claims listener to Forge's and Pixelmon's
 * event buses, whitelists four blocks, reads the config and only then builds the command array.
 * Each server start registers those same command objects and loads claim data, and each server
 * stop saves it.
 */
package com.bralevan.pixelmonclaims;

import com.bralevan.pixelmonclaims.gui.ClaimsGUIHandler;
import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.manager.commands.CommandAdmin;
import com.bralevan.pixelmonclaims.manager.commands.CommandChunk;
import com.bralevan.pixelmonclaims.manager.commands.CommandClaim;
import com.bralevan.pixelmonclaims.manager.commands.CommandClaims;
import com.bralevan.pixelmonclaims.manager.commands.CommandCountdown;
import com.bralevan.pixelmonclaims.manager.commands.CommandGUI;
import com.bralevan.pixelmonclaims.manager.commands.CommandRandom;
import com.bralevan.pixelmonclaims.manager.commands.CommandStatue;
import com.bralevan.pixelmonclaims.manager.commands.CommandTrust;
import com.bralevan.pixelmonclaims.network.client.ClaimAction;
import com.bralevan.pixelmonclaims.network.client.VerifyClaim;
import com.bralevan.pixelmonclaims.network.server.ClaimReaction;
import com.bralevan.pixelmonclaims.network.server.ClaimVerified;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.config.PixelmonBlocks;

import net.minecraft.command.ICommand;
import net.minecraft.init.Blocks;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber;
import net.minecraftforge.fml.common.Mod.EventHandler;
import net.minecraftforge.fml.common.Mod.Instance;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.Logger;

@Mod(modid = PixelmonClaims.MODID, name = PixelmonClaims.MODNAME, version = PixelmonClaims.VERSION, acceptableRemoteVersions = "*", acceptedMinecraftVersions = "[1.12]")
@EventBusSubscriber(modid = PixelmonClaims.MODID)
public class PixelmonClaims
{
	public static final String MODID = "pixelmonclaims";
	public static final String MODNAME = "pixelmonclaims";
	public static final String VERSION = "1.0.3";
	
	public static final String CONFIGDIR = "pixelclaims";
	
	/**
	 * Null until preInit runs; anything logging earlier would hit a null reference.
	 */
	public static Logger LOG;
	
	/**
	 * Null until preInit creates the channel; ClaimsChunkGUI sends its ClaimAction packets through
	 * it.
	 */
	public static SimpleNetworkWrapper net;
	
	/**
	 * Built once in postInit, after main.json is read so that its alias settings take effect; the
	 * same instances are registered again on every server start.
	 */
	protected static ICommand[] COMMANDS;

	/**
	 * Makes new command objects on each call; postInit calls it once, so every server start reuses
	 * that one set.
	 */
	private static ICommand[] buildCommands() {
		return new ICommand[] {
	                                                    new CommandClaim(),
	                                                    new CommandClaims(),
	                                                    new CommandChunk(),
	                                                    new CommandAdmin(),
	                                                    new CommandTrust(),
	                                                    new CommandRandom(),
	                                                    new CommandCountdown(),
	                                                    new CommandStatue()
	                                                    };
	}

	/**
	 * Forge sets this field to the loaded mod object, replacing the initializer's value; the GUI
	 * handler registration passes this same object.
	 */
	@Instance
    public static PixelmonClaims instance = new PixelmonClaims();
	
	@EventHandler
    public void preInit(FMLPreInitializationEvent e)
    {
		LOG = e.getModLog();
		
        net = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
        
        // ClientCommandHandler exists only on the client, so this step runs only there and
        // CommandGUI never becomes a server command.
        if(e.getSide() == Side.CLIENT)
        {
        	ClientCommandHandler.instance.func_71560_a(new CommandGUI());
        }
        
        /** Networking */
        int id = 0;

        // The Side argument is where the handler runs: ClaimVerified and ClaimReaction are handled
        // on the client, VerifyClaim and ClaimAction on the server.
        net.registerMessage(new ClaimVerified.Handler(), ClaimVerified.class, id++, Side.CLIENT);
        net.registerMessage(new VerifyClaim.Handler(),   VerifyClaim.class, id++, Side.SERVER);
        
        net.registerMessage(new ClaimReaction.Handler(), ClaimReaction.class, id++, Side.CLIENT);
        net.registerMessage(new ClaimAction.Handler(),   ClaimAction.class, id++, Side.SERVER);
    }
	
    @EventHandler
    public void init(FMLInitializationEvent e) 
    {
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new ClaimsGUIHandler());
    }

    @EventHandler
    public void postInit(FMLPostInitializationEvent e)
    {
    	Claims cl = new Claims();
    	
    	// One Claims object goes on both buses, so its handlers get Forge and Pixelmon events and
    	// share one instance's state.
    	MinecraftForge.EVENT_BUS.register(cl);
    	Pixelmon.EVENT_BUS.register(cl);
    	
    	Claims.whitelistBlock(Blocks.field_150381_bn); // Enchanting table
    	Claims.whitelistBlock(PixelmonBlocks.pc); // PC
    	Claims.whitelistBlock(PixelmonBlocks.healer); // Healer
    	Claims.whitelistBlock(PixelmonBlocks.tradeMachine); // Trade machine
    		
    	Claims.readConfig();
    	COMMANDS = buildCommands();
    }
    
    @EventHandler
	public void serverStart(FMLServerStartingEvent event)
    {
    	// Relies on postInit having filled COMMANDS; if it were still null this loop would throw.
    	for(ICommand i : COMMANDS)
    		event.registerServerCommand(i);
    	
    	// Claim data loads on every server start, after the commands are registered, and is
    	// written back only at serverStop.
    	Claims.loadData();
	}

	@EventHandler
	public void serverStop(FMLServerStoppingEvent event)
	{
		Claims.saveData();
	}
}
