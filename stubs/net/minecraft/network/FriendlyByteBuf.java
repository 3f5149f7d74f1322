// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

/** Packet bytes, kept in a netty ByteBuf. */
public class FriendlyByteBuf {
    /**
     * Wraps a netty buffer instead of extending ByteBuf as the game's class does; varint and
     * string errors throw IllegalStateException, not netty's codec exceptions.
     */
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public int m_130242_() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt trop long");
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /**
     * A negative length prefix is not rejected here, as it is in the game.
     */
    public String m_130136_(int maxLength) {
        int bytes = m_130242_();
        if (bytes > maxLength * 3) throw new IllegalStateException("Chaine trop longue : " + bytes);
        String s = source.readCharSequence(bytes, StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalStateException("Chaine trop longue : " + s.length());
        return s;
    }

    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalStateException("Chaine trop longue : " + s.length() + " > " + maxLength);
        byte[] data = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(data.length);
        source.writeBytes(data);
        return this;
    }

    public int readInt() { return source.readInt(); }
    public ByteBuf writeInt(int v) { return source.writeInt(v); }
    public boolean readBoolean() { return source.readBoolean(); }
    public ByteBuf writeBoolean(boolean v) { return source.writeBoolean(v); }
    public int readableBytes() { return source.readableBytes(); }
}
