package com.bralevan.pixelmonclaims.manager.info;

/**
 * An online player's rights in the chunk the player stands in.
 */
public class PlayerPerms {
	public boolean _build = false;
	public boolean _interact = false;
	public boolean _manage = false;
	public boolean _own = false;
}
