/*
 * Describes the measurement values online data file of a UMG 104 as a stateless singleton.
 * setUpValuesInFile walks the value parameters from the device information in their given order.
 * For each one it appends to the file a start timestamp marker, a stop timestamp marker, or a
 * value type with its storage format. The format comes from a fixed table of exceptions, and float
 * is used for every value not in it.
 */
package de.telranix.pasw.device.umg104.onlinedatafiles;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.onlinedatafiles.IDataFileCreator;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.onlinevalues.api.ValueFormatInFile;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Description of {@link IDataFileCreator} for the online-data-file
 * '/data/online/messwerte.dat' of a UMG 104.
 *
 */
public class MeasValFileCreatorUMG104 implements IDataFileCreator {

    private static final MeasValFileCreatorUMG104 INSTANCE = new MeasValFileCreatorUMG104();

    private static final String FILE_VALUES_MEAS = "/data/online/messwerte.dat";

    /**
     * Keyed by the Values part of a value type only, so one entry covers that value for every
     * Types it is combined with; nothing modifies it after the static block.
     */
    private static final Map<Values, ValueFormatInFile> VALUEFORMATMAP;

    static {
        Map<Values, ValueFormatInFile> valueFormatMap = new EnumMap<>(Values.class);
        valueFormatMap.put(Values.BinInp_State, ValueFormatInFile.ShortValue);
        valueFormatMap.put(Values.BinOutput_State, ValueFormatInFile.ShortValue);
        valueFormatMap.put(Values.OutputStatus, ValueFormatInFile.ShortValue);
        valueFormatMap.put(Values.Tariff_W, ValueFormatInFile.ShortValue);
        valueFormatMap.put(Values.Tariff_Q, ValueFormatInFile.ShortValue);
        // ActivityTime is the only value stored as a double; the five entries above are stored as
        // short.
        valueFormatMap.put(Values.ActivityTime, ValueFormatInFile.DoubleValue);
        VALUEFORMATMAP = valueFormatMap;
    }

    private MeasValFileCreatorUMG104() {
    }

    public static IDataFileCreator getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFileName() {
        return FILE_VALUES_MEAS;
    }

    @Override
    public boolean isSupportedByDevice(final IJasicDeviceInformation devInfo, final Float fwVersion) {
        return true;
    }

    @Override
    public IOnlineDataFile setUpValuesInFile(final IOnlineDataFile onlinedatafile, final IJasicDeviceInformation jasicInfo) {
        List<OnlineDataFileValueParam> valueTypes = jasicInfo.getMesswerteDateiValueTypes();
        for (OnlineDataFileValueParam vTypes : valueTypes) {
            // Timestamp checks come first, so a parameter flagged as a timestamp never reaches the
            // format lookup.
            if (vTypes.isStartTimeStamp()) {
                onlinedatafile.addStartTimeStamp();
            } else if (vTypes.isStopTimeStamp()) {
                onlinedatafile.addStopTimeStamp();
            } else {
                // Example: a parameter for Tariff_W with any Types yields ShortValue, while
                // U_Effective is absent from the table and falls back to FloatValue.
                ValueFormatInFile valueFormatInFile = Optional.ofNullable(VALUEFORMATMAP.get(vTypes.getValueType().getValue())).orElse(ValueFormatInFile.FloatValue);
                onlinedatafile.addValueType(vTypes.getValueType(), valueFormatInFile);
            }
        }
        // The same instance that was passed in is returned, now extended.
        return onlinedatafile;
    }

    @Override
    public List<ValueType> getNonPublicValues() {
        return Collections.emptyList();
    }

}
