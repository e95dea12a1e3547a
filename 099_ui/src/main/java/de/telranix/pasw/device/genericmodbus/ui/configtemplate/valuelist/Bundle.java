/*
 * Supplies the localized texts for the value-list dialogs by looking up fixed keys in this
 * package's resource bundle through NbBundle. Each static accessor maps to exactly one key; an
 * underscore in an accessor name stands for the dot in its key, as in
 * ModbusValueListTableModel_Scaling for "ModbusValueListTableModel.Scaling".
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

import org.openide.util.NbBundle;

class Bundle
{

    static String GenericModbusUserDefinedNameEmpty()
    {
        return NbBundle.getMessage(Bundle.class, "GenericModbusUserDefinedNameEmpty");
    }

    static String GenericModbusUserDefinedNameInvalidChars()
    {
        return NbBundle.getMessage(Bundle.class, "GenericModbusUserDefinedNameInvalidChars");
    }

    static String GenericModbusUserDefinedTitle()
    {
        return NbBundle.getMessage(Bundle.class, "GenericModbusUserDefinedTitle");
    }

    /**
     * Column header texts for ModbusValueListTableModel.getColumnName, in column order 0 to 3.
     */
    static String ModbusValueListTableModel_ModbusRegister()
    {
        return NbBundle.getMessage(Bundle.class, "ModbusValueListTableModel.ModbusRegister");
    }

    static String ModbusValueListTableModel_Scaling()
    {
        return NbBundle.getMessage(Bundle.class, "ModbusValueListTableModel.Scaling");
    }

    static String ModbusValueListTableModel_ValueFormat()
    {
        return NbBundle.getMessage(Bundle.class, "ModbusValueListTableModel.ValueFormat");
    }

    static String ModbusValueListTableModel_ValueType()
    {
        return NbBundle.getMessage(Bundle.class, "ModbusValueListTableModel.ValueType");
    }

    /**
     * Prefix of the error dialog that ValuesDropTarget.drop shows when reading dropped data fails.
     */
    static String ValueDropTarget_ErrorAddingValue()
    {
        return NbBundle.getMessage(Bundle.class, "ValueDropTarget.ErrorAddingValue");
    }

    private void Bundle()
    {
    }
}
