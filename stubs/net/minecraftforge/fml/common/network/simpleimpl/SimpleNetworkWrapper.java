// Stand-in for the host (Forge for Minecraft 1.12), which no registry serves: only the members the mod or the stand-in server calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

/**
 * A message channel between the one client and the server, both in this process: each message
 * travels as bytes, written by its toBytes and read into a new instance by fromBytes.
 */
public class SimpleNetworkWrapper {
	private final Map<Class<?>, Integer> ids = new HashMap<Class<?>, Integer>();
	private final Map<Integer, Class<? extends IMessage>> types = new HashMap<Integer, Class<? extends IMessage>>();
	private final Map<Integer, IMessageHandler<IMessage, IMessage>> handlers = new HashMap<Integer, IMessageHandler<IMessage, IMessage>>();
	private final Map<Integer, Side> sides = new HashMap<Integer, Side>();

	/** The side given is where the handler runs. */
	@SuppressWarnings("unchecked")
	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int id, Side side) {
		ids.put(type, id);
		types.put(id, type);
		handlers.put(id, (IMessageHandler<IMessage, IMessage>)handler);
		sides.put(id, side);
	}

	/** From the client's player to the server; a reply comes back to the client. */
	public void sendToServer(IMessage message) {
		EntityPlayerMP player = (EntityPlayerMP)Minecraft.func_71410_x().field_71439_g;
		IMessage reply = deliver(message, Side.SERVER, new MessageContext(new NetHandlerPlayServer(player), Side.SERVER));
		if (reply != null)
			deliver(reply, Side.CLIENT, new MessageContext(null, Side.CLIENT));
	}

	private IMessage deliver(IMessage message, Side side, MessageContext ctx) {
		ByteBuf buf = Unpooled.buffer();
		buf.writeByte(ids.get(message.getClass()));
		message.toBytes(buf);
		int id = buf.readByte();
		if (sides.get(id) != side)
			throw new IllegalStateException(message.getClass().getSimpleName() + " is not handled on the " + side + " side");
		try {
			IMessage received = types.get(id).getDeclaredConstructor().newInstance();
			received.fromBytes(buf);
			return handlers.get(id).onMessage(received, ctx);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
