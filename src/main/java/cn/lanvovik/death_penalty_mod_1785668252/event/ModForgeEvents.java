/*
 * Applies the death penalty and puts it back on the player at respawn and login. onPlayerDeath
 * records a max-health loss, capped so it never exceeds baseMaxHealth minus
 * SoulPenaltyData.MIN_MAX_HEALTH. It also takes a share of experience, strips inventory items and
 * saves SoulPenaltyData. It then spawns a SoulCrystalEntity carrying the same health, XP, items
 * and death sequence so they can be won back. The respawn and login handlers push the saved data
 * onto the player through applyToPlayer, and respawn also resets health, food and saturation. The
 * XP helpers rebuild total experience from level and progress so a percentage of it can be taken.
 */
package cn.lanvovik.death_penalty_mod_1785668252.event;

import cn.lanvovik.death_penalty_mod_1785668252.DeathPenaltyMod;
import cn.lanvovik.death_penalty_mod_1785668252.config.ModConfig;
import cn.lanvovik.death_penalty_mod_1785668252.entity.ModEntities;
import cn.lanvovik.death_penalty_mod_1785668252.soul.SoulCrystalEntity;
import cn.lanvovik.death_penalty_mod_1785668252.soul.SoulPenaltyData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DeathPenaltyMod.MOD_ID)
public class ModForgeEvents {

    /**
     * Saturation on respawn is a fixed share of MAX_SATURATION: 20 × 0.25 = 5, with no config
     * setting.
     */
    public static final float RESPAWN_SATURATION_PERCENT = 0.25F;
    public static final float MAX_SATURATION = 20.0F;
    /**
     * Scale for respawnFoodPercent; for example 0.5 gives (int)(20 × 0.5) = 10.
     */
    public static final int MAX_FOOD_LEVEL = 20;

    // =========================================================================
    // 死亡时：累积最大生命损失，回收经验，生成灵魂结晶，粒子特效。
    // 以最低优先级运行，已被取消的死亡事件直接跳过。
    // =========================================================================

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getEntity() instanceof Player player)) return;
        // Nothing below runs when the level's f_46443_ flag is set; the respawn and login handlers
        // use the same guard.
        if (player.m_9236_().f_46443_) return;

        SoulPenaltyData data = SoulPenaltyData.get(player);

        // The first recorded death captures the attribute's m_22115_ value as baseMaxHealth, or 20
        // when the attribute is missing. Later deaths keep that baseline, so the cap below stays
        // fixed.
        if (!data.isInitialized()) {
            AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
            data.baseMaxHealth = attr == null ? 20f : (float) attr.m_22115_();
        }

        // The loss is the current m_21233_ value times maxHealthLossPercent, so it is not taken
        // from the fixed baseline.
        float healthLoss = player.m_21233_() * ModConfig.COMMON.maxHealthLossPercent.get().floatValue();
        // The total loss is clamped to 0 when the baseline is already at or below the floor.
        float maxTotalLoss = Math.max(0, data.baseMaxHealth - SoulPenaltyData.MIN_MAX_HEALTH);
        float newLost = Math.min(data.lostHealth + healthLoss, maxTotalLoss);
        // actualLoss is only what this death adds after the cap. If maxTotalLoss is 14, lostHealth
        // is 12 and healthLoss is 4, then newLost = min(16, 14) = 14 and actualLoss = 2. If
        // lostHealth already exceeds the cap, newLost pulls it down and actualLoss is 0.
        float actualLoss = Math.max(0, newLost - data.lostHealth);
        data.lostHealth = newLost;

        int totalXp = getCurrentXp(player);
        // The share is truncated; for example 100 points at 0.3 gives 30. lostXp adds up across
        // deaths, and crystal pickup subtracts from it.
        int xpLost = (int) (totalXp * ModConfig.COMMON.experienceLossPercent.get().floatValue());
        data.lostXp += xpLost;

        // This sequence number ties together the item record, the crystal and the later
        // pollItemRecordBySeq lookup.
        long deathSeq = data.nextDeathSeq();
        // keepInventory 生效时死亡不会掉落物品，改为随机抽取实际损失的物品存入水晶
        boolean keepInventory = player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_);
        // Both helpers clear the slots themselves and return copies of what they removed; the list
        // is empty when itemDropEnabled is off.
        List<ItemStack> stored = keepInventory
                ? dropRandomInventoryItems(player)
                : dropAllInventoryItems(player);
        data.addItemRecord(deathSeq, stored);
        data.addHealthLossRecord(actualLoss);
        // The data is saved before applyToPlayer pushes the new lostHealth onto the player.
        data.save();
        data.applyToPlayer(player);

        if (xpLost > 0) {
            // m_6756_ gets a negative amount here; restoreOwner later passes the positive stored
            // amount through the same call.
            player.m_6756_(-xpLost);
        }

        // The chat listing is sent only when at least one stack was taken.
        if (!stored.isEmpty()) {
            player.m_213846_(Component.m_237110_(
                    "message.death_penalty.lost_items",
                    buildDroppedItemsMessage(stored)
            ));
        }

        // The crystal, particles and sound need a ServerLevel; without one, only the data changes
        // above take effect.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // The crystal gets actualLoss, not healthLoss, so it matches the health-loss record
            // added above.
            spawnSoulCrystal(serverLevel, player, actualLoss, xpLost, stored, deathSeq);

            Vec3 pos = player.m_20182_();
            serverLevel.m_8767_(
                    ParticleTypes.f_123745_,
                    pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_,
                    48, 0.6, 0.6, 0.6, 0.06
            );
            serverLevel.m_8767_(
                    ParticleTypes.f_123746_,
                    pos.f_82479_, pos.f_82480_ + 1.2, pos.f_82481_,
                    28, 0.4, 0.7, 0.4, 0.04
            );
            serverLevel.m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11738_, SoundSource.PLAYERS, 1.0f, 0.9f);
        }
    }

    // =========================================================================
    // 重生时：重新应用惩罚，设定生命值、饥饿值和饱和度
    // =========================================================================

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        SoulPenaltyData data = SoulPenaltyData.get(player);
        data.applyToPlayer(player);
        // Leaving the End is no death: the penalty is applied, but health and food stay as they are.
        if (event.isEndConquered()) return;

        // This runs after applyToPlayer, so it uses the penalised m_21233_ value, with a floor of
        // 1; for example 14 × 0.5 = 7.
        float newHealth = Math.max(1f, player.m_21233_() * ModConfig.COMMON.respawnHealthPercent.get().floatValue());
        player.m_21153_(newHealth);

        // The value is truncated, so 20 × 0.33 = 6.6 gives 6.
        int newFood = (int) (MAX_FOOD_LEVEL * ModConfig.COMMON.respawnFoodPercent.get().floatValue());
        player.m_36324_().m_38705_(newFood);
        player.m_36324_().m_38717_(MAX_SATURATION * RESPAWN_SATURATION_PERCENT);
    }

    // =========================================================================
    // 登录时：应用已记录的惩罚
    // =========================================================================

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        SoulPenaltyData data = SoulPenaltyData.get(player);
        // Logging in only reapplies the stored penalty; health and food are left as they are.
        data.applyToPlayer(player);
    }

    // =========================================================================
    // 工具方法
    // =========================================================================

    private static void spawnSoulCrystal(ServerLevel level, Player player,
                                         float lostHealth, int storedXp, List<ItemStack> storedItems, long deathSeq) {
        // m_20615_ can return null; the death is then still recorded in SoulPenaltyData, but no
        // crystal exists to hand it back.
        SoulCrystalEntity crystal = ModEntities.SOUL_CRYSTAL.get().m_20615_(level);
        if (crystal == null) return;

        Vec3 pos = player.m_20182_();
        // The crystal is placed SPAWN_OFFSET_Y (1.5) above the player's position.
        crystal.m_7678_(pos.f_82479_, pos.f_82480_ + SoulCrystalEntity.SPAWN_OFFSET_Y, pos.f_82481_, player.m_146908_(), 0f);
        crystal.setOwner(player.m_20148_());
        crystal.setStoredHealth(lostHealth);
        crystal.setStoredXp(storedXp);
        crystal.setStoredItems(storedItems);
        // With deathSeq set, pickup takes the matching item record out of SoulPenaltyData instead
        // of handing over the crystal's own copy.
        crystal.setDeathSeq(deathSeq);

        level.m_7967_(crystal);
    }

    private static Component buildDroppedItemsMessage(List<ItemStack> stored) {
        // The result reads "count x name" for each stack, joined by ", ". For example, stacks of 3
        // and 1 give "3 x <name>, 1 x <name>".
        MutableComponent message = Component.m_237113_("");
        for (int index = 0; index < stored.size(); index++) {
            if (index > 0) {
                message.m_7220_(Component.m_237113_(", "));
            }
            ItemStack drop = stored.get(index);
            message.m_7220_(Component.m_237113_(drop.m_41613_() + " x "))
                    .m_7220_(drop.m_41786_().m_6881_());
        }
        return message;
    }

    /** keepInventory 模式：随机抽取 N 个非空槽位的物品从背包移除并返回副本 */
    private static List<ItemStack> dropRandomInventoryItems(Player player) {
        if (!ModConfig.COMMON.itemDropEnabled.get()) return List.of();

        int min = ModConfig.COMMON.minDropSlots.get();
        int max = ModConfig.COMMON.maxDropSlots.get();
        // Swapping the bounds tolerates a config where max is below min; for example 5 and 2
        // become 2 and 5.
        if (max < min) { int tmp = max; max = min; min = tmp; }
        int targetCount = player.m_217043_().m_216339_(min, max + 1);
        // A count of zero or less ends here with nothing removed.
        if (targetCount <= 0) return List.of();

        // Only the f_35974_ list is sampled here, while dropAllInventoryItems also clears two
        // other lists.
        var mainItems = player.m_150109_().f_35974_;

        // 收集所有非空槽位下标，用 Fisher-Yates 洗牌取前 N 个
        List<Integer> occupied = new ArrayList<>();
        for (int i = 0; i < mainItems.size(); i++) {
            if (!mainItems.get(i).m_41619_()) occupied.add(i);
        }
        for (int i = occupied.size() - 1; i > 0; i--) {
            int j = player.m_217043_().m_188503_(i + 1);
            Collections.swap(occupied, i, j);
        }

        List<ItemStack> dropped = new ArrayList<>();
        // If fewer slots are occupied than targetCount, every occupied slot is taken.
        for (int i = 0; i < Math.min(targetCount, occupied.size()); i++) {
            int slot = occupied.get(i);
            // The copy is made before the slot is set to ItemStack.f_41583_, so the returned
            // stacks are separate from the inventory.
            dropped.add(mainItems.get(slot).m_41777_());
            mainItems.set(slot, ItemStack.f_41583_);
        }
        return dropped;
    }

    /** 正常死亡模式（keepInventory=false）：清空背包、盔甲栏与副手，返回所有物品副本供记录 */
    private static List<ItemStack> dropAllInventoryItems(Player player) {
        if (!ModConfig.COMMON.itemDropEnabled.get()) return List.of();

        List<ItemStack> dropped = new ArrayList<>();
        // The three lists are walked in the order f_35974_, f_35975_, f_35976_, and the returned
        // list and chat message follow that order.
        for (var inv : List.of(
                player.m_150109_().f_35974_,
                player.m_150109_().f_35975_,
                player.m_150109_().f_35976_)) {
            for (int i = 0; i < inv.size(); i++) {
                ItemStack stack = inv.get(i);
                if (!stack.m_41619_()) {
                    dropped.add(stack.m_41777_());
                    inv.set(i, ItemStack.f_41583_);
                }
            }
        }
        return dropped;
    }

    private static int getCurrentXp(Player player) {
        // The total is the XP for all completed levels plus f_36080_ times m_36323_, truncated. At
        // f_36078_ = 2 this is 7 + 9 = 16; with f_36080_ 0.5 and m_36323_ 11 it becomes 16 + 5 =
        // 21.
        return xpToReachLevel(player.f_36078_)
                + (int)(player.f_36080_ * player.m_36323_());
    }

    private static int xpToReachLevel(int level) {
        int total = 0;
        // This sums xpForLevel for levels 0 to level-1, and a level of 0 or less gives 0.
        for (int lv = 0; lv < level; lv++) total += xpForLevel(lv);
        return total;
    }

    private static int xpForLevel(int level) {
        // The cost per level is piecewise: level 0 costs 7, 14 costs 35, 15 costs 37, 29 costs
        // 107, 30 costs 112 and 31 costs 121.
        if (level >= 30) return 112 + (level - 30) * 9;
        if (level >= 15) return 37 + (level - 15) * 5;
        return 7 + level * 2;
    }
}
