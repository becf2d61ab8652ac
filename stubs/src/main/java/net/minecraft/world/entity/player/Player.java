// Stand-in for Minecraft's Player, with the parts of LivingEntity and ServerPlayer that the mod
// uses: health and its maximum, food, experience, inventory, cooldowns and the messages received.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_(
            (type, level) -> new Player(level, UUID.randomUUID()), MobCategory.MISC).m_20712_("player");

    public int f_36078_;
    public float f_36080_;
    public int totalExperience;
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private float health = 20;
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Inventory inventory = new Inventory();
    private final RandomSource random = new RandomSource();

    public Player(Level level, UUID uuid) {
        super(TYPE, level);
        this.uuid = uuid;
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Writes and reads nothing here; Minecraft's player saves inventory, experience, health and
     * food.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    public AttributeInstance m_21051_(ResourceLocation attribute) {
        // Only max health exists here; Minecraft's players also have movement speed, attack damage
        // and other attributes.
        return attribute.equals(Attributes.f_22276_) ? maxHealth : null;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) maxHealth.m_22115_();
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.f_35974_.get(inventory.selected) : inventory.f_35976_.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.selected, stack);
        else inventory.f_35976_.set(0, stack);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public int m_36323_() {
        if (f_36078_ >= 30) return 112 + (f_36078_ - 30) * 9;
        if (f_36078_ >= 15) return 37 + (f_36078_ - 15) * 5;
        return 7 + f_36078_ * 2;
    }

    /** Moves the bar, the level and the total by the points, down too, never below an empty level 0. */
    public void m_6756_(int points) {
        f_36080_ += (float) points / m_36323_();
        // Minecraft clamps the total at Integer.MAX_VALUE; here a sum that overflows wraps
        // negative and becomes 0.
        totalExperience = Math.max(0, totalExperience + points);
        while (f_36080_ < 0) {
            float pointsBelow = f_36080_ * m_36323_();
            if (f_36078_ == 0) {
                f_36080_ = 0;
            } else {
                f_36078_--;
                f_36080_ = 1 + pointsBelow / m_36323_();
            }
        }
        while (f_36080_ >= 1) {
            float pointsAbove = (f_36080_ - 1) * m_36323_();
            f_36078_++;
            f_36080_ = pointsAbove / m_36323_();
        }
    }

    @Override
    public void m_213846_(Component message) {
        chat.add(message);
    }

    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? this.actionBar : chat).add(message);
    }
}
