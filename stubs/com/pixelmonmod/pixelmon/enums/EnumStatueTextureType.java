// Stand-in for the host (the Pixelmon mod), which no registry serves: only the members the mod or the stand-in server calls.
package com.pixelmonmod.pixelmon.enums;

public enum EnumStatueTextureType {
	BossGreen, BossOrange, BossYellow, BossRed, Bronze, Gold, OriginalTexture, Shiny, Silver, Special, Stone
}
