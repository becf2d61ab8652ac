// Stand-in for Minecraft's Component: chat text, plain or translated.
package net.minecraft.network.chat;

public interface Component {
    /** What a player reads: translations looked up in the loaded en_us files, arguments filled in. */
    String getString();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
