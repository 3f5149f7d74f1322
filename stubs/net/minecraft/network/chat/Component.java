// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    final class Serializer {
        private Serializer() {}

        /**
         * Writes only the flattened text, without the style or structure that the game's
         * serializer keeps.
         */
        public static String m_130703_(Component component) {
            StringBuilder sb = new StringBuilder("{\"text\":\"");
            for (char c : component.getString().toCharArray()) {
                switch (c) {
                    case '"' -> sb.append("\\\"");
                    case '\\' -> sb.append("\\\\");
                    case '\n' -> sb.append("\\n");
                    default -> sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
            }
            return sb.append("\"}").toString();
        }
    }
}
