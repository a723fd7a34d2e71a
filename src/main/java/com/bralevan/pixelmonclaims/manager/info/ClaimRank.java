package com.bralevan.pixelmonclaims.manager.info;

/**
 * A rank from main.json: the chunks it gives, the chunks its players may buy, its claim cap, its
 * weight against other ranks and whether it is an admin rank.
 */
public class ClaimRank {
	public String _name;
	public int _basechunks = 4;
	public int _maxchunks = 20;
	public int _maxclaims = 3;
	public int _weight = 0;
	public boolean _admin = false;
	
	public ClaimRank(final String name) {
		this._name = name;
	}
	
	public ClaimRank(final String name, final int basechunks, final int maxchunks, final int maxclaims, final int weight, final boolean admin) {
		this._name = name;
		this._basechunks = basechunks;
		this._maxchunks = maxchunks;
		this._maxclaims = maxclaims;
		this._weight = weight;
		this._admin = admin;
	}
}
