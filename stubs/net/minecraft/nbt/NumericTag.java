// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.nbt;

/** Byte, int, long and double tags in one plain class, told apart by their id. */
public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    public NumericTag(byte id, Number value) { this.id = id; this.value = value; }

    @Override public byte m_7060_() { return id; }
    @Override public Tag m_6426_() { return this; }
    /**
     * Gives the bare number, while the game's tags append b, L or d for byte, long and double
     * values.
     */
    @Override public String m_7916_() { return String.valueOf(value); }

    public int m_7047_() { return value.intValue(); }
    public long m_7046_() { return value.longValue(); }

    @Override public String toString() { return m_7916_(); }
}
