/*
 * Each test opens a Session on a fresh temporary folder, types console and player lines into it,
 * and checks the printed output and the JSON files written under world/pixelclaims. Its static
 * helpers are shared with ChunksTest: has checks expected output lines, uuid gives the uuid under
 * which a named player's data is saved, and write puts a config or data file in place before a
 * session starts or between commands.
 */
package com.bralevan.pixelmonclaims;

import static com.bralevan.pixelmonclaims.StartTest.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Claims, claim lists, admin commands, main.json and the saved data. */
class ClaimsTest {
	@TempDir
	File dir;

	/**
	 * Each expected line must occur followed by a newline, so it must end a line of output, though
	 * it may start mid-line; order is not checked, and the first missing line fails with the whole
	 * output shown.
	 */
	static void has(String out, String... lines) {
		for (String line : lines)
			assertTrue(out.contains(line + "\n"), () -> "no line \"" + line + "\" in:\n" + out);
	}

	/**
	 * Builds a name-based uuid from "OfflinePlayer:" plus the name; the same name always gives the
	 * same value, which the tests expect in player file names and claim entries.
	 */
	static String uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	/**
	 * Makes any missing parent folders first, so main.json can be written before a session has
	 * created the config folder; an existing file is replaced.
	 */
	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A claim goes through create, info, rename and delete by its owner; once it is gone, the
	 * claim list file is an empty JSON object, and /pcclaim alone gets the usage line.
	 */
	@Test
	void playerCreatesShowsRenamesAndDeletesAClaim() throws Exception {
		try (Session s = new Session(dir)) {
			// The player's rename notice has two spaces after "Notice:", while the console's has
			// one; has matches each exactly.
			has(s.type("grant Steve pcclaim", "Steve: /pcclaim create home", "Steve: /pcclaim info home", "Steve: /pcclaim rename home base",
					"Steve: /pcclaim delete base", "Steve: /pcclaim help", "Steve: /pcclaim"),
					"[Steve] Created: home", "[Steve] Owner: Steve", "[Steve] Notice:  Claim is now named base", "[Steve] Deleted: base",
					"[Steve] pcclaim create <name> - Create a claim.", "[Steve] Use: pcclaim help");
			assertEquals("{}", json(new File(dir, "world/pixelclaims/claimlist.json")).toString());
		}
	}

	/**
	 * DEFAULT allows three claims. my_home (underscore) and abcdefghijk (11 letters) fail the name
	 * rule and count for nothing, so a, b and the 10-letter abcdefghij fill the cap and d is
	 * refused.
	 */
	@Test
	void namesTheClaimCapTakenNamesAndOthersClaimsAreRefused() throws Exception {
		try (Session s = new Session(dir)) {
			String warn = "Warning: The name can only contain numbers and simple letters and be up to 10 characters long.";
			has(s.type("grant Steve pcclaim", "grant Alex pcclaim", "Steve: /pcclaim create my_home", "Steve: /pcclaim create abcdefghijk"),
					"[Steve] " + warn, "[Steve] " + warn);
			has(s.type("Steve: /pcclaim create a", "Steve: /pcclaim create b", "Steve: /pcclaim create abcdefghij", "Steve: /pcclaim create d"),
					"[Steve] Created: abcdefghij", "[Steve] You have no more claims available.");
			// Alex owns no claims, so reusing Steve's name a, deleting it or renaming it is
			// refused, while info on it is open and names Steve.
			has(s.type("Alex: /pcclaim create a", "Alex: /pcclaim delete a", "Alex: /pcclaim rename a z", "Alex: /pcclaim info a"),
					"[Alex] That claim name is already taken.", "[Alex] You do not have a claim by that name.", "[Alex] That claim is not found.",
					"[Alex] Owner: Steve");
			// Renaming onto a name Steve already holds is refused with a different message from
			// create's.
			has(s.type("Steve: /pcclaim rename a b"), "[Steve] That claim name is already in use.");
		}
	}

	/**
	 * The console makes claims for ADMIN or for a named player; an ADMIN claim saves its owner as
	 * "0".
	 */
	@Test
	void consoleActsAsTheAdminOwner() throws Exception {
		try (Session s = new Session(dir)) {
			// Steve acts once (tp) before farm is made for him; the console's delete of Steve's
			// farm is refused, and Nobody is unknown.
			has(s.type("pcclaim create town ADMIN", "pcclaim info town", "pcclaim rename town city", "Steve: tp 0 0", "pcclaim create farm Steve",
					"pcclaim delete farm", "pcclaim create x Nobody", "pcclaim help"),
					"[pixelmonclaims] Created: town for ADMIN", "[pixelmonclaims] Owner: ADMIN", "[pixelmonclaims] Notice: Claim is now named city",
					"[pixelmonclaims] Created: farm for Steve", "[pixelmonclaims] That player does not have a claim by that name.",
					"[pixelmonclaims] Error: Player Not Found", "[pixelmonclaims] pcclaim create <name> <player> - Create a claim for a player.");
			// The claim list maps each claim uuid to its name, so the key of the city entry names
			// its claim file.
			JsonObject list = json(new File(dir, "world/pixelclaims/claimlist.json"));
			for (Map.Entry<String, ?> e : list.entrySet())
				if (list.get(e.getKey()).getAsString().equals("city"))
					assertEquals("0", json(new File(dir, "world/pixelclaims/claims/" + e.getKey() + ".json")).get("owner").getAsString());
			has(s.type("pcclaim delete city"), "[pixelmonclaims] Deleted: city");
			// Of town (renamed city), farm and the refused x, only farm is left once city is
			// deleted.
			assertEquals(1, json(new File(dir, "world/pixelclaims/claimlist.json")).size());
		}
	}

	/**
	 * Steve fills his three claims and the console adds d for ADMIN; the lists come in no fixed
	 * order, so the patterns use character classes.
	 */
	@Test
	void claimListsAndInfoForPlayersAndTheConsole() throws Exception {
		try (Session s = new Session(dir)) {
			s.type("grant Steve pcclaim pcclaims", "Steve: /pcclaim create a", "Steve: /pcclaim create b", "Steve: /pcclaim create c", "pcclaim create d ADMIN");
			String out = s.type("Steve: /pcclaims list", "Steve: /pcclaims info", "pcclaims list *", "pcclaims list Steve", "pcclaims info Steve");
			has(out, "[Steve] Rank: DEFAULT", "[Steve] Claims Owned: 3 / 3", "[Steve] Chunks Claims: 0 / 4", "[Steve] Purchased Chunks: 0 / 20",
					"[pixelmonclaims] Rank: DEFAULT", "[pixelmonclaims] Claims Owned: 3 / 3");
			assertTrue(out.matches("(?s).*\\[Steve\\] [abc], [abc], [abc]\n.*"), out);
			// "pcclaims list *" prints name : owner pairs three to a line, so four claims give a
			// line of three followed by a line of one.
			assertTrue(out.matches("(?s).*\\[pixelmonclaims\\] [abcd] : \\w+, [abcd] : \\w+, [abcd] : \\w+\n\\[pixelmonclaims\\] [abcd] : \\w+\n.*"), out);
			assertTrue(out.contains("d : ADMIN"), out);
			// "list Steve" from the console prints Steve's names without owners.
			assertTrue(out.matches("(?s).*\\[pixelmonclaims\\] [abc], [abc], [abc]\n.*"), out);
			// An unknown player and a missing player argument each get their own reply.
			has(s.type("pcclaims list Nobody", "pcclaims list"), "[pixelmonclaims] Error: Player Not Found", "[pixelmonclaims] Use: pcclaims help <player>");
		}
	}

	/**
	 * Runs the console commands first; then Steve's counts are set to wrong values by reflection,
	 * and Alex, once granted pcadmin, rebuilds them.
	 */
	@SuppressWarnings("unchecked")
	@Test
	void adminCommandsAtTheConsoleAndForAPlayerHoldingPcadmin() throws Exception {
		try (Session s = new Session(dir)) {
			s.type("grant Steve pcclaim pcchunk", "Steve: /pcclaim create home", "Steve: /pcchunk claim home");
			has(s.type("pcadmin setrank Steve ADMIN", "pcadmin setrank Steve NOPE", "pcadmin awardstatue Steve 2", "pcadmin listranks", "pcadmin help"),
					"[pixelmonclaims] Steve set to rank ADMIN", "[pixelmonclaims] Error: Rank Not Found", "[pixelmonclaims] Steve now has 2 statues available.",
					"[pixelmonclaims] ADMIN", "[pixelmonclaims] DEFAULT", "[pixelmonclaims] pcadmin recalc <player> - Recalculates the chunk and claim data to correct errors.");
			assertEquals("ADMIN", json(new File(dir, "world/pixelclaims/players/" + uuid("Steve") + ".json")).get("rank").getAsString());
			// PLAYERS is the live map in Claims, keyed by uuid; its public fields are set to 9
			// chunks and 0 claims while Steve really has 1 of each.
			Object steve = ((Map<String, Object>)s.get("com.bralevan.pixelmonclaims.manager.Claims", "PLAYERS")).get(uuid("Steve"));
			steve.getClass().getField("_chunks_used").setInt(steve, 9);
			steve.getClass().getField("_total_claims").setInt(steve, 0);
			// Alex is refused before the grant; afterwards recalc reports 1 claim and 1 chunk and
			// saves those counts to Steve's file.
			has(s.type("Alex: /pcadmin help", "grant Alex pcadmin", "Alex: /pcadmin help", "Alex: /pcadmin recalc Steve", "Alex: /pcadmin recalc Nobody"),
					"[Alex] You do not have permission to use this command.",
					"[Alex] pcadmin awardstatue <player> <numer> - Give a player that many more statues to place.",
					"[Alex] Steve owns 1 claims with 1 chunks.", "[Alex] Error: Player Not Found");
			JsonObject file = json(new File(dir, "world/pixelclaims/players/" + uuid("Steve") + ".json"));
			assertEquals(1, file.get("chunks").getAsInt());
			assertEquals(1, file.get("claims").getAsInt());
			// Each of the three reload commands answers with its own line, and reload also works
			// for Alex through pcadmin.
			has(s.type("pcadmin refreshstatues", "pcadmin refresh", "Alex: /pcadmin reload"),
					"[pixelmonclaims] Reloading statues.", "[pixelmonclaims] Reloading all data.", "[Alex] Reloading config main.json");
		}
	}

	/**
	 * chunk_cost 50 makes two chunks cost 100, and with alias_claim and alias_trust false the
	 * started command list lacks claim and trust but still has chunk, claims and statue. Once the
	 * cost becomes 1000 and the config is reloaded, Steve's 500 is not enough for one chunk.
	 */
	@Test
	void mainJsonSetsCostAliasesAndRanksAndReloadReadsItAgain() throws Exception {
		File main = new File(dir, "config/pixelclaims/main.json");
		String text = "{\"core\":{\"chunk_cost\":50,\"alias_claim\":false,\"alias_trust\":false},"
				+ "\"ranks\":{\"VIP\":{\"base_chunks\":10,\"max_buy_chunks\":5,\"max_claims\":5,\"weight\":10,\"admin\":false}}}";
		write(main, text);
		try (Session s = new Session(dir)) {
			// The names are compared as one exact string, so both their order and the full set
			// matter.
			assertTrue(s.started.contains("[chunk, claims, pcadmin, pcchunk, pcclaim, pcclaims, pccountdown, pcrandom, pcstatue, pctrust, statue]"), s.started);
			has(s.type("pcadmin listranks", "givemoney Steve 100", "grant Steve pcchunk", "Steve: /pcchunk buy 2"),
					"[pixelmonclaims] VIP", "[Steve] You have purchased 2 for 100.");
			// Only the cost changes, since "50" appears nowhere else in the text.
			write(main, text.replace("50", "1000"));
			has(s.type("pcadmin reload", "givemoney Steve 500", "Steve: /pcchunk buy 1"),
					"[pixelmonclaims] Reloading config main.json", "[Steve] You don't have enough money. Chunks cost 1000 each.");
		}
	}

	/**
	 * The first session builds data and stops; the second reads it back from the files, together
	 * with extra hand-written chunk files, and refresh then picks up an edited claim file.
	 */
	@Test
	void dataIsWrittenAsItChangesReadAtStartAndReadAgainByRefresh() throws Exception {
		String grant = "grant Steve pcclaim pcclaims pcchunk pctrust pcstatue";
		String claimUuid;
		try (Session s = new Session(dir)) {
			// Alex acts once (tp) before Steve trusts him by name; the statue is awarded before it
			// is placed.
			s.type(grant, "Alex: tp 40 40", "Steve: /pcclaim create home", "Steve: /pcchunk claim home", "Steve: /pctrust add home Alex build",
					"pcclaim create town ADMIN", "pcadmin awardstatue Steve 1", "Steve: place 0 65 3", "Steve: /pcstatue create rock pikachu");
			JsonObject player = json(new File(dir, "world/pixelclaims/players/" + uuid("Steve") + ".json"));
			assertEquals(1, player.get("claims").getAsInt());
			assertEquals(1, player.get("chunks").getAsInt());
			claimUuid = json(new File(dir, "world/pixelclaims/chunks/DIM0/ch_0_0.json")).get("claim").getAsString();
			JsonObject claim = json(new File(dir, "world/pixelclaims/claims/" + claimUuid + ".json"));
			assertEquals(uuid("Steve"), claim.get("owner").getAsString());
			assertTrue(claim.getAsJsonObject("allowed").getAsJsonObject(uuid("Alex")).get("build").getAsBoolean());
			// stop ends the first session's run, after which the statue list and the player's
			// statue count are read from disk.
			s.type("stop");
			assertTrue(json(new File(dir, "world/pixelclaims/statuelist.json")).toString().contains("{\"name\":\"rock\",\"owner\":\"" + uuid("Steve") + "\"}"));
			// One statue awarded and one placed leaves 0.
			assertEquals(0, json(new File(dir, "world/pixelclaims/players/" + uuid("Steve") + ".json")).get("statues").getAsInt());
		}
		// a broken chunk file is skipped, whichever order the folder lists its files in
		for (int x = 1; x <= 8; x++) {
			// Eight valid files for chunks 1 to 8 on row 9 name the home claim; the eight on row 8
			// hold cut-off JSON.
			write(new File(dir, "world/pixelclaims/chunks/DIM0/ch_" + x + "_9.json"), "{\"X\":" + x + ",\"Z\":9,\"D\":0,\"claim\":\"" + claimUuid + "\"}");
			write(new File(dir, "world/pixelclaims/chunks/DIM0/ch_" + x + "_8.json"), "{\"claim\":");
		}
		try (Session s = new Session(dir)) {
			// 1 saved chunk plus the 8 valid ones gives 9, so none of the broken files is loaded.
			assertEquals(9, ((Map<?, ?>)s.get("com.bralevan.pixelmonclaims.manager.Claims", "CHUNKS")).size());
			String out = s.type(grant, "Steve: /pcclaims info", "Steve: /pcchunk info", "Alex: break 1 64 1", "Bob: break 1 64 1", "pcclaims list *",
					"Steve: /pcstatue list");
			// Counts come from the player file, not the chunk files: Steve's chunks still read 1 /
			// 4 although 9 chunks point at home. Alex's build trust still lets him break, while
			// Bob is cancelled.
			has(out, "[Steve] Claims Owned: 1 / 3", "[Steve] Chunks Claims: 1 / 4", "[Steve] Claim: home", "Alex break 1 64 1: went ahead",
					"Bob break 1 64 1: cancelled", "[Steve] rock");
			assertTrue(out.contains("town : ADMIN"), out);
			File claim = new File(dir, "world/pixelclaims/claims/" + claimUuid + ".json");
			// Edits the saved claim file as text so PublicBuild becomes true; refresh then reads
			// it again and Carl's break goes ahead.
			write(claim, new String(Files.readAllBytes(claim.toPath()), StandardCharsets.UTF_8).replace("\"PublicBuild\":false", "\"PublicBuild\":true"));
			has(s.type("pcadmin refresh", "Carl: break 1 64 1"), "Carl break 1 64 1: went ahead");
			// out is the output of the second session's first batch, which must contain no
			// "Error".
			assertFalse(out.contains("Error"), out);
		}
	}
}
