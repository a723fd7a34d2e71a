// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.client;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;

public interface IClientCommand extends ICommand {
	boolean allowUsageWithoutPrefix(ICommandSender sender, String message);
}
