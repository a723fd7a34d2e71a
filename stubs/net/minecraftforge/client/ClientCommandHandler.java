// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.client;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;

/** The client's own commands, tried before the server's: an unknown one is left to the server. */
public class ClientCommandHandler extends CommandHandler {
	public static final ClientCommandHandler instance = new ClientCommandHandler();

	@Override
	protected void unknown(ICommandSender sender) {
	}
}
