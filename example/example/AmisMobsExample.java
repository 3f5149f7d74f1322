package example;

import java.nio.file.Path;

import host.Driver;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Example run of Amis des Mobs in the host stand-in (stubs/): a player tosses emeralds at a villager's
 * feet, the world ticks, then he opens his carnet d'amis. What is printed comes from the mod.
 */
public final class AmisMobsExample {

    public static void main(String[] args) {
        Driver game = Driver.start(Path.of(args.length > 0 ? args[0] : "run"));
        ServerPlayer player = game.addPlayer("Alex", 0.5, 0.5);
        Villager villager = game.spawn("minecraft:villager", 2.5, 64, 0.5);
        game.lookAt(player, villager.m_20182_());

        game.toss(player, new ItemStack(Items.f_42616_, 12));
        game.tick(80);

        System.out.println("== Ce que le joueur a lu ==");
        game.chat(player).forEach(System.out::println);

        game.hold(player, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("amismobs", "carnet_amis"))));
        game.useItem(player);
        System.out.println("== Carnet d'amis ==");
        game.screenLines().forEach(System.out::println);
    }
}
