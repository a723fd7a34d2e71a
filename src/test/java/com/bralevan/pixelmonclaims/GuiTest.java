/*
 * Drives the chunk screen end to end through a Session. A typed /claimsgui command opens the
 * screen, and its drawn text prints as "[screen]" lines. "click N" presses the cell whose button
 * id is N. Assertions then read state by reflection: the cell textures from the static GUI field,
 * the claimed chunks from the static CHUNKS map, and the saved player file.
 */
package com.bralevan.pixelmonclaims;

import static com.bralevan.pixelmonclaims.ClaimsTest.has;
import static com.bralevan.pixelmonclaims.ClaimsTest.uuid;
import static com.bralevan.pixelmonclaims.StartTest.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The chunk screen, from the client command to the claimed chunk. */
class GuiTest {
	@TempDir
	File dir;

	/** The texture column of a cell of the open chunk screen: 176 free, 192 this claim, 208 another. */
	static int cell(Session s, int id) {
		Object gui = s.get("com.bralevan.pixelmonclaims.network.server.ClaimVerified", "GUI");
		for (Object button : (List<?>)Session.field(gui, "field_146292_n"))
			if ((Integer)Session.field(button, "field_146127_k") == id)
				return (Integer)Session.field(button, "_texx");
		// Fails rather than returning a default, so a wrong id or a screen that never opened shows
		// up at once.
		throw new AssertionError("no cell " + id);
	}

	@Test
	void clickingCellsClaimsAndFreesChunks() throws Exception {
		try (Session s = new Session(dir)) {
			s.type("grant Steve pcclaim", "Steve: /pcclaim create home");
			has(s.type("Steve: /claimsgui chunk home"), "[screen] home", "[screen] 0 / 4", "[screen] 0, 0");
			assertEquals(176, cell(s, 32));
			Map<?, ?> chunks = (Map<?, ?>)s.get("com.bralevan.pixelmonclaims.manager.Claims", "CHUNKS");
			// One click on the free cell claims it: the count goes from 0 / 4 to 1 / 4, the key
			// 1.0.0 appears, the owner's saved file counts 1 chunk, and the cell turns 192.
			has(s.type("Steve: click 32"), "[screen] 1 / 4");
			assertTrue(chunks.containsKey("1.0.0"));
			assertEquals(1, json(new File(dir, "world/pixelclaims/players/" + uuid("Steve") + ".json")).get("chunks").getAsInt());
			assertEquals(192, cell(s, 32));
			has(s.type("Steve: click 32"), "[screen] 0 / 4");
			assertFalse(chunks.containsKey("1.0.0"));
			assertEquals(176, cell(s, 32));
			// an unknown claim gets no screen, and a claim deleted meanwhile no chunk
			String out = s.type("Steve: /claimsgui chunk nothere");
			// Only the first command's output must lack screen text. The marks from the delete and
			// the click are stripped, so there only an exception or a claimed chunk fails the
			// test.
			out += s.type("Steve: /pcclaim delete home", "Steve: click 32").replace("[screen]", "");
			assertFalse(out.contains("[screen]") || out.contains("Exception"), out);
			assertFalse(chunks.containsKey("1.0.0"));
		}
	}

	@Test
	void onlyTheOwnerOrAnAdminRankGetsTheScreenAndItClaimsOnlyWhatIsAllowed() throws Exception {
		try (Session s = new Session(dir)) {
			s.type("grant Steve pcclaim pcchunk", "grant Alex pcclaim pcchunk", "Steve: /pcclaim create home", "Alex: /pcclaim create shed");
			String out = s.type("Alex: /claimsgui chunk home");
			assertFalse(out.contains("[screen]"), out);
			assertNull(s.get("com.bralevan.pixelmonclaims.network.server.ClaimVerified", "GUI"));
			s.type("Alex: tp 16 0", "Alex: /pcchunk claim shed");
			// Runs for x = -16, -32, -48 and -64, so Steve holds 4 chunks and reaches the 4 the
			// screen shows as his limit.
			for (int x = -16; x >= -64; x -= 16)
				s.type("Steve: tp " + x + " 0", "Steve: /pcchunk claim home");
			// At 4 / 4 the click on free cell 31 claims nothing: the map holds 5 keys, Steve's 4
			// plus Alex's one, and the cell stays 176.
			has(s.type("Steve: tp 0 0", "Steve: /claimsgui chunk home", "Steve: click 31"), "[screen] 4 / 4");
			Map<?, ?> chunks = (Map<?, ?>)s.get("com.bralevan.pixelmonclaims.manager.Claims", "CHUNKS");
			assertEquals(5, chunks.size());
			assertEquals(176, cell(s, 31));
			// a cell of another claim sends nothing
			assertEquals(208, cell(s, 32));
			// Even with the ADMIN rank, clicking cell 32 of Alex's claim leaves it Alex's and
			// keeps it 208.
			s.type("pcadmin setrank Steve ADMIN", "Steve: /claimsgui chunk home", "Steve: click 32");
			assertEquals(208, cell(s, 32));
			assertTrue(chunks.containsKey("1.0.0"));
			// An admin gets the screen of another player's claim and claims for it, so shed goes
			// from 1 to 2 of 4. A bare /claimsgui prints the help as well.
			has(s.type("Steve: /claimsgui chunk shed", "Steve: click 31", "Steve: /claimsgui help", "Steve: /claimsgui"),
					"[screen] shed", "[screen] 2 / 4", "[Steve] claimsgui chunk <claimname> - Show chunk claiming GUI.", "[Steve] claimsgui help");
		}
	}
}
