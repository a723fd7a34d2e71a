/*
 * Covers statue commands, weighted random broadcasts and the restart countdown through a Session.
 * Statue checks find the statue entity by scanning the overworld's loaded entities for its
 * nickname, then read its fields by reflection. Broadcast checks look for "[broadcast]" lines
 * printed over runs of typed commands or server ticks.
 */
package com.bralevan.pixelmonclaims;

import static com.bralevan.pixelmonclaims.ClaimsTest.has;
import static com.bralevan.pixelmonclaims.ClaimsTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Statues, random messages and the countdown. */
class StatueTest {
	@TempDir
	File dir;

	/** The statue of that nickname in the overworld, or null. */
	static Object statue(Session s, String name) {
		// The entity list is scanned afresh on each call, so a deleted statue reads as null.
		Object world = Session.call(Session.field(s.standin, "server"), "func_71218_a", 0);
		for (Object e : (List<?>)Session.field(world, "loadedEntities"))
			if (e.getClass().getSimpleName().equals("EntityStatue") && name.equals(Session.field(e, "nickname")))
				return e;
		return null;
	}

	@Test
	void statuesAreCreatedChangedListedAndDeleted() throws Exception {
		try (Session s = new Session(dir)) {
			// With the permission but no awarded statues, create makes nothing.
			s.type("grant Steve pcstatue", "Steve: /pcstatue create rock pikachu");
			assertNull(statue(s, "rock"));
			// with no block within reach no statue is made and none of the quota is spent
			has(s.type("pcadmin awardstatue Steve 2", "Steve: /pcstatue create rock pikachu", "Steve: /pcstatue list"), "[Steve] Remaining Statues: 2");
			assertNull(statue(s, "rock"));
			// Only rock pikachu and bird pidgey succeed; the duplicate name and the name with an
			// underscore are refused, so the award of 2 is spent exactly.
			has(s.type("Steve: place 0 65 3", "Steve: /pcstatue create rock pikachu", "Steve: /pcstatue create rock eevee",
					"Steve: /pcstatue create bad_name eevee", "Steve: /pcstatue create bird pidgey", "Steve: /pcstatue list"),
					"[Steve] Warning: You have a statue with that name already.",
					"[Steve] Warning: The name can only contain numbers and simple letters and be up to 10 characters long.",
					"[Steve] Remaining Statues: 0");
			Object rock = statue(s, "rock");
			assertEquals("pikachu", Session.field(rock, "species"));
			assertEquals(3.0, (Double)Session.field(rock, "posZ"), 1e-9);
			assertEquals(180f, (Float)Session.field(rock, "rotation"));
			s.type("Steve: /pcstatue model rock raichu", "Steve: /pcstatue size rock 7", "Steve: /pcstatue form rock 2",
					"Steve: /pcstatue texture rock shiny", "Steve: /pcstatue frame rock 4", "Steve: /pcstatue animation rock fly",
					"Steve: /pcstatue animation bird fly");
			assertEquals("raichu", Session.field(rock, "species"));
			// Size 7 gives Ginormous, the growth with index 7.
			assertEquals("Ginormous", Session.field(rock, "growth").toString());
			assertEquals(2, Session.field(rock, "form"));
			assertEquals("Shiny", Session.field(rock, "textureType").toString());
			assertEquals(4, Session.field(rock, "animationFrame"));
			assertEquals("FLY", Session.field(rock, "animation"));
			// FLY is stored on rock, but flying is set only on bird, since pidgey has a flying
			// model and raichu has none.
			assertEquals(false, Session.field(rock, "flying"));
			assertEquals(true, Session.field(statue(s, "bird"), "flying"));
			// Size 8 is past the last growth index, so growth stays Ginormous, while gold still
			// changes the texture.
			s.type("Steve: /pcstatue size rock 8", "Steve: /pcstatue texture rock gold");
			assertEquals("Ginormous", Session.field(rock, "growth").toString());
			assertEquals("Gold", Session.field(rock, "textureType").toString());
			String out = s.type("Steve: /pcstatue delete rock", "Steve: /pcstatue list", "Steve: /pcstatue help");
			// Deleting rock gives back one statue: 1 remains and only bird is listed.
			has(out, "[Steve] Remaining Statues: 1", "[Steve] bird", "[Steve] pcstatue delete <name> - Removes a statue you placed.");
			assertNull(statue(s, "rock"));
		}
	}

	@Test
	void aStatueDestroyedInTheWorldComesBack() throws Exception {
		try (Session s = new Session(dir)) {
			s.type("grant Steve pcstatue", "grant Alex pcstatue", "pcadmin awardstatue Steve 1", "pcadmin awardstatue Alex 1",
					"Steve: place 0 65 3", "Steve: /pcstatue create rock pikachu", "Alex: tp 0 30", "Alex: place 0 65 33",
					"Alex: /pcstatue create rock eevee");
			// Destroying Steve's rock in the world returns his statue (1 remaining) and leaves
			// Alex's statue of the same name, the eevee, in place.
			has(s.type("Steve: destroy rock", "Steve: /pcstatue list", "Alex: /pcstatue list"),
					"Statue rock destroyed", "[Steve] Remaining Statues: 1", "[Steve] ", "[Alex] Remaining Statues: 0", "[Alex] rock");
			assertEquals("eevee", Session.field(statue(s, "rock"), "species"));
		}
	}

	@Test
	void randomMessagesArePickedByTheirWeights() throws Exception {
		write(new File(dir, "config/pixelclaims/random.json"),
				"{\"list\":{\"c\":\"never\",\"a\":\"Visit http://example.org\",\"b\":\"Be nice\"},\"weight\":{\"c\":0,\"a\":1,\"b\":1}}");
		try (Session s = new Session(dir)) {
			String out = "";
			// With weights 0, 1 and 1, each run picks a or b at odds of one half, so 60 runs miss
			// either one with chance 2 to the minus 60; c, at weight 0, must never print.
			for (int i = 0; i < 60; i++)
				out += s.type("pcrandom");
			assertTrue(out.contains("[broadcast] Visit http://example.org\n"), out);
			assertTrue(out.contains("[broadcast] Be nice\n"), out);
			assertFalse(out.contains("never"), out);
		}
	}

	@Test
	void theCountdownBroadcastsAMinuteThenEachOfTheLastThirtySeconds() throws Exception {
		try (Session s = new Session(dir)) {
			s.tick(7);
			s.type("pccountdown Server restart");
			has(s.tick(1), "[broadcast]  Server restart in 1 minute.");
			assertFalse(s.tick(598).contains("[broadcast]"));
			// After 598 silent ticks, the next one, the 600th since the command, announces 30
			// seconds.
			has(s.tick(1), "[broadcast]  Server restart in 30 seconds.");
			String rest = s.tick(1000);
			has(rest, "[broadcast]  Server restart in 29 seconds.", "[broadcast]  Server restart in 2 seconds.", "[broadcast]  Server restart in 1 second.");
			// Splitting with limit -1 keeps trailing pieces, so pieces minus one counts the
			// broadcasts: exactly 29, one for each second from 29 down to 1.
			assertEquals(29, rest.split("\\[broadcast\\]", -1).length - 1);
			assertTrue(rest.indexOf("in 1 second.") > rest.indexOf("in 2 seconds."));
		}
	}
}
