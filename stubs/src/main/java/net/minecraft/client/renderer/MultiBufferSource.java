// Stand-in for Minecraft's MultiBufferSource: the vertex buffers that a frame is drawn into.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
