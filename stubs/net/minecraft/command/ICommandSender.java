// Stand-in for the host (Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;

public interface ICommandSender {
	/** sendMessage */
	void func_145747_a(ITextComponent text);

	/** canUseCommand: does the sender hold this permission */
	boolean func_70003_b(int level, String name);

	/** getCommandSenderEntity: null for the console */
	Entity func_174793_f();
}
