package de.telranix.pasw.device.rcm202ab.storage;

import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.IValuesInBufferInfo;
import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.StorageValueFormat;
import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.StorageValueParams;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.ArrayList;
import java.util.List;

public final class ValuesInBufferInfoRCM202 implements IValuesInBufferInfo {

    private static final IValuesInBufferInfo INSTANCE = new ValuesInBufferInfoRCM202();

    private final static int SIZE_TIMESTAMP_START = 4;

    private final static int SIZE_TIMESTAMP_STOP = 4;

    /**
     * Each (recorded) value consists of Type.Input,
     * with the following place of value.
     * <br>
     * Values:
     * <pre>  0: TotalFailureCurrentACDC20kHzTypeBplus => Input 1
     *  1: TotalFailureCurrentACDC20kHzTypeBplus => Input 2
     *  2: EffectiveCurrentAC2kHzTypeA => Input 1
     *  3: EffectiveCurrentAC2kHzTypeA => Input 2
     *  4: EffectiveCurrentAC20kHz => Input 1
     *  5: EffectiveCurrentAC20kHz => Input 2
     *  6: EffectiveCurrentDC => Input 1
     *  7: EffectiveCurrentDC => Input 2
     *  8: EffectiveCurrentAC50Hz => Input 1
     *  9: EffectiveCurrentAC50Hz => Input 2
     * 10: TotalFailureCurrentACDC2kHzTypeB => Input 1
     * 11: TotalFailureCurrentACDC2kHzTypeB => Input 2
     * </pre>
     */
    private final List<StorageValueParams> m_ValueList;

    private final static int RECORDED_VALUES_PER_INPUT_COUNT = 6;

    private final int m_RecordValueSize;

    /**
     * @return the Singleton instance.
     */
    public static IValuesInBufferInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Private Constructor for the singleton pattern.
     */
    private ValuesInBufferInfoRCM202() {
        m_ValueList = createValueList();

        // iterate over all values and sum up the number of bytes. We need the size in bytes
        // of each value format
        m_RecordValueSize = m_ValueList.stream()
                .map(StorageValueParams::getValueFormat)
                .map(StorageValueFormat::getNumberBytes)
                .mapToInt(Integer::intValue).sum() + SIZE_TIMESTAMP_START + SIZE_TIMESTAMP_STOP;
    }

    /**
     * Creates the ValuesList.
     *
     * @return the ValueList
     */
    private static List<StorageValueParams> createValueList() {
        List<IValueToken> ValueEnums = List.of (
                Current.TotalFailureCurrentACDC20kHzTypeBplus,
                Current.EffectiveCurrentAC2kHzTypeA,
                Current.EffectiveCurrentAC20kHz,
                Current.EffectiveCurrentDC,
                Current.EffectiveCurrentAC50Hz,
                Current.TotalFailureCurrentACDC2kHzTypeB
        );

        // make a value list with capacity for the values of both inputs
        List<StorageValueParams> valueList = new ArrayList<>(RECORDED_VALUES_PER_INPUT_COUNT * 2);
        ValueEnums.forEach(value -> {
                valueList.add(getStorageValueForInput(value, 1));
                valueList.add(getStorageValueForInput(value, 2));
        });
        return valueList;
    }


    /**
     * The Number of values of one recorded entry.
     *
     * @return the number of values
     */
    @Override
    public int getNumberValues() {
        return m_ValueList.size();
    }

    /**
     * The number in bytes for one recorded entry including timestamp. This
     * value includes timestamp of start and stop the recording and for each the
     * value the used number of bytes in the value format.
     *
     * @return the number of bytes for one recorded entry
     */
    @Override
    public int getNumberBytes() {
        return m_RecordValueSize;
    }

    /**
     * Get the value for the index in the list of recorded values
     *
     * @param index the index of the value
     * @return the value for the index, or null if the index out of range
     */
    @Override
    public StorageValueParams getValue(final int index) {
        if (index < 0 || index >= m_ValueList.size()) {
            return null;
        }
        return m_ValueList.get(index);
    }


    /**
     * Creates a StorageValueParams for the given current value and index
     * of input.
     *
     * @param currentValue the current value
     * @param index the number of the input
     * @return the StorageValueParam for the current value at the input
     */
    private static StorageValueParams getStorageValueForInput(IValueToken currentValue, int index) {
        return new StorageValueParams(
                ValueBuilder.of(currentValue)
                        .type(TypeBuilder.of(Type.Input)
                                .index(new int[]{index})
                                .build()
                        ).build(),
                StorageValueFormat.Float16, 1.0f);
    }

}
