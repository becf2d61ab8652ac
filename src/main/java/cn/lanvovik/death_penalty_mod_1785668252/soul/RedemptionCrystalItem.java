/*
 * Using this item returns the latest unclaimed death's items from SoulPenaltyData to the
 * inventory. It polls the latest record and tries to insert a copy of each stack. Any leftover
 * stacks go back as a new record with the same sequence number, so a later use can retry. One
 * crystal is consumed on any use that found a record, even if nothing fitted.
 */
package cn.lanvovik.death_penalty_mod_1785668252.soul;

import java.util.ArrayList;
import java.util.List;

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
 * 救赎结晶 — 右键取出最近一次死亡时丢失的物品返还背包，放不下的留在记录中，消耗一颗结晶
 */
public class RedemptionCrystalItem extends Item {

    public RedemptionCrystalItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            SoulPenaltyData data = SoulPenaltyData.get(player);
            // 取出最近一次（未被灵魂结晶消耗的）死亡的物品
            SoulPenaltyData.DeathRecord record = data.pollLatestItemRecord();

            // With no record, the method returns early and the crystal is not consumed.
            if (record == null) {
                player.m_5661_(
                        Component.m_237115_("message.death_penalty.no_items"), true);
                return InteractionResultHolder.m_19100_(stack);
            }

            // 将物品返还给玩家
            List<ItemStack> remaining = new ArrayList<>();
            for (ItemStack itemStack : record.items) {
                ItemStack copy = itemStack.m_41777_();
                // m_36054_ works on the copy, so whatever stays in copy afterwards is the part
                // that did not fit.
                player.m_150109_().m_36054_(copy);
                // 如果背包满导致物品没放进去，copy 仍有内容
                if (!copy.m_41619_()) {
                    remaining.add(copy);
                }
            }

            // 如果有物品没塞进背包，更新记录继续等待（取出时会再尝试）
            if (!remaining.isEmpty()) {
                // The rebuilt record keeps record.seq, so the SoulCrystalEntity from that death
                // can still find its remaining items by sequence.
                data.pushLatestItemRecord(new SoulPenaltyData.DeathRecord(record.seq, remaining));
            }

            // This save persists both the poll and any push-back.
            data.save();

            // One crystal is used up even when every stack was pushed back.
            stack.m_41774_(1);
            level.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_276532_,
                    SoundSource.PLAYERS,
                    1.0f, 1.0f);
            return InteractionResultHolder.m_19096_(stack);
        }

        // Where f_46443_ is set, nothing changes and the stack is returned with the flag true.
        return InteractionResultHolder.m_19092_(stack, true);
    }
}
