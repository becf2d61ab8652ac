/*
 * Declares the mod's item registry with two entries, the soul crystal and the redemption crystal;
 * register must be given the mod event bus for the deferred entries to be created.
 */
package cn.lanvovik.death_penalty_mod_1785668252.item;

import cn.lanvovik.death_penalty_mod_1785668252.DeathPenaltyMod;
import cn.lanvovik.death_penalty_mod_1785668252.soul.RedemptionCrystalItem;
import cn.lanvovik.death_penalty_mod_1785668252.soul.SoulCrystalItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Entries are added when the class loads, but the items are only built by their suppliers once
     * register has hooked ITEMS to the bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, DeathPenaltyMod.MOD_ID);

    /** 灵魂结晶 — 右键使用，恢复一次死亡造成的生命上限损失 */
    public static final RegistryObject<Item> SOUL_CRYSTAL_ITEM =
            ITEMS.register("soul_crystal", () -> new SoulCrystalItem(
                    new Item.Properties()
                            .m_41487_(16)
                            .m_41497_(Rarity.RARE)
            ));

    /** 救赎结晶 — 右键恢复最近一次死亡中丢失的物品 */
    public static final RegistryObject<Item> REDEMPTION_CRYSTAL_ITEM =
            ITEMS.register("redemption_crystal", () -> new RedemptionCrystalItem(
                    new Item.Properties()
                            .m_41487_(1)
                            .m_41497_(Rarity.RARE)
            ));

    public static void register(IEventBus modEventBus) {
        // This must run during mod construction, while the bus still accepts registry listeners.
        ITEMS.register(modEventBus);
    }
}
