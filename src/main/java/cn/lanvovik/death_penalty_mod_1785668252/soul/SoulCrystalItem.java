/*
 * Using this item takes the most recent entry from SoulPenaltyData's health-loss records and
 * subtracts it from lostHealth, then saves and reapplies the data. A use with no record leaves the
 * stack untouched. A successful use consumes one item and sets a cooldown of USE_COOLDOWN_TICKS.
 * lostXp and item records are not changed here.
 */
package cn.lanvovik.death_penalty_mod_1785668252.soul;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 灵魂结晶物品 —— 右键使用，恢复一次死亡造成的生命上限损失。
 * 每次使用消耗一颗，附带物品冷却（1 秒）。
 */
public class SoulCrystalItem extends Item {

    /** 使用结晶的冷却时间（tick），1 秒 */
    public static final int USE_COOLDOWN_TICKS = 20;

    public SoulCrystalItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Where f_46443_ is set, the method returns at once; every data change happens on the
        // other side.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, true);
        }

        SoulPenaltyData data = SoulPenaltyData.get(player);
        // 按死亡顺序逐个恢复，最近一次的损失优先
        Float restoreHealth = data.pollLatestHealthLossRecord();

        // null means no loss is recorded, so the stack is kept and a message is shown.
        if (restoreHealth == null) {
            player.m_5661_(
                    Component.m_237115_("message.death_penalty.no_penalty"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        // The result has a floor of 0; for example lostHealth 3 with a record of 4 gives 0.
        data.lostHealth = Math.max(0, data.lostHealth - restoreHealth);
        data.save();
        data.applyToPlayer(player);

        // The cooldown is set only on success, so a failed use can be retried at once.
        player.m_36335_().m_41524_(this, USE_COOLDOWN_TICKS);
        stack.m_41774_(1);
        level.m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12513_,
                SoundSource.PLAYERS,
                1.0f, 1.0f);
        return InteractionResultHolder.m_19096_(stack);
    }
}
