package com.bralevan.pixelmonclaims.manager.info;

import com.bralevan.pixelmonclaims.manager.Claims;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A named claim, its owner, its public flags and its trusted players.
 */
public class ClaimData {
	public String _uuid;
	public String _name;
	public ClaimPlayer _owner;
	public boolean _is_admin = false;
	public boolean _public_build = false;
	public boolean _public_interact = false;
	public final ArrayList<ClaimAllowed> _allowed = new ArrayList<ClaimAllowed>();
	
	/**
	 * A null uuid makes a new random one.
	 */
	public ClaimData(final String uuid) {
		this._uuid = uuid != null ? uuid : UUID.randomUUID().toString();
	}
	
	public void setName(final String name) {
		this._name = name;
	}
	
	/**
	 * An owner of Claims.ADMIN makes it an admin claim.
	 */
	public void setOwner(final ClaimPlayer owner) {
		this._owner = owner;
		this._is_admin = owner == Claims.ADMIN;
	}
	
	public ClaimAllowed getAllowed(final String uuid) {
		for(final ClaimAllowed ca : this._allowed)
			if(ca._player._uuid.compareTo(uuid) == 0)
				return ca;
		return null;
	}
}
