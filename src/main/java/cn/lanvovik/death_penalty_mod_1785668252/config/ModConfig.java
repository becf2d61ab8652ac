/*
 * Declares the mod's common config: one builder pass creates both the Common value holder and the
 * spec, and register hands that spec to the mod loading context as a COMMON config. Every option
 * sits in one death_penalty section. The four percentages are fractions from 0.0 to 1.0, the drop
 * switch defaults to true, and the two slot counts range from 0 to 36.
 */
package cn.lanvovik.death_penalty_mod_1785668252.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfig {
    public static final ForgeConfigSpec SPEC;
    public static final Common COMMON;

    static {
        // configure runs Common's constructor on the builder and returns the filled holder on the
        // left and the finished spec on the right, so both finals are set together when the class
        // loads.
        final Pair<Common, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON = specPair.getLeft();
        SPEC = specPair.getRight();
    }

    public static class Common {
        public final ForgeConfigSpec.DoubleValue maxHealthLossPercent;
        public final ForgeConfigSpec.DoubleValue experienceLossPercent;
        public final ForgeConfigSpec.DoubleValue respawnHealthPercent;
        public final ForgeConfigSpec.DoubleValue respawnFoodPercent;
        public final ForgeConfigSpec.BooleanValue itemDropEnabled;
        public final ForgeConfigSpec.IntValue minDropSlots;
        public final ForgeConfigSpec.IntValue maxDropSlots;

        public Common(ForgeConfigSpec.Builder builder) {
            // This push and the pop at the end place all seven keys inside the death_penalty
            // section.
            builder.push("death_penalty");

            maxHealthLossPercent = builder
                    .comment("死亡时减少的最大生命上限比例（0.0 - 1.0）。默认 0.2 = 损失当前上限的 20%。")
                    .translation("config.death_penalty.max_health_loss_percent")
                    .defineInRange("maxHealthLossPercent", 0.2, 0.0, 1.0);

            experienceLossPercent = builder
                    .comment("死亡时损失的经验比例（0.0 - 1.0）。默认 0.75 = 损失当前总经验的 75%。")
                    .translation("config.death_penalty.experience_loss_percent")
                    .defineInRange("experienceLossPercent", 0.75, 0.0, 1.0);

            respawnHealthPercent = builder
                    .comment("复活时恢复的生命值比例（0.0 - 1.0）。默认 0.25 = 恢复当前上限的 25%。")
                    .translation("config.death_penalty.respawn_health_percent")
                    .defineInRange("respawnHealthPercent", 0.25, 0.0, 1.0);

            respawnFoodPercent = builder
                    .comment("复活时恢复的饥饿值比例（0.0 - 1.0）。默认 0.25 = 恢复满饥饿条(20点)的 25%。")
                    .translation("config.death_penalty.respawn_food_percent")
                    .defineInRange("respawnFoodPercent", 0.25, 0.0, 1.0);

            itemDropEnabled = builder
                    .comment("死亡掉落物品并储存进灵魂水晶的功能开关（true = 开启）。")
                    .translation("config.death_penalty.item_drop_enabled")
                    .define("itemDropEnabled", true);

            // The defaults give a lower bound of 0 and an upper bound of 6 slots, and each bound
            // is limited to 0–36 separately.
            minDropSlots = builder
                    .comment("每次死亡随机掉落的背包格子数下限（0 - 36）。默认 0。")
                    .translation("config.death_penalty.min_drop_slots")
                    .defineInRange("minDropSlots", 0, 0, 36);

            maxDropSlots = builder
                    .comment("每次死亡随机掉落的背包格子数上限（0 - 36）。默认 6。")
                    .translation("config.death_penalty.max_drop_slots")
                    .defineInRange("maxDropSlots", 6, 0, 36);

            builder.pop();
        }
    }

    /**
     * Called from the main mod constructor. Registering the spec as COMMON leaves loading of the
     * config to the loader.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, SPEC);
    }
}
