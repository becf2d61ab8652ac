/*
 * A SoulCrystalEntity carries one death's lost health, experience, items and death sequence, and
 * hands them back when its owner comes within TOUCH_RADIUS. Owner, health and XP live in synced
 * entity data, while the item list and deathSeq are plain fields, and all of them go to and from
 * NBT. On its first tick where f_46443_ is false, each crystal registers in a static per-dimension
 * TreeMap keyed by a session counter. Registration evicts the lowest keys so a dimension tracks at
 * most MAX_ACTIVE crystals, and onRemovedFromWorld drops the entry. Pickup adjusts
 * SoulPenaltyData, saves it, reapplies it and removes the entity.
 */
package cn.lanvovik.death_penalty_mod_1785668252.soul;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 灵魂结晶实体 —— 死亡时在原地生成，玩家拾取后恢复被扣除的惩罚。
 * 每次死亡独立一颗，存储自己的生命值与经验；重新登录后仍有效（实体持久存在）。
 *
 * 上限规则（按维度独立）：最多同时存在 MAX_ACTIVE 颗结晶，
 * 新结晶登记时若已达上限，把该维度中最旧（登记序号最小）的结晶移除。
 */
public class SoulCrystalEntity extends Entity {

    /**
     * Size is checked before the insert, so with 3 entries a fourth registration first removes the
     * lowest-sequence crystal.
     */
    public static final int MAX_ACTIVE = 3;
    /**
     * This distance expands the crystal's bounding box for the owner search.
     */
    public static final double TOUCH_RADIUS = 2.0;
    public static final double SPAWN_OFFSET_Y = 1.5;

    // =========================================================================
    // 进程内上限追踪（按维度，TreeMap 天然按 key 升序；key = 全局自增序号）
    // =========================================================================

    private static final Map<ResourceKey<Level>, TreeMap<Long, SoulCrystalEntity>> ACTIVE = new HashMap<>();
    /**
     * The counter is shared by all dimensions and is not saved. After a restart, reloaded crystals
     * get fresh numbers in the order they first tick.
     */
    private static long nextSeq = 0;

    // =========================================================================
    // SynchedEntityData — 同步到客户端的数据
    // =========================================================================

    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER =
            SynchedEntityData.m_135353_(SoulCrystalEntity.class, EntityDataSerializers.f_135041_);

    private static final EntityDataAccessor<Float> DATA_STORED_HEALTH =
            SynchedEntityData.m_135353_(SoulCrystalEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Integer> DATA_STORED_XP =
            SynchedEntityData.m_135353_(SoulCrystalEntity.class, EntityDataSerializers.f_135028_);

    // =========================================================================
    // 非同步实例字段（seq 与 seqDim 仅本会话内有效，不写入存档）
    // =========================================================================

    private long seq = -1;
    /**
     * The dimension this seq was registered under; onRemovedFromWorld uses it to find the right
     * map.
     */
    private ResourceKey<Level> seqDim;
    /** 对应死亡时的序号；<=0 时不查死亡记录，直接返还本结晶自带的物品 */
    private long deathSeq = -1;
    /**
     * storedItems is always a new ArrayList owned by this entity, because setStoredItems and
     * loading copy into a new list.
     */
    private List<ItemStack> storedItems = new ArrayList<>();

    public SoulCrystalEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
        this.m_146915_(true);
    }

    @Override
    protected void m_8097_() {
        // The defaults are no owner, 0 health and 0 XP; a crystal without an owner never starts
        // the search in the tick method.
        this.f_19804_.m_135372_(DATA_OWNER, Optional.empty());
        this.f_19804_.m_135372_(DATA_STORED_HEALTH, 0f);
        this.f_19804_.m_135372_(DATA_STORED_XP, 0);
    }

    public Optional<UUID> getOwner() {
        return this.f_19804_.m_135370_(DATA_OWNER);
    }

    public void setOwner(UUID uuid) {
        // A null UUID becomes an empty Optional, which makes the tick skip the owner search.
        this.f_19804_.m_135381_(DATA_OWNER, Optional.ofNullable(uuid));
    }

    public float getStoredHealth() {
        return this.f_19804_.m_135370_(DATA_STORED_HEALTH);
    }

    public void setStoredHealth(float value) {
        this.f_19804_.m_135381_(DATA_STORED_HEALTH, value);
    }

    public int getStoredXp() {
        return this.f_19804_.m_135370_(DATA_STORED_XP);
    }

    public void setStoredXp(int value) {
        this.f_19804_.m_135381_(DATA_STORED_XP, value);
    }

    public long getDeathSeq() { return deathSeq; }
    public void setDeathSeq(long seq) { this.deathSeq = seq; }
    public List<ItemStack> getStoredItems() { return storedItems; }
    public void setStoredItems(List<ItemStack> items) {
        // Copying the list keeps later changes to the caller's list out of this entity.
        this.storedItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    // =========================================================================
    // Tick 更新
    // =========================================================================

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Tracking and pickup run only where f_46443_ is false.
        if (this.m_9236_().f_46443_) return;
        // seq < 0 marks an unregistered crystal. This covers fresh spawns and crystals loaded from
        // NBT, since seq is never saved.
        if (this.seq < 0) registerInTracker();
        if (this.m_213877_()) return;

        Optional<UUID> ownerId = this.getOwner();
        if (ownerId.isEmpty()) return;

        // A player matches only if m_6084_ holds and their UUID equals the owner's; other players
        // in range are ignored.
        List<Player> nearby = this.m_9236_().m_6443_(
                Player.class,
                this.m_20191_().m_82400_(TOUCH_RADIUS),
                p -> p.m_6084_() && ownerId.get().equals(p.m_20148_())
        );

        if (!nearby.isEmpty()) {
            // The first match receives everything.
            restoreOwner(nearby.get(0));
        }
    }

    /** 把自己登记到本维度进程内列表，超出 MAX_ACTIVE 时把最旧的移除 */
    private void registerInTracker() {
        ResourceKey<Level> dim = this.m_9236_().m_46472_();
        // seq is taken before cleanup, so it is always higher than every key already in the map.
        this.seq = nextSeq++;
        this.seqDim = dim;

        TreeMap<Long, SoulCrystalEntity> map = ACTIVE.computeIfAbsent(dim, k -> new TreeMap<>());
        // 先清理已被移除的陈旧条目
        map.entrySet().removeIf(e -> e.getValue().m_213877_() || e.getValue().m_9236_() != this.m_9236_());
        // Polled entries leave the map in every case, but m_146870_ is only called on those not
        // already reporting m_213877_.
        while (map.size() >= MAX_ACTIVE) {
            Map.Entry<Long, SoulCrystalEntity> oldest = map.pollFirstEntry();
            if (oldest != null && !oldest.getValue().m_213877_()) {
                oldest.getValue().m_146870_();
            }
        }
        map.put(seq, this);
    }

    /** 拾取：从 SoulPenaltyData 中按本结晶存储值精确减去，再释放物品与经验到玩家身上 */
    private void restoreOwner(Player player) {
        SoulPenaltyData data = SoulPenaltyData.get(player);
        float storedHealth = this.getStoredHealth();
        // The crystal's amount is subtracted with a floor of 0: lostHealth 10 with 4 stored gives
        // 6, and with 12 stored gives 0. The same storedHealth is passed to
        // removeHealthLossRecord.
        data.lostHealth = Math.max(0, data.lostHealth - storedHealth);
        data.removeHealthLossRecord(storedHealth);

        int storedXp = this.getStoredXp();
        // The crystal's stored amount is given back as is, not recomputed, and lostXp cannot go
        // below 0.
        if (storedXp > 0) {
            player.m_6756_(storedXp);
            data.lostXp = Math.max(0, data.lostXp - storedXp);
        }

        // Items are handled before save, so a record polled by sequence is removed in that same
        // save.
        giveStoredItems(player, data);

        data.save();
        data.applyToPlayer(player);

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123767_,
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                    32, 0.5, 0.5, 0.5, 0.35
            );
            serverLevel.m_5594_(null, this.m_20183_(),
                    SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }

        this.m_146870_();
    }

    private void giveStoredItems(Player player, SoulPenaltyData data) {
        // An empty storedItems list skips everything, including the record lookup, so a crystal
        // with no items of its own never pulls a record by deathSeq.
        if (storedItems.isEmpty()) return;

        // deathSeq>0 时从 SoulPenaltyData 取出对应死亡记录的物品；否则返还本结晶自带的物品
        List<ItemStack> toGive;
        if (deathSeq > 0) {
            SoulPenaltyData.DeathRecord record = data.pollItemRecordBySeq(deathSeq);
            // If the record is gone, for example already taken by a redemption crystal, nothing is
            // given and storedItems is not cleared.
            if (record == null) return;
            // The record may hold fewer stacks than storedItems if a redemption crystal already
            // returned part of them.
            toGive = record.items;
        } else {
            toGive = storedItems;
        }
        // 清空本实例避免后续 save 重复返还
        this.storedItems = new ArrayList<>();

        for (ItemStack stack : toGive) {
            ItemStack copy = stack.m_41777_();
            // 放背包，装不下的掉落到世界
            player.m_150109_().m_36054_(copy);
            // Stacks that do not fit are dropped as item entities 0.5 above the crystal.
            if (!copy.m_41619_() && this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_7967_(
                        new ItemEntity(
                                serverLevel,
                                this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                                copy
                        )
                );
            }
        }
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // Only crystals that registered have seq ≥ 0; removing by key leaves the other dimensions'
        // maps untouched.
        if (seq >= 0 && seqDim != null) {
            Map<Long, SoulCrystalEntity> map = ACTIVE.get(seqDim);
            if (map != null) map.remove(seq);
        }
    }

    // =========================================================================
    // 持久化
    // =========================================================================

    @Override
    public void m_7380_(CompoundTag tag) {
        // With no owner, the Util.f_137441_ value is written in its place.
        tag.m_128362_("Owner", this.getOwner().orElse(Util.f_137441_));
        tag.m_128350_("StoredHealth", this.getStoredHealth());
        tag.m_128405_("StoredXp", this.getStoredXp());
        // deathSeq is saved so a reloaded crystal still looks up its record, whereas seq is not
        // saved.
        tag.m_128356_("DeathSeq", deathSeq);
        ListTag items = new ListTag();
        for (ItemStack stack : storedItems) {
            // Empty stacks are skipped, so the saved list can be shorter than storedItems.
            if (!stack.m_41619_()) {
                items.add(stack.m_41739_(new CompoundTag()));
            }
        }
        tag.m_128365_("StoredItems", items);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // The owner is set only when this check passes; otherwise the empty default from m_8097_
        // stays.
        if (tag.m_128403_("Owner")) {
            this.setOwner(tag.m_128342_("Owner"));
        }
        this.setStoredHealth(tag.m_128457_("StoredHealth"));
        this.setStoredXp(tag.m_128451_("StoredXp"));
        this.deathSeq = tag.m_128454_("DeathSeq");
        // Entries that are not compound tags are ignored.
        ListTag items = tag.m_128437_("StoredItems", Tag.TAG_COMPOUND);
        // The list is replaced rather than appended to, so repeated loads do not duplicate items.
        this.storedItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            storedItems.add(ItemStack.m_41712_(items.m_128728_(i)));
        }
    }
}
