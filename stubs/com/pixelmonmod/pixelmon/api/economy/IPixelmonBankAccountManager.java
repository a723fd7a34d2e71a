// Stand-in for the host (the Pixelmon mod), which no registry serves: only the members the mod or the stand-in server calls.
package com.pixelmonmod.pixelmon.api.economy;

import java.util.Optional;
import java.util.UUID;

public interface IPixelmonBankAccountManager {
	Optional<? extends IPixelmonBankAccount> getBankAccount(UUID id);
}
