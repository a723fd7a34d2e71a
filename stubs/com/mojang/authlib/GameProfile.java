// Stand-in for the host (Mojang's authlib), which no registry serves: only the members the mod or the stand-in server calls.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
	private final UUID id;
	private final String name;

	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public UUID getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** Both an id and a name. */
	public boolean isComplete() {
		return id != null && name != null && !name.isEmpty();
	}
}
