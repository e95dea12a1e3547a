package de.telranix.pasw.device.genericmodbus.templates.tools;

import com.google.common.base.Joiner;

import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.impl.modbus.ModbusFunction;
import de.telranix.pasw.genericmodbus.xml.ValueformatType;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Static helpers that convert between the semicolon-separated value string of an
 * Xmlmodbusvaluepacket and RegisterValue lists.
 */
public final class ValuePacketTools {

    private ValuePacketTools() {
    }

    /**
     * - Value-Packet [POJO] - Modbusfunction from value-packet
     *
     * @param valuepacket
     * @return
     */
    public static ModbusFunction getModbusFunction(Xmlmodbusvaluepacket valuepacket) {
        int functioncode = valuepacket.getModbusfunctioncode();
        return ModbusFunction.convertFunctionCode2Function(functioncode);
    }

    /**
     * - Value-Packet [XML-Beans POJO] - Fill valuelist-String into a
     * valuestring-list. - Create valuelist from String. Save a value as an
     * instance of class RegisterValue. - Return a list of RegisterValues
     *
     * @param valuepacket packet to get the register values for.
     * @return a List of register values.
     */
    public static List<RegisterValue> getValueList(Xmlmodbusvaluepacket valuepacket) {
        List<RegisterValue> result = new ArrayList<>();  // List of RegisterValues
        String valliststring = valuepacket.getModbusvalues().getStringValue(); // Get the string for all values.
        // A value-list version of 0 or less is the four-field layout. Version 1 adds global name
        // and unit, giving six fields per value.
        boolean isOldVersion = valuepacket.getModbusvalues().getVersion() <= 0;

        if (valliststring != null) {	// Does the xmlvaluelist contains valueinformation.
            // Size of a value packet in the String: each version after 1 adds one field (2 the
            // calc mode, 3 the function), which this list does not read.
            int packetSize = isOldVersion ? 4 : 5 + valuepacket.getModbusvalues().getVersion();
            // The limit -1 keeps trailing empty fields, which non-global values always write last.
            // Without it the final entry would be cut short and dropped by the division below.
            // Fields that don't fill a whole packet are ignored.
            String[] valuesstrings = valliststring.split(";", -1);  // Get all the parts of the String.
            String valuename;
            String typename;
            // Running variable for extracting the values.
            for (int i = 0; i < valuesstrings.length / packetSize; i++) {  
                // For each part of the packet.
                // 1 Value: name
                // 2 Value: type name
                // 3 Value: The value format as ordinal.
                // 4 Value: The scalingfactor as String.
                // 5 Value: Optional name for global value.
                // 6 Value: Optional unit for global value.
                valuename = valuesstrings[packetSize * i];
                typename = valuesstrings[packetSize * i + 1];

                Values value = Values.valueOf(valuename);
                Types type = Types.valueOf(typename);

                ValueType vtype = ValueType.valueOf(value, type);
                // Ordinal is a evil value.
                int valueformatint = Integer.parseInt(valuesstrings[packetSize * i + 2]);
                // The format is stored as an enum ordinal, so reordering ModbusValueFormat changes
                // the meaning of saved lists. A non-numeric field throws NumberFormatException,
                // and an out-of-range one throws ArrayIndexOutOfBoundsException.
                ModbusValueFormat valueformat = ModbusValueFormat.values()[valueformatint];
                // Float.parseFloat ignores the locale, matching String.valueOf(float) in
                // setValueList.
                float scaling = Float.parseFloat(valuesstrings[packetSize * i + 3]);
                // Addresses are not stored in the string, so each value starts at address 0.
                RegisterValue regvalue = new RegisterValue(0);
                regvalue.setValueType(vtype);
                regvalue.setModbusValueFormat(valueformat);
                regvalue.setScaling(scaling);
                if (!isOldVersion) {
                    String globalValueName = valuesstrings[packetSize * i + 4];
                    String globalValueUnit = valuesstrings[packetSize * i + 5];
                    regvalue.setGlobalValuesName(globalValueName);
                    regvalue.setGlobalValuesUnit(globalValueUnit);
                    vtype.setName(globalValueName);
                    vtype.setUnit(globalValueUnit);
                }
                result.add(regvalue);
            }
        }
        return result;
    }

    /**
     * - Create a string out of the valuelist. - Save the string into the xml
     * value packet.
     * 
     * @param valuepacket XML Packet to set the values into.
     * @param valueList List of RegisterValue to convert into a XML String and append to the given valuepacket.
     */
    public static void setValueList(Xmlmodbusvaluepacket valuepacket, List<RegisterValue> valueList) {
        List<String> list = new ArrayList<>();

        // Run through the whole list and append the data.
        for (int i = 0; i < valueList.size(); i++) {
            RegisterValue value = valueList.get(i);
            ValueType valueType = value.getValueType();
            // The field order here must match the order getValueList parses.
            list.add(valueType.getValue().name());
            list.add(valueType.getType().name());
            list.add(String.valueOf(value.getModbusValueFormat().ordinal()));
            list.add(String.valueOf(value.getScaling()));
            // If it is a global value append the name and unit of the global value, otherwise empty entries.
            String globalName;
            String globalUnit;
            // Non-global values still write two empty fields, so every entry has six fields.
            if (RegisterValue.GLOBAL_VALUE.equals(valueType)) {
                globalName = value.getGlobalValuesName();
                globalUnit = value.getGlobalValuesUnit();
            } else {
                globalName = "";
                globalUnit = "";
            }
            list.add(globalName);
            list.add(globalUnit);
        }
        // Create the value list.
        Xmlmodbusvaluelist valuelist = Xmlmodbusvaluelist.Factory.newInstance();
        // Names and units must not contain ';', or the fields shift on reading. Joiner throws
        // NullPointerException if a global name or unit is null.
        valuelist.setStringValue(Joiner.on(";").join(list));
        // Version 1 tells getValueList to read the six-field layout.
        valuelist.setVersion(1);
        // Set the string as value list.
        valuepacket.setModbusvalues(valuelist);
    }

    /**
     * * - Calc relative Address for each valus (dependent on registers). - Fill
     * the value list with these addresses. *
     *
     * @param startaddress the start register ( expected )
     * @param modbusfunction The function used for reading the values.
     * @param valuelist List of RegisterValue's to calculate the modbus addresses
     * for.
     */
    public static void calcModbusAddresses(int startaddress, ModbusFunction modbusfunction, List<RegisterValue> valuelist) {
        // Coil and input functions advance one address per value. Register functions advance by
        // the format's register count, e.g. start 100 with formats of 2 and 1 registers gives 100
        // and 102.
        int modbusaddress = startaddress;
        int i;
        RegisterValue regvalue;
        switch (modbusfunction) {
            case ReadCoilStatus:
            case ReadInputStatus:
                // one address per value
                for (i = 0; i < valuelist.size(); i++) {
                    regvalue = valuelist.get(i);
                    regvalue.setModbusAddress(modbusaddress);
                    modbusaddress++;
                }
                break;
            default:
                for (i = 0; i < valuelist.size(); i++) {
                    regvalue = valuelist.get(i);
                    regvalue.setModbusAddress(modbusaddress);
                    modbusaddress += ModbusValueFormat.getRegisterCount(regvalue.getModbusValueFormat());
                }
        }
    }

    /**
     * Scalar fields are compared first. Value lists are compared only if those match, with the
     * strings trimmed and the list versions compared too. Both packets must have a value list.
     */
    public static boolean checkPacketsEqual(Xmlmodbusvaluepacket pkt1, Xmlmodbusvaluepacket pkt2) {
        boolean result = true;
        // Compare the values of the packets which are not first level XMLObjects.
        result &= pkt1.getStartregister() == pkt2.getStartregister();
        result &= pkt1.getModbusfunctioncode() == pkt2.getModbusfunctioncode();
        result &= Objects.equals(pkt1.getValueformat(), pkt2.getValueformat());
        result &= pkt1.getRegistercount() == pkt2.getRegistercount();
        result &= pkt1.getVersion() == pkt2.getVersion();

        if (result) {
            // The value lists.
            Xmlmodbusvaluelist valuelist1 = pkt1.getModbusvalues();
            Xmlmodbusvaluelist valuelist2 = pkt2.getModbusvalues();

            String vlist1 = valuelist1.getStringValue();
            String vlist2 = valuelist2.getStringValue();

            // Two absent value strings count as equal.
            result = vlist1 == null && vlist2 == null;
            if (!result) {
                if (vlist1 != null && vlist2 != null) {
                    result = vlist1.trim().equals(vlist2.trim());
                    result &= valuelist1.getVersion() == valuelist2.getVersion();
                } else {
                    // One is null the other is not null, they can't be the same.
                    result = false;
                }
            }
        }
        return result;
    }

    public static Xmlmodbusvaluepacket createEmptyValuePacket() {
        // Create the new value packet.
        Xmlmodbusvaluepacket xmlValuePacket = Xmlmodbusvaluepacket.Factory.newInstance();
        // Set some default values on it.
        xmlValuePacket.setVersion(1);
        xmlValuePacket.setValueformat(ValueformatType.HIGH_WORD_HIGH_BYTE);
        // The packet defaults to function code 3 with an empty value list.
        xmlValuePacket.setModbusfunctioncode((short)3);
        Xmlmodbusvaluelist valuelist = Xmlmodbusvaluelist.Factory.newInstance();
        // Version 0 selects the four-field layout in getValueList, which has no effect while the
        // string is empty.
        valuelist.setVersion(0);
        xmlValuePacket.setModbusvalues(valuelist);
        return xmlValuePacket;
    }

    public static void copyValuePacket(Xmlmodbusvaluepacket srcvaluepacket, Xmlmodbusvaluepacket destvaluepacket) {
        // Copy the values
        destvaluepacket.setVersion(1);
        destvaluepacket.setStartregister(srcvaluepacket.getStartregister());
        destvaluepacket.setRegistercount(srcvaluepacket.getRegistercount());
        // After these fields, the value list is rebuilt through getValueList and setValueList, so
        // a four-field list comes out in the six-field version 1 layout.
        destvaluepacket.setModbusfunctioncode(srcvaluepacket.getModbusfunctioncode());

        // Set the valuelist
        setValueList(destvaluepacket, getValueList(srcvaluepacket));
        // Set the valueformat
        if (srcvaluepacket.getValueformat() != null) {
            destvaluepacket.setValueformat(srcvaluepacket.getValueformat());
        } else {
            // A missing source format falls back to the same default createEmptyValuePacket sets.
            destvaluepacket.setValueformat(ValueformatType.HIGH_WORD_HIGH_BYTE);
        }

    }

    public static Xmlmodbusvaluepacket createValuePacketCopy(Xmlmodbusvaluepacket srcValuepacket) {
        // Fields not copied keep the defaults of an empty packet.
        Xmlmodbusvaluepacket destvaluepacket = createEmptyValuePacket();
        copyValuePacket(srcValuepacket, destvaluepacket);
        return destvaluepacket;
    }
}
