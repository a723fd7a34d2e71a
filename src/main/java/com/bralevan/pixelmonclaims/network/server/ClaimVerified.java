/*
 * The server's answer to VerifyClaim. It carries the grid origin, the owner's used and maximum
 * chunk counts and, for CHUNKS, the 63 cell states. On the client, Handler builds a ClaimsChunkGUI
 * from these values, stores it in the static GUI field and displays it. ClaimReaction later edits
 * that same GUI, so a VerifyClaim round trip has to come before any claim reaction can show.
 */
package com.bralevan.pixelmonclaims.network.server;

import com.bralevan.pixelmonclaims.gui.ClaimsChunkGUI;
import com.bralevan.pixelmonclaims.network.client.VerifyClaim;

import io.netty.buffer.ByteBuf;

import java.util.concurrent.Callable;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class ClaimVerified implements IMessage
{
	/**
	 * This holds the chunk GUI that was opened last and is replaced on every CHUNKS reply;
	 * ClaimReaction reads it.
	 */
	public static ClaimsChunkGUI GUI = null;
	
	protected String _claim;
	/**
	 * _cx and _cz are the grid corner computed by the VerifyClaim handler; _cur and _max are the
	 * used and allowed chunk counts.
	 */
	protected int _cx, _cz, _cur, _max;
	protected VerifyClaim.ACTION _action;
	protected byte[] _array;
	
	public ClaimVerified(){}
	public ClaimVerified(String claim, VerifyClaim.ACTION act, int cx, int cz, byte[] array, int cur, int max)
	{
		_claim = claim;
		_cx = cx;
		_cz = cz;
		_array = array;
		_cur = cur;
		_max = max;
		_action = act;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) 
	{
		// The action is read first because it decides whether the cell array follows the four
		// ints.
		int actionId = buf.readInt();
		for(VerifyClaim.ACTION act: VerifyClaim.ACTION.values())
			if(act.id == actionId)
				_action = act;
		_claim = ByteBufUtils.readUTF8String(buf);
		_cx = buf.readInt();
		_cz = buf.readInt();
		_cur = buf.readInt();
		_max = buf.readInt();
		if(_action == VerifyClaim.ACTION.CHUNKS)
		{
			// The array has a fixed length of 63 and no length prefix, so both sides must agree on
			// the 9x7 grid.
			_array = new byte[63];
			for(int ix = 0; ix < 63; ix++)
				_array[ix] = buf.readByte();
		}
	}

	@Override
	public void toBytes(ByteBuf buf) 
	{
		buf.writeInt(_action.id);
		ByteBufUtils.writeUTF8String(buf, _claim);
		buf.writeInt(_cx);
		buf.writeInt(_cz);
		buf.writeInt(_cur);
		buf.writeInt(_max);
		// The array is written only for CHUNKS, matching the condition in fromBytes.
		if(_action == VerifyClaim.ACTION.CHUNKS)
			for(int ix = 0; ix < 63; ix++)
				buf.writeByte(_array[ix]);
	}
	
	public static class Handler implements IMessageHandler<ClaimVerified, IMessage>
	{

		@Override
		public IMessage onMessage(final ClaimVerified verified, MessageContext ctx) 
		{
			Minecraft.func_71410_x().func_152343_a(new Callable<ClaimVerified>()
					{
						public ClaimVerified call() 
						{
							//Open the chunk GUI with the received chunk states
							if(verified._action == VerifyClaim.ACTION.CHUNKS)
							{
								// The new GUI is stored before it is shown, so later ClaimReaction
								// updates reach the screen that is open.
								GUI = new ClaimsChunkGUI(verified._claim, verified._cx, verified._cz, verified._array, verified._cur, verified._max);
								Minecraft.func_71410_x().func_147108_a(GUI);
							}
							return null;
						}
					});
			return null;
		}
		
	}
}
