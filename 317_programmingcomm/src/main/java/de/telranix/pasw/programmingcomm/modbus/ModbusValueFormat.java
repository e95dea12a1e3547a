/*
 * Lists the formats a Modbus value can have. Each constant carries a basic type string, read with
 * getBasicTypeString, and toString shows a localized label found under a key built from the
 * constant name. getAvailValues returns the subset of formats that fits a given ModbusFunction.
 */
package de.telranix.pasw.programmingcomm.modbus;

import de.telranix.pasw.programmingcomm.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

/** Format of the Modbus value
 *****************************************************************************/
public enum ModbusValueFormat {
            BYTE("BYTE"),
            CHAR("CHAR"),
            SHORT("SHORT"),
            HSHORT("HSHORT"),
            /**
             * The basic type string need not match the constant name: UNSIGNSHORT gives "WORD" and
             * HUNSIGNINT gives "HUINT".
             */
            UNSIGNSHORT("WORD"),
            HUNSIGNSHORT("HWORD"),
            INT("INT"),
            HINT("HINT"),
            UNSIGNINT("UINT"),
            HUNSIGNINT("HUINT"),
            FLOAT("FLOAT"),
            HFLOAT("HFLOAT"),
            DOUBLE("DOUBLE"),
            HDOUBLE("HDOUBLE"),
            /**
             * No branch of getAvailValues returns FLOATINGPOINT.
             */
            FLOATINGPOINT(""),
            /**
             * BITVALUE shares "SHORT" with SHORT, so the basic type string alone cannot tell the
             * two apart.
             */
            BITVALUE("SHORT");

    private final String m_BasicTypeString;

    ModbusValueFormat(String basicTypeString){
        m_BasicTypeString = basicTypeString;
    }
    /**
     * Returns the available values for the modbus function code
     *
     * @param fc the modbus function
     * @return the value formats available for the modbus function
     ***************************************************************************/
    public static List<ModbusValueFormat> getAvailValues(final ModbusFunction fc) {
        // A new list is built on every call, so a caller may change it without affecting later
        // calls.
        List<ModbusValueFormat> displayedElements = new ArrayList<ModbusValueFormat>();

        // A null fc makes this switch throw a NullPointerException.
        switch (fc)
        {
            // The three register functions get 14 of the 16 formats, all but FLOATINGPOINT and
            // BITVALUE, in the order they are added here.
            case  ReadHoldingRegisters:
            case ReadInputRegisters:
            case PresetMultipleRegisters:
                displayedElements.add(BYTE);
                displayedElements.add(CHAR);

                displayedElements.add(HSHORT);
                displayedElements.add(HUNSIGNSHORT);
                displayedElements.add(HINT);
                displayedElements.add(HUNSIGNINT);
                displayedElements.add(HFLOAT);
                displayedElements.add(HDOUBLE);

                displayedElements.add(SHORT);
                displayedElements.add(UNSIGNSHORT);
                displayedElements.add(INT);
                displayedElements.add(UNSIGNINT);
                displayedElements.add(FLOAT);
                displayedElements.add(DOUBLE);
                break;

            // A single register write offers only the four short formats, with and without the H
            // prefix.
            case PresetSingleRegister:
                displayedElements.add(HSHORT);
                displayedElements.add(HUNSIGNSHORT);
                displayedElements.add(SHORT);
                displayedElements.add(UNSIGNSHORT);
                break;

            // Both bit reads offer only BITVALUE.
            case ReadCoilStatus:
            case ReadInputStatus:
                displayedElements.add(BITVALUE);
                break;

            //Case ForceSingleCoil no entries
            //Case ForceMultipleCoils no entries

            default:
                //no other elements available
                break;
        }
        return displayedElements;
    }

    @Override
    public String toString() {
        // For HFLOAT the key is "ModbusProgramPart.ValueFormat.HFLOAT".
        return ResourceTool.getResource("ModbusProgramPart.ValueFormat." +  name());
    }

    /**
     * Returns the string passed to the constructor, for example "HWORD" for HUNSIGNSHORT.
     */
    public String getBasicTypeString(){
        return m_BasicTypeString;
    }
}
