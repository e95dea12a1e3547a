package de.telranix.pasw.programmingcomm.modbus;

import de.telranix.pasw.programmingcomm.tools.ResourceTool;

/** Function Code which describe the modbus function codes
 *****************************************************************************/
public enum ModbusFunction {
    //16-bit access (WORD)
    ReadHoldingRegisters(0x03),
    /**
     * Declaration order differs from the code order, so ordinal() is not the function code.
     */
    ReadInputRegisters(0x04),
    PresetMultipleRegisters(0x10),

    //bit access (BIT)
    ReadCoilStatus(0x01),
    ReadInputStatus(0x02),

    //16-bit access (WORD)
    PresetSingleRegister(0x06),

    //singels (BIT)
    ForceSingleCoil(0x05),
    ForceMultipleCoils(0x0F);

    /** Number of the function*/
    private final int m_FunctionCode;

    /**
     * Code represented by the enum
     * @param functionCode represented by the enum
     *****************************************************************************/
    private ModbusFunction(int functionCode) {
        m_FunctionCode = functionCode;
    }

    /**
     * function name with the code in brackets
     * @return functionname with code as string
     ***************************************************************************/
    @Override
    public String toString() {
        // The number is printed in decimal, e.g. PresetMultipleRegisters ends with "(fc=16)". The
        // resource key is built from name(), so renaming a constant needs a matching key.
        return String.format("%s (fc=%s)", ResourceTool.getResource("ModbusProgramPart.ModbusFunction." + name()),getFunctionNumber());
    }

    public int getFunctionNumber() {
        return m_FunctionCode;
    }
    /**
     * Function to get the function enum for the number
     * @param functionNumber the number for the enum
     * @return the enum to the number
     ***************************************************************************/
    public static ModbusFunction getModbusFunction(int functionNumber){
        // Stays null for any code not listed, e.g. 0x07, so callers must handle null.
        ModbusFunction result = null;
        switch(functionNumber)
        {
            case 0x01:
                result = ReadCoilStatus;
                break;
            case 0x02:
                result = ReadInputStatus;
                break;
            case 0x03:
                result = ReadHoldingRegisters;
                break;
            case 0x04:
                result = ReadInputRegisters;
                break;
            case 0x05:
                result = ForceSingleCoil;
                break;
            case 0x06:
                result = PresetSingleRegister;
                break;
            case 0x0f:
                result = ForceMultipleCoils;
                break;
            case 0x10:
                result = PresetMultipleRegisters;
                break;
        }
        return result;
    }
}
