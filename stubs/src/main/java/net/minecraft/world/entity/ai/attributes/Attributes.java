// Stand-in for Minecraft's Attributes, by id.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final ResourceLocation f_22276_ = new ResourceLocation("minecraft", "generic.max_health");
}
