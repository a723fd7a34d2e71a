/*
 * Keeps the claim system's whole state in static maps and turns it into per-player flags that
 * Forge event handlers use to cancel breaking, placing, bucket use and block right-clicks.
 * readConfig loads the static settings, and loadData, saveData and the write calls in other
 * methods persist players, claims, chunks and statues through JSONFile. A PlayerPerms entry is
 * computed from the claim of the chunk a player stands in, on login and on each chunk entry, and
 * it is dropped on logout; updateAllPerms recomputes it for online players when chunks change. The
 * build handlers only read these cached flags, not the block's position, so the last fill decides
 * the outcome until the entry is filled again.
 */
package com.bralevan.pixelmonclaims.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bralevan.pixelmonclaims.PixelmonClaims;
import com.bralevan.pixelmonclaims.manager.info.ChunkData;
import com.bralevan.pixelmonclaims.manager.info.ClaimAllowed;
import com.bralevan.pixelmonclaims.manager.info.ClaimData;
import com.bralevan.pixelmonclaims.manager.info.ClaimPlayer;
import com.bralevan.pixelmonclaims.manager.info.ClaimRank;
import com.bralevan.pixelmonclaims.manager.info.PlayerPerms;
import com.bralevan.pixelmonclaims.manager.info.StatueData;
import com.bralevan.pixelmonclaims.utils.ChunkCoords;
import com.bralevan.pixelmonclaims.utils.JSONFile;
import com.mojang.authlib.GameProfile;
import com.pixelmonmod.pixelmon.api.events.StatueEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = PixelmonClaims.MODID)
public class Claims {
	/**
	 * Keyed by rank name; the static block seeds DEFAULT and ADMIN, and readConfig updates or adds
	 * entries from the "ranks" object.
	 */
	public static final HashMap<String,ClaimRank> RANKS = new HashMap<String,ClaimRank>();
	/**
	 * Keyed by each claim's _uuid, the key addClaim and removeClaim use.
	 */
	public static final HashMap<String,ClaimData> CLAIMS = new HashMap<String,ClaimData>();
	/**
	 * Keyed by the string of func_110124_au() for real players; the static block also stores ADMIN
	 * under "0".
	 */
	public static final HashMap<String,ClaimPlayer> PLAYERS = new HashMap<String,ClaimPlayer>();
	/**
	 * One entry per player, made on login or chunk entry and removed on logout; its flags describe
	 * the chunk last filled in.
	 */
	public static final HashMap<String, PlayerPerms> PERMISSIONS = new HashMap<String, PlayerPerms>();
	/**
	 * Keys have the form "x.z.d" built by getChunk, and removeClaim expects each key to equal its
	 * ChunkData's _coords.toString().
	 */
	public static final HashMap<String, ChunkData> CHUNKS = new HashMap<String, ChunkData>();
	/**
	 * Keyed by the string of the statue's func_110124_au(), which statueDestroy removes by.
	 */
	public static final HashMap<String, StatueData> STATUES = new HashMap<String, StatueData>();
	public static final ClaimRank DEFAULTRANK = new ClaimRank("DEFAULT");
	public static final ClaimRank ADMINRANK = new ClaimRank("ADMIN", -1, -1, -1, 100, true);
	/**
	 * Owner whose claims never change a claim count in removeClaim.
	 */
	public static final ClaimPlayer ADMIN = new ClaimPlayer();
	public static int DEVELOP = 0;
	protected static final ArrayList<Block> WHITELIST_BLOCKS = new ArrayList<Block>();
	protected static final ArrayList<Block> BLACKLIST_BLOCKS = new ArrayList<Block>();
	public static int CHUNK_COST = 1000;
	public static final String PERMISSION_BASE = "pixelmonclaims.command.";
	public static boolean ALIAS_CLAIM = true;
	public static boolean ALIAS_CLAIMS = true;
	public static boolean ALIAS_CHUNK = true;
	public static boolean ALIAS_TRUST = true;
	public static boolean ALIAS_STATUE = true;
	public static boolean USE_BLACKLIST = true;
	public static boolean CHECK_PERMS = true;
	/**
	 * Value of func_71259_af() when a countdown started, or -1 when none runs.
	 */
	public static int marktick = -1;
	/**
	 * Countdown progress: 0 before the one-minute notice, 1 to 30 for the second notices, 31 to
	 * finish.
	 */
	public static int tickstep = 0;
	public static String tickmsg = null;
	
	static {
		Claims.RANKS.put("DEFAULT", Claims.DEFAULTRANK);
		Claims.RANKS.put("ADMIN", Claims.ADMINRANK);
		PLAYERS.put("0", Claims.ADMIN);
	}
	
	/**
	 * With no file, the current field values are written out as the defaults. A "core" object must
	 * be present, but any of its keys may be missing and then keeps its current value; each rank
	 * entry needs all five keys. Block names that give a null block, and duplicates, are skipped,
	 * and the lists are appended to rather than cleared, so a second read merges with what is
	 * already there.
	 */
	public static void readConfig() {
		JsonObject json = JSONFile.readJSON(PixelmonClaims.CONFIGDIR, "main");
		if(json == null)
			writeConfig();
		else {
			JsonObject je = json.get("core").getAsJsonObject();
			if(je.has("chunk_cost"))
				CHUNK_COST = je.get("chunk_cost").getAsInt();
			if(je.has("develop_setting"))
				DEVELOP = je.get("develop_setting").getAsInt();
			if(je.has("alias_chunk"))
				ALIAS_CHUNK = je.get("alias_chunk").getAsBoolean();
			if(je.has("alias_claim"))
				ALIAS_CLAIM = je.get("alias_claim").getAsBoolean();
			if(je.has("alias_claims"))
				ALIAS_CLAIMS = je.get("alias_claims").getAsBoolean();
			if(je.has("alias_trust"))
				ALIAS_TRUST = je.get("alias_trust").getAsBoolean();
			if(je.has("alias_statue"))
				ALIAS_STATUE = je.get("alias_statue").getAsBoolean();
			if(je.has("check_perms"))
				CHECK_PERMS = je.get("check_perms").getAsBoolean();
			if(je.has("use_blacklist"))
				USE_BLACKLIST = je.get("use_blacklist").getAsBoolean();
			
			je = json.getAsJsonObject("ranks");
			for(Map.Entry<String, JsonElement> entry : je.entrySet()) {
				// An existing rank object is updated in place, so players already holding it see
				// the new limits; unknown names become new ranks.
				ClaimRank cr = Claims.RANKS.get(entry.getKey());
				if(cr == null) {
					cr = new ClaimRank(entry.getKey());
					Claims.RANKS.put(cr._name, cr);
				}
				JsonObject jo = entry.getValue().getAsJsonObject();
				cr._basechunks = jo.get("base_chunks").getAsInt();
				cr._maxchunks = jo.get("max_buy_chunks").getAsInt();
				cr._maxclaims = jo.get("max_claims").getAsInt();
				cr._weight = jo.get("weight").getAsInt();
				cr._admin = jo.get("admin").getAsBoolean();
			}
			if(json.has("interact_whitelist")) {
				JsonArray ja = json.get("interact_whitelist").getAsJsonArray();
				for(JsonElement el : ja) {
					Block b = Block.func_149684_b(el.getAsString());
					if(b != null && !WHITELIST_BLOCKS.contains(b))
						WHITELIST_BLOCKS.add(b);
				}
			}
			if(json.has("interact_blacklist")) {
				JsonArray ja = json.get("interact_blacklist").getAsJsonArray();
				for(JsonElement el : ja) {
					Block b = Block.func_149684_b(el.getAsString());
					if(b != null && !BLACKLIST_BLOCKS.contains(b))
						BLACKLIST_BLOCKS.add(b);
				}
			}
		}
	}
	
	/**
	 * Serializes the values currently in memory, so after readConfig it reproduces the loaded
	 * settings plus every rank and list entry added since.
	 */
	public static void writeConfig() {
		JsonObject json = new JsonObject();
		JsonObject jo = new JsonObject();
		jo.addProperty("chunk_cost", Claims.CHUNK_COST);
		jo.addProperty("develop_setting", Claims.DEVELOP);
		jo.addProperty("alias_chunk", Claims.ALIAS_CHUNK);
		jo.addProperty("alias_claim", Claims.ALIAS_CLAIM);
		jo.addProperty("alias_claims", Claims.ALIAS_CLAIMS);
		jo.addProperty("alias_trust", Claims.ALIAS_TRUST);
		jo.addProperty("alias_statue", Claims.ALIAS_STATUE);
		jo.addProperty("check_perms", Claims.CHECK_PERMS);
		jo.addProperty("use_blacklist", Claims.USE_BLACKLIST);
		json.add("core", jo);
		JsonObject jo1 = new JsonObject();
		for(Map.Entry<String, ClaimRank> cr : Claims.RANKS.entrySet()) {
			JsonObject je = new JsonObject();
			ClaimRank rank = cr.getValue();
			je.addProperty("base_chunks", rank._basechunks);
			je.addProperty("max_buy_chunks", rank._maxchunks);
			je.addProperty("max_claims", rank._maxclaims);
			je.addProperty("weight", rank._weight);
			je.addProperty("admin", rank._admin);
			jo1.add(rank._name, je);
		}
		json.add("ranks", jo1);
		JsonArray ja = new JsonArray();
		for(Block b : WHITELIST_BLOCKS)
			ja.add(b.getRegistryName().toString());
		json.add("interact_whitelist", ja);
		JsonArray ja1 = new JsonArray();
		for(Block b : BLACKLIST_BLOCKS)
			ja1.add(b.getRegistryName().toString());
		json.add("interact_blacklist", ja1);
		JSONFile.writeJSON(json, PixelmonClaims.CONFIGDIR, "main");
	}
	
	/**
	 * Unlike readConfig, no duplicate check is made here or in blacklistBlock.
	 */
	public static void whitelistBlock(final Block b) {
		WHITELIST_BLOCKS.add(b);
	}
	
	public static void blacklistBlock(final Block b) {
		BLACKLIST_BLOCKS.add(b);
	}
	
	/**
	 * Every explosion start is cancelled, inside claims or not.
	 */
	@SubscribeEvent
	public void onExplosion(final ExplosionEvent.Start event) {
		event.setCanceled(true);
	}
	
	
	/**
	 * Returns true when the event should be cancelled: an already cancelled event stays cancelled,
	 * otherwise a player with a perms entry is blocked only when _build is false, and with no
	 * entry the incoming state is kept. For example def=false and _build=false gives true.
	 */
	public boolean checkBuild(final EntityPlayer pl, final boolean def) {
		final PlayerPerms pp = PERMISSIONS.get(pl.func_110124_au().toString());
		if(pp != null)
			return def || !pp._build;
		return def;
	}
	
	@SubscribeEvent
	public void onBuild(final BlockEvent.BreakEvent event) {
		final EntityPlayer ep = event.getPlayer();
		// A break with no player is cancelled; when func_184812_l_() is true the event is left as
		// other handlers set it.
		if(ep == null) {
			event.setCanceled(true);
			return;
		}
		if(ep.func_184812_l_())
			return;
		event.setCanceled(checkBuild(ep, event.isCanceled()));
	}
	
	@SubscribeEvent
	public void onBuild(final BlockEvent.PlaceEvent event) {
		final EntityPlayer ep = event.getPlayer();
		if(ep.func_184812_l_())
			return;
		event.setCanceled(checkBuild(ep, event.isCanceled()));
	}
	
	@SubscribeEvent
	public void onBuild(final FillBucketEvent event) {
		if(event.getEntity() instanceof EntityPlayer) {
			final EntityPlayer ep = (EntityPlayer)event.getEntity();
			if(ep.func_184812_l_())
				return;
			event.setCanceled(checkBuild(ep, event.isCanceled()));
		}
	}
	
	/**
	 * True means allowed: a player with no perms entry, or with _interact set, passes.
	 */
	public boolean checkInteract(final EntityPlayer pl) {
		final PlayerPerms pp = PERMISSIONS.get(pl.func_110124_au().toString());
		if(pp != null)
			return pp._interact;
		return true;
	}
	
	@SubscribeEvent
	public void onInteract(final PlayerInteractEvent.RightClickBlock event) {
		if(event.getEntity() instanceof EntityPlayer) {
			final EntityPlayer ep = (EntityPlayer)event.getEntity();
			// Only players failing checkInteract reach the block lists below.
			if(ep.func_184812_l_() || checkInteract(ep))
				return;
			final BlockPos pos = event.getPos();
			final IBlockState bl = event.getWorld().func_180495_p(pos);
			if(bl != null) {
				// Blacklist mode cancels only listed blocks and leaves others in their current
				// state; whitelist mode keeps the state only for listed blocks and cancels all
				// others. For example, with USE_BLACKLIST true and an empty blacklist, a player
				// without interact rights can still use every block that no other handler
				// cancelled.
				if(Claims.USE_BLACKLIST) {
					final Block bk = bl.func_177230_c();
					if(bk != null) {
						for(final Block bt : Claims.BLACKLIST_BLOCKS) {
							if(bk == bt) {
								event.setCanceled(true);
								return;
							}
						}
					}
					event.setCanceled(event.isCanceled());
				} else {
					final Block bk = bl.func_177230_c();
					if(bk != null) {
						for(final Block bt : Claims.WHITELIST_BLOCKS) {
							if(bk == bt) {
								event.setCanceled(event.isCanceled());
								return;
							}
						}
					}
					event.setCanceled(true);
				}
			}
		}
	}
	
	@SubscribeEvent
	public void statueDestroy(final StatueEvent.DestroyStatue event) {
		// The statue is dropped from STATUES by its id and its owner's _statue_number goes up by
		// one; a statue not in the map changes nothing.
		final StatueData stat = Claims.STATUES.remove(event.statue.func_110124_au().toString());
		if(stat != null && stat._player != null) {
			stat._player._statue_number++;
		}
	}
	
	/**
	 * Players are read before claims, chunks and statues, matching the links seen here:
	 * ClaimData._owner and StatueData._player are ClaimPlayer objects and ChunkData._claim is a
	 * ClaimData.
	 */
	public static void loadData() {
		JSONFile.readPlayerList();
		JSONFile.readClaims();
		JSONFile.readAllChunks();
		JSONFile.readStatues();
	}
	
	public static void saveData() {
		JSONFile.writePlayerList();
		JSONFile.writeClaims();
		JSONFile.writeChunks();
		JSONFile.writeStatues();
	}
	
	/**
	 * STATUES and RANKS are kept, while the "0" ADMIN entry seeded into PLAYERS is cleared with
	 * the rest.
	 */
	public static void clearData() {
		CHUNKS.clear();
		CLAIMS.clear();
		PLAYERS.clear();
		PERMISSIONS.clear();
	}
	
	/**
	 * Same writes as saveData, callable on an instance.
	 */
	public void onSaveData() {
		JSONFile.writePlayerList();
		JSONFile.writeClaims();
		JSONFile.writeChunks();
		JSONFile.writeStatues();
	}
	
	/**
	 * Starts from DEFAULTRANK and replaces it only with a strictly heavier rank, so among equal
	 * weights the first met in the HashMap's unspecified order wins. The player is written only
	 * when the chosen object differs from the previous one; with CHECK_PERMS false the stored rank
	 * stays as loaded.
	 */
	public static void checkRank(final EntityPlayer pl, final ClaimPlayer cp) {
		if(!CHECK_PERMS)
			return;
		ClaimRank currank = Claims.DEFAULTRANK;
		final ClaimRank lr = cp._rank;
		// pick the heaviest rank whose permission node the player holds
		for(final ClaimRank cr : Claims.RANKS.values())
			if(pl.func_70003_b(0, "pixelmonclaims.rank." + cr._name) && cr._weight > currank._weight)
				currank = cr;
		cp._rank = currank;
		if(currank != lr)
			JSONFile.writePlayer(cp, false);
	}
	
	@SubscribeEvent
	public void onLogin(final PlayerEvent.PlayerLoggedInEvent event) {
		// findPlayer creates or renames the record before checkRank reads it, and checkRank runs
		// before checkForPerms so fillPerms sees the updated admin flag.
		final ClaimPlayer pl = Claims.findPlayer(event.player);
		checkRank(event.player, pl);
		checkForPerms(event.player);
	}
	
	
	/**
	 * Makes sure an entry exists, then fills it from the player's current chunk fields, passed as
	 * x, z and d.
	 */
	public static void checkForPerms(final EntityPlayer pl) {
		final String uuid = pl.func_110124_au().toString();
		PlayerPerms pp = PERMISSIONS.get(uuid);
		if(pp == null) {
			pp = new PlayerPerms();
			PERMISSIONS.put(uuid, pp);
		}
		fillPerms(uuid, pp, pl.field_70176_ah, pl.field_70164_aj, pl.field_71093_bK);
	}
	
	/**
	 * Cases in order: no claim or an admin rank gives all rights without ownership, so an admin
	 * owning the claim still gets _own false; the owner gets all four; a listed player gets each
	 * public flag or their own, with _manage only from their entry; anyone else gets just the
	 * public flags. For example _public_build true with an entry whose _build is false yields
	 * _build true.
	 */
	public static void fillPerms(final String uuid, final PlayerPerms pl, final ClaimData cd) {
		final ClaimPlayer cp = Claims.PLAYERS.get(uuid);
		boolean admin = false;
		if(cp != null)
			admin = cp._rank._admin;
		if(cd == null || admin) {
			pl._build = true;
			pl._interact = true;
			pl._manage = true;
			pl._own = false;
		} else if(cd._owner._uuid.compareTo(uuid) == 0) {
			pl._build = true;
			pl._interact = true;
			pl._manage = true;
			pl._own = true;
		} else {
			final ClaimAllowed ca = cd.getAllowed(uuid);
			if(ca == null) {
				pl._build = cd._public_build;
				pl._interact = cd._public_interact;
				pl._manage = false;
				pl._own = false;
			} else {
				pl._build = ca._build || cd._public_build;
				pl._interact = ca._interact || cd._public_interact;
				pl._manage = ca._manage;
				pl._own = false;
			}
		}
	}
	
	/**
	 * An unclaimed chunk is passed on as a null claim, which the overload above treats as full
	 * rights.
	 */
	public static void fillPerms(final String uuid, final PlayerPerms pl, final int x, final int z, final int d) {
		final ChunkData cd = getChunk(x, z, d);
		if(cd == null)
			fillPerms(uuid, pl, null);
		else
			fillPerms(uuid, pl, cd._claim);
	}
	
	
	@SubscribeEvent
	public void onLogout(final PlayerEvent.PlayerLoggedOutEvent event) {
		// Removing the entry means the next login or chunk entry rebuilds it from scratch.
		Claims.PERMISSIONS.remove(event.player.func_110124_au().toString());
	}
	
	@SubscribeEvent
	public void onServerTick(final TickEvent.ServerTickEvent event) {
		// broadcast a countdown for tickmsg once marktick has been set
		if(Claims.marktick != -1 && Claims.tickmsg != null) {
			final MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
			// Elapsed value is the difference from marktick divided by 20, truncated.
			final int tick = (FMLCommonHandler.instance().getMinecraftServerInstance().func_71259_af() - Claims.marktick) / 20;
			// Trace: the first tick sends the one-minute notice and sets tickstep 1. Step k then
			// waits until tick reaches 29+k and announces 31-k, so step 1 says 30 seconds at 30,
			// step 2 says 29 at 31, and step 30 says 1 second at 59. The tick after step 30 resets
			// tickstep and marktick, while tickmsg stays set.
			if(tickstep == 0) {
				server.func_184103_al().func_148539_a(new TextComponentString(String.format("%s in 1 minute.", Claims.tickmsg)));
				++tickstep;
			} else if(tickstep < 31) {
				int sec = 29 + tickstep;
				if(sec <= tick) {
					sec = 31 - tickstep;
					server.func_184103_al().func_148539_a(new TextComponentString(String.format("%s in %d %s.", Claims.tickmsg, sec, (sec > 1 ? "seconds" : "second"))));
					++tickstep;
				}
			} else {
				tickstep = 0;
				marktick = -1;
			}
		}
	}
	
	@SubscribeEvent
	public void onChunkChange(final EntityEvent.EnteringChunk event) {
		final Entity en = event.getEntity();
		if(en instanceof EntityPlayer) {
			final String uuid = en.func_110124_au().toString();
			PlayerPerms pp = Claims.PERMISSIONS.get(uuid);
			if(pp == null) {
				pp = new PlayerPerms();
				Claims.PERMISSIONS.put(uuid, pp);
			}
			// Uses the event's new chunk coordinates, so the flags describe the chunk being
			// entered.
			fillPerms(uuid, pp, event.getNewChunkX(), event.getNewChunkZ(), en.field_71093_bK);
		}
	}
	
	
	/**
	 * A known record gets its _name refreshed from the display name and is written only when that
	 * differs, passing false; an unknown player gets a new record, stored and written with true.
	 */
	public static ClaimPlayer findPlayer(final EntityPlayer ep) {
		if(ep == null)
			return null;
		final String uuid = ep.func_110124_au().toString();
		ClaimPlayer cp = Claims.PLAYERS.get(uuid);
		if(cp != null) {
			if(cp._name.compareTo(ep.getDisplayNameString()) != 0) {
				cp._name = ep.getDisplayNameString();
				JSONFile.writePlayer(cp, false);
			}
			return cp;
		}
		cp = new ClaimPlayer(ep);
		Claims.PLAYERS.put(uuid, cp);
		JSONFile.writePlayer(cp, true);
		return cp;
	}
	
	public static ChunkData getChunk(final int x, final int z, final int d) {
		// For example x=3, z=-2, d=0 looks up "3.-2.0"; null means unclaimed.
		return Claims.CHUNKS.get(String.format("%d.%d.%d", x,z,d));
	}
	
	/**
	 * Linear, case-sensitive scan; with duplicate names the match returned depends on HashMap
	 * order.
	 */
	public static ClaimData findClaimByName(final String name) {
		for(final ClaimData cd : Claims.CLAIMS.values())
			if(cd._name.compareTo(name) == 0)
				return cd;
		return null;
	}
	
	/**
	 * Both the name and the exact ClaimPlayer object must match, so the same name may exist once
	 * per player.
	 */
	public static StatueData findStatueByName(final ClaimPlayer pl, final String name) {
		for(final StatueData sd : Claims.STATUES.values())
			if(sd._name.compareTo(name) == 0 && sd._player == pl)
				return sd;
		return null;
	}
	
	public static void addClaim(final ClaimData d) {
		// An existing _uuid is neither replaced nor rewritten.
		if(!Claims.CLAIMS.containsKey(d._uuid)) {
			Claims.CLAIMS.put(d._uuid, d);
			JSONFile.writeClaim(d, true);
		}
	}
	
	/**
	 * Matches the stored _name, which findPlayer(EntityPlayer) keeps in step with the display name
	 * on each lookup.
	 */
	public static ClaimPlayer findPlayer(final String name) {
		for(final ClaimPlayer cp : Claims.PLAYERS.values())
			if(cp._name.compareTo(name) == 0)
				return cp;
		return null;
	}
	
	/**
	 * Only profiles that are complete, have an id, resolve via func_175576_a to an EntityPlayer
	 * and already have a perms entry are refilled, and only when standing in cd's chunk. The
	 * refill goes through getChunk, so it reflects what CHUNKS holds now: a chunk already removed
	 * gives unclaimed rights.
	 */
	public static void updateAllPerms(final ChunkData cd) {
		final GameProfile[] plist = FMLCommonHandler.instance().getMinecraftServerInstance().func_152357_F();
		for(final GameProfile gp : plist)
			if(gp.isComplete() && gp.getId() != null) {
				final Entity en = FMLCommonHandler.instance().getMinecraftServerInstance().func_175576_a(gp.getId());
				if(en instanceof EntityPlayer) {
					final EntityPlayer ep = (EntityPlayer)en;
					final PlayerPerms pp = Claims.PERMISSIONS.get(gp.getId().toString());
					if(pp != null) {
						final int cx = ep.field_70176_ah;
						final int cz = ep.field_70164_aj;
						final int dim = ep.field_71093_bK;
						if(cd._coords.getX() == cx && cd._coords.getZ() == cz && cd._coords.getD() == dim)
							fillPerms(gp.getId().toString(), pp, cx, cz, dim);
					}
				}
			}
	}
	
	/**
	 * Unlike the single-chunk overload, cd is applied directly instead of reading CHUNKS, so a
	 * null cd grants unclaimed rights; the break stops after the first matching coordinate.
	 */
	public static void updateAllPerms(final ArrayList<ChunkCoords> coords, final ClaimData cd) {
		final GameProfile[] plist = FMLCommonHandler.instance().getMinecraftServerInstance().func_152357_F();
		for(final GameProfile gp : plist)
			if(gp.isComplete() && gp.getId() != null) {
				final Entity en = FMLCommonHandler.instance().getMinecraftServerInstance().func_175576_a(gp.getId());
				if(en instanceof EntityPlayer) {
					final EntityPlayer ep = (EntityPlayer)en;
					final PlayerPerms pp = Claims.PERMISSIONS.get(gp.getId().toString());
					if(pp != null) {
						final int cx = ep.field_70176_ah;
						final int cz = ep.field_70164_aj;
						final int dim = ep.field_71093_bK;
						for(final ChunkCoords chd : coords)
							if(chd.getX() == cx && chd.getZ() == cz && chd.getD() == dim) {
								fillPerms(gp.getId().toString(), pp, cd);
								break;
							}
					}
				}
			}
	}
	
	public static void removeClaim(final String uuid) {
		final ClaimData cd = Claims.CLAIMS.remove(uuid);
		if(cd != null) {
			JSONFile.deleteClaim(cd);
			ClaimPlayer cp = cd._owner;
			// _total_claims drops by one unless the owner is ADMIN, and is clamped at 0.
			if(cd._owner != ADMIN) {
				cp._total_claims--;
				if(cp._total_claims < 0)
					cp._total_claims = 0;
			}
			// Keys are gathered first and removed in a second loop, because removing from CHUNKS
			// while iterating its values would throw ConcurrentModificationException.
			ArrayList<String> rem = new ArrayList<String>();
			final ArrayList<ChunkCoords> coord = new ArrayList<ChunkCoords>();
			for(final ChunkData chd : CHUNKS.values())
				if(chd._claim == cd)
					rem.add(chd._coords.toString());
			for(final String id : rem) {
				final ChunkData chd = Claims.CHUNKS.remove(id);
				coord.add(chd._coords);
				JSONFile.deleteChunk(chd);
				// This runs for every owner, ADMIN included, one per removed chunk, and is clamped
				// at 0 after the loop.
				cp._chunks_used--;
			}
			if(cp._chunks_used < 0)
				cp._chunks_used = 0;
			// Players standing in any removed chunk now get unclaimed rights.
			updateAllPerms(coord, null);
		}
	}
}
