package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.ValueHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Helper class for {@link ValueRow} and {@link ValueData}
 */
public class ValueModelHelper {

    private ValueModelHelper() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Creates a table row of based an ActiveOnlineValue and
     * deviceinformation
     *
     * @param dI the deviceinformation belonging to the value
     * @param ov an ActiveOnlineValue retrieved from the database
     * @return value representation of the table row
     */
    public static ValueRow onlineValueToValueRow(final IProject p, final DeviceInformation dI, final ActiveOnlineValue ov) {
        //create value row by using ov and deviceinfo
        ValueType vt = ov.getValueType();
        // The formatter comes from the project's lookup, so names follow that project's
        // configuration.
        IValueNameFormatterFactory valueNameFormatterFactory = p.getLookup().lookup(IValueNameFormatterFactory.class);
        //get the tagged ival for the value type
        IValue taggedIVal = ValueHelper.valueTypeToTaggedIValue(vt, dI);
        // The name is formatted from the device-tagged IValue, not from the raw ValueType.
        String valueTypeName = valueNameFormatterFactory.forValueTypeDefault().format(taggedIVal);
        // A missing symbol becomes an empty unit, so unit is never null for the composite string
        // or the JSON.
        String unit = taggedIVal.getSymbol().orElse("");
        return new ValueRow(dI.getDisplayName(), valueTypeName,
                CommonHelper.getMode(taggedIVal), unit, ov.getTimebase(), dI.getDeviceId(), taggedIVal, p);
    }

    /**
     * One row per online value, kept in input order. An empty list gives an empty list.
     */
    public static List<ValueTableItem> getValueRowListFromOnlineVals(final IProject p, final DeviceInformation devInf, final List<ActiveOnlineValue> ovs) {
        return ovs.stream()
                .map(ov -> onlineValueToValueRow(p, devInf, ov))
                .collect(Collectors.toList());
    }
}
