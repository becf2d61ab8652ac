// Stand-in for Minecraft's SoundEvents: the sounds that the mod plays, by id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final ResourceLocation f_11738_ = new ResourceLocation("minecraft", "death");
    public static final ResourceLocation f_12513_ = new ResourceLocation("minecraft", "soul_crystal_used");
    public static final ResourceLocation f_144243_ = new ResourceLocation("minecraft", "crystal_picked_up");
    public static final ResourceLocation f_276532_ = new ResourceLocation("minecraft", "redemption_crystal_used");
}
