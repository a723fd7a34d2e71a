/*
 * Saves and loads the claim system's persistent state as JSON files: players, claims, chunks and
 * statues go under a pixelclaims folder in the world save, and config goes under the mod config
 * folder. Each record type has its own writer and reader, which all pass through the generic
 * writeJSONWorld and readJSONWorld helpers; those helpers build paths as root/dir/name.json, print
 * and swallow errors, and return null when a file cannot be read. The readers fill and look up the
 * shared maps in Claims. Loading must follow the references: readPlayerList, then readClaims
 * (owners and allowed players are looked up in PLAYERS), then chunks (claims looked up in CLAIMS)
 * and statues (owners looked up in PLAYERS).
 */
package com.bralevan.pixelmonclaims.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.manager.info.ChunkData;
import com.bralevan.pixelmonclaims.manager.info.ClaimAllowed;
import com.bralevan.pixelmonclaims.manager.info.ClaimData;
import com.bralevan.pixelmonclaims.manager.info.ClaimPlayer;
import com.bralevan.pixelmonclaims.manager.info.ClaimRank;
import com.bralevan.pixelmonclaims.manager.info.StatueData;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Map;

import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.Loader;

/*
* Utillity class used for saving and loading JSON data for config and claim files
*/
public class JSONFile {
  // Delete a file
  public static void deleteFileWorld(String dr, String fn) {
    try {
      // The path is resolved from the current save root on every call, so it follows whichever
      // world is loaded. A missing file is left alone, and the boolean result of delete is
      // ignored.
      String dir = DimensionManager.getCurrentSaveRootDirectory().toString();
      File fw = new File(dir + "/" + dr + "/" + fn + ".json");
      if (fw.exists()) {
        fw.delete();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Write a JSON object to a named path inside the world folder
  public static void writeJSONWorld(JsonObject js, String dr, String fn) {
    try {
      // Parent folders are created first because FileWriter fails when the folder does not exist.
      // The file is overwritten in full, as compact single-line JSON.
      String dir = DimensionManager.getCurrentSaveRootDirectory().toString();
      File fd = new File(dir + "/" + dr);
      if (!fd.exists()) {
        fd.mkdirs();
      }
      FileWriter fw = new FileWriter(dir + "/" + dr + "/" + fn + ".json");
      fw.write(js.toString());
      fw.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Read in a JSON file 
  public static JsonObject readJSONWorld(String dr, String fn) {
    try {
      // A missing folder or file, an I/O or parse error, or a top-level value that is not an
      // object all end with a null return, so callers must check for null.
      String dir = DimensionManager.getCurrentSaveRootDirectory().toString();
      File fd = new File(dir + "/" + dr);
      if (!fd.exists()) {
        return null;
      }
      File file = new File(dir + "/" + dr + "/" + fn + ".json");
      if (!file.exists()) {
        return null;
      }
      FileReader fr = new FileReader(file);
      try {
        JsonReader jr = new JsonReader(fr);
        JsonElement je = new JsonParser().parse(jr);
        return je.getAsJsonObject();
      }
      finally {
        fr.close();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // Write a JSON object to a named path inside the config folder
  public static void writeJSON(JsonObject js, String dr, String fn) {
    try {
      // Same layout as writeJSONWorld, but rooted at the config folder and pretty-printed so the
      // file can be edited by hand.
      String dir = Loader.instance().getConfigDir().getPath();
      File fd = new File(dir + "/" + dr);
      if (!fd.exists()) {
        fd.mkdirs();
      }
      FileWriter fw = new FileWriter(dir + "/" + dr + "/" + fn + ".json");
      Gson gson = new GsonBuilder().setPrettyPrinting().create();
      fw.write(gson.toJson(js));
      fw.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Read in a JSON file from the named path inside the config folder
  public static JsonObject readJSON(String dr, String fn) {
    try {
      // Mirrors readJSONWorld with the config folder as root, and returns null in the same cases.
      String dir = Loader.instance().getConfigDir().getPath();
      File fd = new File(dir + "/" + dr);
      if (!fd.exists()) {
        return null;
      }
      File file = new File(dir + "/" + dr + "/" + fn + ".json");
      if (!file.exists()) {
        return null;
      }
      FileReader fr = new FileReader(file);
      try {
        JsonReader jr = new JsonReader(fr);
        JsonElement je = new JsonParser().parse(jr);
        return je.getAsJsonObject();
      }
      finally {
        fr.close();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // Delete a chunk data file
  public static void deleteChunk(ChunkData dat) {
    // The name scheme must match writeChunk and readChunk. For example, chunk (3, -2) in dimension
    // 0 maps to pixelclaims/chunks/DIM0/ch_3_-2.json.
    String filename = String.format("ch_%d_%d", dat._coords._x, dat._coords._z);
    String dirname = String.format("pixelclaims/chunks/DIM%d", dat._coords._d);
    deleteFileWorld(dirname, filename);
  }

  // Write out chunk data if it is part of a claim
  public static void writeChunk(ChunkData dat) {
    // Unclaimed chunks are never persisted, so a chunk with no file counts as unclaimed.
    if (dat._claim == null) {
      return;
    }
    JsonObject json = new JsonObject();
    String filename = String.format("ch_%d_%d", dat._coords._x, dat._coords._z);
    String dirname = String.format("pixelclaims/chunks/DIM%d", dat._coords._d);

    json.addProperty("X", dat._coords._x);
    json.addProperty("Z", dat._coords._z);
    json.addProperty("D", dat._coords._d);
    // Only the claim's uuid is stored; readers resolve it through Claims.CLAIMS.
    json.addProperty("claim", dat._claim._uuid);
    writeJSONWorld(json, dirname, filename);
  }

  // Read in a chunk data file
  public static ChunkData readChunk(int x, int z, int d) {
    ChunkData cd = null;
    String filename = String.format("ch_%d_%d", x, z);
    String dirname = String.format("pixelclaims/chunks/DIM%d", d);
    // A null result here means there is no file, so the chunk has no saved claim.
    JsonObject jo = readJSONWorld(dirname, filename);
    if (jo == null) {
      return cd;
    }
    // CLAIMS must already be loaded. When the referenced claim is unknown, the file is treated as
    // stale and deleted, and null is returned.
    ClaimData cld = Claims.CLAIMS.get(jo.get("claim").getAsString());
    if (cld != null) {
      ChunkCoords cc = new ChunkCoords(x, z, d);
      cd = new ChunkData(cc);
      cd._claim = cld;
    }
    else {
      deleteFileWorld(dirname, filename);
    }
    return cd;
  }

  // Read in a chunk data file with a passed JSON Object
  public static ChunkData readChunk(JsonObject jo) {
    // Unlike the coordinate overload, this one takes the coordinates from the file contents and
    // does not delete a file whose claim is unknown; it just returns null.
    ChunkData cd = null;

    if (jo == null) {
      return cd;
    }
    ClaimData cld = Claims.CLAIMS.get(jo.get("claim").getAsString());
    if (cld != null) {
      ChunkCoords cc = new ChunkCoords(jo.get("X").getAsInt(), jo.get("Z").getAsInt(), jo.get("D").getAsInt());
      cd = new ChunkData(cc);
      cd._claim = cld;
    }

    return cd;
  }

  // Read all of the known chunks from the chunks directory
  public static void readAllChunks() {
    String dir = DimensionManager.getCurrentSaveRootDirectory().toString();
    // The layout is one subfolder per dimension (DIM<d>), each holding one file per claimed chunk.
    String dirname = dir + "/pixelclaims/chunks/";

    try {
      FileReader fr;
      JsonReader jr;
      JsonElement je;
      JsonObject js;
      File bdir = new File(dirname);
      File[] dirlist = bdir.listFiles();
      // listFiles returns null when the chunks folder does not exist, as on a world with no saved
      // chunks.
      if (dirlist == null) {
        return;
      }
      for (File cdir : dirlist) {
        if (cdir.isDirectory()) {
          File[] filelist = cdir.listFiles();
          if (filelist == null) {
            continue;
          }
          for (File cf : filelist) {
            if (cf.isFile()) {
              fr = new FileReader(cf);
              // A file that fails to parse is skipped; the scan goes on with the next one.
              try {
                jr = new JsonReader(fr);
                je = new JsonParser().parse(jr);
                js = je.getAsJsonObject();
                ChunkData cd = readChunk(js);
                if (cd != null) {
                  // The map key is the coordinates' toString, "x.z.d"; for example, chunk (3, -2)
                  // in dimension 0 is stored under "3.-2.0".
                  Claims.CHUNKS.put(cd._coords.toString(), cd);
                }
              }
              catch (Exception e) {
                e.printStackTrace();
              }
              finally {
                fr.close();
              }
            }
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Write out all of the chunks
  public static void writeChunks() {
    // Entries without a claim are skipped inside writeChunk.
    for (ChunkData cd : Claims.CHUNKS.values()) {
      writeChunk(cd);
    }
  }

  // Write out the Player list and all the players
  public static void writePlayerList() {
    // With no players loaded, nothing is written, so the existing files stay as they are.
    if (Claims.PLAYERS.size() == 0) {
      return;
    }

    JsonObject json = new JsonObject();
    for (ClaimPlayer cp : Claims.PLAYERS.values()) {
      // The player with uuid "0" is left out of both the index and the per-player files. Claims
      // saved with owner "0" can only be resolved if PLAYERS already holds that entry when
      // readClaims runs.
      if (cp._uuid.compareTo("0") != 0) {
        json.addProperty(cp._uuid, cp._name);
      }
    }
    // The index maps uuid to name. readPlayerList reads only the players whose uuid is a key here.
    writeJSONWorld(json, "pixelclaims", "playerlist");
    for (ClaimPlayer cp : Claims.PLAYERS.values()) {
      if (cp._uuid.compareTo("0") != 0) {
        json = new JsonObject();
        json.addProperty("name", cp._name);
        json.addProperty("rank", cp._rank._name);
        json.addProperty("claims", cp._total_claims);
        json.addProperty("bought", cp._bought_chunks);
        json.addProperty("chunks", cp._chunks_used);
        json.addProperty("statues", cp._statue_number);
        writeJSONWorld(json, "pixelclaims/players", cp._uuid);
      }
    }
  }

  // Write out a single player
  public static void writePlayer(ClaimPlayer cpa, boolean updatelist) {
    // Pass updatelist as true when the set of players or their names has changed, since otherwise
    // the index read at load time would not list this player.
    if (Claims.PLAYERS.size() == 0) {
      return;
    }

    JsonObject json = null;

    if (updatelist) {
      json = new JsonObject();
      for (ClaimPlayer cp : Claims.PLAYERS.values()) {
        if (cp._uuid.compareTo("0") != 0) {
          json.addProperty(cp._uuid, cp._name);
        }
      }
      writeJSONWorld(json, "pixelclaims", "playerlist");
    }

    json = new JsonObject();
    json.addProperty("name", cpa._name);
    json.addProperty("rank", cpa._rank._name);
    json.addProperty("claims", cpa._total_claims);
    json.addProperty("bought", cpa._bought_chunks);
    json.addProperty("chunks", cpa._chunks_used);
    json.addProperty("statues", cpa._statue_number);
    writeJSONWorld(json, "pixelclaims/players", cpa._uuid);
  }

  // Read in the player list and import all the players
  public static void readPlayerList() {
    JsonObject json = readJSONWorld("pixelclaims", "playerlist");
    if (json == null) {
      return;
    }

    // Each index key names a per-player file, and keys with no file are skipped. The stored name
    // comes from the player file, not from the index value.
    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
      JsonObject je = readJSONWorld("pixelclaims/players", entry.getKey());
      if (je != null) {
        ClaimPlayer cp = new ClaimPlayer(entry.getKey());
        ClaimRank cr = Claims.RANKS.get(je.get("rank").getAsString());
        if (cr == null) {
          // A rank name that is not in RANKS, for example one removed from config, falls back to
          // the default rank.
          cr = Claims.DEFAULTRANK;
        }
        cp._rank = cr;
        cp._total_claims = je.get("claims").getAsInt();
        cp._bought_chunks = je.get("bought").getAsInt();
        cp._chunks_used = je.get("chunks").getAsInt();
        // The statues field is optional; when it is absent, the value set by the ClaimPlayer
        // constructor stays.
        if (je.has("statues")) {
          cp._statue_number = je.get("statues").getAsInt();
        }
        cp._name = je.get("name").getAsString();
        Claims.PLAYERS.put(cp._uuid, cp);
      }
    }
  }

  // Write out the statues
  public static void writeStatues() {
    // All statues go in one file, keyed by statue uuid, each holding the name and the owner's
    // uuid.
    JsonObject json = new JsonObject();
    for (StatueData sd : Claims.STATUES.values()) {
      JsonObject tempj = new JsonObject();
	  tempj.addProperty("name", sd._name);
      tempj.addProperty("owner", sd._player._uuid);
	  json.add(sd._uuid.toString(), tempj);
    }
    writeJSONWorld(json, "pixelclaims", "statuelist");
  }

  // Read in the statues
  public static void readStatues() {
    JsonObject json = readJSONWorld("pixelclaims", "statuelist");
    if (json == null) {
      return;
    }

    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
	  StatueData stat = new StatueData(entry.getKey());
	  stat._name = entry.getValue().getAsJsonObject().get("name").getAsString();
      // PLAYERS must be loaded first. A statue whose owner is not found is not added to STATUES,
      // so the next writeStatues drops it from the file.
      stat._player = Claims.PLAYERS.get(entry.getValue().getAsJsonObject().get("owner").getAsString());
	  if (stat._player != null) {
		  Claims.STATUES.put(entry.getKey(), stat);
	  }
    }
  }
  
  // Write out the CLAIMS and info
  public static void writeClaims() {
    JsonObject json = new JsonObject();
    for (ClaimData cd : Claims.CLAIMS.values()) {
      // The claim index maps uuid to name; readClaims reads one claims/<uuid> file per key.
      json.addProperty(cd._uuid, cd._name);
    }
    writeJSONWorld(json, "pixelclaims", "claimlist");
    for (ClaimData cd : Claims.CLAIMS.values()) {
      json = new JsonObject();
      json.addProperty("name", cd._name);
      if (!cd._is_admin) {
	    json.addProperty("owner", cd._owner._uuid);
      }
	  else {
		// Admin claims store "0" as the owner, and readClaims turns that value back into the admin
		// flag.
		json.addProperty("owner", "0");
	  }
      json.addProperty("PublicBuild", cd._public_build);
      // The key spellings PublicInterract and interract must match readClaims exactly, or those
      // fields fail to load.
      json.addProperty("PublicInterract", cd._public_interact);
      JsonObject jl = new JsonObject();
      for (ClaimAllowed ca : cd._allowed) {
        JsonObject ji = new JsonObject();
        ji.addProperty("build", ca._build);
        ji.addProperty("interract", ca._interact);
        ji.addProperty("manage", ca._manage);
        jl.add(ca._player._uuid, ji);
      }
      json.add("allowed", jl);
      writeJSONWorld(json, "pixelclaims/claims", cd._uuid);
    }
  }

  // Delete single claim file and update list
  public static void deleteClaim(ClaimData cds) {
	//remove claim
	Claims.CLAIMS.remove(cds._uuid);	
	// The claim is removed from CLAIMS before the index is rebuilt, so the new index leaves it
	// out. Chunk files that still point to it are deleted only when read through readChunk(int,
	// int, int).
	JsonObject json = null;
	//rewrite claim list
    json = new JsonObject();
    for (ClaimData cd : Claims.CLAIMS.values()) {
      json.addProperty(cd._uuid, cd._name);
    }
    writeJSONWorld(json, "pixelclaims", "claimlist");	
	//delete claim
	deleteFileWorld("pixelclaims/claims", cds._uuid);
  }

  // Write out a single CLAIM
  public static void writeClaim(ClaimData cda, boolean updatelist) {
    // This returns early when CLAIMS is empty, even if cda itself would have been written.
    if (Claims.CLAIMS.size() == 0) {
      return;
    }

    JsonObject json = null;

    if (updatelist) {
      json = new JsonObject();
      for (ClaimData cd : Claims.CLAIMS.values()) {
        json.addProperty(cd._uuid, cd._name);
      }
      writeJSONWorld(json, "pixelclaims", "claimlist");
    }
    json = new JsonObject();
    json.addProperty("name", cda._name);
    if (!cda._is_admin) {
	    json.addProperty("owner", cda._owner._uuid);
    }
	else {
		json.addProperty("owner", "0");
	}
    json.addProperty("PublicBuild", cda._public_build);
    json.addProperty("PublicInterract", cda._public_interact);
    JsonObject jl = new JsonObject();
    for (ClaimAllowed ca : cda._allowed) {
      JsonObject ji = new JsonObject();
      ji.addProperty("build", ca._build);
      ji.addProperty("interract", ca._interact);
      ji.addProperty("manage", ca._manage);
      jl.add(ca._player._uuid, ji);
    }
    json.add("allowed", jl);
    writeJSONWorld(json, "pixelclaims/claims", cda._uuid);
  }
  
  // Read in the claims
  public static void readClaims() {
    JsonObject json = readJSONWorld("pixelclaims", "claimlist");
    if (json == null) {
      return;
    }

    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
      JsonObject je = readJSONWorld("pixelclaims/claims", entry.getKey());
      if (je != null) {
        ClaimData cd = new ClaimData(entry.getKey());
        // The owner must resolve in PLAYERS, including "0" for admin claims; otherwise the whole
        // claim is skipped and stays out of CLAIMS.
        String uuid = je.get("owner").getAsString();
        ClaimPlayer cp = Claims.PLAYERS.get(uuid);
        if (cp != null) {
          cd._owner = cp;
          if (uuid.compareTo("0") == 0) {
            cd._is_admin = true;
          }
		  cd._name = je.get("name").getAsString();
          cd._public_build = je.get("PublicBuild").getAsBoolean();
          cd._public_interact = je.get("PublicInterract").getAsBoolean();
          JsonObject jl = je.getAsJsonObject("allowed");
          for (Map.Entry<String, JsonElement> entryb : jl.entrySet()) {
            // cp is reused here only after the owner has already been stored in cd._owner. Allowed
            // entries for unknown players are dropped.
            cp = Claims.PLAYERS.get(entryb.getKey());
            if (cp != null) {
              JsonObject ja = entryb.getValue().getAsJsonObject();
              ClaimAllowed ca = new ClaimAllowed(cp);
              ca._build = ja.get("build").getAsBoolean();
              ca._interact = ja.get("interract").getAsBoolean();
              ca._manage = ja.get("manage").getAsBoolean();
              cd._allowed.add(ca);
            }
          }
          // A claim is added only after all of its fields are filled, so chunk loading that runs
          // after this sees complete claims.
          Claims.CLAIMS.put(cd._uuid, cd);
        }
      }
    }
  }
}
