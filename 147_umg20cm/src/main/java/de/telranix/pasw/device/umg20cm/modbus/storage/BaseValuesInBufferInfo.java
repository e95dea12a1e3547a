package de.telranix.pasw.device.umg20cm.modbus.storage;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.IValuesInBufferInfo;
import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.StorageValueFormat;
import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.StorageValueParams;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Energy;
import de.telranix.pasw.value.core.common.values.Power;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.TariffBuilder;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base class for the device specific metadata on the values in a storage
 * record. Defines the basic structure of the storage, which is expected to remain
 * the same for all devices of the UMG20CM-type.
 * <p>
 * Depends on the device type through the number of current channels.
 */
public class BaseValuesInBufferInfo implements IValuesInBufferInfo
{
    /**
     * Each record begins with two 4-byte timestamps, start and stop, ahead of its values. They
     * count toward the record size but are not entries in the value list.
     */
    private static final int SIZE_TIMESTAMP_START = 4;
    private static final int SIZE_TIMESTAMP_STOP = 4;
    private final List<StorageValueParams> m_ValueList;
    private final int m_RecordValueSize;

    /**
     * Constructor taking the number of current channels.
     *
     * @param nrCurrentChannel number of current channels
     */
    public BaseValuesInBufferInfo(int nrCurrentChannel)
    {
        m_ValueList = createValueList(nrCurrentChannel);
        // The record size is the byte count of every value's format plus the 8 timestamp bytes,
        // computed once here. The list order is also the order in which values are decoded from a
        // record.
        m_RecordValueSize = m_ValueList.stream()
                .map(StorageValueParams::getValueFormat)
                .map(StorageValueFormat::getNumberBytes)
                .mapToInt(Integer::intValue)
                .sum()
                + SIZE_TIMESTAMP_START + SIZE_TIMESTAMP_STOP;
    }

    /**
     * Creates the per value list of {@link StorageValueParams} for the UMG20CM
     * storage record. Depends on the number of current channels.
     *
     * @param nrCurrChannels number of current channels
     * @return the value descriptor list
     */
    private static List<StorageValueParams> createValueList(int nrCurrChannels)
    {
        // six voltages plus four values per current channel
        List<StorageValueParams> valueList = new ArrayList<>(nrCurrChannels * 4 + 6);
        // phase voltages and line-to-line voltages
        List<ITypeBuilder> voltTypes = Lists.newArrayList(
                Type.L1, Type.L2, Type.L3, Type.L2L1, Type.L3L2, Type.L1L3).stream()
                .map(TypeBuilder::of)
                .collect(Collectors.toList());
        // Order matters because records are decoded by index. Voltages come first, then current,
        // active power, apparent power and energy, each repeated over all channels in input order.
        addToList(valueList, ValueBuilder.of(Voltage.Effective), voltTypes, StorageValueFormat.Float16);
        // prepare inputs current list and use it for further values
        List<ITypeBuilder> currentTypes = new ArrayList<>(nrCurrChannels);
        // Inputs are numbered from 1. With zero channels only the six voltages remain. For
        // example, 3 channels give 6 + 4 * 3 = 18 values.
        for (int inputNr = 1; inputNr <= nrCurrChannels; inputNr++) {
            currentTypes.add(TypeBuilder.of(Type.Input).index(inputNr));
        }
        // Current
        addToList(valueList, ValueBuilder.of(Current.Effective), currentTypes, StorageValueFormat.Float16);
        // Power
        addToList(valueList, ValueBuilder.of(Power.Active), currentTypes, StorageValueFormat.Float16, 16.0f);
        // Both power values are multiplied by a factor of 16 after decoding. All other values use
        // a factor of 1.
        addToList(valueList, ValueBuilder.of(Power.Apparent), currentTypes, StorageValueFormat.Float16, 16.0f);
        // Energy, only Active is important
        addToList(valueList, buildEnergyValue(), currentTypes, StorageValueFormat.Float32);
        // finish
        return valueList;
    }

    private static IValueBuilder buildEnergyValue()
    {
        return ValueBuilder.of(Energy.ActiveEnergyConsumed_Intvl).tariff(TariffBuilder.index(0));
    }

    private static void addToList(List<StorageValueParams> valueList, IValueBuilder valueBuilder,
            List<ITypeBuilder> typeBuilders, StorageValueFormat valueFormat)
    {
        addToList(valueList, valueBuilder, typeBuilders, valueFormat, 1.0f);
    }

    /**
     * Internal method to add the given IValue using the type expressions.
     * Introduced to avoid duplicating the content.
     */
    private static void addToList(List<StorageValueParams> valueList, IValueBuilder valueBuilder,
            List<ITypeBuilder> typeBuilders, StorageValueFormat valueFormat, float valueFactor)
    {
        // forEachOrdered keeps the channel order of the type list. The same value builder is
        // reused with each type before building.
        typeBuilders.stream()
                .map(type -> valueBuilder.type(type.build()).build())
                .forEachOrdered((iVal) -> valueList.add(
                new StorageValueParams(iVal, valueFormat, valueFactor)
        ));
    }

    @Override
    public int getNumberValues()
    {
        return m_ValueList.size();
    }

    /**
     * The bytes used for each value including the 4 bytes each for start
     * time and stop time.
     *
     * @return number of bytes
     */
    @Override
    public int getNumberBytes()
    {
        return m_RecordValueSize;
    }

    @Override
    public StorageValueParams getValue(int index)
    {
        // An index out of range returns null instead of throwing.
        return (index >= 0 && index < m_ValueList.size()) ? m_ValueList.get(index) : null;
    }
}
