package com.bralevan.pixelmonclaims.manager.info;

import com.bralevan.pixelmonclaims.utils.ChunkCoords;

/**
 * A chunk and the claim it belongs to.
 */
public class ChunkData {
	public ChunkCoords _coords;
	public ClaimData _claim;
	
	public ChunkData(final ChunkCoords coords) {
		this._coords = coords;
	}
}
