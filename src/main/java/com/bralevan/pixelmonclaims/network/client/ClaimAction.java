/*
 * Carries a client's request to claim or release one cell of the 9x7 chunk grid around the player
 * for a named claim. Its wire form is the claim name, the action id and four ints. On the server,
 * Handler checks the grid offsets, the sender's rights and the owner's chunk budget. It then
 * updates Claims.CHUNKS, writes the change through JSONFile, and answers with a ClaimReaction
 * holding the cell and the owner's used and maximum chunk counts. A null answer means the request
 * was refused.
 */
package com.bralevan.pixelmonclaims.network.client;

import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.manager.info.ChunkData;
import com.bralevan.pixelmonclaims.manager.info.ClaimData;
import com.bralevan.pixelmonclaims.manager.info.ClaimPlayer;
import com.bralevan.pixelmonclaims.network.server.ClaimReaction;
import com.bralevan.pixelmonclaims.utils.ChunkCoords;
import com.bralevan.pixelmonclaims.utils.JSONFile;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class ClaimAction implements IMessage
{
	/**
	 * Only the id travels on the wire; fromBytes scans values() for a match, so an unknown id
	 * leaves _action unset and the handler falls through to null.
	 */
	public static enum ACTION
	{
		FAIL(-1), CLAIM(0), UNCLAIM(1);
		
		public final int id;
		
		private ACTION(int id){this.id = id;}
	}
	
	protected String _claim;
	protected ACTION _action;
	/**
	 * _data1 is the grid column (0 to 8) and _data2 the grid row (0 to 6).
	 */
	protected int _data1, _data2, _data3, _data4;
	
	public ClaimAction(){}
	public ClaimAction(String claim, ACTION act, int d1, int d2, int d3, int d4)
	{
		_claim = claim;
		_action = act;
		_data1 = d1;
		_data2 = d2;
		_data3 = d3;
		_data4 = d4;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) 
	{
		// Read order must mirror toBytes exactly: name, action id, then the four ints.
		_claim = ByteBufUtils.readUTF8String(buf);
		int act = buf.readInt();
		for(ACTION a: ACTION.values())
			if(a.id == act)
				_action = a;
		_data1 = buf.readInt();
		_data2 = buf.readInt();
		_data3 = buf.readInt();
		_data4 = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf) 
	{
		ByteBufUtils.writeUTF8String(buf, _claim);
		buf.writeInt(_action.id);
		buf.writeInt(_data1);
		buf.writeInt(_data2);
		buf.writeInt(_data3);
		buf.writeInt(_data4);
	}
	
	public static class Handler implements IMessageHandler<ClaimAction, ClaimReaction>
	{
		@Override
		public ClaimReaction onMessage(ClaimAction action, MessageContext ctx) 
		{
			EntityPlayer pl = ctx.getServerHandler().field_147369_b;
			ClaimPlayer cp = Claims.findPlayer(pl);
			ClaimData cd = Claims.findClaimByName(action._claim);
			//Offsets address a cell of the 9x7 chunk grid around the player
			if(cd == null || action._data1 < 0 || action._data1 >= 9 || action._data2 < 0 || action._data2 >= 7)
				return null;
			//Claim new Chunk
			if(action._action == ACTION.CLAIM)
			{
				// The grid is centred on the player, so cell (4, 3) maps to offset zero, and cell
				// (0, 0) maps to -4 and -3.
				int cx = pl.field_70176_ah + action._data1 - 4;
				int cz = pl.field_70164_aj + action._data2 - 3;
				// The key joins cx, cz and pl.field_71093_bK with dots, so cx 10, cz -2 and a
				// value of 0 give "10.-2.0".
				String addr = String.format("%d.%d.%d", cx, cz, pl.field_71093_bK);
				ChunkData chd = Claims.CHUNKS.get(addr);
				// Only a free chunk can be claimed, and only by an admin-rank player or the
				// claim's owner.
				if(chd == null && (cp._rank._admin || cd._owner == cp))
				{
					ClaimPlayer co = cd._owner;
					// The budget is bought plus rank base chunks. For example, 5 + 10 = 15 allows
					// claims while _chunks_used is at most 14. An owner of Claims.ADMIN skips the
					// limit.
					int max = co._bought_chunks + co._rank._basechunks;
					if(co == Claims.ADMIN || co._chunks_used < max)
					{
						chd = new ChunkData(new ChunkCoords(cx, cz, pl.field_71093_bK));
						chd._claim = cd;
						// The map is read again just before insertion, so an entry that already
						// exists is never overwritten.
						if(Claims.CHUNKS.get(addr) == null)
						{
							Claims.CHUNKS.put(addr, chd);
							JSONFile.writeChunk(chd);
							if(co != Claims.ADMIN)
							{
								co._chunks_used++;
								JSONFile.writePlayer(co, false);
							}
							// Echoing the cell lets the client mark it; _chunks_used is the value
							// after the increment.
							return new ClaimReaction(cd._name, ACTION.CLAIM, action._data1, action._data2, co._chunks_used, max);
						}
					}
				}
			}
			//Unclaim Chunk
			else if (action._action == ACTION.UNCLAIM)
			{
				int cx = pl.field_70176_ah + action._data1 - 4;
				int cz = pl.field_70164_aj + action._data2 - 3;
				String addr = String.format("%d.%d.%d", cx, cz, pl.field_71093_bK);
				ChunkData chd = Claims.CHUNKS.get(addr);
				// Release needs an existing chunk, an admin or owner sender, and a chunk that
				// belongs to this very claim. Any mismatch ends in a null reply.
				if(chd != null)
				{
					if(cp._rank._admin || cd._owner == cp)
					{
						if(chd._claim == cd)
						{
							JSONFile.deleteChunk(chd);
							Claims.CHUNKS.remove(addr);
							ClaimPlayer co = cd._owner;
							int max = co._bought_chunks + co._rank._basechunks;
							if(co != Claims.ADMIN)
							{
								co._chunks_used--;
								// The clamp keeps the stored count from dropping below zero.
								if(co._chunks_used < 0)
									co._chunks_used = 0;
								JSONFile.writePlayer(co, false);
							}
							return new ClaimReaction(cd._name, ACTION.UNCLAIM, action._data1, action._data2, co._chunks_used, max);
						}
					}
				}
			}
			// Returning null from the handler sends no reply.
			return null;
		}
	}
}
