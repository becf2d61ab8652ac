/*
 * Keeps one player's death-penalty state in a compound node of the player's persistent data, which
 * get() creates under PlayerPersisted and then DeathPenalty when absent. The constructor copies
 * the stored values and lists into public fields, callers change those fields, and nothing reaches
 * the node until save() rewrites every key. Item snapshots and health-loss amounts are held
 * newest-first at index 0, so the add, poll and push methods act as stacks. applyToPlayer does
 * nothing until a save has written BaseMaxHealth.
 */
package cn.lanvovik.death_penalty_mod_1785668252.soul;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 玩家死亡惩罚数据（持久化存储于 Forge PersistentData → PlayerPersisted → DeathPenalty）。
 */
public class SoulPenaltyData {

    // ============== 常量 ==============
    public static final String PLAYER_PERSISTED = "PlayerPersisted";
    public static final String ROOT_KEY = "DeathPenalty";
    public static final String ITEM_RECORDS_KEY = "ItemRecords";
    public static final String RECORD_ITEMS_KEY = "Items";
    public static final String RECORD_SEQ_KEY = "Seq";
    public static final String DEATH_SEQ_COUNTER_KEY = "DeathSeqCounter";
    public static final String HEALTH_LOSS_RECORDS_KEY = "HealthLossRecords";

    /** 最低血量上限。 */
    public static final float MIN_MAX_HEALTH = 4.0F;

    // ============== 字段 ==============
    private final CompoundTag tag;

    /** 初始最大血量（上限计算的基准） */
    public float baseMaxHealth;

    /** 当前累计损失的血量 */
    public float lostHealth;

    public int lostXp;

    /** 死亡序列号计数器 */
    public long deathSeqCounter;

    /** 死亡物品缓存列表：每条记录为一次死亡的物品快照 {seq, items[]} */
    public final List<DeathRecord> itemRecords = new ArrayList<>();

    /** 血量损失记录队列：每条为单次死亡的流失血量 */
    public final List<Float> healthLossRecords = new ArrayList<>();

    /** 死亡物品记录：{seq, items} */
    public static class DeathRecord {
        public final long seq;
        public final List<ItemStack> items;

        public DeathRecord(long seq, List<ItemStack> items) {
            this.seq = seq;
            this.items = items;
        }
    }

    /**
     * Only entries of the compound type are kept from ItemRecords, and only float entries from
     * HealthLossRecords; an absent list yields no records.
     */
    private SoulPenaltyData(CompoundTag persistedRoot) {
        this.tag = persistedRoot;
        this.baseMaxHealth = persistedRoot.m_128457_("BaseMaxHealth");
        this.lostHealth = persistedRoot.m_128457_("LostHealth");
        this.lostXp = persistedRoot.m_128451_("LostXp");
        this.deathSeqCounter = persistedRoot.m_128454_(DEATH_SEQ_COUNTER_KEY);

        // 反序列化物品记录
        ListTag recordsList = persistedRoot.m_128437_(ITEM_RECORDS_KEY, Tag.TAG_COMPOUND);
        for (int i = 0; i < recordsList.size(); i++) {
            CompoundTag recordTag = recordsList.m_128728_(i);
            ListTag itemsTag = recordTag.m_128437_(RECORD_ITEMS_KEY, Tag.TAG_COMPOUND);
            List<ItemStack> stacks = new ArrayList<>();
            for (int j = 0; j < itemsTag.size(); j++) {
                stacks.add(ItemStack.m_41712_(itemsTag.m_128728_(j)));
            }
            itemRecords.add(new DeathRecord(recordTag.m_128454_(RECORD_SEQ_KEY), stacks));
        }

        // 反序列化血量损失记录
        ListTag healthRecordsList = persistedRoot.m_128437_(HEALTH_LOSS_RECORDS_KEY, Tag.TAG_FLOAT);
        for (int i = 0; i < healthRecordsList.size(); i++) {
            healthLossRecords.add(healthRecordsList.m_128775_(i));
        }
    }

    /**
     * Each call builds a new instance over the same node. Two instances saved in turn leave only
     * the last one's fields, so a caller should load, change and save through one instance.
     */
    public static SoulPenaltyData get(Player player) {
        CompoundTag forgeData = player.getPersistentData();
        if (!forgeData.m_128425_(PLAYER_PERSISTED, Tag.TAG_COMPOUND)) {
            forgeData.m_128365_(PLAYER_PERSISTED, new CompoundTag());
        }
        CompoundTag persisted = forgeData.m_128469_(PLAYER_PERSISTED);
        if (!persisted.m_128425_(ROOT_KEY, Tag.TAG_COMPOUND)) {
            persisted.m_128365_(ROOT_KEY, new CompoundTag());
        }
        return new SoulPenaltyData(persisted.m_128469_(ROOT_KEY));
    }

    /**
     * This is true only once the key exists, which in this class happens on the first save().
     */
    public boolean isInitialized() {
        return tag.m_128441_("BaseMaxHealth");
    }

    /**
     * Both lists are rebuilt from the fields and replace the stored ones, so records polled since
     * loading are gone from storage after this call.
     */
    public void save() {
        tag.m_128350_("BaseMaxHealth", baseMaxHealth);
        tag.m_128350_("LostHealth", lostHealth);
        tag.m_128405_("LostXp", lostXp);
        tag.m_128356_(DEATH_SEQ_COUNTER_KEY, deathSeqCounter);

        // 序列化物品记录
        ListTag recordsList = new ListTag();
        for (DeathRecord record : itemRecords) {
            CompoundTag recordTag = new CompoundTag();
            ListTag itemsList = new ListTag();
            for (ItemStack stack : record.items) {
                // Stacks failing this test are never written, so a reloaded record can hold fewer
                // items than it held in memory.
                if (!stack.m_41619_()) {
                    itemsList.add(stack.m_41739_(new CompoundTag()));
                }
            }
            recordTag.m_128365_(RECORD_ITEMS_KEY, itemsList);
            recordTag.m_128356_(RECORD_SEQ_KEY, record.seq);
            recordsList.add(recordTag);
        }
        tag.m_128365_(ITEM_RECORDS_KEY, recordsList);

        // 序列化血量损失记录
        ListTag healthRecordsList = new ListTag();
        for (float val : healthLossRecords) {
            healthRecordsList.add(FloatTag.m_128566_(val));
        }
        tag.m_128365_(HEALTH_LOSS_RECORDS_KEY, healthRecordsList);
    }

    /** 分配下一个死亡序列号 */
    public long nextDeathSeq() {
        // The counter is pre-incremented, so a counter of 5 returns 6. The new value is lost
        // unless save() runs afterwards.
        return ++deathSeqCounter;
    }

    /** 添加一条物品记录（新记录插在队列头） */
    public void addItemRecord(long seq, List<ItemStack> items) {
        // A new list is built so later changes to the caller's list do not alter the record.
        List<ItemStack> copies = new ArrayList<>();
        for (ItemStack s : items) {
            if (!s.m_41619_()) copies.add(s.m_41777_());
        }
        // When every stack is filtered out, no record is added, so the seq just issued has no
        // entry and pollItemRecordBySeq(seq) returns null.
        if (!copies.isEmpty()) {
            itemRecords.add(0, new DeathRecord(seq, copies));
        }
    }

    /** 取出（并移除）最新的物品记录，无则返回 null */
    public DeathRecord pollLatestItemRecord() {
        if (itemRecords.isEmpty()) return null;
        return itemRecords.remove(0);
    }

    /**
     * This returns a polled record to the head. A null record or one with no items is dropped.
     */
    public void pushLatestItemRecord(DeathRecord record) {
        if (record != null && !record.items.isEmpty()) {
            itemRecords.add(0, record);
        }
    }

    /** 按 seq 取出（并移除）指定的物品记录，无则返回 null */
    public DeathRecord pollItemRecordBySeq(long seq) {
        // The scan runs from newest to oldest and removes only the first record with that seq.
        for (int i = 0; i < itemRecords.size(); i++) {
            if (itemRecords.get(i).seq == seq) {
                return itemRecords.remove(i);
            }
        }
        return null;
    }

    /** 添加一条血量损失记录（新记录插在队列头） */
    public void addHealthLossRecord(float loss) {
        // Zero, negative and NaN losses fail the test and are not recorded.
        if (loss > 0) healthLossRecords.add(0, loss);
    }

    /** 取出（并移除）最新的血量损失记录，无则返回 null */
    public Float pollLatestHealthLossRecord() {
        if (healthLossRecords.isEmpty()) return null;
        return healthLossRecords.remove(0);
    }

    /** 移除指定的血量损失记录。 */
    public void removeHealthLossRecord(float loss) {
        // The value is boxed, so the remove(Object) overload runs rather than the index one. It
        // deletes the first entry equal under Float.equals and does nothing when there is no
        // match.
        healthLossRecords.remove(Float.valueOf(loss));
    }

    /** 应用最终 MaxHealth 到玩家属性（不低于 MIN_MAX_HEALTH）。 */
    public void applyToPlayer(Player player) {
        if (!isInitialized()) return;
        AttributeInstance hpAttr = player.m_21051_(Attributes.f_22276_);
        if (hpAttr == null) return;
        // The floor keeps the result at or above 4: base 20 with 18 lost gives max(4, 2) = 4, and
        // base 20 with 6 lost gives 14.
        float target = Math.max(MIN_MAX_HEALTH, baseMaxHealth - lostHealth);
        hpAttr.m_22100_(target);
        // After the new value is written, the first reading taken from the player is capped at the
        // second, so it cannot stay above the new limit.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }
}
