// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

/** Translation keys to the names shown (en_us): vanilla names and the mods' lang files. */
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> names = new HashMap<>();

    public static Language m_128107_() { return INSTANCE; }

    public String m_6834_(String key) { return names.getOrDefault(key, key); }

    public void put(String key, String name) { names.put(key, name); }
}
