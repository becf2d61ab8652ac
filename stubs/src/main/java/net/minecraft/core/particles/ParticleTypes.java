// Stand-in for Minecraft's ParticleTypes: the particle types that the mod sends, by id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final ResourceLocation f_123745_ = new ResourceLocation("minecraft", "soul");
    public static final ResourceLocation f_123746_ = new ResourceLocation("minecraft", "soul_fire_flame");
    public static final ResourceLocation f_123767_ = new ResourceLocation("minecraft", "end_rod");
}
