/*
 * Converts between the RegisterValue list of a Modbus value packet and the packet's flat text
 * form, and assigns Modbus addresses to such a list. setValueList writes each value as four
 * semicolon-terminated fields (value name, type name, format ordinal, scaling), and getValueList
 * reads them back in the same order, so the two must change together. calcModbusAddresses is
 * called separately and fills in the addresses that getValueList leaves at zero.
 */
package de.telranix.pasw.device.genericmodbus.tools;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.modbus.ModbusFunction;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.ArrayList;
import java.util.List;

public final class TemplateTools {

    private TemplateTools() {
    }

    public static List<RegisterValue> getValueList(Xmlmodbusvaluepacket valuepk) {
        List<RegisterValue> list = new ArrayList<RegisterValue>();
        String str = valuepk.getModbusvalues().getStringValue();
        if (str != null) {
            // Because setValueList ends every entry with ";", split drops the final empty field,
            // so "A;B;2;1.0;" gives four fields and one entry; trailing fields short of a full
            // group of four are ignored by the integer division below.
            String[] values = str.split(";");

            for (int i = 0; i < values.length / 4; i++) {
                String name = values[4 * i];
                String type = values[4 * i + 1];

                ValueType vType = ValueType.valueOf(Values.valueOf(name), Types.valueOf(type));
                int format = Integer.parseInt(values[4 * i + 2]);
                // The stored number is an enum ordinal, so reordering ModbusValueFormat changes
                // what saved packets mean, and a number past the last constant throws.
                ModbusValueFormat valueFormat = ModbusValueFormat.values()[format];
                float scaling = Float.parseFloat(values[4 * i + 3]);

                // The address starts at 0 here; calcModbusAddresses assigns the real one.
                RegisterValue newValue = new RegisterValue(0);
                newValue.setValueType(ValueModelConverter.toDatabase(vType));
                newValue.setModbusValueFormat(valueFormat);
                newValue.setScaling(scaling);

                list.add(newValue);
            }
        }

        return list;
    }

    public static void setValueList(Xmlmodbusvaluepacket valuepk, List<RegisterValue> valueList) {
        StringBuilder vals = new StringBuilder();

        for (int i = 0; i < valueList.size(); i++) {
            RegisterValue value = valueList.get(i);
            vals.append(value.getValueType().getValue().name());
            vals.append(";");
            vals.append(value.getValueType().getType().name());
            vals.append(";");
            vals.append(value.getModbusValueFormat().ordinal());
            vals.append(";");
            vals.append(value.getScaling());
            vals.append(";");
        }

        Xmlmodbusvaluelist xmlList = Xmlmodbusvaluelist.Factory.newInstance();
        xmlList.setStringValue(vals.toString());
        xmlList.setVersion(0);

        // Replaces the packet's whole value list, always with version 0.
        valuepk.setModbusvalues(xmlList);
    }

    public static void calcModbusAddresses(int startAddress, ModbusFunction function, List<RegisterValue> list) {
        int address = startAddress;
        // Coil and input status reads take one address per value, so start 10 with three values
        // gives 10, 11 and 12.
        switch (function) {
            case ReadCoilStatus:
            case ReadInputStatus: {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setModbusAddress(address);
                    address++;
                }
                break;
            }
            default: {
                for (int i = 0; i < list.size(); i++) {
                    RegisterValue value = list.get(i);
                    value.setModbusAddress(address);
                    // Other functions advance by the register count of each value's format: from
                    // 100 with counts 2 then 1, the values get 100 and 102 and the next free
                    // address is 103.
                    address = address + ModbusValueFormat.getRegisterCount(value.getModbusValueFormat());
                }
                break;
            }
        }
    }
}
