package com.privozo.amismobs.client;

/** Côté client : dernier score d'amitié reçu. */
public final class ClientFriendshipData {

    /**
     * -1 means nothing has been received yet, so isFresh stays false until the first accept with
     * an id of 0 or more.
     */
    private static int entityId = -1;
    private static int points = 0;
    private static long lastUpdate = 0L;

    private ClientFriendshipData() {}

    public static void accept(int id, int pts) {
        entityId = id;
        points = pts;
        lastUpdate = System.currentTimeMillis();
    }

    /** @return true si des données ont été reçues il y a moins de 1,2 s. */
    public static boolean isFresh() {
        // Data older than 1200 ms counts as stale and hides the HUD.
        return entityId >= 0 && System.currentTimeMillis() - lastUpdate < 1200L;
    }

    public static int getEntityId() {
        return entityId;
    }

    public static int getPoints() {
        return points;
    }
}
