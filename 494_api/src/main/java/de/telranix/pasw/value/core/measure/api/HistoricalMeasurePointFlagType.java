/*
 * Defines the quality flags a historical measure point can carry and converts between a set of
 * them and a bit mask. Each flag's bit comes from its ordinal, so decodeFromNumericValue and
 * encodeToNumericValue agree only while the declaration order stays unchanged. Translations are
 * fetched lazily through Bundle.
 */
package de.telranix.pasw.value.core.measure.api;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "historicalMeasurePointFlagType")
@XmlType
public enum HistoricalMeasurePointFlagType implements IHistoricalMeasurePointFlag {
    DeviceRestart(Bundle::HistoricalMeasurePointFlagType_DeviceRestart),
    DeviceTimeSetDuringInterval(Bundle::HistoricalMeasurePointFlagType_DeviceTimeSetDuringInterval),
    RecordIntervalHasNotNominalLength(Bundle::HistoricalMeasurePointFlagType_RecordIntervalHasNotNominalLength),
    ValueOutOfRangeDuringInterval(Bundle::HistoricalMeasurePointFlagType_ValueOutOfRangeDuringInterval),
    TimeCurrentlyNotSynchronized(Bundle::HistoricalMeasurePointFlagType_TimeCurrentlyNotSynchronized),
    RecordInvalidDueToTimeSet(Bundle::HistoricalMeasurePointFlagType_RecordInvalidDueToTimeSet);

    private final Supplier<String> m_displayName;

    private HistoricalMeasurePointFlagType(final Supplier<String> displayName) {
        m_displayName = displayName;
    }

    @Override
    public String getIDString() {
        return String.format("HistoricalMeasurePointFlagType.%s", name());
    }

    @Override
    public String getTranslation() {
        return m_displayName.get();
    }

    public long getFlag() {
        // The bit position equals the declaration index: DeviceRestart is 1,
        // ValueOutOfRangeDuringInterval is 8, RecordInvalidDueToTimeSet is 32.
        return 1 << ordinal();
    }

    /**
     * Keeps each flag whose bit is set and ignores all other bits. For example, 33 (binary 100001)
     * yields DeviceRestart and RecordInvalidDueToTimeSet, and 0 yields an empty set.
     */
    public static Set<IHistoricalMeasurePointFlag> decodeFromNumericValue(long value) {
        return EnumSet.allOf(HistoricalMeasurePointFlagType.class).stream()
                .filter(flagType -> (value & flagType.getFlag()) != 0)
                .collect(Collectors.toSet());
    }

    /**
     * ORs together the bits of the flags found in the set, starting from 0. An empty set encodes
     * to 0, and any other IHistoricalMeasurePointFlag implementation in the set contributes
     * nothing.
     */
    public static long encodeToNumericValue(final Set<IHistoricalMeasurePointFlag> flags) {
        long result = 0;
        return EnumSet.allOf(HistoricalMeasurePointFlagType.class)
                .stream()
                .filter(flags::contains)
                .map(HistoricalMeasurePointFlagType::getFlag)
                .reduce(result, (accumulator, _item) -> accumulator | _item);
    }
}
