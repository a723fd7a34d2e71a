/*
 * Checks a first start in an empty folder. The server lists its registered commands and writes
 * main.json with default costs, ranks and whitelist. A claim made in that session is still there
 * for a second Session over the same folder, which loads its classes in a fresh loader and so
 * starts only from the files.
 */
package com.bralevan.pixelmonclaims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
	/**
	 * Reads the whole file as UTF-8 and parses it as one JSON object; GuiTest uses it for player
	 * files too.
	 */
	static JsonObject json(File file) throws Exception {
		return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	@Test
	void firstStartWritesDefaultsAndRegistersCommandsAndAClaimOutlivesARestart(@TempDir File dir) throws Exception {
		try (Session s = new Session(dir)) {
			assertTrue(s.started.contains("server commands: [chunk, claim, claims, pcadmin, pcchunk, pcclaim, pcclaims, pccountdown, pcrandom, pcstatue, pctrust, statue, trust]; client commands: [claimsgui]"), s.started);
			JsonObject main = json(new File(dir, "config/pixelclaims/main.json"));
			assertEquals(1000, main.getAsJsonObject("core").get("chunk_cost").getAsInt());
			assertTrue(main.getAsJsonObject("core").get("check_perms").getAsBoolean());
			assertEquals(4, main.getAsJsonObject("ranks").getAsJsonObject("DEFAULT").get("base_chunks").getAsInt());
			assertEquals(20, main.getAsJsonObject("ranks").getAsJsonObject("DEFAULT").get("max_buy_chunks").getAsInt());
			assertTrue(main.getAsJsonObject("ranks").getAsJsonObject("ADMIN").get("admin").getAsBoolean());
			assertEquals("[\"minecraft:enchanting_table\",\"pixelmon:pc\",\"pixelmon:healer\",\"pixelmon:trade_machine\"]", main.get("interact_whitelist").toString());
			s.type("grant Steve pcclaim", "Steve: /pcclaim create home", "stop");
		}
		// Checked after the first session is closed, so the claim must be on disk and not only in
		// memory.
		assertTrue(json(new File(dir, "world/pixelclaims/claimlist.json")).toString().contains("\"home\""));
		try (Session s = new Session(dir)) {
			// The grant is typed again in the new session; the owner is still Steve.
			assertTrue(s.type("grant Steve pcclaim", "Steve: /claim info home").contains("[Steve] Owner: Steve"));
		}
	}
}
