/*
 * Base class for the job tests. Before each test it starts a Driver over a temporary game folder
 * and adds the player Alex. Its helpers spawn mobs at y 64, just above the Driver's stone floor,
 * optionally with a starting friendship score, and build items and stacks from ids.
 */
package com.privozo.amismobs;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import com.privozo.amismobs.friendship.Friendship;

import host.Driver;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Each test: the host started with the mod in a fresh game folder, a new world, and Alex at (0.5, 64, 0.5). */
abstract class JobTest {

    /**
     * JUnit gives each test a new folder, so a config file written or edited in one test does not
     * carry into the next.
     */
    @TempDir
    Path gameDir;

    Driver game;
    ServerPlayer player;

    @BeforeEach
    void startHost() {
        game = Driver.start(gameDir);
        player = game.addPlayer("Alex", 0.5, 0.5);
        player.m_150109_().f_35977_ = 8;   // the guide book lies in slot 0: an empty hand
    }

    <T extends Entity> T spawn(String id, double x, double z) {
        // Bare ids such as "cow" get the minecraft: namespace, while ids with a colon, like
        // amismobs ones, pass unchanged.
        return game.spawn(id.contains(":") ? id : "minecraft:" + id, x, 64, z);
    }

    <T extends LivingEntity> T friend(String id, double x, double z, int points) {
        // Gives the new mob its starting score with the player through Friendship.add.
        T mob = spawn(id, x, z);
        Friendship.add(mob, player, points);
        return mob;
    }

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.contains(":") ? id : "minecraft:" + id));
    }

    static ItemStack stack(String id, int count) {
        return new ItemStack(item(id), count);
    }
}
