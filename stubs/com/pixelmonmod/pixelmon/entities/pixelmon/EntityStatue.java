// Stand-in for the host (the Pixelmon mod), which no registry serves: only the members the mod or the stand-in server calls.
package com.pixelmonmod.pixelmon.entities.pixelmon;

import com.pixelmonmod.pixelmon.enums.EnumGrowth;
import com.pixelmonmod.pixelmon.enums.EnumStatueTextureType;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.world.World;

/** A statue of a Pokémon species; it keeps each value it is set to. */
public class EntityStatue extends net.minecraft.entity.Entity {
	/** The species of this stand-in that have a flying model. */
	private static final List<String> FLYING = Arrays.asList("pidgey", "pidgeotto", "pidgeot", "spearow", "fearow", "zubat", "golbat", "charizard", "butterfree", "dragonite");
	public String species, nickname, animation;
	public float rotation;
	public int form, animationFrame;
	public boolean flying;
	public EnumGrowth growth = EnumGrowth.Ordinary;
	public EnumStatueTextureType textureType = EnumStatueTextureType.OriginalTexture;

	public EntityStatue(World world) {
		super(world);
	}

	public void init(String species) {
		this.species = species;
	}

	/** The species shown. */
	public void setName(String species) {
		this.species = species;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setForm(int form) {
		this.form = form;
	}

	public void setGrowth(EnumGrowth growth) {
		this.growth = growth;
	}

	public void setTextureType(EnumStatueTextureType textureType) {
		this.textureType = textureType;
	}

	public void setAnimation(String animation) {
		this.animation = animation;
	}

	public boolean hasFlyingModel() {
		return FLYING.contains(species.toLowerCase(Locale.ROOT));
	}

	public void setIsFlying(boolean flying) {
		this.flying = flying;
	}

	public void setAnimationFrame(int frame) {
		animationFrame = frame;
	}
}
