// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.FloatBinaryTag;
import net.kyori.adventure.nbt.IntArrayBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.LongBinaryTag;
import net.kyori.adventure.nbt.ShortBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

/** Reads gzip NBT through adventure-nbt and turns it into the host's tags. */
public final class NbtIo {
    private NbtIo() {}

    public static CompoundTag m_128939_(InputStream in) throws IOException {
        return (CompoundTag) convert(BinaryTagIO.reader().read(in, BinaryTagIO.Compression.GZIP));
    }

    private static Tag convert(BinaryTag tag) throws IOException {
        if (tag instanceof CompoundBinaryTag c) {
            CompoundTag out = new CompoundTag();
            for (Map.Entry<String, ? extends BinaryTag> e : c) out.m_128365_(e.getKey(), convert(e.getValue()));
            return out;
        }
        if (tag instanceof ListBinaryTag l) {
            ListTag out = new ListTag();
            for (BinaryTag t : l) out.add(convert(t));
            return out;
        }
        if (tag instanceof StringBinaryTag s) return StringTag.m_129297_(s.value());
        if (tag instanceof IntBinaryTag i) return new NumericTag(Tag.TAG_INT, i.value());
        if (tag instanceof ByteBinaryTag b) return new NumericTag(Tag.TAG_BYTE, b.value());
        // Shorts become int tags, floats become double tags, and byte or long arrays end in an
        // IOException; the game keeps each type and reads all of them.
        if (tag instanceof ShortBinaryTag s) return new NumericTag(Tag.TAG_INT, (int) s.value());
        if (tag instanceof LongBinaryTag l) return new NumericTag(Tag.TAG_LONG, l.value());
        if (tag instanceof DoubleBinaryTag d) return new NumericTag(Tag.TAG_DOUBLE, d.value());
        if (tag instanceof FloatBinaryTag f) return new NumericTag(Tag.TAG_DOUBLE, (double) f.value());
        if (tag instanceof IntArrayBinaryTag a) return new IntArrayTag(a.value());
        throw new IOException("type de tag non pris en charge : " + tag.type());
    }
}
