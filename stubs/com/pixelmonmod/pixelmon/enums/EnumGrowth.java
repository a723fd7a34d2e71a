// Stand-in for the host (the Pixelmon mod), which no registry serves: only the members the mod or the stand-in server calls.
package com.pixelmonmod.pixelmon.enums;

public enum EnumGrowth {
	Pygmy(0), Runt(1), Small(2), Ordinary(3), Huge(4), Giant(5), Enormous(6), Ginormous(7);

	public final int index;

	EnumGrowth(int index) {
		this.index = index;
	}
}
