package com.bralevan.pixelmonclaims.manager.info;

import java.util.UUID;

/**
 * A statue entity placed by a player, known by its entity UUID.
 */
public class StatueData {
	public UUID _uuid;
	public String _name;
	public ClaimPlayer _player;
	
	public StatueData(final String uuid) {
		this(UUID.fromString(uuid));
	}
	
	public StatueData(final UUID uuid) {
		this._uuid = uuid;
	}
}
