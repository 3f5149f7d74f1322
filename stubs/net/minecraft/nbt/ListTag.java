// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    /**
     * Accepts any tag type here; the game's list refuses a tag whose type differs from the
     * elements it already holds.
     */
    @Override public void add(int i, Tag tag) { list.add(i, tag); }
    @Override public Tag set(int i, Tag tag) { return list.set(i, tag); }
    @Override public Tag remove(int i) { return list.remove(i); }

    public CompoundTag m_128728_(int i) {
        return i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public int m_128763_(int i) {
        return i < list.size() && list.get(i) instanceof NumericTag n ? n.m_7047_() : 0;
    }

    public String m_128778_(int i) {
        return i < list.size() ? list.get(i).m_7916_() : "";
    }

    public byte m_7264_() { return list.isEmpty() ? 0 : list.get(0).m_7060_(); }

    @Override public byte m_7060_() { return TAG_LIST; }

    @Override public Tag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    @Override public String m_7916_() { return list.toString(); }
}
