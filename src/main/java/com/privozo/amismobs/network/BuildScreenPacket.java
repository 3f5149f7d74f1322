/*
 * Sends the build catalogue from server to client: a villager id, a site position and a list of
 * plans. Each plan carries a type, a name, a materials string and whether the player can afford
 * it. On the client, the decoded packet is handed whole to BuildScreenOpener, which reads it
 * through the getters.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.client.BuildScreenOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Catalogue : plans disponibles, avec leurs matériaux et s'ils sont abordables. */
public class BuildScreenPacket {

    /**
     * One catalogue line. Name and materials go on the wire with limits of 64 and 512, and decoder
     * and encoder must use the same pair.
     */
    public record Plan(int type, String name, String materials, boolean affordable) {
    }

    private final int villagerId;
    private final int x;
    private final int y;
    private final int z;
    private final List<Plan> plans;

    public BuildScreenPacket(int villagerId, int x, int y, int z, List<Plan> plans) {
        this.villagerId = villagerId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.plans = plans;
    }

    public BuildScreenPacket(FriendlyByteBuf buf) {
        this.villagerId = buf.m_130242_();
        this.x = buf.readInt();
        this.y = buf.readInt();
        this.z = buf.readInt();
        // The plan count is written before the plans so the decoder knows how many to read. An
        // empty catalogue writes just a zero count.
        int size = buf.m_130242_();
        this.plans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates constructor arguments left to right, so the reads keep encode's
            // order: type, name, materials, affordable.
            plans.add(new Plan(buf.m_130242_(), buf.m_130136_(64), buf.m_130136_(512), buf.readBoolean()));
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(villagerId);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.m_130130_(plans.size());
        for (Plan plan : plans) {
            buf.m_130130_(plan.type());
            buf.m_130072_(plan.name(), 64);
            buf.m_130072_(plan.materials(), 512);
            buf.writeBoolean(plan.affordable());
        }
    }

    public int getVillagerId() {
        return villagerId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the opener only on the client dist, so the client-only opener class is
        // never loaded on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> BuildScreenOpener.open(this)));
        ctx.get().setPacketHandled(true);
        return true;
    }
}
