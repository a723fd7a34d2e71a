package com.bralevan.pixelmonclaims.manager.info;

/**
 * A trusted player's rights on one claim.
 */
public class ClaimAllowed {
	public ClaimPlayer _player;
	public boolean _build = false;
	public boolean _interact = false;
	public boolean _manage = false;
	
	public ClaimAllowed(final ClaimPlayer player) {
		this._player = player;
	}
}
