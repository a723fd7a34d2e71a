/*
 * The server's answer to ClaimAction. It uses the same wire layout and reuses ClaimAction.ACTION.
 * On the client, Handler sets one cell of the open chunk GUI held in ClaimVerified.GUI to 1 for a
 * claim or 0 for a release, along with the owner's used and maximum counts.
 */
package com.bralevan.pixelmonclaims.network.server;

import com.bralevan.pixelmonclaims.network.client.ClaimAction;

import io.netty.buffer.ByteBuf;

import java.util.concurrent.Callable;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class ClaimReaction implements IMessage
{
	protected String _claim;
	protected ClaimAction.ACTION _action;
	/**
	 * _data1 and _data2 are the grid column and row, _data3 is the owner's used chunks and _data4
	 * is their maximum.
	 */
	protected int _data1, _data2, _data3, _data4;
	public ClaimReaction(){}
	public ClaimReaction(String claim, ClaimAction.ACTION action, int d1, int d2, int d3, int d4)
	{
		_claim = claim;
		_action = action;
		_data1 = d1;
		_data2 = d2;
		_data3 = d3;
		_data4 = d4;
	}
	@Override
	public void fromBytes(ByteBuf buf) 
	{
		// This field order must stay identical to ClaimAction's so that both messages can be read
		// the same way.
		_claim = ByteBufUtils.readUTF8String(buf);
		int act = buf.readInt();
		for(ClaimAction.ACTION a: ClaimAction.ACTION.values())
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
	
	public static class Handler implements IMessageHandler<ClaimReaction, IMessage>
	{
		@Override
		public IMessage onMessage(final ClaimReaction reaction, final MessageContext ctx) 
		{
			// The GUI is touched only inside the Callable handed to func_152343_a, not directly in
			// onMessage. It relies on ClaimVerified.GUI having been set by an earlier
			// ClaimVerified message.
			Minecraft.func_71410_x().func_152343_a(new Callable<ClaimVerified>()
					{
						public ClaimVerified call() 
						{
							//Mark the chunk as claimed in the open GUI
							if(reaction._action == ClaimAction.ACTION.CLAIM)
								ClaimVerified.GUI.setClaim(reaction._data1, reaction._data2, 1, reaction._data3, reaction._data4);
							//Mark the chunk as unclaimed in the open GUI
							else if(reaction._action == ClaimAction.ACTION.UNCLAIM)
								ClaimVerified.GUI.setClaim(reaction._data1, reaction._data2, 0, reaction._data3, reaction._data4);
							return null;
						}
					});
			// No message goes back to the server.
			return null;
		}
		
	}
}
