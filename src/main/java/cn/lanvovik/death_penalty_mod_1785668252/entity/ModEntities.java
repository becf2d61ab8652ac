/*
 * Holds the deferred entity register under the mod namespace, together with the soul crystal
 * entity type. register attaches it to the mod bus so that the type is built when the entity
 * registry event fires.
 */
package cn.lanvovik.death_penalty_mod_1785668252.entity;

import cn.lanvovik.death_penalty_mod_1785668252.DeathPenaltyMod;
import cn.lanvovik.death_penalty_mod_1785668252.soul.SoulCrystalEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, DeathPenaltyMod.MOD_ID);

    public static final RegistryObject<EntityType<SoulCrystalEntity>> SOUL_CRYSTAL =
            ENTITY_TYPES.register("soul_crystal", () -> EntityType.Builder.<SoulCrystalEntity>m_20704_(SoulCrystalEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(10)
                    .m_20717_(10)
                    .m_20712_("soul_crystal"));

    public static void register(IEventBus modBus) {
        ENTITY_TYPES.register(modBus);
    }
}
