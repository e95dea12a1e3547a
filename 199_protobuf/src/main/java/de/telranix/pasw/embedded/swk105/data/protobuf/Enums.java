/*
 * Defines eleven protocol-buffer enum types, each tied to one enum entry of a single file
 * descriptor that the static initializer at the end builds from serialized data. Every enum
 * converts in two directions: between constant and wire number through getNumber, valueOf(int) and
 * a shared EnumLiteMap, and between constant and descriptor value through getValueDescriptor and
 * valueOf(EnumValueDescriptor). Descriptor lookups all go through Enums.getDescriptor(), so they
 * need the outer class's static initializer to have run, and the first call to that method
 * triggers it. The position each enum passes to getEnumTypes, and the index each constant carries,
 * must agree with the order inside the serialized descriptor.
 */
package de.telranix.pasw.embedded.swk105.data.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Holds only static members and nested enums; the one file descriptor it builds is shared by all
 * eleven enums, and each enum reaches it through getDescriptor() below.
 */
public final class Enums {
    /**
     * The private constructor rules out instances, so every use goes through the static methods
     * and the nested enum types.
     */
    private Enums() {}
    /**
     * Leaves the registry unchanged: the class declares enum types only and defines no extensions,
     * so callers may pass any registry and nothing is added to it.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }
    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.DeviceVariant}
     *
     * <pre>
     *  Variante des SWka105
     * </pre>
     */
    public enum DeviceVariant
            implements ProtocolMessageEnum {
        /**
         * <pre>
         * unknown variant
         * </pre>
         *
         * <code>DEVVAR_UNKNOWN = 0;</code>
         */
        DEVVAR_UNKNOWN(0, 0),
        /**
         * <pre>
         * swk105-5A variant
         * </pre>
         *
         * <code>DEVVAR_5A = 1;</code>
         */
        DEVVAR_5A(1, 1),
        /**
         * <pre>
         * swk105-50mA variant
         * </pre>
         *
         * <code>DEVVAR_50MA = 2;</code>
         */
        DEVVAR_50MA(2, 2),
        /**
         * Constant order sets the ordinals that fill VALUES, and it must match the value order in
         * the descriptor. For example, DEVVAR_5A is ordinal 1, index 1 and number 1. If the
         * constants were reordered here while the descriptor stayed the same,
         * valueOf(EnumValueDescriptor) would return the wrong constant.
         */
        ;

        /**
         * <pre>
         * unknown variant
         * </pre>
         *
         * <code>DEVVAR_UNKNOWN = 0;</code>
         */
        public static final int DEVVAR_UNKNOWN_VALUE = 0;
        /**
         * <pre>
         * swk105-5A variant
         * </pre>
         *
         * <code>DEVVAR_5A = 1;</code>
         */
        public static final int DEVVAR_5A_VALUE = 1;
        /**
         * <pre>
         * swk105-50mA variant
         * </pre>
         *
         * <code>DEVVAR_50MA = 2;</code>
         */
        public static final int DEVVAR_50MA_VALUE = 2;
        /**
         * Returns the stored wire number rather than the ordinal. The two coincide in this enum
         * only because each constant was given its position as its number, so DEVVAR_50MA gives 2.
         */
        public final int getNumber() { return value; }

        /**
         * Maps a wire number to its constant and returns null instead of throwing for a number
         * with no constant, so callers must check for null. For example, valueOf(1) gives
         * DEVVAR_5A, while valueOf(3) and valueOf(-1) both give null.
         */
        public static DeviceVariant valueOf(int value) {
            switch (value) {
                case 0: return DEVVAR_UNKNOWN;
                case 1: return DEVVAR_5A;
                case 2: return DEVVAR_50MA;
                // Every number outside 0 to 2 ends here. DEVVAR_UNKNOWN is returned only for the
                // explicit number 0, never as a fallback for unrecognized input, which yields null
                // instead.
                default: return null;
            }
        }

        /**
         * Same as valueOf(int); the name the code of newer protoc versions (Info.java) calls.
         */
        public static DeviceVariant forNumber(int value) {
            // Passes the number straight through, so it returns null in exactly the cases where
            // valueOf(int) does, e.g. forNumber(7) is null.
            return valueOf(value);
        }

        /**
         * Returns the same static map object on every call. Its lookups behave exactly like
         * valueOf(int), null results included.
         */
        public static Internal.EnumLiteMap<DeviceVariant>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * An anonymous EnumLiteMap created once during class initialization. Its only logic is to
         * delegate to valueOf(int), so number handling changes in one place.
         */
        private static Internal.EnumLiteMap<DeviceVariant>
                internalValueMap =
                new Internal.EnumLiteMap<DeviceVariant>() {
                    public DeviceVariant findValueByNumber(int number) {
                        // An unknown number such as 5 passes through unchanged and comes back as
                        // null, not as DEVVAR_UNKNOWN.
                        return DeviceVariant.valueOf(number);
                    }
                };

        /**
         * Reads this constant's entry from the enum descriptor's value list at the stored index,
         * so the index must match the serialized order. For DEVVAR_50MA the lookup fetches entry
         * 2.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Gives instance-level access to the same static descriptor, so code that holds only a
         * constant can still reach its type's metadata.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Fetches enum type 0 of the file descriptor. The first call runs the outer class's static
         * initializer, which builds that descriptor. The 0 must stay equal to this enum's position
         * in the serialized data, or every descriptor method here reads another type.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Caches values() once because each values() call returns a new array copy. The array is
         * indexed by descriptor index, which is why constant order must equal descriptor value
         * order.
         */
        private static final DeviceVariant[] VALUES = values();

        /**
         * Turns a descriptor value back into a constant by checking its type and then indexing the
         * cached array, without looking at the wire number.
         */
        public static DeviceVariant valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Compares descriptors by identity. A value from a different enum type is rejected
            // before the array access, even if its index is valid here: passing the descriptor of
            // Module.MOD_2 (index 1) throws instead of returning DEVVAR_5A.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // Indexes by descriptor position, not by number. Because index and number are equal
            // for all three constants, either would select the same entry.
            return VALUES[desc.getIndex()];
        }

        /**
         * The constant's position in the descriptor's value list; getValueDescriptor reads it to
         * find the matching descriptor entry.
         */
        private final int index;
        /**
         * The wire number; getNumber returns it and valueOf(int) matches against it.
         */
        private final int value;

        /**
         * Runs once per constant during class initialization, with the two arguments taken from
         * the constant list above; both fields are final and never change afterward.
         */
        private DeviceVariant(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.DeviceVariant)
    }

    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.Module}
     *
     * <pre>
     *  Module des SWka105
     * </pre>
     */
    public enum Module
            implements ProtocolMessageEnum {
        /**
         * <pre>
         * Modul 1
         * </pre>
         *
         * <code>MOD_1 = 0;</code>
         */
        MOD_1(0, 0),
        /**
         * <pre>
         * Modul 2
         * </pre>
         *
         * <code>MOD_2 = 1;</code>
         */
        MOD_2(1, 1),
        /**
         * <pre>
         * Modul 3
         * </pre>
         *
         * <code>MOD_3 = 2;</code>
         */
        MOD_3(2, 2),
        /**
         * <pre>
         * Modul 4
         * </pre>
         *
         * <code>MOD_4 = 3;</code>
         */
        MOD_4(3, 3),
        /**
         * <pre>
         * Modul 5
         * </pre>
         *
         * <code>MOD_5 = 4;</code>
         */
        MOD_5(4, 4),
        /**
         * <pre>
         * die Anzahl der Module
         * </pre>
         *
         * <code>MOD_CNT = 5;</code>
         */
        MOD_CNT(5, 5),
        /**
         * Five module constants are followed by MOD_CNT with number 5, which equals the count of
         * constants before it. Because MOD_CNT is an ordinary member, values() and VALUES include
         * it.
         */
        ;

        /**
         * <pre>
         * Modul 1
         * </pre>
         *
         * <code>MOD_1 = 0;</code>
         */
        public static final int MOD_1_VALUE = 0;
        /**
         * <pre>
         * Modul 2
         * </pre>
         *
         * <code>MOD_2 = 1;</code>
         */
        public static final int MOD_2_VALUE = 1;
        /**
         * <pre>
         * Modul 3
         * </pre>
         *
         * <code>MOD_3 = 2;</code>
         */
        public static final int MOD_3_VALUE = 2;
        /**
         * <pre>
         * Modul 4
         * </pre>
         *
         * <code>MOD_4 = 3;</code>
         */
        public static final int MOD_4_VALUE = 3;
        /**
         * <pre>
         * Modul 5
         * </pre>
         *
         * <code>MOD_5 = 4;</code>
         */
        public static final int MOD_5_VALUE = 4;
        /**
         * <pre>
         * die Anzahl der Module
         * </pre>
         *
         * <code>MOD_CNT = 5;</code>
         */
        public static final int MOD_CNT_VALUE = 5;
        /**
         * Returns the stored number. MOD_1 gives 0 and MOD_5 gives 4, so a module's number is one
         * less than the digit in its name.
         */
        public final int getNumber() { return value; }

        /**
         * Maps numbers 0 to 5 to constants and anything else to null. valueOf(5) returns MOD_CNT
         * rather than null, so callers that want real modules only must also reject MOD_CNT_VALUE.
         */
        public static Module valueOf(int value) {
            switch (value) {
                case 0: return MOD_1;
                case 1: return MOD_2;
                case 2: return MOD_3;
                case 3: return MOD_4;
                case 4: return MOD_5;
                case 5: return MOD_CNT;
                // Numbers from 6 upward and all negative numbers end here and return null; the
                // method never throws for bad input.
                default: return null;
            }
        }

        /**
         * Shares one static map instance across all callers; its lookup results match valueOf(int)
         * case for case.
         */
        public static Internal.EnumLiteMap<Module>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Built once when the enum class initializes; it keeps no table of its own and defers
         * every lookup to the switch in valueOf(int).
         */
        private static Internal.EnumLiteMap<Module>
                internalValueMap =
                new Internal.EnumLiteMap<Module>() {
                    public Module findValueByNumber(int number) {
                        // Forwards the number unchanged, so for example 9 yields null here just as
                        // it does in valueOf(int).
                        return Module.valueOf(number);
                    }
                };

        /**
         * Selects the descriptor value at the stored index. For MOD_4 this is entry 3, which must
         * be the descriptor's fourth value for the result to describe MOD_4.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Returns the enum descriptor for whichever constant receives the call; all six constants
         * share one descriptor instance.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Reads enum type 1 of the file, which is the slot right after DeviceVariant. That
         * position must stay aligned with the serialized order, and the call depends on the outer
         * class's initializer having built the descriptor.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(1);
        }

        /**
         * Holds the six constants in declaration order, copied once. Descriptor index 5 therefore
         * resolves to MOD_CNT.
         */
        private static final Module[] VALUES = values();

        /**
         * Resolves a descriptor value into a constant. It is the inverse of getValueDescriptor as
         * long as index order and declaration order agree.
         */
        public static Module valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Rejects value descriptors that belong to any other enum type by checking identity.
            // Without this check, a BaseChannelU value with index 2 would silently map to MOD_3.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // Trusts the descriptor's index to lie within 0 to 5; after the type check it can only
            // come from this enum's own six values.
            return VALUES[desc.getIndex()];
        }

        /**
         * The position in the descriptor value list that getValueDescriptor uses; for every module
         * constant it equals the wire number.
         */
        private final int index;
        /**
         * The wire number that getNumber reports and valueOf(int) matches.
         */
        private final int value;

        /**
         * Stores the pair passed by each constant, for example (2, 2) for MOD_3. The pair is set
         * once and never changes.
         */
        private Module(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.Module)
    }

    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.BaseChannelU}
     *
     * <pre>
     *  Basis-Kanäle (Spannung) des SWka105
     * </pre>
     */
    public enum BaseChannelU
            implements ProtocolMessageEnum {
        /**
         * <code>BASE_CH_U_1 = 0;</code>
         */
        BASE_CH_U_1(0, 0),
        /**
         * <code>BASE_CH_U_2 = 1;</code>
         */
        BASE_CH_U_2(1, 1),
        /**
         * <code>BASE_CH_U_3 = 2;</code>
         */
        BASE_CH_U_3(2, 2),
        /**
         * <pre>
         * Anzahl der Basis-Spannungskanäle
         * </pre>
         *
         * <code>BASE_CH_U_CNT = 3;</code>
         */
        BASE_CH_U_CNT(3, 3),
        /**
         * Three voltage-channel constants are followed by BASE_CH_U_CNT with number 3, the count
         * of the constants before it. It is still a full member and appears in values().
         */
        ;

        /**
         * <code>BASE_CH_U_1 = 0;</code>
         */
        public static final int BASE_CH_U_1_VALUE = 0;
        /**
         * <code>BASE_CH_U_2 = 1;</code>
         */
        public static final int BASE_CH_U_2_VALUE = 1;
        /**
         * <code>BASE_CH_U_3 = 2;</code>
         */
        public static final int BASE_CH_U_3_VALUE = 2;
        /**
         * <pre>
         * Anzahl der Basis-Spannungskanäle
         * </pre>
         *
         * <code>BASE_CH_U_CNT = 3;</code>
         */
        public static final int BASE_CH_U_CNT_VALUE = 3;
        /**
         * Returns the stored wire number. BASE_CH_U_1 gives 0, so each channel's number is its
         * name digit minus one.
         */
        public final int getNumber() { return value; }

        /**
         * Maps numbers 0 to 3 to constants and returns null otherwise. valueOf(3) yields
         * BASE_CH_U_CNT, so code that loops over channels should stop below BASE_CH_U_CNT_VALUE.
         */
        public static BaseChannelU valueOf(int value) {
            switch (value) {
                case 0: return BASE_CH_U_1;
                case 1: return BASE_CH_U_2;
                case 2: return BASE_CH_U_3;
                case 3: return BASE_CH_U_CNT;
                // Any number from 4 upward, or any negative number, returns null here rather than
                // raising an error.
                default: return null;
            }
        }

        /**
         * Exposes the static map built below. Repeated calls return the same instance, which
         * answers lookups exactly as valueOf(int) does.
         */
        public static Internal.EnumLiteMap<BaseChannelU>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Created once during enum initialization as an adapter that routes every number lookup to
         * valueOf(int).
         */
        private static Internal.EnumLiteMap<BaseChannelU>
                internalValueMap =
                new Internal.EnumLiteMap<BaseChannelU>() {
                    public BaseChannelU findValueByNumber(int number) {
                        // Passes the number unchanged, so a lookup of 3 gives BASE_CH_U_CNT and a
                        // lookup of 4 gives null.
                        return BaseChannelU.valueOf(number);
                    }
                };

        /**
         * Reads the descriptor's value list at the stored index. BASE_CH_U_3 reads entry 2, so the
         * value order inside the descriptor must follow the constant order.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Returns the static type descriptor from any constant. Every constant of this enum gets
         * the same object.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Takes enum type 2 from the file descriptor. If the serialized data gained or lost an
         * earlier enum type, this position would point at the wrong type.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(2);
        }

        /**
         * Copies values() once so the array can be indexed without a new allocation on each
         * descriptor lookup. Index 3 holds BASE_CH_U_CNT.
         */
        private static final BaseChannelU[] VALUES = values();

        /**
         * Converts a descriptor value back into a constant using only its type and index.
         */
        public static BaseChannelU valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Checks identity against this enum's descriptor and throws IllegalArgumentException
            // on a mismatch. This stops a current-channel value with index 1 from turning into
            // BASE_CH_U_2.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // After the type check, the index lies within 0 to 3, which is exactly the range of
            // the four-element array.
            return VALUES[desc.getIndex()];
        }

        /**
         * The descriptor list position that getValueDescriptor uses; for each constant here it
         * equals the wire number.
         */
        private final int index;
        /**
         * The wire number that getNumber exposes and valueOf(int) matches.
         */
        private final int value;

        /**
         * Stores each constant's (index, number) pair once, for example (1, 1) for BASE_CH_U_2.
         */
        private BaseChannelU(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.BaseChannelU)
    }

    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.BaseChannelI}
     *
     * <pre>
     *  Basis-Kanäle (Strom) des SWka105
     * </pre>
     */
    public enum BaseChannelI
            implements ProtocolMessageEnum {
        /**
         * <code>BASE_CH_I_1 = 0;</code>
         */
        BASE_CH_I_1(0, 0),
        /**
         * <code>BASE_CH_I_2 = 1;</code>
         */
        BASE_CH_I_2(1, 1),
        /**
         * <code>BASE_CH_I_3 = 2;</code>
         */
        BASE_CH_I_3(2, 2),
        /**
         * <code>BASE_CH_I_4 = 3;</code>
         */
        BASE_CH_I_4(3, 3),
        /**
         * <code>BASE_CH_I_5 = 4;</code>
         */
        BASE_CH_I_5(4, 4),
        /**
         * <code>BASE_CH_I_6 = 5;</code>
         */
        BASE_CH_I_6(5, 5),
        /**
         * <code>BASE_CH_I_7 = 6;</code>
         */
        BASE_CH_I_7(6, 6),
        /**
         * <code>BASE_CH_I_8 = 7;</code>
         */
        BASE_CH_I_8(7, 7),
        /**
         * <code>BASE_CH_I_9 = 8;</code>
         */
        BASE_CH_I_9(8, 8),
        /**
         * <code>BASE_CH_I_10 = 9;</code>
         */
        BASE_CH_I_10(9, 9),
        /**
         * <code>BASE_CH_I_11 = 10;</code>
         */
        BASE_CH_I_11(10, 10),
        /**
         * <code>BASE_CH_I_12 = 11;</code>
         */
        BASE_CH_I_12(11, 11),
        /**
         * <pre>
         * Anzahl der Basis-Stromkanäle
         * </pre>
         *
         * <code>BASE_CH_I_CNT = 12;</code>
         */
        BASE_CH_I_CNT(12, 12),
        /**
         * Twelve current-channel constants are followed by BASE_CH_I_CNT with number 12, the count
         * of those before it. Constant order must mirror the descriptor's value order because
         * VALUES is indexed by descriptor position.
         */
        ;

        /**
         * <code>BASE_CH_I_1 = 0;</code>
         */
        public static final int BASE_CH_I_1_VALUE = 0;
        /**
         * <code>BASE_CH_I_2 = 1;</code>
         */
        public static final int BASE_CH_I_2_VALUE = 1;
        /**
         * <code>BASE_CH_I_3 = 2;</code>
         */
        public static final int BASE_CH_I_3_VALUE = 2;
        /**
         * <code>BASE_CH_I_4 = 3;</code>
         */
        public static final int BASE_CH_I_4_VALUE = 3;
        /**
         * <code>BASE_CH_I_5 = 4;</code>
         */
        public static final int BASE_CH_I_5_VALUE = 4;
        /**
         * <code>BASE_CH_I_6 = 5;</code>
         */
        public static final int BASE_CH_I_6_VALUE = 5;
        /**
         * <code>BASE_CH_I_7 = 6;</code>
         */
        public static final int BASE_CH_I_7_VALUE = 6;
        /**
         * <code>BASE_CH_I_8 = 7;</code>
         */
        public static final int BASE_CH_I_8_VALUE = 7;
        /**
         * <code>BASE_CH_I_9 = 8;</code>
         */
        public static final int BASE_CH_I_9_VALUE = 8;
        /**
         * <code>BASE_CH_I_10 = 9;</code>
         */
        public static final int BASE_CH_I_10_VALUE = 9;
        /**
         * <code>BASE_CH_I_11 = 10;</code>
         */
        public static final int BASE_CH_I_11_VALUE = 10;
        /**
         * <code>BASE_CH_I_12 = 11;</code>
         */
        public static final int BASE_CH_I_12_VALUE = 11;
        /**
         * <pre>
         * Anzahl der Basis-Stromkanäle
         * </pre>
         *
         * <code>BASE_CH_I_CNT = 12;</code>
         */
        public static final int BASE_CH_I_CNT_VALUE = 12;
        /**
         * Returns the stored number, which is the name digit minus one. BASE_CH_I_10 gives 9 and
         * BASE_CH_I_12 gives 11.
         */
        public final int getNumber() { return value; }

        /**
         * Maps numbers 0 to 12 to constants and anything else to null. valueOf(12) is
         * BASE_CH_I_CNT rather than a thirteenth channel, so callers must treat that number
         * separately.
         */
        public static BaseChannelI valueOf(int value) {
            switch (value) {
                case 0: return BASE_CH_I_1;
                case 1: return BASE_CH_I_2;
                case 2: return BASE_CH_I_3;
                case 3: return BASE_CH_I_4;
                case 4: return BASE_CH_I_5;
                case 5: return BASE_CH_I_6;
                case 6: return BASE_CH_I_7;
                case 7: return BASE_CH_I_8;
                case 8: return BASE_CH_I_9;
                case 9: return BASE_CH_I_10;
                case 10: return BASE_CH_I_11;
                case 11: return BASE_CH_I_12;
                case 12: return BASE_CH_I_CNT;
                // Numbers from 13 upward and negative numbers end here and yield null, so callers
                // must handle a missing constant.
                default: return null;
            }
        }

        /**
         * Returns the single static map, whose results match valueOf(int) for every number,
         * including nulls.
         */
        public static Internal.EnumLiteMap<BaseChannelI>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Built once as the enum class initializes. It stores nothing and relies entirely on the
         * switch in valueOf(int).
         */
        private static Internal.EnumLiteMap<BaseChannelI>
                internalValueMap =
                new Internal.EnumLiteMap<BaseChannelI>() {
                    public BaseChannelI findValueByNumber(int number) {
                        // Forwards the number unchanged. For example, 11 maps to BASE_CH_I_12 and
                        // 20 maps to null.
                        return BaseChannelI.valueOf(number);
                    }
                };

        /**
         * Reads the descriptor value list at the stored index. BASE_CH_I_7 reads entry 6, so the
         * serialized values must be in the same order as the constants.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Reaches the static enum descriptor from a constant; all thirteen constants return the
         * same descriptor instance.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Uses enum type 3 of the file descriptor. This position, like those of the other enums,
         * depends on the order of types in the serialized data and has to be kept in step with it.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(3);
        }

        /**
         * The thirteen constants in declaration order, copied once. Descriptor index 12 resolves
         * to BASE_CH_I_CNT.
         */
        private static final BaseChannelI[] VALUES = values();

        /**
         * Resolves a descriptor value of this enum into its constant through the cached array,
         * never through the wire number.
         */
        public static BaseChannelI valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Throws when the descriptor belongs to another enum type. An index such as 8 is valid
            // in several enums and would otherwise map to BASE_CH_I_9 regardless of its origin.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // Once the type matches, the index can only fall within 0 to 12, the bounds of VALUES.
            return VALUES[desc.getIndex()];
        }

        /**
         * The descriptor list position that getValueDescriptor uses; it equals the wire number for
         * every current channel.
         */
        private final int index;
        /**
         * The wire number that getNumber returns and valueOf(int) matches.
         */
        private final int value;

        /**
         * Sets each constant's final pair once, for example (11, 11) for BASE_CH_I_12.
         */
        private BaseChannelI(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.BaseChannelI)
    }

    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.ModuleChannelI}
     *
     * <pre>
     *  Channel (Strom) eines Moduls
     * </pre>
     */
    public enum ModuleChannelI
            implements ProtocolMessageEnum {
        /**
         * <code>MOD_CH_I_1 = 0;</code>
         */
        MOD_CH_I_1(0, 0),
        /**
         * <code>MOD_CH_I_2 = 1;</code>
         */
        MOD_CH_I_2(1, 1),
        /**
         * <code>MOD_CH_I_3 = 2;</code>
         */
        MOD_CH_I_3(2, 2),
        /**
         * <code>MOD_CH_I_4 = 3;</code>
         */
        MOD_CH_I_4(3, 3),
        /**
         * <code>MOD_CH_I_5 = 4;</code>
         */
        MOD_CH_I_5(4, 4),
        /**
         * <code>MOD_CH_I_6 = 5;</code>
         */
        MOD_CH_I_6(5, 5),
        /**
         * <code>MOD_CH_I_7 = 6;</code>
         */
        MOD_CH_I_7(6, 6),
        /**
         * <code>MOD_CH_I_8 = 7;</code>
         */
        MOD_CH_I_8(7, 7),
        /**
         * <pre>
         * Anzahl der Modul-Stromkanäle
         * </pre>
         *
         * <code>MOD_CH_I_CNT = 8;</code>
         */
        MOD_CH_I_CNT(8, 8),
        /**
         * Eight module current channels are followed by MOD_CH_I_CNT with number 8. Like the other
         * count members it is a real constant, which values() and VALUES both include.
         */
        ;

        /**
         * <code>MOD_CH_I_1 = 0;</code>
         */
        public static final int MOD_CH_I_1_VALUE = 0;
        /**
         * <code>MOD_CH_I_2 = 1;</code>
         */
        public static final int MOD_CH_I_2_VALUE = 1;
        /**
         * <code>MOD_CH_I_3 = 2;</code>
         */
        public static final int MOD_CH_I_3_VALUE = 2;
        /**
         * <code>MOD_CH_I_4 = 3;</code>
         */
        public static final int MOD_CH_I_4_VALUE = 3;
        /**
         * <code>MOD_CH_I_5 = 4;</code>
         */
        public static final int MOD_CH_I_5_VALUE = 4;
        /**
         * <code>MOD_CH_I_6 = 5;</code>
         */
        public static final int MOD_CH_I_6_VALUE = 5;
        /**
         * <code>MOD_CH_I_7 = 6;</code>
         */
        public static final int MOD_CH_I_7_VALUE = 6;
        /**
         * <code>MOD_CH_I_8 = 7;</code>
         */
        public static final int MOD_CH_I_8_VALUE = 7;
        /**
         * <pre>
         * Anzahl der Modul-Stromkanäle
         * </pre>
         *
         * <code>MOD_CH_I_CNT = 8;</code>
         */
        public static final int MOD_CH_I_CNT_VALUE = 8;
        /**
         * Returns the stored number, which is one less than the name digit. MOD_CH_I_8 gives 7.
         */
        public final int getNumber() { return value; }

        /**
         * Maps numbers 0 to 8 to constants and returns null for all others. Number 8 yields
         * MOD_CH_I_CNT, which is not a ninth channel.
         */
        public static ModuleChannelI valueOf(int value) {
            switch (value) {
                case 0: return MOD_CH_I_1;
                case 1: return MOD_CH_I_2;
                case 2: return MOD_CH_I_3;
                case 3: return MOD_CH_I_4;
                case 4: return MOD_CH_I_5;
                case 5: return MOD_CH_I_6;
                case 6: return MOD_CH_I_7;
                case 7: return MOD_CH_I_8;
                case 8: return MOD_CH_I_CNT;
                // Any number outside 0 to 8, such as 9 or -3, returns null.
                default: return null;
            }
        }

        /**
         * Returns the static map instance, whose lookups defer to valueOf(int).
         */
        public static Internal.EnumLiteMap<ModuleChannelI>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Created during enum initialization; an adapter whose only job is to call valueOf(int).
         */
        private static Internal.EnumLiteMap<ModuleChannelI>
                internalValueMap =
                new Internal.EnumLiteMap<ModuleChannelI>() {
                    public ModuleChannelI findValueByNumber(int number) {
                        // An unknown number goes through unchanged and comes back as null, just as
                        // in valueOf(int).
                        return ModuleChannelI.valueOf(number);
                    }
                };

        /**
         * Uses the stored index into the descriptor's value list, so MOD_CH_I_3 reads entry 2. The
         * serialized order must match the constant order for this result to be correct.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Returns this enum's shared descriptor through any of its nine constants.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Reads enum type 4 of the file. That position must stay equal to this enum's place among
         * the serialized types, and the first call depends on the outer class's static
         * initializer.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(4);
        }

        /**
         * The nine constants in declaration order, copied once and indexed by descriptor position.
         * Entry 8 is MOD_CH_I_CNT.
         */
        private static final ModuleChannelI[] VALUES = values();

        /**
         * Maps a descriptor value of this enum to its constant through its index after an identity
         * check on its type.
         */
        public static ModuleChannelI valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // A value descriptor from any other type is rejected here. For example, a BaseSystem
            // value with index 2 would otherwise become MOD_CH_I_3.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // With the type confirmed, the index lies within 0 to 8 and stays inside the
            // nine-element array.
            return VALUES[desc.getIndex()];
        }

        /**
         * The descriptor list position that getValueDescriptor uses; it equals the wire number for
         * each of these constants.
         */
        private final int index;
        /**
         * The wire number reported by getNumber and matched in valueOf(int).
         */
        private final int value;

        /**
         * Sets both final fields once per constant, for example (8, 8) for MOD_CH_I_CNT.
         */
        private ModuleChannelI(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.ModuleChannelI)
    }

    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.MeasMode}
     *
     * <pre>
     *  Messmodus
     * </pre>
     */
    public enum MeasMode
            implements ProtocolMessageEnum {
        /**
         * <pre>
         * Systemmessung
         * </pre>
         *
         * <code>MM_SYSTEM = 0;</code>
         */
        MM_SYSTEM(0, 0),
        /**
         * <pre>
         * Einzelmessung
         * </pre>
         *
         * <code>MM_SINGLE = 1;</code>
         */
        MM_SINGLE(1, 1),
        /**
         * Only two modes exist, and unlike most enums in this class there is no count member, so
         * values() has exactly two entries.
         */
        ;

        /**
         * <pre>
         * Systemmessung
         * </pre>
         *
         * <code>MM_SYSTEM = 0;</code>
         */
        public static final int MM_SYSTEM_VALUE = 0;
        /**
         * <pre>
         * Einzelmessung
         * </pre>
         *
         * <code>MM_SINGLE = 1;</code>
         */
        public static final int MM_SINGLE_VALUE = 1;
        /**
         * Returns the stored number: MM_SYSTEM gives 0 and MM_SINGLE gives 1.
         */
        public final int getNumber() { return value; }

        /**
         * Accepts only 0 and 1. Every other number returns null, for example valueOf(2), because
         * this enum has no count constant to catch it.
         */
        public static MeasMode valueOf(int value) {
            switch (value) {
                case 0: return MM_SYSTEM;
                case 1: return MM_SINGLE;
                // Every number other than 0 or 1 returns null, so code reading a mode from a
                // number must handle the null case.
                default: return null;
            }
        }

        /**
         * Returns the static map, whose answers match valueOf(int) for every number.
         */
        public static Internal.EnumLiteMap<MeasMode>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Built once at class initialization; a thin wrapper that forwards every lookup to
         * valueOf(int).
         */
        private static Internal.EnumLiteMap<MeasMode>
                internalValueMap =
                new Internal.EnumLiteMap<MeasMode>() {
                    public MeasMode findValueByNumber(int number) {
                        // Passes the number unchanged, so 1 yields MM_SINGLE and 2 yields null.
                        return MeasMode.valueOf(number);
                    }
                };

        /**
         * Reads the descriptor value list at the stored index, which is 0 or 1 for the two modes.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Returns the shared type descriptor from either constant.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Takes enum type 5 of the file descriptor. That position must stay equal to this enum's
         * place in the serialized type order.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(5);
        }

        /**
         * Holds both constants in declaration order; descriptor index 0 gives MM_SYSTEM and index
         * 1 gives MM_SINGLE.
         */
        private static final MeasMode[] VALUES = values();

        /**
         * Converts a descriptor value of this type back into one of the two modes.
         */
        public static MeasMode valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // An identity check on the type prevents a value from another enum from being read
            // here. A ModuleSystem value with index 1 would otherwise become MM_SINGLE.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // After the type check, the index can only be 0 or 1, matching the array length of
            // two.
            return VALUES[desc.getIndex()];
        }

        /**
         * The descriptor list position that getValueDescriptor uses, either 0 or 1.
         */
        private final int index;
        /**
         * The wire number that getNumber returns, which equals the index for both modes.
         */
        private final int value;

        /**
         * Stores the (index, number) pair of each mode once, during class initialization.
         */
        private MeasMode(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.MeasMode)
    }

    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.BaseSystem}
     *
     * <pre>
     *  Basis Messsystem
     * </pre>
     */
    public enum BaseSystem
            implements ProtocolMessageEnum {
        /**
         * <code>BS_A = 0;</code>
         */
        BS_A(0, 0),
        /**
         * <code>BS_B = 1;</code>
         */
        BS_B(1, 1),
        /**
         * <code>BS_C = 2;</code>
         */
        BS_C(2, 2),
        /**
         * <code>BS_D = 3;</code>
         */
        BS_D(3, 3),
        /**
         * <pre>
         * Anzahl der Basis-Messsysteme
         * </pre>
         *
         * <code>BS_CNT = 4;</code>
         */
        BS_CNT(4, 4),
        /**
         * Four measuring systems, BS_A to BS_D, are followed by BS_CNT with number 4, the count of
         * those before it. Constant order must match the descriptor value order.
         */
        ;

        /**
         * <code>BS_A = 0;</code>
         */
        public static final int BS_A_VALUE = 0;
        /**
         * <code>BS_B = 1;</code>
         */
        public static final int BS_B_VALUE = 1;
        /**
         * <code>BS_C = 2;</code>
         */
        public static final int BS_C_VALUE = 2;
        /**
         * <code>BS_D = 3;</code>
         */
        public static final int BS_D_VALUE = 3;
        /**
         * <pre>
         * Anzahl der Basis-Messsysteme
         * </pre>
         *
         * <code>BS_CNT = 4;</code>
         */
        public static final int BS_CNT_VALUE = 4;
        /**
         * Returns the stored number. The letters map in order to 0 to 3, so BS_C gives 2.
         */
        public final int getNumber() { return value; }

        /**
         * Maps numbers 0 to 4 to constants and all others to null. valueOf(4) gives BS_CNT, which
         * is not a fifth system.
         */
        public static BaseSystem valueOf(int value) {
            switch (value) {
                case 0: return BS_A;
                case 1: return BS_B;
                case 2: return BS_C;
                case 3: return BS_D;
                case 4: return BS_CNT;
                // Numbers from 5 upward and any negative number return null.
                default: return null;
            }
        }

        /**
         * Returns the static map, which behaves exactly like valueOf(int), nulls included.
         */
        public static Internal.EnumLiteMap<BaseSystem>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Initialized once with the enum class; the anonymous map defers every lookup to
         * valueOf(int).
         */
        private static Internal.EnumLiteMap<BaseSystem>
                internalValueMap =
                new Internal.EnumLiteMap<BaseSystem>() {
                    public BaseSystem findValueByNumber(int number) {
                        // Forwards the number unchanged, for example 3 to BS_D and 6 to null.
                        return BaseSystem.valueOf(number);
                    }
                };

        /**
         * Reads the descriptor's value list at the stored index. BS_B reads entry 1, so the
         * serialized order must be A, B, C, D and then the count.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Gives constant-level access to the one shared type descriptor.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Reads enum type 6 of the file. That position depends on the order of types in the
         * serialized data and must stay aligned with it.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(6);
        }

        /**
         * The five constants in declaration order, copied once. Index 4 resolves to BS_CNT.
         */
        private static final BaseSystem[] VALUES = values();

        /**
         * Maps a descriptor value of this enum back to its constant by index.
         */
        public static BaseSystem valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Throws for descriptors that belong to any other enum. Without this check, a Tariffs
            // value with index 0 would become BS_A.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // After the type check, the index is within 0 to 4, the bounds of the array.
            return VALUES[desc.getIndex()];
        }

        /**
         * The descriptor list position that getValueDescriptor uses; it equals the wire number
         * here.
         */
        private final int index;
        /**
         * The wire number that getNumber exposes and valueOf(int) matches.
         */
        private final int value;

        /**
         * Stores each system's fixed pair once, for example (3, 3) for BS_D.
         */
        private BaseSystem(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.BaseSystem)
    }

    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.ModuleSystem}
     *
     * <pre>
     *  Messsystem für Module
     * </pre>
     */
    public enum ModuleSystem
            implements ProtocolMessageEnum {
        /**
         * <code>MS_A = 0;</code>
         */
        MS_A(0, 0),
        /**
         * <code>MS_B = 1;</code>
         */
        MS_B(1, 1),
        /**
         * <pre>
         * Anzahl der Module-Messsysteme
         * </pre>
         *
         * <code>MS_CNT = 2;</code>
         */
        MS_CNT(2, 2),
        /**
         * Two module systems are followed by MS_CNT with number 2, the count of those before it.
         * Declaration order must match the descriptor's value order.
         */
        ;

        /**
         * <code>MS_A = 0;</code>
         */
        public static final int MS_A_VALUE = 0;
        /**
         * <code>MS_B = 1;</code>
         */
        public static final int MS_B_VALUE = 1;
        /**
         * <pre>
         * Anzahl der Module-Messsysteme
         * </pre>
         *
         * <code>MS_CNT = 2;</code>
         */
        public static final int MS_CNT_VALUE = 2;
        /**
         * Returns the stored number: MS_A gives 0, MS_B gives 1 and MS_CNT gives 2.
         */
        public final int getNumber() { return value; }

        /**
         * Maps 0 to 2 to constants and anything else to null. Code that needs a real system must
         * reject MS_CNT as well as null.
         */
        public static ModuleSystem valueOf(int value) {
            switch (value) {
                case 0: return MS_A;
                case 1: return MS_B;
                case 2: return MS_CNT;
                // Numbers outside 0 to 2, such as 3 or -1, return null here.
                default: return null;
            }
        }

        /**
         * Returns the same static map on every call; its lookups match valueOf(int).
         */
        public static Internal.EnumLiteMap<ModuleSystem>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Built once during enum initialization and delegates number lookups to valueOf(int).
         */
        private static Internal.EnumLiteMap<ModuleSystem>
                internalValueMap =
                new Internal.EnumLiteMap<ModuleSystem>() {
                    public ModuleSystem findValueByNumber(int number) {
                        // Passes the number unchanged, so 2 yields MS_CNT and 3 yields null.
                        return ModuleSystem.valueOf(number);
                    }
                };

        /**
         * Reads the descriptor value at the stored index, for example entry 1 for MS_B.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Returns the enum's shared descriptor through any of its three constants.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Takes enum type 7 of the file descriptor. That position must stay equal to this enum's
         * place in the serialized order.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(7);
        }

        /**
         * The three constants in declaration order, copied once; descriptor index 2 gives MS_CNT.
         */
        private static final ModuleSystem[] VALUES = values();

        /**
         * Converts a descriptor value of this type into its constant through its index.
         */
        public static ModuleSystem valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Rejects values from other enum types by identity. A BaseSystem value with index 0
            // would otherwise map to MS_A.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // Once the type is confirmed, the index lies within 0 to 2 and stays inside VALUES.
            return VALUES[desc.getIndex()];
        }

        /**
         * The descriptor list position that getValueDescriptor uses, equal to the wire number for
         * each constant.
         */
        private final int index;
        /**
         * The wire number that getNumber returns and valueOf(int) compares against.
         */
        private final int value;

        /**
         * Sets both final fields once per constant, for example (1, 1) for MS_B.
         */
        private ModuleSystem(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.ModuleSystem)
    }

    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.BaseHarmonic}
     *
     * <pre>
     *  Harmonische für Spannungs- und Stromkanäle
     * </pre>
     */
    public enum BaseHarmonic
            implements ProtocolMessageEnum {
        /**
         * <code>BASE_HARM_1 = 0;</code>
         */
        BASE_HARM_1(0, 0),
        /**
         * <code>BASE_HARM_2 = 1;</code>
         */
        BASE_HARM_2(1, 1),
        /**
         * <code>BASE_HARM_3 = 2;</code>
         */
        BASE_HARM_3(2, 2),
        /**
         * <code>BASE_HARM_4 = 3;</code>
         */
        BASE_HARM_4(3, 3),
        /**
         * <code>BASE_HARM_5 = 4;</code>
         */
        BASE_HARM_5(4, 4),
        /**
         * <code>BASE_HARM_6 = 5;</code>
         */
        BASE_HARM_6(5, 5),
        /**
         * <code>BASE_HARM_7 = 6;</code>
         */
        BASE_HARM_7(6, 6),
        /**
         * <code>BASE_HARM_8 = 7;</code>
         */
        BASE_HARM_8(7, 7),
        /**
         * <code>BASE_HARM_9 = 8;</code>
         */
        BASE_HARM_9(8, 8),
        /**
         * <code>BASE_HARM_10 = 9;</code>
         */
        BASE_HARM_10(9, 9),
        /**
         * <code>BASE_HARM_11 = 10;</code>
         */
        BASE_HARM_11(10, 10),
        /**
         * <code>BASE_HARM_12 = 11;</code>
         */
        BASE_HARM_12(11, 11),
        /**
         * <code>BASE_HARM_13 = 12;</code>
         */
        BASE_HARM_13(12, 12),
        /**
         * <code>BASE_HARM_14 = 13;</code>
         */
        BASE_HARM_14(13, 13),
        /**
         * <code>BASE_HARM_15 = 14;</code>
         */
        BASE_HARM_15(14, 14),
        /**
         * <code>BASE_HARM_16 = 15;</code>
         */
        BASE_HARM_16(15, 15),
        /**
         * <code>BASE_HARM_17 = 16;</code>
         */
        BASE_HARM_17(16, 16),
        /**
         * <code>BASE_HARM_18 = 17;</code>
         */
        BASE_HARM_18(17, 17),
        /**
         * <code>BASE_HARM_19 = 18;</code>
         */
        BASE_HARM_19(18, 18),
        /**
         * <code>BASE_HARM_20 = 19;</code>
         */
        BASE_HARM_20(19, 19),
        /**
         * <code>BASE_HARM_21 = 20;</code>
         */
        BASE_HARM_21(20, 20),
        /**
         * <code>BASE_HARM_22 = 21;</code>
         */
        BASE_HARM_22(21, 21),
        /**
         * <code>BASE_HARM_23 = 22;</code>
         */
        BASE_HARM_23(22, 22),
        /**
         * <code>BASE_HARM_24 = 23;</code>
         */
        BASE_HARM_24(23, 23),
        /**
         * <code>BASE_HARM_25 = 24;</code>
         */
        BASE_HARM_25(24, 24),
        /**
         * <code>BASE_HARM_26 = 25;</code>
         */
        BASE_HARM_26(25, 25),
        /**
         * <code>BASE_HARM_27 = 26;</code>
         */
        BASE_HARM_27(26, 26),
        /**
         * <code>BASE_HARM_28 = 27;</code>
         */
        BASE_HARM_28(27, 27),
        /**
         * <code>BASE_HARM_29 = 28;</code>
         */
        BASE_HARM_29(28, 28),
        /**
         * <code>BASE_HARM_30 = 29;</code>
         */
        BASE_HARM_30(29, 29),
        /**
         * <code>BASE_HARM_31 = 30;</code>
         */
        BASE_HARM_31(30, 30),
        /**
         * <code>BASE_HARM_32 = 31;</code>
         */
        BASE_HARM_32(31, 31),
        /**
         * <code>BASE_HARM_33 = 32;</code>
         */
        BASE_HARM_33(32, 32),
        /**
         * <code>BASE_HARM_34 = 33;</code>
         */
        BASE_HARM_34(33, 33),
        /**
         * <code>BASE_HARM_35 = 34;</code>
         */
        BASE_HARM_35(34, 34),
        /**
         * <code>BASE_HARM_36 = 35;</code>
         */
        BASE_HARM_36(35, 35),
        /**
         * <code>BASE_HARM_37 = 36;</code>
         */
        BASE_HARM_37(36, 36),
        /**
         * <code>BASE_HARM_38 = 37;</code>
         */
        BASE_HARM_38(37, 37),
        /**
         * <code>BASE_HARM_39 = 38;</code>
         */
        BASE_HARM_39(38, 38),
        /**
         * <code>BASE_HARM_40 = 39;</code>
         */
        BASE_HARM_40(39, 39),
        /**
         * <code>BASE_HARM_41 = 40;</code>
         */
        BASE_HARM_41(40, 40),
        /**
         * <code>BASE_HARM_42 = 41;</code>
         */
        BASE_HARM_42(41, 41),
        /**
         * <code>BASE_HARM_43 = 42;</code>
         */
        BASE_HARM_43(42, 42),
        /**
         * <code>BASE_HARM_44 = 43;</code>
         */
        BASE_HARM_44(43, 43),
        /**
         * <code>BASE_HARM_45 = 44;</code>
         */
        BASE_HARM_45(44, 44),
        /**
         * <code>BASE_HARM_46 = 45;</code>
         */
        BASE_HARM_46(45, 45),
        /**
         * <code>BASE_HARM_47 = 46;</code>
         */
        BASE_HARM_47(46, 46),
        /**
         * <code>BASE_HARM_48 = 47;</code>
         */
        BASE_HARM_48(47, 47),
        /**
         * <code>BASE_HARM_49 = 48;</code>
         */
        BASE_HARM_49(48, 48),
        /**
         * <code>BASE_HARM_50 = 49;</code>
         */
        BASE_HARM_50(49, 49),
        /**
         * <code>BASE_HARM_51 = 50;</code>
         */
        BASE_HARM_51(50, 50),
        /**
         * <code>BASE_HARM_52 = 51;</code>
         */
        BASE_HARM_52(51, 51),
        /**
         * <code>BASE_HARM_53 = 52;</code>
         */
        BASE_HARM_53(52, 52),
        /**
         * <code>BASE_HARM_54 = 53;</code>
         */
        BASE_HARM_54(53, 53),
        /**
         * <code>BASE_HARM_55 = 54;</code>
         */
        BASE_HARM_55(54, 54),
        /**
         * <code>BASE_HARM_56 = 55;</code>
         */
        BASE_HARM_56(55, 55),
        /**
         * <code>BASE_HARM_57 = 56;</code>
         */
        BASE_HARM_57(56, 56),
        /**
         * <code>BASE_HARM_58 = 57;</code>
         */
        BASE_HARM_58(57, 57),
        /**
         * <code>BASE_HARM_59 = 58;</code>
         */
        BASE_HARM_59(58, 58),
        /**
         * <code>BASE_HARM_60 = 59;</code>
         */
        BASE_HARM_60(59, 59),
        /**
         * <code>BASE_HARM_61 = 60;</code>
         */
        BASE_HARM_61(60, 60),
        /**
         * <code>BASE_HARM_62 = 61;</code>
         */
        BASE_HARM_62(61, 61),
        /**
         * <code>BASE_HARM_63 = 62;</code>
         */
        BASE_HARM_63(62, 62),
        /**
         * <code>BASE_HARM_64 = 63;</code>
         */
        BASE_HARM_64(63, 63),
        /**
         * <code>BASE_HARM_65 = 64;</code>
         */
        BASE_HARM_65(64, 64),
        /**
         * <code>BASE_HARM_66 = 65;</code>
         */
        BASE_HARM_66(65, 65),
        /**
         * <code>BASE_HARM_67 = 66;</code>
         */
        BASE_HARM_67(66, 66),
        /**
         * <code>BASE_HARM_68 = 67;</code>
         */
        BASE_HARM_68(67, 67),
        /**
         * <code>BASE_HARM_69 = 68;</code>
         */
        BASE_HARM_69(68, 68),
        /**
         * <code>BASE_HARM_70 = 69;</code>
         */
        BASE_HARM_70(69, 69),
        /**
         * <code>BASE_HARM_71 = 70;</code>
         */
        BASE_HARM_71(70, 70),
        /**
         * <code>BASE_HARM_72 = 71;</code>
         */
        BASE_HARM_72(71, 71),
        /**
         * <code>BASE_HARM_73 = 72;</code>
         */
        BASE_HARM_73(72, 72),
        /**
         * <code>BASE_HARM_74 = 73;</code>
         */
        BASE_HARM_74(73, 73),
        /**
         * <code>BASE_HARM_75 = 74;</code>
         */
        BASE_HARM_75(74, 74),
        /**
         * <code>BASE_HARM_76 = 75;</code>
         */
        BASE_HARM_76(75, 75),
        /**
         * <code>BASE_HARM_77 = 76;</code>
         */
        BASE_HARM_77(76, 76),
        /**
         * <code>BASE_HARM_78 = 77;</code>
         */
        BASE_HARM_78(77, 77),
        /**
         * <code>BASE_HARM_79 = 78;</code>
         */
        BASE_HARM_79(78, 78),
        /**
         * <code>BASE_HARM_80 = 79;</code>
         */
        BASE_HARM_80(79, 79),
        /**
         * <code>BASE_HARM_81 = 80;</code>
         */
        BASE_HARM_81(80, 80),
        /**
         * <code>BASE_HARM_82 = 81;</code>
         */
        BASE_HARM_82(81, 81),
        /**
         * <code>BASE_HARM_83 = 82;</code>
         */
        BASE_HARM_83(82, 82),
        /**
         * <code>BASE_HARM_84 = 83;</code>
         */
        BASE_HARM_84(83, 83),
        /**
         * <code>BASE_HARM_85 = 84;</code>
         */
        BASE_HARM_85(84, 84),
        /**
         * <code>BASE_HARM_86 = 85;</code>
         */
        BASE_HARM_86(85, 85),
        /**
         * <code>BASE_HARM_87 = 86;</code>
         */
        BASE_HARM_87(86, 86),
        /**
         * <code>BASE_HARM_88 = 87;</code>
         */
        BASE_HARM_88(87, 87),
        /**
         * <code>BASE_HARM_89 = 88;</code>
         */
        BASE_HARM_89(88, 88),
        /**
         * <code>BASE_HARM_90 = 89;</code>
         */
        BASE_HARM_90(89, 89),
        /**
         * <code>BASE_HARM_91 = 90;</code>
         */
        BASE_HARM_91(90, 90),
        /**
         * <code>BASE_HARM_92 = 91;</code>
         */
        BASE_HARM_92(91, 91),
        /**
         * <code>BASE_HARM_93 = 92;</code>
         */
        BASE_HARM_93(92, 92),
        /**
         * <code>BASE_HARM_94 = 93;</code>
         */
        BASE_HARM_94(93, 93),
        /**
         * <code>BASE_HARM_95 = 94;</code>
         */
        BASE_HARM_95(94, 94),
        /**
         * <code>BASE_HARM_96 = 95;</code>
         */
        BASE_HARM_96(95, 95),
        /**
         * <code>BASE_HARM_97 = 96;</code>
         */
        BASE_HARM_97(96, 96),
        /**
         * <code>BASE_HARM_98 = 97;</code>
         */
        BASE_HARM_98(97, 97),
        /**
         * <code>BASE_HARM_99 = 98;</code>
         */
        BASE_HARM_99(98, 98),
        /**
         * <code>BASE_HARM_100 = 99;</code>
         */
        BASE_HARM_100(99, 99),
        /**
         * <code>BASE_HARM_101 = 100;</code>
         */
        BASE_HARM_101(100, 100),
        /**
         * <code>BASE_HARM_102 = 101;</code>
         */
        BASE_HARM_102(101, 101),
        /**
         * <code>BASE_HARM_103 = 102;</code>
         */
        BASE_HARM_103(102, 102),
        /**
         * <code>BASE_HARM_104 = 103;</code>
         */
        BASE_HARM_104(103, 103),
        /**
         * <code>BASE_HARM_105 = 104;</code>
         */
        BASE_HARM_105(104, 104),
        /**
         * <code>BASE_HARM_106 = 105;</code>
         */
        BASE_HARM_106(105, 105),
        /**
         * <code>BASE_HARM_107 = 106;</code>
         */
        BASE_HARM_107(106, 106),
        /**
         * <code>BASE_HARM_108 = 107;</code>
         */
        BASE_HARM_108(107, 107),
        /**
         * <code>BASE_HARM_109 = 108;</code>
         */
        BASE_HARM_109(108, 108),
        /**
         * <code>BASE_HARM_110 = 109;</code>
         */
        BASE_HARM_110(109, 109),
        /**
         * <code>BASE_HARM_111 = 110;</code>
         */
        BASE_HARM_111(110, 110),
        /**
         * <code>BASE_HARM_112 = 111;</code>
         */
        BASE_HARM_112(111, 111),
        /**
         * <code>BASE_HARM_113 = 112;</code>
         */
        BASE_HARM_113(112, 112),
        /**
         * <code>BASE_HARM_114 = 113;</code>
         */
        BASE_HARM_114(113, 113),
        /**
         * <code>BASE_HARM_115 = 114;</code>
         */
        BASE_HARM_115(114, 114),
        /**
         * <code>BASE_HARM_116 = 115;</code>
         */
        BASE_HARM_116(115, 115),
        /**
         * <code>BASE_HARM_117 = 116;</code>
         */
        BASE_HARM_117(116, 116),
        /**
         * <code>BASE_HARM_118 = 117;</code>
         */
        BASE_HARM_118(117, 117),
        /**
         * <code>BASE_HARM_119 = 118;</code>
         */
        BASE_HARM_119(118, 118),
        /**
         * <code>BASE_HARM_120 = 119;</code>
         */
        BASE_HARM_120(119, 119),
        /**
         * <code>BASE_HARM_121 = 120;</code>
         */
        BASE_HARM_121(120, 120),
        /**
         * <code>BASE_HARM_122 = 121;</code>
         */
        BASE_HARM_122(121, 121),
        /**
         * <code>BASE_HARM_123 = 122;</code>
         */
        BASE_HARM_123(122, 122),
        /**
         * <code>BASE_HARM_124 = 123;</code>
         */
        BASE_HARM_124(123, 123),
        /**
         * <code>BASE_HARM_125 = 124;</code>
         */
        BASE_HARM_125(124, 124),
        /**
         * <code>BASE_HARM_126 = 125;</code>
         */
        BASE_HARM_126(125, 125),
        /**
         * <code>BASE_HARM_127 = 126;</code>
         */
        BASE_HARM_127(126, 126),
        /**
         * <pre>
         * Anzahl der Harmonischen
         * </pre>
         *
         * <code>BASE_HARM_CNT = 127;</code>
         */
        BASE_HARM_CNT(127, 127),
        /**
         * There are 127 harmonic constants and then BASE_HARM_CNT with number 127. Each
         * BASE_HARM_n has number n minus one, so the named harmonic and its wire number differ by
         * one throughout.
         */
        ;

        /**
         * <code>BASE_HARM_1 = 0;</code>
         */
        public static final int BASE_HARM_1_VALUE = 0;
        /**
         * <code>BASE_HARM_2 = 1;</code>
         */
        public static final int BASE_HARM_2_VALUE = 1;
        /**
         * <code>BASE_HARM_3 = 2;</code>
         */
        public static final int BASE_HARM_3_VALUE = 2;
        /**
         * <code>BASE_HARM_4 = 3;</code>
         */
        public static final int BASE_HARM_4_VALUE = 3;
        /**
         * <code>BASE_HARM_5 = 4;</code>
         */
        public static final int BASE_HARM_5_VALUE = 4;
        /**
         * <code>BASE_HARM_6 = 5;</code>
         */
        public static final int BASE_HARM_6_VALUE = 5;
        /**
         * <code>BASE_HARM_7 = 6;</code>
         */
        public static final int BASE_HARM_7_VALUE = 6;
        /**
         * <code>BASE_HARM_8 = 7;</code>
         */
        public static final int BASE_HARM_8_VALUE = 7;
        /**
         * <code>BASE_HARM_9 = 8;</code>
         */
        public static final int BASE_HARM_9_VALUE = 8;
        /**
         * <code>BASE_HARM_10 = 9;</code>
         */
        public static final int BASE_HARM_10_VALUE = 9;
        /**
         * <code>BASE_HARM_11 = 10;</code>
         */
        public static final int BASE_HARM_11_VALUE = 10;
        /**
         * <code>BASE_HARM_12 = 11;</code>
         */
        public static final int BASE_HARM_12_VALUE = 11;
        /**
         * <code>BASE_HARM_13 = 12;</code>
         */
        public static final int BASE_HARM_13_VALUE = 12;
        /**
         * <code>BASE_HARM_14 = 13;</code>
         */
        public static final int BASE_HARM_14_VALUE = 13;
        /**
         * <code>BASE_HARM_15 = 14;</code>
         */
        public static final int BASE_HARM_15_VALUE = 14;
        /**
         * <code>BASE_HARM_16 = 15;</code>
         */
        public static final int BASE_HARM_16_VALUE = 15;
        /**
         * <code>BASE_HARM_17 = 16;</code>
         */
        public static final int BASE_HARM_17_VALUE = 16;
        /**
         * <code>BASE_HARM_18 = 17;</code>
         */
        public static final int BASE_HARM_18_VALUE = 17;
        /**
         * <code>BASE_HARM_19 = 18;</code>
         */
        public static final int BASE_HARM_19_VALUE = 18;
        /**
         * <code>BASE_HARM_20 = 19;</code>
         */
        public static final int BASE_HARM_20_VALUE = 19;
        /**
         * <code>BASE_HARM_21 = 20;</code>
         */
        public static final int BASE_HARM_21_VALUE = 20;
        /**
         * <code>BASE_HARM_22 = 21;</code>
         */
        public static final int BASE_HARM_22_VALUE = 21;
        /**
         * <code>BASE_HARM_23 = 22;</code>
         */
        public static final int BASE_HARM_23_VALUE = 22;
        /**
         * <code>BASE_HARM_24 = 23;</code>
         */
        public static final int BASE_HARM_24_VALUE = 23;
        /**
         * <code>BASE_HARM_25 = 24;</code>
         */
        public static final int BASE_HARM_25_VALUE = 24;
        /**
         * <code>BASE_HARM_26 = 25;</code>
         */
        public static final int BASE_HARM_26_VALUE = 25;
        /**
         * <code>BASE_HARM_27 = 26;</code>
         */
        public static final int BASE_HARM_27_VALUE = 26;
        /**
         * <code>BASE_HARM_28 = 27;</code>
         */
        public static final int BASE_HARM_28_VALUE = 27;
        /**
         * <code>BASE_HARM_29 = 28;</code>
         */
        public static final int BASE_HARM_29_VALUE = 28;
        /**
         * <code>BASE_HARM_30 = 29;</code>
         */
        public static final int BASE_HARM_30_VALUE = 29;
        /**
         * <code>BASE_HARM_31 = 30;</code>
         */
        public static final int BASE_HARM_31_VALUE = 30;
        /**
         * <code>BASE_HARM_32 = 31;</code>
         */
        public static final int BASE_HARM_32_VALUE = 31;
        /**
         * <code>BASE_HARM_33 = 32;</code>
         */
        public static final int BASE_HARM_33_VALUE = 32;
        /**
         * <code>BASE_HARM_34 = 33;</code>
         */
        public static final int BASE_HARM_34_VALUE = 33;
        /**
         * <code>BASE_HARM_35 = 34;</code>
         */
        public static final int BASE_HARM_35_VALUE = 34;
        /**
         * <code>BASE_HARM_36 = 35;</code>
         */
        public static final int BASE_HARM_36_VALUE = 35;
        /**
         * <code>BASE_HARM_37 = 36;</code>
         */
        public static final int BASE_HARM_37_VALUE = 36;
        /**
         * <code>BASE_HARM_38 = 37;</code>
         */
        public static final int BASE_HARM_38_VALUE = 37;
        /**
         * <code>BASE_HARM_39 = 38;</code>
         */
        public static final int BASE_HARM_39_VALUE = 38;
        /**
         * <code>BASE_HARM_40 = 39;</code>
         */
        public static final int BASE_HARM_40_VALUE = 39;
        /**
         * <code>BASE_HARM_41 = 40;</code>
         */
        public static final int BASE_HARM_41_VALUE = 40;
        /**
         * <code>BASE_HARM_42 = 41;</code>
         */
        public static final int BASE_HARM_42_VALUE = 41;
        /**
         * <code>BASE_HARM_43 = 42;</code>
         */
        public static final int BASE_HARM_43_VALUE = 42;
        /**
         * <code>BASE_HARM_44 = 43;</code>
         */
        public static final int BASE_HARM_44_VALUE = 43;
        /**
         * <code>BASE_HARM_45 = 44;</code>
         */
        public static final int BASE_HARM_45_VALUE = 44;
        /**
         * <code>BASE_HARM_46 = 45;</code>
         */
        public static final int BASE_HARM_46_VALUE = 45;
        /**
         * <code>BASE_HARM_47 = 46;</code>
         */
        public static final int BASE_HARM_47_VALUE = 46;
        /**
         * <code>BASE_HARM_48 = 47;</code>
         */
        public static final int BASE_HARM_48_VALUE = 47;
        /**
         * <code>BASE_HARM_49 = 48;</code>
         */
        public static final int BASE_HARM_49_VALUE = 48;
        /**
         * <code>BASE_HARM_50 = 49;</code>
         */
        public static final int BASE_HARM_50_VALUE = 49;
        /**
         * <code>BASE_HARM_51 = 50;</code>
         */
        public static final int BASE_HARM_51_VALUE = 50;
        /**
         * <code>BASE_HARM_52 = 51;</code>
         */
        public static final int BASE_HARM_52_VALUE = 51;
        /**
         * <code>BASE_HARM_53 = 52;</code>
         */
        public static final int BASE_HARM_53_VALUE = 52;
        /**
         * <code>BASE_HARM_54 = 53;</code>
         */
        public static final int BASE_HARM_54_VALUE = 53;
        /**
         * <code>BASE_HARM_55 = 54;</code>
         */
        public static final int BASE_HARM_55_VALUE = 54;
        /**
         * <code>BASE_HARM_56 = 55;</code>
         */
        public static final int BASE_HARM_56_VALUE = 55;
        /**
         * <code>BASE_HARM_57 = 56;</code>
         */
        public static final int BASE_HARM_57_VALUE = 56;
        /**
         * <code>BASE_HARM_58 = 57;</code>
         */
        public static final int BASE_HARM_58_VALUE = 57;
        /**
         * <code>BASE_HARM_59 = 58;</code>
         */
        public static final int BASE_HARM_59_VALUE = 58;
        /**
         * <code>BASE_HARM_60 = 59;</code>
         */
        public static final int BASE_HARM_60_VALUE = 59;
        /**
         * <code>BASE_HARM_61 = 60;</code>
         */
        public static final int BASE_HARM_61_VALUE = 60;
        /**
         * <code>BASE_HARM_62 = 61;</code>
         */
        public static final int BASE_HARM_62_VALUE = 61;
        /**
         * <code>BASE_HARM_63 = 62;</code>
         */
        public static final int BASE_HARM_63_VALUE = 62;
        /**
         * <code>BASE_HARM_64 = 63;</code>
         */
        public static final int BASE_HARM_64_VALUE = 63;
        /**
         * <code>BASE_HARM_65 = 64;</code>
         */
        public static final int BASE_HARM_65_VALUE = 64;
        /**
         * <code>BASE_HARM_66 = 65;</code>
         */
        public static final int BASE_HARM_66_VALUE = 65;
        /**
         * <code>BASE_HARM_67 = 66;</code>
         */
        public static final int BASE_HARM_67_VALUE = 66;
        /**
         * <code>BASE_HARM_68 = 67;</code>
         */
        public static final int BASE_HARM_68_VALUE = 67;
        /**
         * <code>BASE_HARM_69 = 68;</code>
         */
        public static final int BASE_HARM_69_VALUE = 68;
        /**
         * <code>BASE_HARM_70 = 69;</code>
         */
        public static final int BASE_HARM_70_VALUE = 69;
        /**
         * <code>BASE_HARM_71 = 70;</code>
         */
        public static final int BASE_HARM_71_VALUE = 70;
        /**
         * <code>BASE_HARM_72 = 71;</code>
         */
        public static final int BASE_HARM_72_VALUE = 71;
        /**
         * <code>BASE_HARM_73 = 72;</code>
         */
        public static final int BASE_HARM_73_VALUE = 72;
        /**
         * <code>BASE_HARM_74 = 73;</code>
         */
        public static final int BASE_HARM_74_VALUE = 73;
        /**
         * <code>BASE_HARM_75 = 74;</code>
         */
        public static final int BASE_HARM_75_VALUE = 74;
        /**
         * <code>BASE_HARM_76 = 75;</code>
         */
        public static final int BASE_HARM_76_VALUE = 75;
        /**
         * <code>BASE_HARM_77 = 76;</code>
         */
        public static final int BASE_HARM_77_VALUE = 76;
        /**
         * <code>BASE_HARM_78 = 77;</code>
         */
        public static final int BASE_HARM_78_VALUE = 77;
        /**
         * <code>BASE_HARM_79 = 78;</code>
         */
        public static final int BASE_HARM_79_VALUE = 78;
        /**
         * <code>BASE_HARM_80 = 79;</code>
         */
        public static final int BASE_HARM_80_VALUE = 79;
        /**
         * <code>BASE_HARM_81 = 80;</code>
         */
        public static final int BASE_HARM_81_VALUE = 80;
        /**
         * <code>BASE_HARM_82 = 81;</code>
         */
        public static final int BASE_HARM_82_VALUE = 81;
        /**
         * <code>BASE_HARM_83 = 82;</code>
         */
        public static final int BASE_HARM_83_VALUE = 82;
        /**
         * <code>BASE_HARM_84 = 83;</code>
         */
        public static final int BASE_HARM_84_VALUE = 83;
        /**
         * <code>BASE_HARM_85 = 84;</code>
         */
        public static final int BASE_HARM_85_VALUE = 84;
        /**
         * <code>BASE_HARM_86 = 85;</code>
         */
        public static final int BASE_HARM_86_VALUE = 85;
        /**
         * <code>BASE_HARM_87 = 86;</code>
         */
        public static final int BASE_HARM_87_VALUE = 86;
        /**
         * <code>BASE_HARM_88 = 87;</code>
         */
        public static final int BASE_HARM_88_VALUE = 87;
        /**
         * <code>BASE_HARM_89 = 88;</code>
         */
        public static final int BASE_HARM_89_VALUE = 88;
        /**
         * <code>BASE_HARM_90 = 89;</code>
         */
        public static final int BASE_HARM_90_VALUE = 89;
        /**
         * <code>BASE_HARM_91 = 90;</code>
         */
        public static final int BASE_HARM_91_VALUE = 90;
        /**
         * <code>BASE_HARM_92 = 91;</code>
         */
        public static final int BASE_HARM_92_VALUE = 91;
        /**
         * <code>BASE_HARM_93 = 92;</code>
         */
        public static final int BASE_HARM_93_VALUE = 92;
        /**
         * <code>BASE_HARM_94 = 93;</code>
         */
        public static final int BASE_HARM_94_VALUE = 93;
        /**
         * <code>BASE_HARM_95 = 94;</code>
         */
        public static final int BASE_HARM_95_VALUE = 94;
        /**
         * <code>BASE_HARM_96 = 95;</code>
         */
        public static final int BASE_HARM_96_VALUE = 95;
        /**
         * <code>BASE_HARM_97 = 96;</code>
         */
        public static final int BASE_HARM_97_VALUE = 96;
        /**
         * <code>BASE_HARM_98 = 97;</code>
         */
        public static final int BASE_HARM_98_VALUE = 97;
        /**
         * <code>BASE_HARM_99 = 98;</code>
         */
        public static final int BASE_HARM_99_VALUE = 98;
        /**
         * <code>BASE_HARM_100 = 99;</code>
         */
        public static final int BASE_HARM_100_VALUE = 99;
        /**
         * <code>BASE_HARM_101 = 100;</code>
         */
        public static final int BASE_HARM_101_VALUE = 100;
        /**
         * <code>BASE_HARM_102 = 101;</code>
         */
        public static final int BASE_HARM_102_VALUE = 101;
        /**
         * <code>BASE_HARM_103 = 102;</code>
         */
        public static final int BASE_HARM_103_VALUE = 102;
        /**
         * <code>BASE_HARM_104 = 103;</code>
         */
        public static final int BASE_HARM_104_VALUE = 103;
        /**
         * <code>BASE_HARM_105 = 104;</code>
         */
        public static final int BASE_HARM_105_VALUE = 104;
        /**
         * <code>BASE_HARM_106 = 105;</code>
         */
        public static final int BASE_HARM_106_VALUE = 105;
        /**
         * <code>BASE_HARM_107 = 106;</code>
         */
        public static final int BASE_HARM_107_VALUE = 106;
        /**
         * <code>BASE_HARM_108 = 107;</code>
         */
        public static final int BASE_HARM_108_VALUE = 107;
        /**
         * <code>BASE_HARM_109 = 108;</code>
         */
        public static final int BASE_HARM_109_VALUE = 108;
        /**
         * <code>BASE_HARM_110 = 109;</code>
         */
        public static final int BASE_HARM_110_VALUE = 109;
        /**
         * <code>BASE_HARM_111 = 110;</code>
         */
        public static final int BASE_HARM_111_VALUE = 110;
        /**
         * <code>BASE_HARM_112 = 111;</code>
         */
        public static final int BASE_HARM_112_VALUE = 111;
        /**
         * <code>BASE_HARM_113 = 112;</code>
         */
        public static final int BASE_HARM_113_VALUE = 112;
        /**
         * <code>BASE_HARM_114 = 113;</code>
         */
        public static final int BASE_HARM_114_VALUE = 113;
        /**
         * <code>BASE_HARM_115 = 114;</code>
         */
        public static final int BASE_HARM_115_VALUE = 114;
        /**
         * <code>BASE_HARM_116 = 115;</code>
         */
        public static final int BASE_HARM_116_VALUE = 115;
        /**
         * <code>BASE_HARM_117 = 116;</code>
         */
        public static final int BASE_HARM_117_VALUE = 116;
        /**
         * <code>BASE_HARM_118 = 117;</code>
         */
        public static final int BASE_HARM_118_VALUE = 117;
        /**
         * <code>BASE_HARM_119 = 118;</code>
         */
        public static final int BASE_HARM_119_VALUE = 118;
        /**
         * <code>BASE_HARM_120 = 119;</code>
         */
        public static final int BASE_HARM_120_VALUE = 119;
        /**
         * <code>BASE_HARM_121 = 120;</code>
         */
        public static final int BASE_HARM_121_VALUE = 120;
        /**
         * <code>BASE_HARM_122 = 121;</code>
         */
        public static final int BASE_HARM_122_VALUE = 121;
        /**
         * <code>BASE_HARM_123 = 122;</code>
         */
        public static final int BASE_HARM_123_VALUE = 122;
        /**
         * <code>BASE_HARM_124 = 123;</code>
         */
        public static final int BASE_HARM_124_VALUE = 123;
        /**
         * <code>BASE_HARM_125 = 124;</code>
         */
        public static final int BASE_HARM_125_VALUE = 124;
        /**
         * <code>BASE_HARM_126 = 125;</code>
         */
        public static final int BASE_HARM_126_VALUE = 125;
        /**
         * <code>BASE_HARM_127 = 126;</code>
         */
        public static final int BASE_HARM_127_VALUE = 126;
        /**
         * <pre>
         * Anzahl der Harmonischen
         * </pre>
         *
         * <code>BASE_HARM_CNT = 127;</code>
         */
        public static final int BASE_HARM_CNT_VALUE = 127;
        /**
         * Returns the stored number, which is the name suffix minus one. BASE_HARM_1 gives 0,
         * BASE_HARM_50 gives 49 and BASE_HARM_127 gives 126.
         */
        public final int getNumber() { return value; }

        /**
         * Maps numbers 0 to 127 to constants and all others to null. The last mapped number, 127,
         * is BASE_HARM_CNT, so code that wants actual harmonics must stop at 126.
         */
        public static BaseHarmonic valueOf(int value) {
            switch (value) {
                case 0: return BASE_HARM_1;
                case 1: return BASE_HARM_2;
                case 2: return BASE_HARM_3;
                case 3: return BASE_HARM_4;
                case 4: return BASE_HARM_5;
                case 5: return BASE_HARM_6;
                case 6: return BASE_HARM_7;
                case 7: return BASE_HARM_8;
                case 8: return BASE_HARM_9;
                case 9: return BASE_HARM_10;
                case 10: return BASE_HARM_11;
                case 11: return BASE_HARM_12;
                case 12: return BASE_HARM_13;
                case 13: return BASE_HARM_14;
                case 14: return BASE_HARM_15;
                case 15: return BASE_HARM_16;
                case 16: return BASE_HARM_17;
                case 17: return BASE_HARM_18;
                case 18: return BASE_HARM_19;
                case 19: return BASE_HARM_20;
                case 20: return BASE_HARM_21;
                case 21: return BASE_HARM_22;
                case 22: return BASE_HARM_23;
                case 23: return BASE_HARM_24;
                case 24: return BASE_HARM_25;
                case 25: return BASE_HARM_26;
                case 26: return BASE_HARM_27;
                case 27: return BASE_HARM_28;
                case 28: return BASE_HARM_29;
                case 29: return BASE_HARM_30;
                case 30: return BASE_HARM_31;
                case 31: return BASE_HARM_32;
                case 32: return BASE_HARM_33;
                case 33: return BASE_HARM_34;
                case 34: return BASE_HARM_35;
                case 35: return BASE_HARM_36;
                case 36: return BASE_HARM_37;
                case 37: return BASE_HARM_38;
                case 38: return BASE_HARM_39;
                case 39: return BASE_HARM_40;
                case 40: return BASE_HARM_41;
                case 41: return BASE_HARM_42;
                case 42: return BASE_HARM_43;
                case 43: return BASE_HARM_44;
                case 44: return BASE_HARM_45;
                case 45: return BASE_HARM_46;
                case 46: return BASE_HARM_47;
                case 47: return BASE_HARM_48;
                case 48: return BASE_HARM_49;
                case 49: return BASE_HARM_50;
                case 50: return BASE_HARM_51;
                case 51: return BASE_HARM_52;
                case 52: return BASE_HARM_53;
                case 53: return BASE_HARM_54;
                case 54: return BASE_HARM_55;
                case 55: return BASE_HARM_56;
                case 56: return BASE_HARM_57;
                case 57: return BASE_HARM_58;
                case 58: return BASE_HARM_59;
                case 59: return BASE_HARM_60;
                case 60: return BASE_HARM_61;
                case 61: return BASE_HARM_62;
                case 62: return BASE_HARM_63;
                case 63: return BASE_HARM_64;
                case 64: return BASE_HARM_65;
                case 65: return BASE_HARM_66;
                case 66: return BASE_HARM_67;
                case 67: return BASE_HARM_68;
                case 68: return BASE_HARM_69;
                case 69: return BASE_HARM_70;
                case 70: return BASE_HARM_71;
                case 71: return BASE_HARM_72;
                case 72: return BASE_HARM_73;
                case 73: return BASE_HARM_74;
                case 74: return BASE_HARM_75;
                case 75: return BASE_HARM_76;
                case 76: return BASE_HARM_77;
                case 77: return BASE_HARM_78;
                case 78: return BASE_HARM_79;
                case 79: return BASE_HARM_80;
                case 80: return BASE_HARM_81;
                case 81: return BASE_HARM_82;
                case 82: return BASE_HARM_83;
                case 83: return BASE_HARM_84;
                case 84: return BASE_HARM_85;
                case 85: return BASE_HARM_86;
                case 86: return BASE_HARM_87;
                case 87: return BASE_HARM_88;
                case 88: return BASE_HARM_89;
                case 89: return BASE_HARM_90;
                case 90: return BASE_HARM_91;
                case 91: return BASE_HARM_92;
                case 92: return BASE_HARM_93;
                case 93: return BASE_HARM_94;
                case 94: return BASE_HARM_95;
                case 95: return BASE_HARM_96;
                case 96: return BASE_HARM_97;
                case 97: return BASE_HARM_98;
                case 98: return BASE_HARM_99;
                case 99: return BASE_HARM_100;
                case 100: return BASE_HARM_101;
                case 101: return BASE_HARM_102;
                case 102: return BASE_HARM_103;
                case 103: return BASE_HARM_104;
                case 104: return BASE_HARM_105;
                case 105: return BASE_HARM_106;
                case 106: return BASE_HARM_107;
                case 107: return BASE_HARM_108;
                case 108: return BASE_HARM_109;
                case 109: return BASE_HARM_110;
                case 110: return BASE_HARM_111;
                case 111: return BASE_HARM_112;
                case 112: return BASE_HARM_113;
                case 113: return BASE_HARM_114;
                case 114: return BASE_HARM_115;
                case 115: return BASE_HARM_116;
                case 116: return BASE_HARM_117;
                case 117: return BASE_HARM_118;
                case 118: return BASE_HARM_119;
                case 119: return BASE_HARM_120;
                case 120: return BASE_HARM_121;
                case 121: return BASE_HARM_122;
                case 122: return BASE_HARM_123;
                case 123: return BASE_HARM_124;
                case 124: return BASE_HARM_125;
                case 125: return BASE_HARM_126;
                case 126: return BASE_HARM_127;
                case 127: return BASE_HARM_CNT;
                // Numbers from 128 upward and negative numbers return null.
                default: return null;
            }
        }

        /**
         * Returns the static map; its answers match valueOf(int) for all 128 mapped numbers and
         * the null cases.
         */
        public static Internal.EnumLiteMap<BaseHarmonic>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Created once when the enum class initializes. The map holds no table and routes every
         * lookup through the 128-case switch above.
         */
        private static Internal.EnumLiteMap<BaseHarmonic>
                internalValueMap =
                new Internal.EnumLiteMap<BaseHarmonic>() {
                    public BaseHarmonic findValueByNumber(int number) {
                        // Passes the number unchanged, so 99 yields BASE_HARM_100 and 200 yields
                        // null.
                        return BaseHarmonic.valueOf(number);
                    }
                };

        /**
         * Reads the descriptor value list at the stored index. For BASE_HARM_100 that is entry 99,
         * so all 128 serialized values must follow the constant order.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Returns the shared descriptor from any harmonic constant.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Reads enum type 8 of the file descriptor. That position has to follow the serialized
         * order of types.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(8);
        }

        /**
         * The 128 constants in declaration order, copied once. Descriptor index 127 resolves to
         * BASE_HARM_CNT.
         */
        private static final BaseHarmonic[] VALUES = values();

        /**
         * Maps a descriptor value of this enum to its constant through its index, not its number.
         */
        public static BaseHarmonic valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Throws for value descriptors from other enum types. A ModuleHarmonic value with
            // index 25 would otherwise become BASE_HARM_26.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // After the type check, the index lies within 0 to 127, the full range of the array.
            return VALUES[desc.getIndex()];
        }

        /**
         * The descriptor list position that getValueDescriptor uses; for every harmonic it equals
         * the wire number.
         */
        private final int index;
        /**
         * The wire number reported by getNumber and matched in valueOf(int).
         */
        private final int value;

        /**
         * Stores each harmonic's pair once, for example (126, 126) for BASE_HARM_127.
         */
        private BaseHarmonic(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.BaseHarmonic)
    }

    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.ModuleHarmonic}
     *
     * <pre>
     *  Harmonische für Stromkanäle der Module
     * </pre>
     */
    public enum ModuleHarmonic
            implements ProtocolMessageEnum {
        /**
         * <code>MOD_HARM_1 = 0;</code>
         */
        MOD_HARM_1(0, 0),
        /**
         * <code>MOD_HARM_2 = 1;</code>
         */
        MOD_HARM_2(1, 1),
        /**
         * <code>MOD_HARM_3 = 2;</code>
         */
        MOD_HARM_3(2, 2),
        /**
         * <code>MOD_HARM_4 = 3;</code>
         */
        MOD_HARM_4(3, 3),
        /**
         * <code>MOD_HARM_5 = 4;</code>
         */
        MOD_HARM_5(4, 4),
        /**
         * <code>MOD_HARM_6 = 5;</code>
         */
        MOD_HARM_6(5, 5),
        /**
         * <code>MOD_HARM_7 = 6;</code>
         */
        MOD_HARM_7(6, 6),
        /**
         * <code>MOD_HARM_8 = 7;</code>
         */
        MOD_HARM_8(7, 7),
        /**
         * <code>MOD_HARM_9 = 8;</code>
         */
        MOD_HARM_9(8, 8),
        /**
         * <code>MOD_HARM_10 = 9;</code>
         */
        MOD_HARM_10(9, 9),
        /**
         * <code>MOD_HARM_11 = 10;</code>
         */
        MOD_HARM_11(10, 10),
        /**
         * <code>MOD_HARM_12 = 11;</code>
         */
        MOD_HARM_12(11, 11),
        /**
         * <code>MOD_HARM_13 = 12;</code>
         */
        MOD_HARM_13(12, 12),
        /**
         * <code>MOD_HARM_14 = 13;</code>
         */
        MOD_HARM_14(13, 13),
        /**
         * <code>MOD_HARM_15 = 14;</code>
         */
        MOD_HARM_15(14, 14),
        /**
         * <code>MOD_HARM_16 = 15;</code>
         */
        MOD_HARM_16(15, 15),
        /**
         * <code>MOD_HARM_17 = 16;</code>
         */
        MOD_HARM_17(16, 16),
        /**
         * <code>MOD_HARM_18 = 17;</code>
         */
        MOD_HARM_18(17, 17),
        /**
         * <code>MOD_HARM_19 = 18;</code>
         */
        MOD_HARM_19(18, 18),
        /**
         * <code>MOD_HARM_20 = 19;</code>
         */
        MOD_HARM_20(19, 19),
        /**
         * <code>MOD_HARM_21 = 20;</code>
         */
        MOD_HARM_21(20, 20),
        /**
         * <code>MOD_HARM_22 = 21;</code>
         */
        MOD_HARM_22(21, 21),
        /**
         * <code>MOD_HARM_23 = 22;</code>
         */
        MOD_HARM_23(22, 22),
        /**
         * <code>MOD_HARM_24 = 23;</code>
         */
        MOD_HARM_24(23, 23),
        /**
         * <code>MOD_HARM_25 = 24;</code>
         */
        MOD_HARM_25(24, 24),
        /**
         * <code>MOD_HARM_26 = 25;</code>
         */
        MOD_HARM_26(25, 25),
        /**
         * <pre>
         * Anzahl der Harmonischen
         * </pre>
         *
         * <code>MOD_HARM_CNT = 26;</code>
         */
        MOD_HARM_CNT(26, 26),
        /**
         * There are 26 module harmonics and then MOD_HARM_CNT with number 26. As with the base
         * harmonics, MOD_HARM_n has number n minus one.
         */
        ;

        /**
         * <code>MOD_HARM_1 = 0;</code>
         */
        public static final int MOD_HARM_1_VALUE = 0;
        /**
         * <code>MOD_HARM_2 = 1;</code>
         */
        public static final int MOD_HARM_2_VALUE = 1;
        /**
         * <code>MOD_HARM_3 = 2;</code>
         */
        public static final int MOD_HARM_3_VALUE = 2;
        /**
         * <code>MOD_HARM_4 = 3;</code>
         */
        public static final int MOD_HARM_4_VALUE = 3;
        /**
         * <code>MOD_HARM_5 = 4;</code>
         */
        public static final int MOD_HARM_5_VALUE = 4;
        /**
         * <code>MOD_HARM_6 = 5;</code>
         */
        public static final int MOD_HARM_6_VALUE = 5;
        /**
         * <code>MOD_HARM_7 = 6;</code>
         */
        public static final int MOD_HARM_7_VALUE = 6;
        /**
         * <code>MOD_HARM_8 = 7;</code>
         */
        public static final int MOD_HARM_8_VALUE = 7;
        /**
         * <code>MOD_HARM_9 = 8;</code>
         */
        public static final int MOD_HARM_9_VALUE = 8;
        /**
         * <code>MOD_HARM_10 = 9;</code>
         */
        public static final int MOD_HARM_10_VALUE = 9;
        /**
         * <code>MOD_HARM_11 = 10;</code>
         */
        public static final int MOD_HARM_11_VALUE = 10;
        /**
         * <code>MOD_HARM_12 = 11;</code>
         */
        public static final int MOD_HARM_12_VALUE = 11;
        /**
         * <code>MOD_HARM_13 = 12;</code>
         */
        public static final int MOD_HARM_13_VALUE = 12;
        /**
         * <code>MOD_HARM_14 = 13;</code>
         */
        public static final int MOD_HARM_14_VALUE = 13;
        /**
         * <code>MOD_HARM_15 = 14;</code>
         */
        public static final int MOD_HARM_15_VALUE = 14;
        /**
         * <code>MOD_HARM_16 = 15;</code>
         */
        public static final int MOD_HARM_16_VALUE = 15;
        /**
         * <code>MOD_HARM_17 = 16;</code>
         */
        public static final int MOD_HARM_17_VALUE = 16;
        /**
         * <code>MOD_HARM_18 = 17;</code>
         */
        public static final int MOD_HARM_18_VALUE = 17;
        /**
         * <code>MOD_HARM_19 = 18;</code>
         */
        public static final int MOD_HARM_19_VALUE = 18;
        /**
         * <code>MOD_HARM_20 = 19;</code>
         */
        public static final int MOD_HARM_20_VALUE = 19;
        /**
         * <code>MOD_HARM_21 = 20;</code>
         */
        public static final int MOD_HARM_21_VALUE = 20;
        /**
         * <code>MOD_HARM_22 = 21;</code>
         */
        public static final int MOD_HARM_22_VALUE = 21;
        /**
         * <code>MOD_HARM_23 = 22;</code>
         */
        public static final int MOD_HARM_23_VALUE = 22;
        /**
         * <code>MOD_HARM_24 = 23;</code>
         */
        public static final int MOD_HARM_24_VALUE = 23;
        /**
         * <code>MOD_HARM_25 = 24;</code>
         */
        public static final int MOD_HARM_25_VALUE = 24;
        /**
         * <code>MOD_HARM_26 = 25;</code>
         */
        public static final int MOD_HARM_26_VALUE = 25;
        /**
         * <pre>
         * Anzahl der Harmonischen
         * </pre>
         *
         * <code>MOD_HARM_CNT = 26;</code>
         */
        public static final int MOD_HARM_CNT_VALUE = 26;
        /**
         * Returns the stored number: MOD_HARM_1 gives 0 and MOD_HARM_26 gives 25.
         */
        public final int getNumber() { return value; }

        /**
         * Maps numbers 0 to 26 to constants and all others to null. valueOf(26) gives
         * MOD_HARM_CNT, not a harmonic, so loops over harmonics should stop at 25.
         */
        public static ModuleHarmonic valueOf(int value) {
            switch (value) {
                case 0: return MOD_HARM_1;
                case 1: return MOD_HARM_2;
                case 2: return MOD_HARM_3;
                case 3: return MOD_HARM_4;
                case 4: return MOD_HARM_5;
                case 5: return MOD_HARM_6;
                case 6: return MOD_HARM_7;
                case 7: return MOD_HARM_8;
                case 8: return MOD_HARM_9;
                case 9: return MOD_HARM_10;
                case 10: return MOD_HARM_11;
                case 11: return MOD_HARM_12;
                case 12: return MOD_HARM_13;
                case 13: return MOD_HARM_14;
                case 14: return MOD_HARM_15;
                case 15: return MOD_HARM_16;
                case 16: return MOD_HARM_17;
                case 17: return MOD_HARM_18;
                case 18: return MOD_HARM_19;
                case 19: return MOD_HARM_20;
                case 20: return MOD_HARM_21;
                case 21: return MOD_HARM_22;
                case 22: return MOD_HARM_23;
                case 23: return MOD_HARM_24;
                case 24: return MOD_HARM_25;
                case 25: return MOD_HARM_26;
                case 26: return MOD_HARM_CNT;
                // Numbers from 27 upward, including values that are valid for BaseHarmonic such as
                // 100, return null here.
                default: return null;
            }
        }

        /**
         * Returns the single static map, whose lookups match valueOf(int).
         */
        public static Internal.EnumLiteMap<ModuleHarmonic>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Built once during enum initialization; the map only calls valueOf(int).
         */
        private static Internal.EnumLiteMap<ModuleHarmonic>
                internalValueMap =
                new Internal.EnumLiteMap<ModuleHarmonic>() {
                    public ModuleHarmonic findValueByNumber(int number) {
                        // Passes the number unchanged, so 0 yields MOD_HARM_1 and 27 yields null.
                        return ModuleHarmonic.valueOf(number);
                    }
                };

        /**
         * Reads the descriptor value list at the stored index, for example entry 12 for
         * MOD_HARM_13.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Returns the one descriptor shared by all 27 constants.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Takes enum type 9 of the file descriptor. That position must stay aligned with the
         * serialized order.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(9);
        }

        /**
         * The 27 constants in declaration order, copied once. Index 26 resolves to MOD_HARM_CNT.
         */
        private static final ModuleHarmonic[] VALUES = values();

        /**
         * Converts a descriptor value of this type back into a constant by index.
         */
        public static ModuleHarmonic valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Checks the descriptor's type by identity. A BaseHarmonic value with index 5 is
            // thereby refused rather than becoming MOD_HARM_6.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // With the type confirmed, the index lies within 0 to 26, the bounds of the array.
            return VALUES[desc.getIndex()];
        }

        /**
         * The descriptor list position that getValueDescriptor uses; it equals the wire number for
         * each module harmonic.
         */
        private final int index;
        /**
         * The wire number that getNumber returns and valueOf(int) matches.
         */
        private final int value;

        /**
         * Stores each constant's fixed pair once, for example (25, 25) for MOD_HARM_26.
         */
        private ModuleHarmonic(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.ModuleHarmonic)
    }

    /**
     * Protobuf enum {@code de.telranix.pasw.embedded.swk105.data.protobuf.Tariffs}
     *
     * <pre>
     *  Tarife für alle Module
     * </pre>
     */
    public enum Tariffs
            implements ProtocolMessageEnum {
        /**
         * <code>TARIFF_1 = 0;</code>
         */
        TARIFF_1(0, 0),
        /**
         * <code>TARIFF_2 = 1;</code>
         */
        TARIFF_2(1, 1),
        /**
         * <code>TARIFF_3 = 2;</code>
         */
        TARIFF_3(2, 2),
        /**
         * <code>TARIFF_4 = 3;</code>
         */
        TARIFF_4(3, 3),
        /**
         * <code>TARIFF_5 = 4;</code>
         */
        TARIFF_5(4, 4),
        /**
         * <code>TARIFF_6 = 5;</code>
         */
        TARIFF_6(5, 5),
        /**
         * <code>TARIFF_7 = 6;</code>
         */
        TARIFF_7(6, 6),
        /**
         * <code>TARIFF_8 = 7;</code>
         */
        TARIFF_8(7, 7),
        /**
         * <pre>
         * Anzahl der Tarife
         * </pre>
         *
         * <code>TARIFF_CNT = 8;</code>
         */
        TARIFF_CNT(8, 8),
        /**
         * Eight tariffs are followed by TARIFF_CNT with number 8, the count of those before it.
         * Constant order must equal the descriptor's value order.
         */
        ;

        /**
         * <code>TARIFF_1 = 0;</code>
         */
        public static final int TARIFF_1_VALUE = 0;
        /**
         * <code>TARIFF_2 = 1;</code>
         */
        public static final int TARIFF_2_VALUE = 1;
        /**
         * <code>TARIFF_3 = 2;</code>
         */
        public static final int TARIFF_3_VALUE = 2;
        /**
         * <code>TARIFF_4 = 3;</code>
         */
        public static final int TARIFF_4_VALUE = 3;
        /**
         * <code>TARIFF_5 = 4;</code>
         */
        public static final int TARIFF_5_VALUE = 4;
        /**
         * <code>TARIFF_6 = 5;</code>
         */
        public static final int TARIFF_6_VALUE = 5;
        /**
         * <code>TARIFF_7 = 6;</code>
         */
        public static final int TARIFF_7_VALUE = 6;
        /**
         * <code>TARIFF_8 = 7;</code>
         */
        public static final int TARIFF_8_VALUE = 7;
        /**
         * <pre>
         * Anzahl der Tarife
         * </pre>
         *
         * <code>TARIFF_CNT = 8;</code>
         */
        public static final int TARIFF_CNT_VALUE = 8;
        /**
         * Returns the stored number, which is the name digit minus one. TARIFF_8 gives 7.
         */
        public final int getNumber() { return value; }

        /**
         * Maps numbers 0 to 8 to constants and all others to null. valueOf(8) yields TARIFF_CNT,
         * which is not a ninth tariff.
         */
        public static Tariffs valueOf(int value) {
            switch (value) {
                case 0: return TARIFF_1;
                case 1: return TARIFF_2;
                case 2: return TARIFF_3;
                case 3: return TARIFF_4;
                case 4: return TARIFF_5;
                case 5: return TARIFF_6;
                case 6: return TARIFF_7;
                case 7: return TARIFF_8;
                case 8: return TARIFF_CNT;
                // Any number outside 0 to 8, such as 9 or -2, returns null.
                default: return null;
            }
        }

        /**
         * Returns the static map; its results match valueOf(int) case for case.
         */
        public static Internal.EnumLiteMap<Tariffs>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Created once during class initialization; every lookup goes to valueOf(int).
         */
        private static Internal.EnumLiteMap<Tariffs>
                internalValueMap =
                new Internal.EnumLiteMap<Tariffs>() {
                    public Tariffs findValueByNumber(int number) {
                        // Passes the number unchanged, so 4 yields TARIFF_5 and 12 yields null.
                        return Tariffs.valueOf(number);
                    }
                };

        /**
         * Reads the descriptor value at the stored index, for example entry 7 for TARIFF_8.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        /**
         * Returns the shared type descriptor from any tariff constant.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * Takes enum type 10, the last of the eleven positions the enums use. Like the others, it
         * must match the serialized order of types.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return Enums.getDescriptor().getEnumTypes().get(10);
        }

        /**
         * The nine constants in declaration order, copied once. Descriptor index 8 resolves to
         * TARIFF_CNT.
         */
        private static final Tariffs[] VALUES = values();

        /**
         * Maps a descriptor value of this enum back to its constant using its index.
         */
        public static Tariffs valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Rejects descriptors from any other type by identity. A ModuleChannelI value with
            // index 3 would otherwise become TARIFF_4.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // After the type check, the index lies within 0 to 8, the bounds of VALUES.
            return VALUES[desc.getIndex()];
        }

        /**
         * The descriptor list position that getValueDescriptor uses; it equals the wire number for
         * each tariff.
         */
        private final int index;
        /**
         * The wire number that getNumber reports and valueOf(int) matches.
         */
        private final int value;

        /**
         * Stores both final fields once per tariff, for example (8, 8) for TARIFF_CNT.
         */
        private Tariffs(int index, int value) {
            this.index = index;
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:de.telranix.pasw.embedded.swk105.data.protobuf.Tariffs)
    }


    /**
     * Returns the file descriptor that every nested enum indexes with getEnumTypes. Calling it
     * first runs this class's static initializer, so the field is set before any enum can use it.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        // Returns the field as set by the assigner; nothing in this class writes it again.
        return descriptor;
    }
    /**
     * Null until the static initializer below completes. It is assigned only in the assigner
     * callback and read by getDescriptor().
     */
    private static Descriptors.FileDescriptor
            descriptor;
    static {
        // The serialized descriptor, split into adjacent string literals that join into a single
        // array element. Its contents define the order of enum types and values that the
        // getEnumTypes positions and constant indexes above rely on.
        String[] descriptorData = {
                "\n\013enums.proto\022.de.telranix.pasw.embedded.s" +
                        "wk105.data.protobuf*C\n\rDeviceVariant\022\022\n\016DE" +
                        "VVAR_UNKNOWN\020\000\022\r\n\tDEVVAR_5A\020\001\022\017\n\013DEVVAR_5" +
                        "0MA\020\002*L\n\006Module\022\t\n\005MOD_1\020\000\022\t\n\005MOD_2\020\001\022" +
                        "\t\n\005MOD_3\020\002\022\t\n\005MOD_4\020\003\022\t\n\005MOD_5\020\004\022\013\n\007MOD_C" +
                        "NT\020\005*T\n\014BaseChannelU\022\017\n\013BASE_CH_U_1\020\000\022\017" +
                        "\n\013BASE_CH_U_2\020\001\022\017\n\013BASE_CH_U_3\020\002\022\021\n\rBASE" +
                        "_CH_U_CNT\020\003*\360\001\n\014BaseChannelI\022\017\n\013BASE_CH" +
                        "_I_1\020\000\022\017\n\013BASE_CH_I_2\020\001\022\017\n\013BASE_CH_I_3\020\002\022\017" +
                        "\n\013BASE_CH_I_4\020\003\022\017\n\013BASE_CH_I_5\020\004\022\017\n\013BASE_" +
                        "CH_I_6\020\005\022\017\n\013BASE_CH_I_7\020\006\022\017\n\013BASE_CH_I_8\020\007" +
                        "\022\017\n\013BASE_CH_I_9\020\010\022\020\n\014BASE_CH_I_10\020\t\022\020\n\014BAS" +
                        "E_CH_I_11\020\n\022\020\n\014BASE_CH_I_12\020\013\022\021\n\rBASE_CH_I" +
                        "_CNT\020\014*\242\001\n\016ModuleChannelI\022\016\n\nMOD_CH_I_1\020\000" +
                        "\022\016\n\nMOD_CH_I_2\020\001\022\016\n\nMOD_CH_I_3\020\002\022\016\n\nMOD_CH" +
                        "_I_4\020\003\022\016\n\nMOD_CH_I_5\020\004\022\016\n\nMOD_CH_I_6\020\005\022\016\n\n" +
                        "MOD_CH_I_7\020\006\022\016\n\nMOD_CH_I_8\020\007\022\020\n\014MOD_CH_I_C" +
                        "NT\020\010*(\n\010MeasMode\022\r\n\tMM_SYSTEM\020\000\022\r\n\tMM_SING" +
                        "LE\020\001*@\n\nBaseSystem\022\010\n\004BS_A\020\000\022\010\n\004BS_B\020\001\022\010\n\004" +
                        "BS_C\020\002\022\010\n\004BS_D\020\003\022\n\n\006BS_CNT\020\004*.\n\014ModuleSyst" +
                        "em\022\010\n\004MS_A\020\000\022\010\n\004MS_B\020\001\022\n\n\006MS_CNT\020\002*\242\022\n\014BaseH" +
                        "armonic\022\017\n\013BASE_HARM_1\020\000\022\017\n\013BASE_HARM_2\020\001\022" +
                        "\017\n\013BASE_HARM_3\020\002\022\017\n\013BASE_HARM_4\020\003\022\017\n\013BASE_H" +
                        "ARM_5\020\004\022\017\n\013BASE_HARM_6\020\005\022\017\n\013BASE_HARM_7\020\006\022" +
                        "\017\n\013BASE_HARM_8\020\007\022\017\n\013BASE_HARM_9\020\010\022\020\n\014BASE_H" +
                        "ARM_10\020\t\022\020\n\014BASE_HARM_11\020\n\022\020\n\014BASE_HARM_12\020" +
                        "\013\022\020\n\014BASE_HARM_13\020\014\022\020\n\014BASE_HARM_14\020\r\022\020\n\014BA" +
                        "SE_HARM_15\020\016\022\020\n\014BASE_HARM_16\020\017\022\020\n\014BASE_HARM" +
                        "_17\020\020\022\020\n\014BASE_HARM_18\020\021\022\020\n\014BASE_HARM_19\020\022\022\020\n" +
                        "\014BASE_HARM_20\020\023\022\020\n\014BASE_HARM_21\020\024\022\020\n\014BASE_HAR" +
                        "M_22\020\025\022\020\n\014BASE_HARM_23\020\026\022\020\n\014BASE_HARM_24\020\027\022\020" +
                        "\n\014BASE_HARM_25\020\030\022\020\n\014BASE_HARM_26\020\031\022\020\n\014BASE_HA" +
                        "RM_27\020\032\022\020\n\014BASE_HARM_28\020\033\022\020\n\014BASE_HARM_29\020\034\022" +
                        "\020\n\014BASE_HARM_30\020\035\022\020\n\014BASE_HARM_31\020\036\022\020\n\014BASE_H" +
                        "ARM_32\020\037\022\020\n\014BASE_HARM_33\020 \022\020\n\014BASE_HARM_34\020!" +
                        "\022\020\n\014BASE_HARM_35\020\"\022\020\n\014BASE_HARM_36\020#\022\020\n\014BASE_" +
                        "HARM_37\020$\022\020\n\014BASE_HARM_38\020%\022\020\n\014BASE_HARM_39\020" +
                        "&\022\020\n\014BASE_HARM_40\020\'\022\020\n\014BASE_HARM_41\020(\022\020\n\014BASE" +
                        "_HARM_42\020)\022\020\n\014BASE_HARM_43\020*\022\020\n\014BASE_HARM_44" +
                        "\020+\022\020\n\014BASE_HARM_45\020,\022\020\n\014BASE_HARM_46\020-\022\020\n\014BA" +
                        "SE_HARM_47\020.\022\020\n\014BASE_HARM_48\020/\022\020\n\014BASE_HARM_" +
                        "49\0200\022\020\n\014BASE_HARM_50\0201\022\020\n\014BASE_HARM_51\0202\022\020\n\014" +
                        "BASE_HARM_52\0203\022\020\n\014BASE_HARM_53\0204\022\020\n\014BASE_HARM" +
                        "_54\0205\022\020\n\014BASE_HARM_55\0206\022\020\n\014BASE_HARM_56\0207\022\020\n" +
                        "\014BASE_HARM_57\0208\022\020\n\014BASE_HARM_58\0209\022\020\n\014BASE_HAR" +
                        "M_59\020:\022\020\n\014BASE_HARM_60\020;\022\020\n\014BASE_HARM_61\020<\022\020\n\014" +
                        "BASE_HARM_62\020=\022\020\n\014BASE_HARM_63\020>\022\020\n\014BASE_HARM_" +
                        "64\020?\022\020\n\014BASE_HARM_65\020@\022\020\n\014BASE_HARM_66\020A\022\020\n\014BA" +
                        "SE_HARM_67\020B\022\020\n\014BASE_HARM_68\020C\022\020\n\014BASE_HARM_69" +
                        "\020D\022\020\n\014BASE_HARM_70\020E\022\020\n\014BASE_HARM_71\020F\022\020\n\014BASE" +
                        "_HARM_72\020G\022\020\n\014BASE_HARM_73\020H\022\020\n\014BASE_HARM_74\020" +
                        "I\022\020\n\014BASE_HARM_75\020J\022\020\n\014BASE_HARM_76\020K\022\020\n\014BASE_" +
                        "HARM_77\020L\022\020\n\014BASE_HARM_78\020M\022\020\n\014BASE_HARM_79\020N" +
                        "\022\020\n\014BASE_HARM_80\020O\022\020\n\014BASE_HARM_81\020P\022\020\n\014BASE_HA" +
                        "RM_82\020Q\022\020\n\014BASE_HARM_83\020R\022\020\n\014BASE_HARM_84\020S\022\020" +
                        "\n\014BASE_HARM_85\020T\022\020\n\014BASE_HARM_86\020U\022\020\n\014BASE_HARM" +
                        "_87\020V\022\020\n\014BASE_HARM_88\020W\022\020\n\014BASE_HARM_89\020X\022\020\n\014" +
                        "BASE_HARM_90\020Y\022\020\n\014BASE_HARM_91\020Z\022\020\n\014BASE_HARM_9" +
                        "2\020[\022\020\n\014BASE_HARM_93\020\\\022\020\n\014BASE_HARM_94\020]\022\020\n\014B" +
                        "ASE_HARM_95\020^\022\020\n\014BASE_HARM_96\020_\022\020\n\014BASE_HARM_9" +
                        "7\020`\022\020\n\014BASE_HARM_98\020a\022\020\n\014BASE_HARM_99\020b\022\021\n\rBAS" +
                        "E_HARM_100\020c\022\021\n\rBASE_HARM_101\020d\022\021\n\rBASE_HARM_" +
                        "102\020e\022\021\n\rBASE_HARM_103\020f\022\021\n\rBASE_HARM_104\020g\022\021\n" +
                        "\rBASE_HARM_105\020h\022\021\n\rBASE_HARM_106\020i\022\021\n\rBASE_HAR" +
                        "M_107\020j\022\021\n\rBASE_HARM_108\020k\022\021\n\rBASE_HARM_109\020l\022\021" +
                        "\n\rBASE_HARM_110\020m\022\021\n\rBASE_HARM_111\020n\022\021\n\rBASE_HAR" +
                        "M_112\020o\022\021\n\rBASE_HARM_113\020p\022\021\n\rBASE_HARM_114\020q\022\021" +
                        "\n\rBASE_HARM_115\020r\022\021\n\rBASE_HARM_116\020s\022\021\n\rBASE_HAR" +
                        "M_117\020t\022\021\n\rBASE_HARM_118\020u\022\021\n\rBASE_HARM_119\020v\022\021" +
                        "\n\rBASE_HARM_120\020w\022\021\n\rBASE_HARM_121\020x\022\021\n\rBASE_HAR" +
                        "M_122\020y\022\021\n\rBASE_HARM_123\020z\022\021\n\rBASE_HARM_124\020{\022\021" +
                        "\n\rBASE_HARM_125\020|\022\021\n\rBASE_HARM_126\020}\022\021\n\rBASE_HAR" +
                        "M_127\020~\022\021\n\rBASE_HARM_CNT\020\177*\323\003\n\016ModuleHarmoni" +
                        "c\022\016\n\nMOD_HARM_1\020\000\022\016\n\nMOD_HARM_2\020\001\022\016\n\nMOD_HA" +
                        "RM_3\020\002\022\016\n\nMOD_HARM_4\020\003\022\016\n\nMOD_HARM_5\020\004\022\016\n" +
                        "\nMOD_HARM_6\020\005\022\016\n\nMOD_HARM_7\020\006\022\016\n\nMOD_HARM_" +
                        "8\020\007\022\016\n\nMOD_HARM_9\020\010\022\017\n\013MOD_HARM_10\020\t\022\017\n\013MO" +
                        "D_HARM_11\020\n\022\017\n\013MOD_HARM_12\020\013\022\017\n\013MOD_HARM_13\020" +
                        "\014\022\017\n\013MOD_HARM_14\020\r\022\017\n\013MOD_HARM_15\020\016\022\017\n\013MOD_H" +
                        "ARM_16\020\017\022\017\n\013MOD_HARM_17\020\020\022\017\n\013MOD_HARM_18\020\021\022\017" +
                        "\n\013MOD_HARM_19\020\022\022\017\n\013MOD_HARM_20\020\023\022\017\n\013MOD_HARM_" +
                        "21\020\024\022\017\n\013MOD_HARM_22\020\025\022\017\n\013MOD_HARM_23\020\026\022\017\n\013M" +
                        "OD_HARM_24\020\027\022\017\n\013MOD_HARM_25\020\030\022\017\n\013MOD_HARM_26\020" +
                        "\031\022\020\n\014MOD_HARM_CNT\020\032*\211\001\n\007Tariffs\022\014\n\010TARIFF_1\020" +
                        "\000\022\014\n\010TARIFF_2\020\001\022\014\n\010TARIFF_3\020\002\022\014\n\010TARIFF_4\020\003" +
                        "\022\014\n\010TARIFF_5\020\004\022\014\n\010TARIFF_6\020\005\022\014\n\010TARIFF_7\020\006\022" +
                        "\014\n\010TARIFF_8\020\007\022\016\n\nTARIFF_CNT\020\b"
        };
        // The callback that receives the finished descriptor. The builder calls it once the
        // serialized data has been parsed and linked.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    // Stores the built root into the static field so that getDescriptor(), and
                    // through it each enum's descriptor methods, can reach it.
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        // This is the only write to the descriptor field; until it runs, any enum
                        // descriptor lookup would find no descriptor.
                        descriptor = root;
                        // Returning null tells the builder that no extension registry is needed to
                        // parse the data again, which fits a class that defines no extensions.
                        return null;
                    }
                };
        // Builds the descriptor from the serialized strings with an empty dependency array,
        // because these enums refer to no types from other descriptors; the result reaches the
        // field through the assigner.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        }, assigner);
    }

    // @@protoc_insertion_point(outer_class_scope)
}
