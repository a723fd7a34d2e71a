package com.bralevan.pixelmonclaims.manager.info;

import com.bralevan.pixelmonclaims.manager.Claims;

import net.minecraft.entity.player.EntityPlayer;

/**
 * A player known to the mod, with the counts kept in the player's file.
 */
public class ClaimPlayer {
	public String _uuid;
	public String _name;
	public ClaimRank _rank;
	public int _total_claims = 0;
	public int _bought_chunks = 0;
	public int _chunks_used = 0;
	public int _statue_number = 0;
	
	/**
	 * The admin owner, Claims.ADMIN: uuid "0".
	 */
	public ClaimPlayer() {
		this._uuid = "0";
		this._name = "ADMIN";
		this._rank = Claims.ADMINRANK;
	}
	
	public ClaimPlayer(final String uuid) {
		this._uuid = uuid;
		this._rank = Claims.DEFAULTRANK;
	}
	
	public ClaimPlayer(final EntityPlayer ep) {
		this(ep.func_110124_au().toString());
		this._name = ep.getDisplayNameString();
	}
}
