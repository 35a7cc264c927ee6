// Stand-in for Minecraft's FriendlyByteBuf: bytes written, then read back in the same order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    /**
     * The buffer is fixed at 65536 bytes, so overflow throws here, unlike Minecraft's buffer,
     * which grows.
     */
    private final ByteBuffer buf = ByteBuffer.allocate(1 << 16);
    private boolean reading;
    private ByteBuffer in() {
        if (!reading) { buf.flip(); reading = true; }
        return buf;
    }
    public void writeInt(int value) { buf.putInt(value); }
    public int readInt() { return in().getInt(); }
    public void writeDouble(double value) { buf.putDouble(value); }
    public double readDouble() { return in().getDouble(); }
    public void writeBoolean(boolean value) { buf.put((byte) (value ? 1 : 0)); }
    public boolean readBoolean() { return in().get() != 0; }
    /**
     * The length here is a plain int with no limit check; Minecraft writes a VarInt and caps
     * length at 32767.
     */
    public void writeUtf(String value) { byte[] bytes = value.getBytes(StandardCharsets.UTF_8); buf.putInt(bytes.length).put(bytes); }
    public String readUtf() { byte[] bytes = new byte[readInt()]; in().get(bytes); return new String(bytes, StandardCharsets.UTF_8); }
    public void writeResourceLocation(ResourceLocation value) { writeUtf(value.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }
    public void writeUUID(UUID value) { buf.putLong(value.getMostSignificantBits()).putLong(value.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(in().getLong(), in().getLong()); }
    public void writeEnum(Enum<?> value) { buf.putInt(value.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readInt()]; }
}
