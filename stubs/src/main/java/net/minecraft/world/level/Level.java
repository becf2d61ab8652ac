// Stand-in for Minecraft's Level: its entities, game rules and dimension; sounds are only listed.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    public final List<ResourceLocation> sounds = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules = new GameRules();

    public Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = isClientSide;
        this.dimension = dimension;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_20191_().intersects(box) && predicate.test(entity)).toList();
    }

    /**
     * Both sound methods only record the sound's id. The excepted player, position, source, volume
     * and pitch are ignored and nothing is heard, unlike Minecraft, which plays the sound to
     * nearby players.
     */
    public void m_5594_(Player except, BlockPos pos, ResourceLocation sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_6263_(Player except, double x, double y, double z, ResourceLocation sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }
}
