/*
 * Plays death and recovery on a server level. The config is written once and fixes keepInventory
 * losses at exactly three slots. The level and player fields are created anew for each test.
 * Before each test the player gets 16 experience points, 12 diamonds and 3 golden apples, and is
 * placed at 10 64 10. The tests check what a death takes into a soul crystal and who can get it
 * back. They also check the three-crystal limit and the two crystal items. Helpers list non-empty
 * stacks as "count id" strings and use an item from slot 35.
 */
package cn.lanvovik.death_penalty_mod_1785668252;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.death_penalty_mod_1785668252.item.ModItems;
import cn.lanvovik.death_penalty_mod_1785668252.soul.SoulCrystalEntity;
import cn.lanvovik.death_penalty_mod_1785668252.soul.SoulPenaltyData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plays the game's flows with the default config, except that keepInventory deaths take 3 slots. */
class GameplayTest {
    /**
     * Both starting stacks in inventory order. A test expects this list when everything was taken
     * or given back.
     */
    static final List<String> LOST = List.of("12 minecraft:diamond", "3 minecraft:golden_apple");

    ServerLevel level = new ServerLevel(Level.OVERWORLD);
    Player player = level.join(UUID.randomUUID());

    @BeforeAll
    static void load(@TempDir Path game) throws Exception {
        Files.createDirectories(game.resolve("config"));
        // Only the slot bounds are set, and every other key keeps the default that the loader
        // fills in.
        Files.writeString(game.resolve("config/death_penalty-common.toml"), "[death_penalty]\nminDropSlots = 3\nmaxDropSlots = 3\n");
        ModLoader.load(game, Dist.CLIENT);
    }

    /** Level 2 with an empty bar is 16 points; the death spot is far from the respawn point. */
    @BeforeEach
    void equip() {
        player.m_6756_(16);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 12));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42436_, 3));
        // The crystal spawns from where the player dies, so this point sets its position.
        player.m_7678_(10, 64, 10, 0, 0);
    }

    /**
     * Keeps the level's entity order, which the fourth-crystal test relies on when it reads
     * sequences.
     */
    List<SoulCrystalEntity> crystals() {
        return level.entities.stream().filter(SoulCrystalEntity.class::isInstance).map(SoulCrystalEntity.class::cast).toList();
    }

    /**
     * Skips empty stacks, so a whole inventory compares to LOST regardless of how many slots are
     * free.
     */
    static List<String> stacks(List<ItemStack> stacks) {
        return stacks.stream().filter(stack -> !stack.m_41619_()).map(stack -> stack.m_41613_() + " " + stack.getItem().getId()).toList();
    }

    void dieAndRespawn() {
        level.die(player);
        // respawn hands back a new Player, so the field must be replaced. Later calls would
        // otherwise act on the dead one.
        player = level.respawn(player);
    }

    void use(Item item, int count) {
        // Slot 35 is overwritten, not merged, and selecting it makes it the main hand for the use.
        player.m_150109_().f_35974_.set(35, new ItemStack(item, count));
        player.m_150109_().selected = 35;
        level.useItem(player, InteractionHand.MAIN_HAND);
    }

    @Test
    void deathTakesHealthExperienceAndItemsIntoACrystal() {
        level.die(player);

        // Max health 20 loses the default 20%, so 20 × 0.2 = 4 goes to the crystal. Experience 16
        // loses the default 75%, so 12 goes to the crystal and 4 stay.
        assertEquals(16, player.m_21233_());
        assertEquals(4, player.totalExperience);
        assertEquals(List.of(), stacks(player.m_150109_().f_35974_));
        assertEquals("Your soul crystal holds what you lost: 12 x Diamond, 3 x Golden Apple", player.chat.get(0).getString());
        SoulCrystalEntity crystal = crystals().get(0);
        // The crystal sits 1.5 above the death height of 64.
        assertEquals(65.5, crystal.m_20186_());
        assertEquals(4, crystal.getStoredHealth());
        assertEquals(12, crystal.getStoredXp());
        assertEquals(LOST, stacks(crystal.getStoredItems()));
        // This player's first death is sequence 1, and later deaths count up.
        assertEquals(1, crystal.getDeathSeq());
        assertEquals(76, level.particles);
        assertEquals(List.of(SoundEvents.f_11738_), level.sounds);
    }

    @Test
    void respawnKeepsThePenaltyAndSetsHealthAndFood() {
        // The respawned player keeps the lowered max health of 16, and respawn sets health and
        // food to the values asserted here.
        dieAndRespawn();
        assertEquals(16, player.m_21233_());
        assertEquals(4, player.m_21223_());
        assertEquals(5, player.m_36324_().getFoodLevel());
    }

    @Test
    void leavingTheEndKeepsThePenaltyButCutsNoHealthOrFood() {
        dieAndRespawn();
        player.m_21153_(16);
        player.m_36324_().m_38705_(18);
        // The second argument marks a return from the End. Health 16 and food 18 are set just
        // before, so any cut would show.
        player = level.respawn(player, true);
        assertEquals(16, player.m_21233_());
        assertEquals(16, player.m_21223_());
        assertEquals(18, player.m_36324_().getFoodLevel());
    }

    @Test
    void loginAppliesTheRecordedPenaltyAgain() {
        dieAndRespawn();
        level.leave(player);
        // join with the same UUID builds a new player, and its max health of 16 comes from the
        // penalty recorded for that UUID.
        assertEquals(16, level.join(player.m_20148_()).m_21233_());
    }

    @Test
    void onlyTheOwnerPicksTheCrystalUp() {
        level.die(player);
        SoulCrystalEntity crystal = crystals().get(0);
        Player other = level.join(UUID.randomUUID());
        other.m_7678_(10, 64, 10, 0, 0);
        // Another player standing on the crystal's spot during a tick neither removes it nor gains
        // its items.
        level.tick();
        assertFalse(crystal.m_213877_());
        assertEquals(List.of(), stacks(other.m_150109_().f_35974_));

        player = level.respawn(player);
        player.m_7678_(10, 64, 10, 0, 0);
        level.tick();
        assertEquals(List.of(), crystals());
        // The owner gets everything back: max health returns to 20, experience equals the 12 the
        // crystal held, and both stacks are returned.
        assertEquals(20, player.m_21233_());
        assertEquals(12, player.totalExperience);
        assertEquals(LOST, stacks(player.m_150109_().f_35974_));
    }

    @Test
    void aFourthCrystalInADimensionRemovesTheOldest() {
        for (int death = 0; death < 4; death++) {
            // Respawn moves the player, so each loop puts it back before dying. After four deaths
            // only sequences 2, 3 and 4 remain, which means the lowest sequence is removed first.
            player.m_7678_(10, 64, 10, 0, 0);
            dieAndRespawn();
            level.tick();
        }
        assertEquals(List.of(2L, 3L, 4L), crystals().stream().map(SoulCrystalEntity::getDeathSeq).toList());
    }

    @Test
    void aCrystalSavesAndLoadsWhatItHolds() {
        level.die(player);
        SoulCrystalEntity crystal = crystals().get(0);
        // reload sends the crystal through save and load, so the owner and every stored value must
        // be written and read back.
        SoulCrystalEntity loaded = (SoulCrystalEntity) level.reload(crystal);
        assertEquals(player.m_20148_(), loaded.getOwner().orElseThrow());
        assertEquals(4, loaded.getStoredHealth());
        assertEquals(12, loaded.getStoredXp());
        assertEquals(1, loaded.getDeathSeq());
        assertEquals(LOST, stacks(loaded.getStoredItems()));
    }

    @Test
    void soulCrystalRestoresTheLatestLossOncePerSecond() {
        dieAndRespawn();
        // Uses one of two crystals: the 4 lost max health comes back (16 → 20) and one item is
        // used up.
        use(ModItems.SOUL_CRYSTAL_ITEM.get(), 2);
        assertEquals(20, player.m_21233_());
        assertEquals(1, player.m_150109_().f_35974_.get(35).m_41613_());

        level.useItem(player, InteractionHand.MAIN_HAND);
        // A second use in the same tick shows nothing. After 20 ticks, one second, the next use
        // reports that there is nothing to restore and keeps the item.
        assertEquals(List.of(), player.actionBar);
        for (int tick = 0; tick < 20; tick++) level.tick();
        level.useItem(player, InteractionHand.MAIN_HAND);
        assertEquals("No max health loss to restore", player.actionBar.get(0).getString());
        assertEquals(1, player.m_150109_().f_35974_.get(35).m_41613_());
    }

    @Test
    void redemptionCrystalGivesBackTheLatestItems() {
        dieAndRespawn();
        use(ModItems.REDEMPTION_CRYSTAL_ITEM.get(), 1);
        // The used crystal is gone from slot 35, so the inventory is exactly the two returned
        // stacks.
        assertEquals(LOST, stacks(player.m_150109_().f_35974_));

        use(ModItems.REDEMPTION_CRYSTAL_ITEM.get(), 1);
        assertEquals("No lost items to redeem", player.actionBar.get(0).getString());
        // With no record left, the newly given crystal is reported and not used up.
        assertEquals(1, player.m_150109_().f_35974_.get(35).m_41613_());
    }

    @Test
    void healthLossStopsAtBaseMinusFour() {
        // However many deaths happen, lostHealth stops at 20 − 4 = 16, which leaves a max health
        // of 4.
        for (int death = 0; death < 10; death++) dieAndRespawn();
        assertEquals(16, SoulPenaltyData.get(player).lostHealth);
        assertEquals(4, player.m_21233_());
    }

    @Test
    void keepInventoryTakesTheConfiguredNumberOfOccupiedSlots() {
        player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 1));
        player.m_150109_().m_36054_(new ItemStack(Items.f_151049_, 1));
        // The rule set here is keepInventory, per the test's name. With four occupied slots and
        // min = max = 3, three go into the crystal and one stays.
        level.m_46469_().set(GameRules.f_46133_, true);
        dieAndRespawn();
        assertEquals(3, crystals().get(0).getStoredItems().size());
        assertEquals(1, stacks(player.m_150109_().f_35974_).size());
    }

    @Test
    void aCanceledDeathCostsNothing() {
        Player victim = player;
        // The listener cancels only this player's death. It is never removed, but it matches no
        // other object.
        MinecraftForge.EVENT_BUS.addListener(LivingDeathEvent.class, event -> event.setCanceled(event.getEntity() == victim));
        level.die(player);
        assertEquals(20, player.m_21233_());
        assertEquals(LOST, stacks(player.m_150109_().f_35974_));
        assertEquals(List.of(), crystals());
    }

    @Test
    void itemsThatTheRedemptionCrystalGaveBackComeBackOnlyOnce() {
        dieAndRespawn();
        use(ModItems.REDEMPTION_CRYSTAL_ITEM.get(), 1);
        player.m_7678_(10, 64, 10, 0, 0);
        level.tick();
        // After the redemption crystal gave the items back, stepping on the crystal removes it
        // without a second copy. The one entity left is the only entity in the level.
        assertEquals(List.of(), crystals());
        assertEquals(LOST, stacks(player.m_150109_().f_35974_));
        assertEquals(1, level.entities.size());
    }

    @Test
    void aFullInventoryLeavesTheRedemptionLeftoversRecorded() {
        dieAndRespawn();
        // Slots 0 to 34 are filled with full stacks and slot 35 holds the crystal, so nothing
        // fits. The record keeps both stacks, yet the crystal is still used up.
        for (int slot = 0; slot < 35; slot++) player.m_150109_().f_35974_.set(slot, new ItemStack(Items.f_42616_, 64));
        use(ModItems.REDEMPTION_CRYSTAL_ITEM.get(), 1);
        assertEquals(LOST, stacks(SoulPenaltyData.get(player).itemRecords.get(0).items));
        assertTrue(player.m_150109_().f_35974_.get(35).m_41619_());
    }
}
