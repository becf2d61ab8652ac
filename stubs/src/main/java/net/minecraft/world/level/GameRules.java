// Stand-in for Minecraft's GameRules: boolean rules by name, each false until set.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final String f_46133_ = "keepInventory";

    private final Map<String, Boolean> rules = new HashMap<>();

    public boolean m_46207_(String rule) {
        return rules.getOrDefault(rule, false);
    }

    public void set(String rule, boolean value) {
        rules.put(rule, value);
    }
}
