// Stand-in for Minecraft's NBT compound tag, backed by a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private record Value(Object value) implements Tag {}

    private final Map<String, Tag> tags = new HashMap<>();

    private Object value(String key) { return tags.get(key) instanceof Value v ? v.value() : null; }

    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public void m_128365_(String key, Tag tag) { tags.put(key, tag); }
    public void m_128405_(String key, int value) { tags.put(key, new Value(value)); }
    public void m_128356_(String key, long value) { tags.put(key, new Value(value)); }
    public void m_128362_(String key, UUID value) { tags.put(key, new Value(value)); }
    /**
     * A long stored under the key reads as 0 here, whereas Minecraft converts any numeric tag to
     * an int.
     */
    public int m_128451_(String key) { return value(key) instanceof Integer i ? i : 0; }
    public long m_128454_(String key) { return value(key) instanceof Long l ? l : 0L; }
    public boolean m_128403_(String key) { return value(key) instanceof UUID; }
    public UUID m_128342_(String key) { return (UUID) value(key); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String key, int type) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }
}
