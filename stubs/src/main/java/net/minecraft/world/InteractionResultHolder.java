// Stand-in for Minecraft's InteractionResultHolder: the result of using an item and the stack
// that the hand holds afterwards.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    public enum Result {
        SUCCESS,
        CONSUME,
        FAIL,
        PASS
    }

    public final Result result;
    public final T object;

    public InteractionResultHolder(Result result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean isClientSide) {
        return new InteractionResultHolder<>(isClientSide ? Result.SUCCESS : Result.CONSUME, object);
    }

    public static <T> InteractionResultHolder<T> m_19096_(T object) {
        return new InteractionResultHolder<>(Result.CONSUME, object);
    }

    public static <T> InteractionResultHolder<T> m_19100_(T object) {
        return new InteractionResultHolder<>(Result.FAIL, object);
    }
}
