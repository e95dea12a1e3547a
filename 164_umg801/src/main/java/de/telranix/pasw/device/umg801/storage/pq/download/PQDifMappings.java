/*
 * Translates reader-side identifiers (phase IDs, disturbance categories, trigger channels and
 * quantity type/measured pairs) into value-core tags: a phase IType, a measured IValue, an integer
 * measure group, and an EventType or TransientType. All of it is static data. A few IType and
 * IValue constants are built once at class load and shared by every map, so entries that resolve
 * to the same tag return the same instance. Phase and trigger lookups are split across parallel
 * maps with the same keys, and a caller needs both the IType and the group number to tell apart
 * channels that share a phase tag.
 */
package de.telranix.pasw.device.umg801.storage.pq.download;

import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.DisturbanceCategory;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.PhaseID;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.QuantityMeasuredID;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.QuantityTypeID;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.TriggerChannel;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Frequency;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Each map is an anonymous HashMap subclass filled in its instance initializer. The fields are
 * final, but the maps still accept puts, so any change made at runtime is seen by every caller. A
 * get for a key that no put names returns null, and unboxing a null group number into an int
 * throws NullPointerException.
 */
@SuppressWarnings("Duplicates")
public class PQDifMappings {
    /**
     * Phase tags are built once and reused as map values, so PHASE_ID_TO_IType and
     * TRIGGER_CHANNEL_TO_TYPE_MAP hand out the same instances. Main is used only by the polyphase
     * trigger channels.
     */
    public static final IType L1 = TypeBuilder.of(Type.L1).build();
    public static final IType L2 = TypeBuilder.of(Type.L2).build();
    public static final IType L3 = TypeBuilder.of(Type.L3).build();
    public static final IType L4 = TypeBuilder.of(Type.L4).build();
    public static final IType L2L1 = TypeBuilder.of(Type.L2L1).build();
    public static final IType L3L2 = TypeBuilder.of(Type.L3L2).build();
    public static final IType L1L3 = TypeBuilder.of(Type.L1L3).build();
    public static final IType Main = TypeBuilder.of(Type.Main).build();

    /**
     * Waveform and effective channels alike resolve to the effective voltage or current value;
     * only frequency channels and the phasor frequency quantity resolve to FREQUENCY.
     */
    public static final IValue EFFECTIVE_U = ValueBuilder.of(Voltage.Effective).build();
    public static final IValue EFFECTIVE_I = ValueBuilder.of(Current.Effective).build();
    public static final IValue FREQUENCY = ValueBuilder.of(Frequency.Frequency).build();

    /**
     * Line-to-line phases map in reversed order: AB gives L2L1, BC gives L3L2, CA gives L1L3. Both
     * general blocks reuse L1 to L4, so the IType alone cannot separate PHASE_GENERAL_2 from
     * PHASE_GENERAL_6; only the measure group map does.
     */
    public static final Map<PhaseID, de.telranix.pasw.value.core.api.tag.IType> PHASE_ID_TO_IType = new HashMap<PhaseID, de.telranix.pasw.value.core.api.tag.IType>() {{
        put(PhaseID.PHASE_AN, L1);
        put(PhaseID.PHASE_BN, L2);
        put(PhaseID.PHASE_CN, L3);
        put(PhaseID.PHASE_AB, L2L1);
        put(PhaseID.PHASE_BC, L3L2);
        put(PhaseID.PHASE_CA, L1L3);

        put(PhaseID.PHASE_GENERAL_1, L1);
        put(PhaseID.PHASE_GENERAL_2, L2);
        put(PhaseID.PHASE_GENERAL_3, L3);
        put(PhaseID.PHASE_GENERAL_4, L4);

        put(PhaseID.PHASE_GENERAL_5, L1);
        put(PhaseID.PHASE_GENERAL_6, L2);
        put(PhaseID.PHASE_GENERAL_7, L3);
        put(PhaseID.PHASE_GENERAL_8, L4);
    }};

    /**
     * Groups the phase IDs as six, four and four: every line-to-neutral and line-to-line phase is
     * group 0, general 1 to 4 is group 1, and general 5 to 8 is group 2. For example,
     * PHASE_GENERAL_6 is L2 in group 2, while PHASE_GENERAL_2 is L2 in group 1. This map must keep
     * the same keys as PHASE_ID_TO_IType, or one of the two lookups returns null.
     */
    public static final Map<PhaseID, Integer> PHASE_ID_TO_MEASURE_GROUP_ID_MAP = new HashMap<PhaseID, Integer>() {{
        put(PhaseID.PHASE_AN, 0);
        put(PhaseID.PHASE_BN, 0);
        put(PhaseID.PHASE_CN, 0);
        put(PhaseID.PHASE_AB, 0);
        put(PhaseID.PHASE_BC, 0);
        put(PhaseID.PHASE_CA, 0);
        put(PhaseID.PHASE_GENERAL_1, 1);
        put(PhaseID.PHASE_GENERAL_2, 1);
        put(PhaseID.PHASE_GENERAL_3, 1);
        put(PhaseID.PHASE_GENERAL_4, 1);
        put(PhaseID.PHASE_GENERAL_5, 2);
        put(PhaseID.PHASE_GENERAL_6, 2);
        put(PhaseID.PHASE_GENERAL_7, 2);
        put(PhaseID.PHASE_GENERAL_8, 2);
    }};

    /**
     * Only the three transient subtypes have a TransientType. TRANSIENT is put with a null value,
     * so containsKey reports it while get returns null, the same result get gives for a category
     * that is not a key at all.
     */
    public static final Map<DisturbanceCategory, TransientType> DISTURBANCE_CATEGORY_TO_TRANSIENT_TYPE = new HashMap<DisturbanceCategory, TransientType>() {{
        put(DisturbanceCategory.TRANSIENT_ABSOLUTE, TransientType.Absolute);
        put(DisturbanceCategory.TRANSIENT_SLIDING_WINDOW, TransientType.Envelope);
        put(DisturbanceCategory.TRANSIENT_DELTA, TransientType.Slope);
        put(DisturbanceCategory.TRANSIENT, null);
    }};

    /**
     * Eight categories map to an EventType. No key appears in both disturbance maps, so for any
     * category at most one of the two maps returns a non-null type.
     */
    public static final Map<DisturbanceCategory, EventType> DISTURBANCE_CATEGORY_TO_EVENT_TYPE = new HashMap<DisturbanceCategory, EventType>() {{
        put(DisturbanceCategory.RAPID_VOLTAGE_CHANGE, EventType.RapidVoltageChange);
        put(DisturbanceCategory.CURRENT_MAX, EventType.CurrentOver);
        put(DisturbanceCategory.MOMENT_INTERRUPT, EventType.VoltageOutage);
        put(DisturbanceCategory.MOMENT_SAG, EventType.VoltageUnder);
        put(DisturbanceCategory.MOMENT_SWELL, EventType.VoltageOver);
        put(DisturbanceCategory.FREQUENCY_DIP, EventType.FrequencyUnder);
        put(DisturbanceCategory.FREQUENCY_SWELL, EventType.FrequencyOver);
        put(DisturbanceCategory.FREQUENCY_RFC, EventType.FrequencyDT);
    }};

    /**
     * Waveform and effective variants of a channel map to the same phase tag. Voltage L1L2 gives
     * L2L1, L2L3 gives L3L2 and L3L1 gives L1L3, matching the line-to-line order of the phase map.
     */
    public static final Map<TriggerChannel, IType> TRIGGER_CHANNEL_TO_TYPE_MAP = new HashMap<TriggerChannel, IType>() {{
        put(TriggerChannel.VOLTAGE_L1_WAVEFORM, L1);
        put(TriggerChannel.VOLTAGE_L2_WAVEFORM, L2);
        put(TriggerChannel.VOLTAGE_L3_WAVEFORM, L3);
        put(TriggerChannel.VOLTAGE_L1L2_WAVEFORM, L2L1);
        put(TriggerChannel.VOLTAGE_L2L3_WAVEFORM, L3L2);
        put(TriggerChannel.VOLTAGE_L3L1_WAVEFORM, L1L3);
        put(TriggerChannel.CURRENT_1_WAVEFORM, L1);
        put(TriggerChannel.CURRENT_2_WAVEFORM, L2);
        put(TriggerChannel.CURRENT_3_WAVEFORM, L3);
        put(TriggerChannel.CURRENT_4_WAVEFORM, L4);
        // Currents 5 to 8 reuse L1 to L4, like the general phases; measure group 2 tells them
        // apart from currents 1 to 4.
        put(TriggerChannel.CURRENT_5_WAVEFORM, L1);
        put(TriggerChannel.CURRENT_6_WAVEFORM, L2);
        put(TriggerChannel.CURRENT_7_WAVEFORM, L3);
        put(TriggerChannel.CURRENT_8_WAVEFORM, L4);

        put(TriggerChannel.VOLTAGE_L1_EFFECTIVE, L1);
        put(TriggerChannel.VOLTAGE_L2_EFFECTIVE, L2);
        put(TriggerChannel.VOLTAGE_L3_EFFECTIVE, L3);
        put(TriggerChannel.VOLTAGE_L1L2_EFFECTIVE, L2L1);
        put(TriggerChannel.VOLTAGE_L2L3_EFFECTIVE, L3L2);
        put(TriggerChannel.VOLTAGE_L3L1_EFFECTIVE, L1L3);
        put(TriggerChannel.CURRENT_1_EFFECTIVE, L1);
        put(TriggerChannel.CURRENT_2_EFFECTIVE, L2);
        put(TriggerChannel.CURRENT_3_EFFECTIVE, L3);
        put(TriggerChannel.CURRENT_4_EFFECTIVE, L4);
        put(TriggerChannel.CURRENT_5_EFFECTIVE, L1);
        put(TriggerChannel.CURRENT_6_EFFECTIVE, L2);
        put(TriggerChannel.CURRENT_7_EFFECTIVE, L3);
        put(TriggerChannel.CURRENT_8_EFFECTIVE, L4);

        // Frequency channels exist only for L1 to L3, so no frequency trigger resolves to L4 or to
        // a line-to-line tag.
        put(TriggerChannel.FREQUENCY_L1, L1);
        put(TriggerChannel.FREQUENCY_L2, L2);
        put(TriggerChannel.FREQUENCY_L3, L3);

        // Polyphase channels cover a set of phases and take the Main tag instead of a single
        // phase.
        put(TriggerChannel.POLYPHASE_VOLTAGE_LL, Main);
        put(TriggerChannel.POLYPHASE_VOLTAGE_LN, Main);
        put(TriggerChannel.POLYPHASE_CURRENT_GROUP1, Main);
        put(TriggerChannel.POLYPHASE_CURRENT_GROUP2, Main);
    }};

    /**
     * This map has the same keys as the type and value maps; a channel added to one map but not
     * the others gets null from those. For example, CURRENT_7_EFFECTIVE resolves to L3, group 2
     * and EFFECTIVE_I across the three maps.
     */
    public static final Map<TriggerChannel, Integer> TRIGGER_CHANNEL_TO_MEASURE_GROUP_ID_MAP = new HashMap<TriggerChannel, Integer>() {{
        put(TriggerChannel.VOLTAGE_L1_WAVEFORM, 0);
        put(TriggerChannel.VOLTAGE_L2_WAVEFORM, 0);
        put(TriggerChannel.VOLTAGE_L3_WAVEFORM, 0);
        put(TriggerChannel.VOLTAGE_L1L2_WAVEFORM, 0);
        put(TriggerChannel.VOLTAGE_L2L3_WAVEFORM, 0);
        put(TriggerChannel.VOLTAGE_L3L1_WAVEFORM, 0);
        put(TriggerChannel.CURRENT_1_WAVEFORM, 1);
        put(TriggerChannel.CURRENT_2_WAVEFORM, 1);
        put(TriggerChannel.CURRENT_3_WAVEFORM, 1);
        put(TriggerChannel.CURRENT_4_WAVEFORM, 1);
        put(TriggerChannel.CURRENT_5_WAVEFORM, 2);
        put(TriggerChannel.CURRENT_6_WAVEFORM, 2);
        put(TriggerChannel.CURRENT_7_WAVEFORM, 2);
        put(TriggerChannel.CURRENT_8_WAVEFORM, 2);

        put(TriggerChannel.VOLTAGE_L1_EFFECTIVE, 0);
        put(TriggerChannel.VOLTAGE_L2_EFFECTIVE, 0);
        put(TriggerChannel.VOLTAGE_L3_EFFECTIVE, 0);
        put(TriggerChannel.VOLTAGE_L1L2_EFFECTIVE, 0);
        put(TriggerChannel.VOLTAGE_L2L3_EFFECTIVE, 0);
        put(TriggerChannel.VOLTAGE_L3L1_EFFECTIVE, 0);
        put(TriggerChannel.CURRENT_1_EFFECTIVE, 1);
        put(TriggerChannel.CURRENT_2_EFFECTIVE, 1);
        put(TriggerChannel.CURRENT_3_EFFECTIVE, 1);
        put(TriggerChannel.CURRENT_4_EFFECTIVE, 1);
        put(TriggerChannel.CURRENT_5_EFFECTIVE, 2);
        put(TriggerChannel.CURRENT_6_EFFECTIVE, 2);
        put(TriggerChannel.CURRENT_7_EFFECTIVE, 2);
        put(TriggerChannel.CURRENT_8_EFFECTIVE, 2);

        put(TriggerChannel.FREQUENCY_L1, 0);
        put(TriggerChannel.FREQUENCY_L2, 0);
        put(TriggerChannel.FREQUENCY_L3, 0);

        // Both polyphase voltage channels share group 0. Each polyphase current group takes the
        // group of its own four currents: GROUP1 is 1 and GROUP2 is 2.
        put(TriggerChannel.POLYPHASE_VOLTAGE_LL, 0);
        put(TriggerChannel.POLYPHASE_VOLTAGE_LN, 0);
        put(TriggerChannel.POLYPHASE_CURRENT_GROUP1, 1);
        put(TriggerChannel.POLYPHASE_CURRENT_GROUP2, 2);
    }};

    /**
     * Waveform channels resolve to the effective value of their quantity, not to a separate
     * waveform value. A waveform trigger and an effective trigger on the same channel therefore
     * carry the same IValue and differ only in their key.
     */
    public static final Map<TriggerChannel, IValue> TRIGGER_CHANNEL_TO_VALUE_MAP = new HashMap<TriggerChannel, IValue>() {{
        put(TriggerChannel.VOLTAGE_L1_WAVEFORM, EFFECTIVE_U);
        put(TriggerChannel.VOLTAGE_L2_WAVEFORM, EFFECTIVE_U);
        put(TriggerChannel.VOLTAGE_L3_WAVEFORM, EFFECTIVE_U);
        put(TriggerChannel.VOLTAGE_L1L2_WAVEFORM, EFFECTIVE_U);
        put(TriggerChannel.VOLTAGE_L2L3_WAVEFORM, EFFECTIVE_U);
        put(TriggerChannel.VOLTAGE_L3L1_WAVEFORM, EFFECTIVE_U);
        put(TriggerChannel.CURRENT_1_WAVEFORM, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_2_WAVEFORM, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_3_WAVEFORM, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_4_WAVEFORM, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_5_WAVEFORM, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_6_WAVEFORM, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_7_WAVEFORM, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_8_WAVEFORM, EFFECTIVE_I);

        put(TriggerChannel.VOLTAGE_L1_EFFECTIVE, EFFECTIVE_U);
        put(TriggerChannel.VOLTAGE_L2_EFFECTIVE, EFFECTIVE_U);
        put(TriggerChannel.VOLTAGE_L3_EFFECTIVE, EFFECTIVE_U);
        put(TriggerChannel.VOLTAGE_L1L2_EFFECTIVE, EFFECTIVE_U);
        put(TriggerChannel.VOLTAGE_L2L3_EFFECTIVE, EFFECTIVE_U);
        put(TriggerChannel.VOLTAGE_L3L1_EFFECTIVE, EFFECTIVE_U);
        put(TriggerChannel.CURRENT_1_EFFECTIVE, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_2_EFFECTIVE, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_3_EFFECTIVE, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_4_EFFECTIVE, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_5_EFFECTIVE, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_6_EFFECTIVE, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_7_EFFECTIVE, EFFECTIVE_I);
        put(TriggerChannel.CURRENT_8_EFFECTIVE, EFFECTIVE_I);

        put(TriggerChannel.FREQUENCY_L1, FREQUENCY);
        put(TriggerChannel.FREQUENCY_L2, FREQUENCY);
        put(TriggerChannel.FREQUENCY_L3, FREQUENCY);

        // Polyphase entries follow their quantity: both voltage sets give EFFECTIVE_U, and both
        // current groups give EFFECTIVE_I.
        put(TriggerChannel.POLYPHASE_VOLTAGE_LL, EFFECTIVE_U);
        put(TriggerChannel.POLYPHASE_VOLTAGE_LN, EFFECTIVE_U);
        put(TriggerChannel.POLYPHASE_CURRENT_GROUP1, EFFECTIVE_I);
        put(TriggerChannel.POLYPHASE_CURRENT_GROUP2, EFFECTIVE_I);
    }};

    /**
     * Keys are commons-lang Pair instances, which compare by their two elements, so a lookup with
     * a newly built Pair.of(type, measured) finds the entry. Phasor covers current, voltage and
     * frequency, but waveform covers only current and voltage. A waveform/frequency pair, or any
     * other unlisted pair, returns null.
     */
    public static final Map<Pair<QuantityTypeID, QuantityMeasuredID>, IValue> QUANTITY_IDS_TO_IVALUE = new HashMap<Pair<QuantityTypeID, QuantityMeasuredID>, IValue>() {{
        put(Pair.of(QuantityTypeID.PHASOR, QuantityMeasuredID.CURRENT),     EFFECTIVE_I);
        put(Pair.of(QuantityTypeID.PHASOR, QuantityMeasuredID.VOLTAGE),     EFFECTIVE_U);
        put(Pair.of(QuantityTypeID.PHASOR, QuantityMeasuredID.FREQUENCY),   FREQUENCY);
        put(Pair.of(QuantityTypeID.WAVEFORM, QuantityMeasuredID.CURRENT),   EFFECTIVE_I);
        put(Pair.of(QuantityTypeID.WAVEFORM, QuantityMeasuredID.VOLTAGE),   EFFECTIVE_U);
    }};
}
