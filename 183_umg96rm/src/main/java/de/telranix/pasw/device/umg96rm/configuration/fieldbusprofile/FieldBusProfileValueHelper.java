/*
 * Defines how fill bytes are represented in fieldbus profiles: a marker value type that stands for
 * a fill byte, and the Modbus addresses that identify one. Both addresses 25005 and 610 are
 * recognised when ids are read, but getModbusAddress returns only 610 for a fill byte. For all
 * other values, the address comes from the module's value specification lookup after the fieldbus
 * format is converted back to a device format.
 */
package de.telranix.pasw.device.umg96rm.configuration.fieldbusprofile;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

public final class FieldBusProfileValueHelper {
    private static final ValueType MARKER_FILLBYTE = ValueType.valueOf(Values.Unknown, Types.Overall);
    private static final int MODBUSADDRESS_FILLBYTE_OLD = 25005;
    private static final int MODBUSADDRESS_FILLBYTE = 610;

    private FieldBusProfileValueHelper() {
    }

    public static int getModbusAddressFillByteOld() {
        return MODBUSADDRESS_FILLBYTE_OLD;
    }

    public static int getModbusAddressFillByte() {
        return MODBUSADDRESS_FILLBYTE;
    }

    public static ValueType getMarkerFillByte() {
        return MARKER_FILLBYTE;
    }
    
    public static boolean isMarkerFillByte(ValueType  vType) {
        return MARKER_FILLBYTE.equals(vType);
    }

    public static boolean isIdForFillValue(int valueid) {
        return valueid == MODBUSADDRESS_FILLBYTE_OLD || valueid == MODBUSADDRESS_FILLBYTE;
    }

    /**
     * Casts to FBProfileValue, so any other implementation throws ClassCastException. The fill
     * check uses the vType argument, not the value's own type. Example: a non-fill value with
     * INT16 format is looked up as UInt16, and an address the resolver can't find gives an empty
     * Optional.
     */
    public static Optional<Integer> getModbusAddress(  final IFieldBusProfileDetailedValue2 ifbvalue, 
                                                        final ValueType vType, 
                                                        final IValueSpecHelper valueResolver  ) {
        final FBProfileValue fbvalue = (FBProfileValue) ifbvalue;
        final ValueSubType vsubtype = fbvalue.getValueSubType().getValue();
        final FieldBusValueFormat fbformat = fbvalue.getValueFormat().getValue();

        final Optional<Integer> modbusaddress ;
        if (getMarkerFillByte().equals(vType)) {
            modbusaddress = Optional.of(MODBUSADDRESS_FILLBYTE);
        } else {
            // convert back to ValueFormat for lookup by ValueSpecHelper
            final ValueFormat valueformat = ValueTools.convertValueFormat(fbformat);

            final Integer address = valueResolver.findModbusAddress(vType, vsubtype, valueformat);
            modbusaddress = Optional.ofNullable(address);
        }

        return modbusaddress;
    }

    /**
     * Subtype and format are set only in their default and initial states, with BYTE as the format
     * in both.
     */
    public static FBProfileValue createFillValue(Modules module) {
        final FBProfileValue fbvalue;

        fbvalue = new FBProfileValue(MARKER_FILLBYTE, module);

        fbvalue.getValueSubType().setDefaultValue(ValueSubType.MEASVALUE);
        fbvalue.getValueSubType().setInitialValue(ValueSubType.MEASVALUE);

        fbvalue.getValueFormat().setDefaultValue(FieldBusValueFormat.BYTE);
        fbvalue.getValueFormat().setInitialValue(FieldBusValueFormat.BYTE);

        return fbvalue;
    }

}
