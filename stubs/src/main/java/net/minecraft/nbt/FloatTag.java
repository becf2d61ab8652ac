// Stand-in for Minecraft's FloatTag.
package net.minecraft.nbt;

public record FloatTag(float value) implements Tag {
    public static FloatTag m_128566_(float value) {
        // Minecraft reuses one cached tag for 0.
        return new FloatTag(value);
    }

    @Override
    public int getId() {
        return TAG_FLOAT;
    }
}
