// Stand-in for Minecraft's CompoundTag: named values; a getter answers 0, "" or an empty tag when
// the key is absent or holds another type.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public int getId() {
        return TAG_COMPOUND;
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public Tag m_128365_(String key, Tag value) {
        return (Tag) values.put(key, value);
    }

    public float m_128457_(String key) {
        // A value of another numeric type gives 0 here; Minecraft converts any numeric tag.
        return values.get(key) instanceof Float value ? value : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Long value ? value : 0;
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType) ? list : new ListTag();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        Object value = values.get(key);
        int id = value instanceof Tag tag ? tag.getId() : value instanceof Integer ? TAG_INT : value instanceof Long ? TAG_LONG
                : value instanceof Float ? TAG_FLOAT : value instanceof String ? TAG_STRING : TAG_INT_ARRAY;
        // Minecraft also accepts type 99 as any number; here it never matches.
        return value != null && id == type;
    }

    /** Copies every value of the other tag into this one. */
    public CompoundTag merge(CompoundTag other) {
        // Nested compounds are replaced and shared here; Minecraft merges them recursively and
        // copies the values.
        values.putAll(other.values);
        return this;
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }
}
