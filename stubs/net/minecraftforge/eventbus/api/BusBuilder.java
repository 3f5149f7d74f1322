// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/** Builds the plain event bus of the stand-in. */
public final class BusBuilder {
    private BusBuilder() {}

    /**
     * Returns a working bus at once, while Forge's BusBuilder.builder() returns a builder whose
     * build() makes the bus.
     */
    public static IEventBus builder() { return new Bus(); }

    private static final class Bus implements IEventBus {
        private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {}

        private final List<Listener> listeners = new ArrayList<>();

        @Override
        public void register(Object target) {
            boolean isClass = target instanceof Class<?>;
            Class<?> type = isClass ? (Class<?>) target : target.getClass();
            for (Method m : type.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Methode @SubscribeEvent invalide : " + m);
                }
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                add(new Listener(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], event -> {
                    try {
                        m.invoke(receiver, event);
                    } catch (ReflectiveOperationException e) {
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        if (cause instanceof RuntimeException re) throw re;
                        if (cause instanceof Error err) throw err;
                        throw new IllegalStateException(cause);
                    }
                }));
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
            add(new Listener(priority, receiveCanceled, type, e -> listener.accept((T) e)));
        }

        private void add(Listener listener) {
            listeners.add(listener);
            listeners.sort(Comparator.comparing(Listener::priority));
        }

        @Override
        public boolean post(Event event) {
            for (Listener l : List.copyOf(listeners)) {
                if (!l.type().isInstance(event)) continue;
                if (event.isCanceled() && !l.receiveCanceled()) continue;
                l.call().accept(event);
            }
            return event.isCanceled();
        }
    }
}
