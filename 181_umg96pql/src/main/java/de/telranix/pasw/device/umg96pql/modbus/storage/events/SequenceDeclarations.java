/*
 * Declares the fixed lists of measured quantities whose scale factors are stored in a sequence
 * header, in stored order. Each entry pairs its index in the data point with a VTypeWrapper. The
 * wrapper is built from the lightweight value and type tokens and from the legacy Values/Types
 * pair. The three voltage entries carry a second wrapper for the line-to-line view.
 * SequenceHeaderProcessor uses the size of each list to decide how many scale factors to read from
 * a header.
 */
package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.ITypeToken;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Frequency;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;

public final class SequenceDeclarations
{
    private SequenceDeclarations()
    {

    }

    /**
     * Holds six entries, indices 0 to 5: voltage on L1 to L3, each with its line-to-line partner
     * L2L1, L3L2 or L1L3, then current on L1 to L3 without one. The size sets the six floats (24
     * bytes) a version 1 header spends on scale factors. Any change to it must be matched in
     * BYTELENGTH_HEADER_VERSION_1 (48 bytes).
     */
    static final List<ISequenceValueType> SEQ_VALUETYPES = ImmutableList.<ISequenceValueType> builder()
                .add(buildSeqValueType(0,
                                       Voltage.Effective,
                                       Type.L1,
                                       Type.L2L1,
                                       Values.U_Effective,
                                       Types.L1,
                                       Types.L2L1))
                .add(buildSeqValueType(1,
                                       Voltage.Effective,
                                       Type.L2,
                                       Type.L3L2,
                                       Values.U_Effective,
                                       Types.L2,
                                       Types.L3L2))
                .add(buildSeqValueType(2,
                                       Voltage.Effective,
                                       Type.L3,
                                       Type.L1L3,
                                       Values.U_Effective,
                                       Types.L3,
                                       Types.L1L3))
                .add(buildSeqValueType(3,

                                       Current.Effective,
                                       Type.L1,
                                       Values.I_Effective,
                                       Types.L1))
                .add(buildSeqValueType(4,
                                       Current.Effective,
                                       Type.L2,
                                       Values.I_Effective,
                                       Types.L2))
                .add(buildSeqValueType(5,
                                       Current.Effective,
                                       Type.L3,
                                       Values.I_Effective,
                                       Types.L3))
                .build();

    /**
     * Holds four entries that are read only from version 2 headers: current on L4 to L6, then
     * frequency typed on L1. Indices restart at 0 because these factors sit in their own block
     * after the first flash address. Their 16 bytes are part of the 70 bytes of
     * BYTELENGTH_HEADER_VERSION_2.
     */
    static final List<ISequenceValueType> SEQ_VALUETYPES_MODULE = ImmutableList.<ISequenceValueType> builder()

                .add(buildSeqValueType(0,
                                       Current.Effective,
                                       Type.L4,
                                       Values.I_Effective,
                                       Types.L4))
                .add(buildSeqValueType(1,
                                       Current.Effective,
                                       Type.L5,
                                       Values.I_Effective,
                                       Types.L5))
                .add(buildSeqValueType(2,
                                       Current.Effective,
                                       Type.L6,
                                       Values.I_Effective,
                                       Types.L6))
                .add(buildSeqValueType(3,
                                       Frequency.Frequency,
                                       Type.L1,
                                       Values.Frequency,
                                       Types.L1))
                .build();

    /**
     * Builds an entry with only the per-phase wrapper and leaves vTypeULL unset. The current and
     * frequency quantities use this form.
     */
    private static ISequenceValueType buildSeqValueType(int          index,
                                                        IValueToken  iValue,
                                                        ITypeToken   iType,
                                                        Values       value,
                                                        Types        type)
    {
        return SequenceValueType.builder()
                    .indexInDataPoint(index)
                    .vType(VTypeWrapper.builder()
                                .iValue(buildIValue(iValue, iType))
                                .valueType(ValueType.valueOf(value, type))
                                .build())
                    .build();
    }

    /**
     * Combines a value token with a type token into a complete IValue through the fluent builders.
     */
    private static IValue buildIValue(IValueToken iValue, ITypeToken type)
    {
        return ValueBuilder.of(iValue)
                    .type(TypeBuilder.of(type).build())
                    .build();
    }


    /**
     * Builds an entry with two wrappers that share the value token and the legacy Values but
     * differ in type. For example, Voltage.Effective is on Type.L1 for vType and on Type.L2L1 for
     * vTypeULL.
     */
    private static ISequenceValueType buildSeqValueType(int          index,
                                                        IValueToken  iValue,
                                                        ITypeToken   iType,
                                                        ITypeToken   iTypeULL,
                                                        Values       value,
                                                        Types        type,
                                                        Types        typeULL)
    {
        return SequenceValueType.builder()
                    .indexInDataPoint(index)
                    .vType(VTypeWrapper.builder()
                                .iValue(buildIValue(iValue, iType))
                                .valueType(ValueType.valueOf(value, type))
                                .build())
                    .vTypeULL(VTypeWrapper.builder()
                                .iValue(buildIValue(iValue, iTypeULL))
                                .valueType(ValueType.valueOf(value, typeULL))
                                .build())
                    .build();
    }
}
