// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.command;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;

/** The commands registered under their names and aliases, and a typed line run as the host does. */
public class CommandHandler {
	public final Map<String, ICommand> commands = new TreeMap<String, ICommand>();

	/** registerCommand: a name or alias that is already taken keeps its command. */
	public ICommand func_71560_a(ICommand command) {
		commands.put(command.func_71517_b(), command);
		for (String alias : command.func_71514_a())
			if (!commands.containsKey(alias))
				commands.put(alias, command);
		return command;
	}

	/** executeCommand: 1 when the command ran through, else 0. */
	public int func_71556_a(ICommandSender sender, String line) {
		String[] words = (line.startsWith("/") ? line.substring(1) : line).trim().split(" +");
		ICommand command = commands.get(words[0]);
		if (command == null) {
			unknown(sender);
			return 0;
		}
		MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
		if (!command.func_184882_a(server, sender)) {
			red(sender, "You do not have permission to use this command.");
			return 0;
		}
		try {
			command.func_184881_a(server, sender, Arrays.copyOfRange(words, 1, words.length));
			return 1;
		} catch (CommandException e) {
			red(sender, e.getMessage());
		} catch (RuntimeException e) {
			red(sender, "An unknown error occurred while attempting to perform this command");
			System.out.println("Couldn't process command: " + line + ": " + e);
		}
		return 0;
	}

	protected void unknown(ICommandSender sender) {
		red(sender, "Unknown command. Try /help for a list of commands");
	}

	private static void red(ICommandSender sender, String text) {
		sender.func_145747_a(new TextComponentString(TextFormatting.RED + text));
	}
}
