// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class CommandBase implements ICommand {
	/** getListOfStringsMatchingLastWord: the options that start with the last argument, ignoring case. */
	public static List<String> func_71530_a(String[] args, String... options) {
		String last = args[args.length - 1].toLowerCase(Locale.ROOT);
		List<String> list = new ArrayList<String>();
		for (String option : options)
			if (option.toLowerCase(Locale.ROOT).startsWith(last))
				list.add(option);
		return list;
	}

	@Override
	public int compareTo(ICommand other) {
		return func_71517_b().compareTo(other.func_71517_b());
	}
}
