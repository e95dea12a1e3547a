/*
 * Static helpers around the test builder: formatting a test name, fetching summed effective
 * current at a 600 second timebase, and choosing current harmonic limits.
 * getCurrentRatioLevelLimits either derives a RatioLevel from the short circuit current and a load
 * current, or takes a configured level index. It then returns that level's limit array for the bus
 * voltage.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022.test;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022.EnhPowerQualityIEEE519_2022_ReportConfig;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;
import java.util.stream.Collectors;

/**
 * Helper class for quick operations of {@link TestBuilder}
 */
public class TestBuilderHelper {

    /**
     * Puts the short value name before the comma-joined type names, in the set's iteration order:
     * name X with types A and B gives "X A, B"; an empty set leaves "X ".
     */
    public static String buildName(ValueFormatHelper vfh, Set<IType> toITypes, IValue iValue) {
        String collectedTypes = toITypes.stream().map(t -> vfh.getTypeNameFormatter().format(t)).collect(Collectors.joining(", "));
        IValueNameFormatter formatter = vfh.getValueNameFormatter();
        String shortName = formatter.format(iValue);
        return String.format("%s %s", shortName, collectedTypes);
    }
    
    public static IValueList fetchIMaxList(DeviceInformation devInfo, long start, long end) throws StorageException {
        FetchHelperBuilder builder = new FetchHelperBuilder(devInfo, start, end);
        builder.setValueTypes(new ValueType[] {ValueType.valueOf(Values.I_Effective, Types.SUM13)});
        builder.setTimebases(new int[] {600}); // 10 min
        return builder.build().fetchValues();
    }

    public static double[] getCurrentRatioLevelLimits(EnhPowerQualityIEEE519_2022_ReportConfig configInfo, IValueList iMaxList, float busVoltage_kV) throws StorageException {
        
        RatioLevel currentratiolevel;
         
        Integer opt = configInfo.getOption();

        // option 1: determine the ratio level from the short circuit current and the load current
        if(opt.intValue() == 1) {
            // A missing or empty list returns an empty array, which buildHarmonicCurrentTests
            // turns into no tests, even when a load current is configured.
            if(iMaxList == null || iMaxList.isEmpty()) {
                return new double[0];
            }
            
            Float shortCircuitCurrent = configInfo.getShortCircuitCurrent();
            float iMaxAvg = configInfo.getMaximumDemandLoadCurrent();
            // A configured load current of 0 means it is taken from the averaged maxima of the
            // fetched list instead.
            if (iMaxAvg == 0) {
                currentratiolevel = RatioLevel.get(shortCircuitCurrent, iMaxList, busVoltage_kV);       
            } else {
                currentratiolevel = RatioLevel.get(shortCircuitCurrent, iMaxAvg, busVoltage_kV);
            }
        } 
        else {
            Integer ratioLevel = configInfo.getRatioLevel();
            // The configured number indexes the enum declaration order and must lie between 0 and
            // 4.
            currentratiolevel = RatioLevel.values()[ratioLevel];
        }
        return currentratiolevel.getLimits(busVoltage_kV);
    }
}
