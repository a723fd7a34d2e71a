/*
 * Drives a session through typed console and player lines, then checks the text it prints and the
 * JSON files it leaves under the temporary folder. Each test opens its own Session on dir, so the
 * files and maps read after a test's lines belong to that test alone. Lines written as "Name:
 * text" act as that player and other lines act as the console; has, from ClaimsTest, checks that
 * each expected line appears in the returned output. The tests cover the chunk allowance, buying
 * chunks, trust, protection events, interact lists and ranks read from permission nodes.
 */
package com.bralevan.pixelmonclaims;

import static com.bralevan.pixelmonclaims.ClaimsTest.has;
import static com.bralevan.pixelmonclaims.ClaimsTest.uuid;
import static com.bralevan.pixelmonclaims.ClaimsTest.write;
import static com.bralevan.pixelmonclaims.StartTest.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Chunks, buying chunks, trust, protection and ranks. */
class ChunksTest {
	/**
	 * A fresh folder for each test serves as the session root, so no saved or config files carry
	 * over between tests.
	 */
	@TempDir
	File dir;

	/**
	 * Reads the "chunks" count from a player's saved file, found by the uuid built from the name;
	 * the file must already exist, so the player must have been saved before this is called.
	 */
	int chunksOf(String player) throws Exception {
		return json(new File(dir, "world/pixelclaims/players/" + uuid(player) + ".json")).get("chunks").getAsInt();
	}

	/**
	 * Walks the DEFAULT allowance of four chunks. Chunk 0,0 plus the chunks at x 16, 32 and 48
	 * fill it, so the claim at x 64 (chunk 4) is refused and unclaiming there finds nothing.
	 * Freeing 0,0 then leaves 4 - 1 = 3.
	 */
	@Test
	void chunksAreClaimedAndUnclaimedWithinTheOwnersAllowance() throws Exception {
		try (Session s = new Session(dir)) {
			// Alex holds pcchunk but owns no claim, so each of Alex's attempts on Steve's claim or
			// chunk is refused with an owner message; Steve's second claim of 0,0 is refused as
			// already claimed.
			has(s.type("grant Steve pcclaim pcchunk", "grant Alex pcchunk", "Steve: /pcclaim create home", "Steve: /pcchunk info",
					"Steve: /pcchunk claim nope", "Alex: /pcchunk claim home", "Steve: /pcchunk claim home", "Steve: /pcchunk info",
					"Steve: /pcchunk claim home", "Alex: /pcchunk unclaim", "Steve: /pcchunk help"),
					"[Steve] Claim: Not Claimed", "[Steve] That claim does not exist.", "[Alex] Someone else owns that claim.",
					"[Steve] Chunk is now part of home", "[Steve] Claim: home", "[Steve] That chunk is already claimed.",
					"[Alex] Someone else owns that chunk.", "[Steve] pcchunk claim <claim> - Adds the chunk to a claim.");
			// One claimed chunk counts once, and its file ch_0_0 names the chunk by chunk
			// coordinates, not block coordinates.
			assertEquals(1, chunksOf("Steve"));
			assertTrue(new File(dir, "world/pixelclaims/chunks/DIM0/ch_0_0.json").exists());
			has(s.type("Steve: tp 16 0", "Steve: /pcchunk claim home", "Steve: tp 32 0", "Steve: /pcchunk claim home", "Steve: tp 48 0",
					"Steve: /pcchunk claim home", "Steve: tp 64 0", "Steve: /pcchunk claim home", "Steve: /pcchunk unclaim"),
					"[Steve] You have claimed all the chunks you can.", "[Steve] Chunk not claimed.");
			has(s.type("Steve: tp 0 0", "Steve: /pcchunk unclaim"), "[Steve] That chunk is no longer owned.");
			// Unclaiming deletes the chunk's file rather than emptying it.
			assertFalse(new File(dir, "world/pixelclaims/chunks/DIM0/ch_0_0.json").exists());
			assertEquals(3, chunksOf("Steve"));
			// the admin owner has no allowance and no count
			has(s.type("pcclaim create town ADMIN", "pcadmin setrank Steve ADMIN", "Steve: /pcchunk claim town", "Steve: tp 64 0",
					"Steve: /pcchunk claim town"), "[Steve] Chunk is now part of town");
			// Both town chunks, 0,0 and 4,0, leave Steve's count at 3.
			assertTrue(new File(dir, "world/pixelclaims/chunks/DIM0/ch_4_0.json").exists());
			assertEquals(3, chunksOf("Steve"));
		}
	}

	/**
	 * Chunks cost 1000 each here and the DEFAULT rank may buy 20. With 2500, buying 3 (3000) is
	 * refused and buying 2 costs 2000, leaving 500, so the allowance becomes 4 + 2 = 6. After
	 * 100000 more the balance reads 100500, and buying 19 is refused because only 20 - 2 = 18
	 * remain.
	 */
	@Test
	void chunksAreBoughtWithPixelmonMoneyUpToTheRanksLimit() throws Exception {
		try (Session s = new Session(dir)) {
			has(s.type("grant Steve pcchunk pcclaims", "givemoney Steve 2500", "Steve: /pcchunk buy 0", "Steve: /pcchunk buy 3",
					"Steve: /pcchunk buy 2", "Steve: /pcclaims info", "givemoney Steve 100000", "Steve: /pcchunk buy 19"),
					"[Steve] You must enter a value greater than zero.", "[Steve] You don't have enough money. Chunks cost 1000 each.",
					"[Steve] You have purchased 2 for 2000.", "[Steve] Chunks Claims: 0 / 6", "Steve has 100500", "[Steve] You can purchase at most 18.");
			// Only the two bought chunks are saved; the refused buys leave no trace in "bought".
			assertEquals(2, json(new File(dir, "world/pixelclaims/players/" + uuid("Steve") + ".json")).get("bought").getAsInt());
		}
	}

	/**
	 * Follows one claim through trust changes, checking that live rights change at once for
	 * players already standing in it and that the saved claim file ends up holding the final
	 * flags.
	 */
	@Test
	void trustGivesRightsAndManageLetsATrustedPlayerChangeIt() throws Exception {
		try (Session s = new Session(dir)) {
			// Alex gets pctrust without owning anything, so Alex's rights on home come only from
			// trust.
			s.type("grant Steve pcclaim pcchunk pctrust", "Steve: /pcclaim create home", "Steve: /pcchunk claim home", "grant Alex pctrust");
			// Alex's break is cancelled before the trust and goes ahead right after, with no move
			// in between; build alone does not let Alex add Bob.
			has(s.type("Alex: break 1 64 1", "Steve: /pctrust add home Alex build", "Alex: break 1 64 1", "Alex: /pctrust add home Bob build"),
					"Alex break 1 64 1: cancelled", "[Steve] Alex may now build on home.", "Alex break 1 64 1: went ahead",
					"[Alex] You may not change the trust of that claim.");
			// Bob stands in chunk 0,0 before any trust is given. Steve uses the trust alias to
			// give Alex manage, after which Alex may add Bob; removing Bob cancels his next break
			// while he stays put.
			has(s.type("Bob: tp 1 1", "Steve: /trust add home Alex manage", "Alex: /pctrust add home Bob build", "Bob: break 1 64 1", "Steve: /pctrust remove home Bob",
					"Bob: break 1 64 1"),
					"[Alex] Bob may now build on home.", "Bob break 1 64 1: went ahead", "[Steve] Bob is no longer trusted on home.",
					"Bob break 1 64 1: cancelled");
			// Public build lets Carl, who was never trusted, break there; the console changes
			// public interact without a rights check, and its reply is logged under the mod's
			// name.
			has(s.type("Steve: /pctrust public home build true", "Bob: break 1 64 1", "Carl: break 1 64 1", "pctrust public home interact true"),
					"Bob break 1 64 1: went ahead", "Carl break 1 64 1: went ahead", "[pixelmonclaims] Public interact on home is now true.");
			// One line per refusal: unknown claim, unknown player, bad right, bad value, bad
			// public right, a three-word add that only gets the usage line, and then the help.
			has(s.type("Steve: /pctrust add nope Alex build", "Steve: /pctrust add home Nobody build", "Steve: /pctrust add home Alex fly",
					"Steve: /pctrust public home build maybe", "Steve: /pctrust public home manage true", "Steve: /pctrust add home", "Steve: /pctrust help"),
					"[Steve] That claim is not found.", "[Steve] Error: Player Not Found", "[Steve] The right must be build, interact or manage.",
					"[Steve] The value must be true or false.", "[Steve] The right must be build or interact.", "[Steve] Use: pctrust help",
					"[Steve] pctrust remove <claim> <player> - Take a player's rights on a claim.");
			// The chunk file holds the claim's uuid, which names the claim file.
			String claim = json(new File(dir, "world/pixelclaims/chunks/DIM0/ch_0_0.json")).get("claim").getAsString();
			String file = json(new File(dir, "world/pixelclaims/claims/" + claim + ".json")).toString();
			// The keys are matched exactly as the claim file spells them, with both public flags
			// true after the two public commands.
			assertTrue(file.contains("\"PublicBuild\":true,\"PublicInterract\":true"), file);
			// Alex's entry keeps build from the first add and manage from the second, while
			// interact stays false.
			assertTrue(file.contains("\"" + uuid("Alex") + "\":{\"build\":true,\"interract\":false,\"manage\":true}"), file);
		}
	}

	/**
	 * Checks each protected action in a claimed chunk for an untrusted player, then the creative
	 * and no-player cases, and finally that rights move with the player and are dropped on
	 * quitting.
	 */
	@Test
	void buildingIsCancelledWithoutRightsAndRightsFollowThePlayer() throws Exception {
		try (Session s = new Session(dir)) {
			s.type("grant Steve pcclaim pcchunk", "Steve: /pcclaim create home", "Steve: /pcchunk claim home");
			// place with no block name expects minecraft:stone in its result line; x 20 is chunk
			// 1, outside home, so Alex's break there goes ahead.
			has(s.type("Alex: place 1 64 1 chest", "Alex: bucket 1 64 1", "Alex: break 1 64 1", "explode 40 64 40", "Alex: tp 20 0",
					"Alex: break 20 64 0", "Alex: tp 1 1", "Alex: place 1 64 1"),
					"Alex place 1 64 1 minecraft:chest: cancelled", "Alex bucket 1 64 1: cancelled", "Alex break 1 64 1: cancelled",
					"explosion at 40 64 40: cancelled", "Alex break 20 64 0: went ahead", "Alex place 1 64 1 minecraft:stone: cancelled");
			// Sets the public creative field on Alex's player by reflection; after that, Alex's
			// break and bucket inside home go ahead.
			s.player("Alex").getClass().getField("creative").setBoolean(s.player("Alex"), true);
			has(s.type("Alex: break 1 64 1", "Alex: bucket 1 64 1"), "Alex break 1 64 1: went ahead", "Alex bucket 1 64 1: went ahead");
			// A break event built with a null player is posted straight on the Forge bus; post
			// returning true means the event ended up cancelled.
			Object noPlayer = s.make("net.minecraftforge.event.world.BlockEvent$BreakEvent", (Object)null);
			assertEquals(true, Session.call(s.get("net.minecraftforge.common.MinecraftForge", "EVENT_BUS"), "post", noPlayer));
			// the chunk freed under a player gives that player the rights of an unclaimed chunk
			has(s.type("Bob: break 1 64 1", "Steve: /pcchunk unclaim", "Bob: break 1 64 1"), "Bob break 1 64 1: cancelled", "Bob break 1 64 1: went ahead");
			// PERMISSIONS is read live from Claims and keyed by player uuid.
			Map<?, ?> perms = (Map<?, ?>)s.get("com.bralevan.pixelmonclaims.manager.Claims", "PERMISSIONS");
			s.type("Bob: quit");
			// Quitting drops Bob's entry, while Steve, still online, keeps his.
			assertFalse(perms.containsKey(uuid("Bob")));
			assertTrue(perms.containsKey(uuid("Steve")));
		}
	}

	/**
	 * With use_blacklist true, only the listed chest is closed to Alex. After the flag is flipped
	 * to false and the config reloaded, the furnace is closed to Alex while pixelmon:pc and an
	 * unclaimed chunk stay open.
	 */
	@Test
	void interactingFollowsTheBlacklistOrTheWhitelist() throws Exception {
		File main = new File(dir, "config/pixelclaims/main.json");
		// ranks is empty here, and core sets only use_blacklist.
		String text = "{\"core\":{\"use_blacklist\":true},\"ranks\":{},\"interact_blacklist\":[\"minecraft:chest\"]}";
		write(main, text);
		try (Session s = new Session(dir)) {
			s.type("grant Steve pcclaim pcchunk", "Steve: /pcclaim create home", "Steve: /pcchunk claim home", "Steve: place 1 64 1 chest",
					"Steve: place 2 64 2 furnace", "Steve: place 3 64 3 pixelmon:pc");
			// Steve, the owner, can use the listed chest; Alex can't, yet the unlisted furnace
			// works for Alex.
			has(s.type("Alex: use 1 64 1", "Alex: use 2 64 2", "Steve: use 1 64 1"),
					"Alex use 1 64 1: cancelled", "Alex use 2 64 2: went ahead", "Steve use 1 64 1: went ahead");
			// The only "true" in the text is use_blacklist, so the replace flips just that
			// setting; pcadmin reload is needed before the session sees it.
			write(main, text.replace("true", "false"));
			// Alex at x 20 stands in an unclaimed chunk, where use goes ahead.
			has(s.type("pcadmin reload", "Alex: use 2 64 2", "Alex: use 3 64 3", "Alex: tp 20 0", "Alex: use 20 64 0"),
					"Alex use 2 64 2: cancelled", "Alex use 3 64 3: went ahead", "Alex use 20 64 0: went ahead");
		}
	}

	/**
	 * VIP has weight 10 and HELPER weight 5. Vic holds the nodes for both plus DEFAULT and ends as
	 * VIP, whose limits of 5 claims, 10 base chunks and 5 bought chunks show in the info lines.
	 */
	@Test
	void ranksComeFromPermissionNodesAndAnAdminRankWorksInAnyClaim() throws Exception {
		write(new File(dir, "config/pixelclaims/main.json"), "{\"core\":{},\"ranks\":{"
				+ "\"VIP\":{\"base_chunks\":10,\"max_buy_chunks\":5,\"max_claims\":5,\"weight\":10,\"admin\":false},"
				+ "\"HELPER\":{\"base_chunks\":6,\"max_buy_chunks\":5,\"max_claims\":4,\"weight\":5,\"admin\":false}}}");
		try (Session s = new Session(dir)) {
			// The rank is checked after Vic quits and acts again, and is then found in Vic's saved
			// file.
			s.type("grant Vic pcclaims pixelmonclaims.rank.HELPER pixelmonclaims.rank.VIP pixelmonclaims.rank.DEFAULT", "Vic: quit", "Vic: tp 0 0");
			assertEquals("VIP", json(new File(dir, "world/pixelclaims/players/" + uuid("Vic") + ".json")).get("rank").getAsString());
			has(s.type("Vic: /pcclaims info"), "[Vic] Rank: VIP", "[Vic] Claims Owned: 0 / 5", "[Vic] Chunks Claims: 0 / 10", "[Vic] Purchased Chunks: 0 / 5");
			// Ann is not home's owner, yet with the ADMIN rank node she adds a chunk to it, breaks
			// there, and unclaims the chunk Steve claimed again.
			has(s.type("grant Steve pcclaim pcchunk", "Steve: /pcclaim create home", "grant Ann pcchunk pixelmonclaims.rank.ADMIN", "Ann: quit",
					"Ann: tp 16 0", "Ann: /pcchunk claim home", "Ann: break 16 64 0", "Steve: tp 16 0", "Steve: /pcchunk unclaim",
					"Steve: /pcchunk claim home", "Ann: /pcchunk unclaim"),
					"[Ann] Chunk is now part of home", "Ann break 16 64 0: went ahead", "[Steve] That chunk is no longer owned.",
					"[Ann] That chunk is no longer owned.");
		}
	}
}
