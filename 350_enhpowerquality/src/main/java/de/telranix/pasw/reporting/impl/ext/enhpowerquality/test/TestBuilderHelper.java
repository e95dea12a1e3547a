/*
 * Supports building the enhanced power-quality tests. It labels a value with its formatted type
 * names, fetches effective current values over a time range, and picks the current limit array for
 * a report configuration. fetchIMaxList supplies the list that getCurrentRatioLevelLimits needs
 * when the configuration derives the level from measurements.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerquality.test;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.ext.enhpowerquality.EnhancedPQReportConfig;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;
import java.util.stream.Collectors;

public class TestBuilderHelper {
    public static String buildName(ValueFormatHelper vfh, Set<IType> toITypes, IValue iValue) {
        // Type names are formatted one by one and joined with ", "; an empty set leaves a trailing
        // space after the short name.
        String collectedTypes = toITypes.stream()
                                        .map(t -> vfh.getTypeNameFormatter()
                                        .format(t))
                                        .collect(Collectors.joining(", "));

        IValueNameFormatter formatter = vfh.getValueNameFormatter();
        String shortName = formatter.format(iValue);
        return String.format("%s %s", shortName, collectedTypes);
    }

    /**
     * Returns the iMaxList for the considered timestamps.
     */
    public static IValueList fetchIMaxList(DeviceInformation devInfo, long start, long end) throws StorageException {
        FetchHelperBuilder builder = new FetchHelperBuilder(devInfo, start, end);

        // Restricts the fetch to the single I_Effective/SUM13 value type at timebase 600, between
        // start and end.
        builder.setValueTypes(new ValueType[]{ValueType.valueOf(Values.I_Effective, Types.SUM13)});
        builder.setTimebases(new int[]{600});

        return builder.build().fetchValues();
    }

    /**
     * Returns the limit level for the configuration. Decides if ratio or
     * selected limit needs to be used.
     */
    public static double[] getCurrentRatioLevelLimits(EnhancedPQReportConfig configInfo, IValueList iMaxList) throws StorageException {
        RatioLevel currentratiolevel;
        // The option is unboxed when compared, so a null option throws NullPointerException.
        Integer opt = configInfo.getOption();

        if (opt == 1) {
            // With no measurements, a zero-length array is returned instead of the six limits of a
            // level.
            if (iMaxList == null || iMaxList.isEmpty()) {
                return new double[0];
            }

            Float shortCircuitCurrent = configInfo.getShortCircuitCurrent();
            float iMaxAvg = configInfo.getMaximumDemandLoadCurrent();

            // A configured demand load current of 0 means the mean of the measured maxima is used
            // instead.
            if (iMaxAvg == 0) {
                currentratiolevel = RatioLevel.get(shortCircuitCurrent, iMaxList);
            } else {
                currentratiolevel = RatioLevel.get(shortCircuitCurrent, iMaxAvg);
            }
        } else {
            Integer ratioLevel = configInfo.getRatioLevel();
            // The configured level is used as an ordinal: 0 to 4 map to CurrentRatioLevel_0 to
            // CurrentRatioLevel_4, and any other value throws ArrayIndexOutOfBoundsException.
            currentratiolevel = RatioLevel.values()[ratioLevel];
        }

        return currentratiolevel.getLimits();
    }
}
