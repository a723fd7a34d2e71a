/*
 * Asks the server for the state of the 9x7 chunk grid around the sender for a named claim. The
 * server replies with a ClaimVerified carrying the grid origin, 63 cell states and the owner's
 * used and maximum chunk counts. Unlike ClaimAction, the wire order is action id first, then the
 * name.
 */
package com.bralevan.pixelmonclaims.network.client;

import com.bralevan.pixelmonclaims.manager.Claims;
import com.bralevan.pixelmonclaims.manager.info.ChunkData;
import com.bralevan.pixelmonclaims.manager.info.ClaimData;
import com.bralevan.pixelmonclaims.manager.info.ClaimPlayer;
import com.bralevan.pixelmonclaims.network.server.ClaimVerified;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class VerifyClaim implements IMessage
{
	public static enum ACTION
	{
		CHUNKS(0);
		
		public final int id;
		
		private ACTION(int id){this.id = id;}
	}
	
	protected String _claim;
	protected ACTION _action;
	
	public VerifyClaim(){}
	public VerifyClaim(String claim, ACTION act)
	{
		_claim = claim;
		_action = act;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		int actionId = buf.readInt();
		for(ACTION act: ACTION.values())
			if(act.id == actionId)
				_action = act;
		_claim = ByteBufUtils.readUTF8String(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) 
	{
		buf.writeInt(_action.id);
		ByteBufUtils.writeUTF8String(buf, _claim);
	}
	
	public static class Handler implements IMessageHandler<VerifyClaim, ClaimVerified>
	{
		@Override
		public ClaimVerified onMessage(VerifyClaim verify, MessageContext ctx) 
		{
			EntityPlayer pl = ctx.getServerHandler().field_147369_b;
			ClaimPlayer cp = Claims.findPlayer(pl);
			ClaimData cd = Claims.findClaimByName(verify._claim);
			// There is one byte per cell, 9 columns by 7 rows, at index ix + iz * 9, so column 2,
			// row 1 is index 11. The values are 0 for a free chunk, 1 for a chunk of this claim
			// and 2 for a chunk of another claim.
			byte[] arr = new byte[63];
			// This is the grid's corner cell; adding ix and iz gives each chunk, so column 4, row
			// 3 maps back to the unshifted values.
			int cx = pl.field_70176_ah - 4;
			int cz = pl.field_70164_aj - 3;
			if(verify._action == ACTION.CHUNKS)
			{
				for(int ix = 0; ix < 9; ix++)
					for(int iz = 0; iz < 7; iz++)
					{
						ChunkData chd = Claims.getChunk(ix + cx, iz + cz, pl.field_71093_bK);
						if(chd != null)
						{
							if(chd._claim == cd)
								arr[ix + (iz * 9)] = 1;
							else
								arr[ix + (iz * 9)] = 2;
						}
						else
							arr[ix + (iz * 9)] = 0;
					}	
			}
			// && binds tighter than ||. The check therefore refuses a missing claim, or a sender
			// who is neither the owner nor an admin, after the grid has already been built.
			if( cd == null || cd._owner != cp && !cp._rank._admin)
				return null;
			// The maximum is computed the same way as in ClaimAction: bought chunks plus the
			// rank's base chunks.
			return new ClaimVerified(verify._claim, verify._action, cx, cz, arr, cd._owner._chunks_used, cd._owner._bought_chunks + cd._owner._rank._basechunks);
		}
	}
}
