// Stand-in for Minecraft's ServerLevel, playing the server's part as the game does: ticking,
// players joining and leaving, dying and respawning, using the item in hand, and saving and loading
// an entity. Particles are only counted.
package net.minecraft.server.level;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    private static final String PLAYER_PERSISTED = "PlayerPersisted";

    public int particles;
    /** Forge's data of the players who left, by UUID, as the game keeps it in their save files. */
    private final Map<UUID, CompoundTag> savedPlayerData = new HashMap<>();

    public ServerLevel(ResourceKey<Level> dimension) {
        super(false, dimension);
    }

    public int m_8767_(ResourceLocation type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles += count;
        return count;
    }

    /** Ticks every entity and counts item cooldowns down, then drops the entities that were discarded. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_()) continue;
            entity.f_19797_++;
            entity.m_8119_();
            if (entity instanceof Player player) player.m_36335_().tick();
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_()) {
                entities.remove(entity);
                entity.onRemovedFromWorld();
            }
        }
    }

    public Player join(UUID id) {
        Player player = new Player(this, id);
        player.getPersistentData().merge(savedPlayerData.getOrDefault(id, new CompoundTag()));
        m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(Player player) {
        entities.remove(player);
        savedPlayerData.put(player.m_20148_(), player.getPersistentData());
    }

    /** Unless a listener cancels the death, the inventory drops (without keepInventory) and the player leaves the level. */
    public void die(Player player) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player))) return;
        if (!m_46469_().m_46207_(GameRules.f_46133_)) {
            Inventory inventory = player.m_150109_();
            for (List<ItemStack> slots : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_)) {
                for (int i = 0; i < slots.size(); i++) {
                    ItemStack stack = slots.set(i, ItemStack.f_41583_);
                    if (!stack.m_41619_()) m_7967_(new ItemEntity(this, player.m_20185_(), player.m_20186_(), player.m_20189_(), stack));
                }
            }
        }
        player.m_21153_(0);
        entities.remove(player);
    }

    /** A new player with the same UUID: Forge copies PlayerPersisted, keepInventory the inventory and experience. */
    public Player respawn(Player dead) {
        return respawn(dead, false);
    }

    /** Leaving the End through its exit portal keeps the inventory and experience, and health and food too. */
    public Player respawn(Player dead, boolean endConquered) {
        Player player = new Player(this, dead.m_20148_());
        player.getPersistentData().m_128365_(PLAYER_PERSISTED, dead.getPersistentData().m_128469_(PLAYER_PERSISTED));
        if (endConquered || m_46469_().m_46207_(GameRules.f_46133_)) {
            Inventory from = dead.m_150109_();
            Inventory to = player.m_150109_();
            Collections.copy(to.f_35974_, from.f_35974_);
            Collections.copy(to.f_35975_, from.f_35975_);
            Collections.copy(to.f_35976_, from.f_35976_);
            player.f_36078_ = dead.f_36078_;
            player.f_36080_ = dead.f_36080_;
            player.totalExperience = dead.totalExperience;
        }
        if (endConquered) {
            player.m_21153_(dead.m_21223_());
            player.m_36324_().m_38705_(dead.m_36324_().getFoodLevel());
        }
        m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, endConquered));
        return player;
    }

    /** Nothing while the item is on cooldown; else the hand then holds the stack that use() returns. */
    public void useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_() || player.m_36335_().isOnCooldown(stack.getItem())) return;
        player.setItemInHand(hand, stack.getItem().m_7203_(this, player, hand).object);
    }

    /** Saves the entity into a tag and reads a new entity of its type back from it, as reloading a world does. */
    public Entity reload(Entity entity) {
        CompoundTag tag = new CompoundTag();
        entity.m_7380_(tag);
        Entity loaded = entity.getType().m_20615_(this);
        loaded.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), 0);
        loaded.m_7378_(tag);
        return loaded;
    }
}
