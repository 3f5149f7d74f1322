// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Runs goals by priority: a goal that can be used starts, runs each tick while it can continue, then stops. */
public class GoalSelector {
    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Wrapped> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void m_25373_() {
        for (Wrapped w : goals) {
            if (w.running && !w.goal.m_8045_()) {
                w.goal.m_8041_();
                w.running = false;
            } else if (!w.running && w.goal.m_8036_()) {
                w.goal.m_8056_();
                w.running = true;
            }
            if (w.running) w.goal.m_8037_();
        }
    }
}
