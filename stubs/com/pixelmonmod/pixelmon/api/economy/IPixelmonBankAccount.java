// Stand-in for the host (the Pixelmon mod), which no registry serves: only the members the mod or the stand-in server calls.
package com.pixelmonmod.pixelmon.api.economy;

public interface IPixelmonBankAccount {
	int getMoney();

	void setMoney(int money);

	void updatePlayer(int money);
}
