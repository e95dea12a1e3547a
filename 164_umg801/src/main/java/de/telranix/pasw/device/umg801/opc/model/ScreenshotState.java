/*
 * Defines the three screenshot states as an OPC UA enumeration, each constant carrying an integer
 * code from 0 to 2. SPECIFICATION maps each code to its name under the type node id. Single codes
 * or arrays of codes are turned back into constants through a lookup map that is filled once when
 * the class loads; an unknown code gives null, while the Builder rejects it with an exception.
 * getMask ORs codes into a mask, and getSet reads a mask back by testing each constant's code
 * against it.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.typedictionary.EnumerationSpecification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3032")
public enum ScreenshotState implements Enumeration {

    /**
     * <p>The screenshot file is empty.</p>
     */
    Empty(0),

    /**
     * <p>The screenshot is processing.</p>
     */
    Processing(1),

    /**
     * <p>The screenshot is ready.</p>
     */
    Ready(2),

    ;

    /**
     * Built once at class load. Each mapping pairs the same code and name as a constant's
     * constructor argument, so a new constant also needs a matching addMapping line.
     */
    public static final EnumerationSpecification SPECIFICATION;
    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("ScreenshotState");
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3032")));
        b.addMapping(0, "Empty");
        b.addMapping(1, "Processing");
        b.addMapping(2, "Ready");
        SPECIFICATION = b.build();
    }

    public static final EnumSet<ScreenshotState> NONE = EnumSet.noneOf(ScreenshotState.class);
    public static final EnumSet<ScreenshotState> ALL  = EnumSet.allOf(ScreenshotState.class);

    /**
     * Keyed by each constant's code. The static block runs after all enum constants exist, so
     * values() is complete here. The codes are distinct, so no entry is overwritten.
     */
    private static final Map<Integer, ScreenshotState> map;
    static {
        map = new HashMap<Integer, ScreenshotState>();
        for (final ScreenshotState i : ScreenshotState.values()) {
            map.put(Integer.valueOf(i.value), i);
        }
    }

    private final int value;

    private ScreenshotState(final int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Returns null for any code outside 0 to 2, for example valueOf(3). The Integer and
     * UnsignedInteger overloads below also pass null through as null.
     */
    public static ScreenshotState valueOf(final int value) {
        return map.get(Integer.valueOf(value));
    }
    public static ScreenshotState valueOf(final Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }
    public static ScreenshotState valueOf(final UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }
    /**
     * The array overloads return an array of the same length, converted element by element. An
     * unknown code, or a null Integer or UnsignedInteger element, becomes a null entry. A null
     * array throws NullPointerException on value.length.
     */
    public static ScreenshotState[] valueOf(final int[] value) {
        final ScreenshotState[] result = new ScreenshotState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    public static ScreenshotState[] valueOf(final Integer[] value) {
        final ScreenshotState[] result = new ScreenshotState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    public static ScreenshotState[] valueOf(final UnsignedInteger[] value) {
        final ScreenshotState[] result = new ScreenshotState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * ORs the codes together; Empty adds nothing because its code is 0. For example,
     * getMask(Processing, Ready) = 1 | 2 = 3, and calling it with no arguments gives 0.
     */
    public static UnsignedInteger getMask(final ScreenshotState... list) {
        int result = 0;
        for (final ScreenshotState c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(final Collection<ScreenshotState> list) {
        int result = 0;
        for (final ScreenshotState c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * A null mask throws NullPointerException on intValue().
     */
    public static EnumSet<ScreenshotState> getSet(final UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Keeps each constant whose code bits all appear in the mask. Empty's code 0 always passes, so
     * res is never empty and EnumSet.copyOf, which rejects an empty plain list, does not throw.
     * Example: getSet(2) keeps Empty, skips Processing (2 & 1 = 0), and keeps Ready, giving
     * {Empty, Ready}.
     */
    public static EnumSet<ScreenshotState> getSet(final int mask) {
        final List<ScreenshotState> res = new ArrayList<ScreenshotState>();

        for(final ScreenshotState l : ScreenshotState.values()){
            if ((mask & l.value) == l.value) {
            res.add(l);
        }
        }

        return EnumSet.copyOf(res);
    }

    @Override
    public int getValue() {
        return value;
    }
    public static Builder builder() {
        return new Builder();
    }
    /**
     * Round-trips through the code, so toBuilder().build() returns this same constant.
     */
    @Override
    public Builder toBuilder() {
        final Builder b = builder();
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private ScreenshotState value;
        private Builder() {

        }
        @Override
        public ScreenshotState build() {
            return value;
        }

        /**
         * Looks up the code through valueOf(int) and throws on an unknown code. After a successful
         * call, build() is never null; if setValue was never called, build() returns null.
         */
        @Override
        public Builder setValue(final int value) {
            this.value = valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum ScreenshotState int value: " +
                    value);
            }
            return this;
        }
    }
}
