package de.telranix.pasw.device.rcm202ab.minmax;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.valuemap.RegisterValueListTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class MinMaxValueTools {

    private MinMaxValueTools() {
    }

    /**
     * Prepare the relevant values of a device.
     *
     * @param device The device for which we prepare the relevant values.
     * @return a map of the relevant modbus addresses to their value types.
     */
    public static Map<Integer, ValueType> getRelevantValues(final IDevice device) {
        // The device's lookup is expected to hold an ITemplateWrapper. Device adds a
        // TemplateWrapper to the lookup it passes on.
        final ITemplateWrapper templateWrapper = device.getLookup().lookup(ITemplateWrapper.class);

        // Keeps only the registers whose address lies in 1012..1035, both ends included.
        final List<RegisterValue> resultTemp = RegisterValueListTools.getRegisterValues(templateWrapper).stream()
                .filter(regValue -> MinMaxValueTools.hasMinMaxValue(regValue.getModbusAddress()))
                .collect(Collectors.toList());

        if (resultTemp.isEmpty()) {
            // An immutable empty map when no register is in range.
            return Collections.emptyMap();
        } else {
            // Collectors.toMap throws IllegalStateException on a duplicate address and
            // NullPointerException on a null value type. The order of the map is not guaranteed.
            return resultTemp.stream()
                    .collect(Collectors.toMap(
                            RegisterValue::getModbusAddress,
                            RegisterValue::getValueType
                    ));
        }
    }

    ////////// Range Adjustments

    /**
     * Returns true if the given address is inside the address range of min/max values
     *
     * @param address The modbus address to be checked.
     * @return true  if the address is inside the address range of min/max values.
     */
    private static boolean hasMinMaxValue(int address) {
        return isInRegisterRange(address, getRegisterFirst(), getRegisterLast());
    }

    /**
     * @return the first relevant MinMax-Address
     */
    public static int getRegisterFirst() {
        // Inclusive lower bound. Together with 1035 it covers 24 addresses.
        return 1012;
    }

    /**
     * @return the last relevant MinMax-Address
     */
    public static int getRegisterLast() {
        // Inclusive upper bound.
        return 1035;
    }

    /**
     * Returns true if the given address is inside the given addressRange (inclusive).
     *
     * @param address    The address to check.
     * @param rangeStart The first register of the valid range
     * @param rangeEnd   The last register of the valid range
     * @return true if the given address is inside the given addressRange
     */
    private static boolean isInRegisterRange(int address, int rangeStart, int rangeEnd) {
        // Both ends are included, so 1012 and 1035 pass while 1011 and 1036 do not.
        return address >= rangeStart && address <= rangeEnd;
    }

}
