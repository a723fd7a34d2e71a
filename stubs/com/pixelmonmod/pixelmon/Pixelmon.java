// Stand-in for the host (the Pixelmon mod), which no registry serves: only the members the mod or the stand-in server calls.
package com.pixelmonmod.pixelmon;

import com.pixelmonmod.pixelmon.api.economy.IPixelmonBankAccount;
import com.pixelmonmod.pixelmon.api.economy.IPixelmonBankAccountManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class Pixelmon {
	public static final EventBus EVENT_BUS = new EventBus();
	public static IPixelmonBankAccountManager moneyManager = new Bank();

	/** The players' bank: an account per UUID, made with 0 on first use. */
	public static class Bank implements IPixelmonBankAccountManager {
		private final Map<UUID, Account> accounts = new HashMap<UUID, Account>();

		@Override
		public Optional<Account> getBankAccount(UUID id) {
			Account account = accounts.get(id);
			if (account == null)
				accounts.put(id, account = new Account());
			return Optional.of(account);
		}
	}

	public static class Account implements IPixelmonBankAccount {
		private int money;

		@Override
		public int getMoney() {
			return money;
		}

		@Override
		public void setMoney(int money) {
			this.money = money;
		}

		/** Tells the player's client the new balance; the stand-in has no money display. */
		@Override
		public void updatePlayer(int money) {
		}
	}
}
