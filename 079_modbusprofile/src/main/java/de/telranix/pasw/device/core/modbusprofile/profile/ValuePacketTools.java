/*
 * Converts Modbus value packets between their XML form and lists of register values. getValueList
 * splits the packet's semicolon-separated value string into fixed-width groups of fields, one
 * group per value; the width depends on the string's format version. It then places each value at
 * an address with calcModbusAddresses. setValueList writes values back as seven fields each,
 * tagged with MODBUSVALUES_VERSION. Copying sends the values through getValueList and then
 * setValueList, so a copied packet's value string is always in that current format.
 */
package de.telranix.pasw.device.core.modbusprofile.profile;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.genericmodbus.xml.ValueformatType;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 *
 * Helper class to decompose modbus values into the enumerations of the value
 * legacy framework
 */
public final class ValuePacketTools {

    /**
     * Version stamped by setValueList; it matches the seven fields written per value and the
     * seven-field case of getValueList.
     */
    static final int MODBUSVALUES_VERSION = 2;

    private ValuePacketTools() {}

    //<editor-fold defaultstate="collapsed" desc="Conversion to RegisterValueList">
    /**
     * Gets the modbus function of a Valuepacket.
     * @param valuepacket
     * @return
     */
    public static ModbusFunction getModbusFunction(Xmlmodbusvaluepacket valuepacket) {
        int functioncode = valuepacket.getModbusfunctioncode();
        return ModbusFunction.convertFunctionCode2Function(functioncode);
    }

    /**
     * Builds one RegisterValue per complete field group, gives each the packet's function unless a
     * version 3 group overrides it, then computes addresses. When the value string is null, the
     * list has only the start address and function.
     */
    public static RegisterValueList getValueList(Xmlmodbusvaluepacket valuepacket) {
        RegisterValueList result = new RegisterValueList();
        result.setStartAddress(valuepacket.getStartregister());
        result.setModbusFunction(getModbusFunction(valuepacket));
        String valueliststring = valuepacket.getModbusvalues().getStringValue();
        if (valueliststring != null) {
            final int version = valuepacket.getModbusvalues().getVersion();
            int packetSize;
            // Fields per value: version 0 has name, type, format and scaling; version 1 adds
            // global name and unit; version 2 adds calc mode; version 3 adds a function name.
            switch (version) {
                case 0:
                    packetSize = 4;
                    break;
                case 1:
                    packetSize = 6;
                    break;
                case 2:
                    packetSize = 7;
                    break;
                case 3:
                    packetSize = 8;
                    break;
                default:
                    throw new IllegalStateException(
                            String.format(
                                    "Modbus values format version %d is unknown by this Gridvis! Upgrade to a newer GridVis Version!",
                                    version));
            }

            String[] valuesstrings = valueliststring.split(";", -1); // -1: trailing empty elements are kept in the array
            // Integer division drops an incomplete trailing group. For example, version 2 with 15
            // fields gives 2 values, and the 15th field is ignored.
            for (int i = 0; i < valuesstrings.length / packetSize; i++) {
                String valuename = valuesstrings[packetSize * i];
                String typename = valuesstrings[packetSize * i + 1];
                Values value = Values.valueOf(valuename);
                Types type = Types.valueOfFixed(typename);
                ValueType vtype = ValueType.valueOf(value, type);
                // The format is stored as an ordinal index into ModbusValueFormat.values(), so
                // reordering that enum changes how stored data is read.
                int valueformatint = Integer.parseInt(valuesstrings[packetSize * i + 2]);
                ModbusValueFormat valueformat = ModbusValueFormat.values()[valueformatint];
                float scaling = Float.parseFloat(valuesstrings[packetSize * i + 3]);
                // Address 0 is a placeholder; calcModbusAddresses below sets the real address.
                RegisterValue regvalue = new RegisterValue(0);
                regvalue.setValueType(vtype);
                regvalue.setModbusValueFormat(valueformat);
                regvalue.setModbusFunction(result.getModbusFunction());
                regvalue.setScaling(scaling);
                if (version >= 1) {
                    String globalValueName = valuesstrings[packetSize * i + 4];
                    String globalValueUnit = valuesstrings[packetSize * i + 5];
                    regvalue.setGlobalValuesName(globalValueName);
                    regvalue.setGlobalValuesUnit(globalValueUnit);
                    // The global name and unit are kept both on the register value and on its
                    // value type.
                    vtype.setName(globalValueName);
                    vtype.setUnit(globalValueUnit);
                }
                if (version >= 2) {
                    String calcModeEnumName = valuesstrings[packetSize * i + 6];
                    CalcModeEnum globalCalcMode;
                    // An empty calc-mode field gives no calc mode (null); any other text must be
                    // an exact CalcModeEnum constant name.
                    globalCalcMode = !Strings.isNullOrEmpty(calcModeEnumName)
                            ? CalcModeEnum.valueOf(calcModeEnumName)
                            : null;
                    regvalue.setCalcMode(globalCalcMode);
                }
                if (version >= 3) {
                    String modbusFunctionCodeEnumName = valuesstrings[packetSize * i + 7];
                    ModbusFunction modbusFunction = !Strings.isNullOrEmpty(modbusFunctionCodeEnumName)
                            ? ModbusFunction.valueOf(modbusFunctionCodeEnumName)
                            : null;
                    // An empty function field keeps the packet-level function assigned above.
                    if (modbusFunction != null) {
                        regvalue.setModbusFunction(modbusFunction);
                    }
                }

                result.add(regvalue);
            }
            // Addresses are laid out using the packet's function, even when single values carry
            // their own function from a version 3 group.
            calcModbusAddresses(valuepacket.getStartregister(), result.getModbusFunction(), result);
        }
        return result;
    }

    /**
     * Set a RegisterValueList as List of description Strings into a
     * Valuepacket.
     *
     * @param valuepacket
     * @param valueList
     */
    public static void setValueList(Xmlmodbusvaluepacket valuepacket, List<RegisterValue> valueList) {
        List<String> list = new ArrayList<String>();

        // Fields are written in the same order getValueList reads them, seven per value.
        for (RegisterValue value : valueList) {
            ValueType valueType = value.getValueType();
            list.add(valueType.getValue().name());
            list.add(valueType.getType().name());
            list.add(String.valueOf(value.getModbusValueFormat().ordinal()));
            list.add(String.valueOf(value.getScaling()));
            String globalName, globalUnit, globalCalcMode;
            // Only values equal to GLOBAL_VALUE keep their global name, unit and calc mode. Other
            // values get empty fields, which getValueList reads back as empty names and no calc
            // mode.
            if (RegisterValue.GLOBAL_VALUE.equals(valueType)) {
                globalName = value.getGlobalValuesName();
                globalUnit = value.getGlobalValuesUnit();
                globalCalcMode = value.getCalcMode().map(Enum::name).orElse("");
            } else {
                globalName = "";
                globalUnit = "";
                globalCalcMode = "";
            }
            list.add(globalName);
            list.add(globalUnit);
            list.add(globalCalcMode);
        }
        Xmlmodbusvaluelist valuelist = Xmlmodbusvaluelist.Factory.newInstance();
        // No trailing separator is added, so n values produce exactly 7n fields. An empty list
        // produces an empty string.
        valuelist.setStringValue(list.stream().collect(Collectors.joining(";")));
        valuelist.setVersion(MODBUSVALUES_VERSION);
        valuepacket.setModbusvalues(valuelist);
    }
    //</editor-fold>

    /**
     * Calculate register addresses of all registers in given list
     *
     * @param startaddress
     * @param modbusfunction
     * @param valuelist
     */
    public static void calcModbusAddresses(int startaddress, ModbusFunction modbusfunction, List<RegisterValue> valuelist) {
        // Assigns each value its address and bit index, based on the function and the order of the
        // list.
        switch (modbusfunction) {
            case ReadCoilStatus:
            case ReadInputStatus:
                //Start addresses are calculated differently when using (binary) coil status registers because there are 16 coils in one register.
                for (int i = 0; i < valuelist.size(); i++) {
                    RegisterValue regvalue = valuelist.get(i);
                    // Sixteen coils share one register. For example, with start 100, index 17 gets
                    // address 100 + 17/16 = 101 and bit 17 % 16 = 1.
                    regvalue.setModbusAddress(startaddress + (i / 16));

                    regvalue.setBitIndex(i % 16);
                }
                break;
            default:
                // Values are laid out back to back. If the first value's format spans two
                // registers and the list starts at 100, the second value starts at 102.
                int modbusaddress = startaddress;
                for (RegisterValue regvalue : valuelist) {
                    regvalue.setModbusAddress(modbusaddress);
                    // Register-based values have no bit position, so any earlier bit index is
                    // cleared.
                    regvalue.setBitIndex(null);
                    modbusaddress += ModbusValueFormat.getRegisterCount(regvalue.getModbusValueFormat());
                }
        }
    }

    /**
     * Compares start register, function code, value format, register count and packet version
     * first. The value strings are compared only if all of these match.
     */
    public static boolean checkPacketsEqual(Xmlmodbusvaluepacket pkt1, Xmlmodbusvaluepacket pkt2) {
        boolean result = true;

        result &= pkt1.getStartregister() == pkt2.getStartregister();
        result &= pkt1.getModbusfunctioncode() == pkt2.getModbusfunctioncode();
        result &= (pkt1.getValueformat().equals(pkt2.getValueformat()));
        result &= pkt1.getRegistercount() == pkt2.getRegistercount();
        result &= pkt1.getVersion() == pkt2.getVersion();
        if (result) {

            Xmlmodbusvaluelist valuelist1 = pkt1.getModbusvalues();
            Xmlmodbusvaluelist valuelist2 = pkt2.getModbusvalues();

            String vlist1 = valuelist1.getStringValue();
            String vlist2 = valuelist2.getStringValue();

            // Two null value strings count as equal and exactly one null as unequal. Otherwise the
            // strings must match after trimming, and the list versions must also match.
            result = (vlist1 == null) && (vlist2 == null);

            if (!result) {
                if ((vlist1 == null) || (vlist2 == null)) {
                    result = false;
                } else {
                    result = vlist1.trim().equals(vlist2.trim());
                    result &= valuelist1.getVersion() == valuelist2.getVersion();
                }
            }
        }

        return result;
    }

    /**
     * Erzeugt ein neues ValuePacket mit default werten und
     * HIGH_WORD_HIGH_BYTE.
     *
     * @return
     */
    public static Xmlmodbusvaluepacket createEmptyValuePacket() {
        Xmlmodbusvaluepacket xmlValuePacket = Xmlmodbusvaluepacket.Factory.newInstance();
        // The packet gets version 1 while its empty value list gets version 0. Function code 3 is
        // the default function.
        xmlValuePacket.setVersion(1); //bei neuen Packtes direkt auf Version 1 setzen!
        xmlValuePacket.setValueformat(ValueformatType.HIGH_WORD_HIGH_BYTE);
        xmlValuePacket.setModbusfunctioncode((short) 3);
        Xmlmodbusvaluelist valuelist = Xmlmodbusvaluelist.Factory.newInstance();
        valuelist.setVersion(0);
        xmlValuePacket.setModbusvalues(valuelist);

        return xmlValuePacket;
    }

    /**
     * Kopiert Daten des src Packets in das dest. packet.
     *
     * @param srcvaluepacket
     * @param destvaluepacket
     */
    public static void copyValuePacket(Xmlmodbusvaluepacket srcvaluepacket, Xmlmodbusvaluepacket destvaluepacket) {
        // The value list is rewritten through getValueList and setValueList, so the destination's
        // value string is in MODBUSVALUES_VERSION format whatever the source version was. A source
        // with no value format gets the high-word/high-byte default.
        destvaluepacket.setVersion(1);
        destvaluepacket.setStartregister(srcvaluepacket.getStartregister());
        destvaluepacket.setRegistercount(srcvaluepacket.getRegistercount());
        destvaluepacket.setModbusfunctioncode(srcvaluepacket.getModbusfunctioncode());
        setValueList(destvaluepacket, getValueList(srcvaluepacket));

        if (srcvaluepacket.getValueformat() != null) {
            destvaluepacket.setValueformat(srcvaluepacket.getValueformat());
        } else {
            destvaluepacket.setValueformat(ValueformatType.HIGH_WORD_HIGH_BYTE);
        }
    }

    /**
     * Erzeugt eine Kopie des src Packets.
     *
     * @param srcValuepacket
     * @return
     */
    public static Xmlmodbusvaluepacket createValuePacketCopy(Xmlmodbusvaluepacket srcValuepacket) {
        // Starts from the default packet so that every field not set by copyValuePacket keeps its
        // default value.
        Xmlmodbusvaluepacket destvaluepacket = createEmptyValuePacket();
        copyValuePacket(srcValuepacket, destvaluepacket);
        return destvaluepacket;
    }
}
