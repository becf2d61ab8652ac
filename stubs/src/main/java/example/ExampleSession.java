// The example session. It plays the host's part: it loads the mod with the stand-in loader as a
// client with its integrated server, plays one session through the game's flows and prints what
// the player would see at each step.
package example;

import java.nio.file.Files;
import java.util.UUID;

import cn.lanvovik.death_penalty_mod_1785668252.item.ModItems;
import cn.lanvovik.death_penalty_mod_1785668252.soul.SoulCrystalEntity;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class ExampleSession {
    public static void main(String[] args) throws Exception {
        ModLoader loader = ModLoader.load(Files.createTempDirectory("example-game"), Dist.CLIENT);
        ServerLevel level = new ServerLevel(Level.OVERWORLD);
        UUID id = UUID.randomUUID();

        Player player = level.join(id);
        player.m_6756_(160);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 12));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42436_, 3));
        show("A player with experience and a few stacks joins", player, level);

        player.m_7678_(10, 64, 10, 0, 0);
        level.die(player);
        show("Dies at 10 64 10", player, level);

        player = level.respawn(player);
        level.tick();
        show("Respawns at the world spawn", player, level);

        SoulCrystalEntity crystal = (SoulCrystalEntity) level.entities.stream().filter(SoulCrystalEntity.class::isInstance).findFirst().orElseThrow();
        player.m_7678_(crystal.m_20185_(), crystal.m_20186_() - 1, crystal.m_20189_(), 0, 0);
        level.tick();
        show("Walks to the crystal and picks it up", player, level);

        player.m_7678_(-5, 64, 3, 0, 0);
        level.die(player);
        player = level.respawn(player);
        level.tick();
        show("Dies again at -5 64 3 and respawns", player, level);

        ItemRenderer items = loader.renderDispatcher.itemRenderer;
        boolean balanced = loader.renderDispatcher.render(level, 0.5F);
        for (ItemRenderer.Drawn drawn : items.drawn) {
            System.out.printf("  frame: drew %s %.3f above the crystal; pose stack back to its depth: %s%n",
                    drawn.stack().m_41786_().getString(), drawn.pose().m31(), balanced);
        }

        use(level, player, ModItems.SOUL_CRYSTAL_ITEM.get(), 2);
        show("Is given two soul crystals and uses one", player, level);
        use(level, player, ModItems.REDEMPTION_CRYSTAL_ITEM.get(), 1);
        show("Is given a redemption crystal and uses it", player, level);

        for (int tick = 0; tick < 20; tick++) level.tick();
        use(level, player, ModItems.SOUL_CRYSTAL_ITEM.get(), 0);
        use(level, player, ModItems.REDEMPTION_CRYSTAL_ITEM.get(), 1);
        show("A second later, uses each once more", player, level);

        level.m_46469_().set(GameRules.f_46133_, true);
        player.m_7678_(20, 64, -8, 0, 0);
        level.die(player);
        player = level.respawn(player);
        level.tick();
        show("Dies at 20 64 -8 with keepInventory on and respawns", player, level);

        level.leave(player);
        player = level.join(id);
        show("Leaves and joins again (the stand-in keeps only Forge's data of a player who left)", player, level);
    }

    /** Gives the stacks as /give does, then uses the first stack of the item in the main hand. */
    private static void use(ServerLevel level, Player player, Item item, int given) {
        Inventory inventory = player.m_150109_();
        if (given > 0) inventory.m_36054_(new ItemStack(item, given));
        inventory.selected = 0;
        while (inventory.f_35974_.get(inventory.selected).getItem() != item || inventory.f_35974_.get(inventory.selected).m_41619_()) inventory.selected++;
        level.useItem(player, InteractionHand.MAIN_HAND);
    }

    private static void show(String step, Player player, ServerLevel level) {
        System.out.println("== " + step);
        System.out.printf("  max health %.1f, health %.1f, food %d, saturation %.1f%n", player.m_21233_(), player.m_21223_(),
                player.m_36324_().getFoodLevel(), player.m_36324_().getSaturationLevel());
        System.out.printf("  experience: level %d, bar %.2f, total %d%n", player.f_36078_, player.f_36080_, player.totalExperience);
        StringBuilder inventory = new StringBuilder();
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) inventory.append(inventory.isEmpty() ? "" : ", ").append(stack.m_41613_()).append(" x ").append(stack.m_41786_().getString());
        }
        System.out.println("  inventory: " + (inventory.isEmpty() ? "empty" : inventory));
        for (Component line : player.chat) System.out.println("  chat: " + line.getString());
        for (Component line : player.actionBar) System.out.println("  action bar: " + line.getString());
        System.out.println("  particles sent " + level.particles + ", sounds played " + level.sounds);
        player.chat.clear();
        player.actionBar.clear();
        level.particles = 0;
        level.sounds.clear();
        level.entities.stream().filter(SoulCrystalEntity.class::isInstance).map(SoulCrystalEntity.class::cast).forEach(crystal ->
                System.out.printf("  soul crystal at %.1f %.1f %.1f holding %.1f max health, %d experience, %d stacks%n", crystal.m_20185_(),
                        crystal.m_20186_(), crystal.m_20189_(), crystal.getStoredHealth(), crystal.getStoredXp(), crystal.getStoredItems().size()));
    }
}
