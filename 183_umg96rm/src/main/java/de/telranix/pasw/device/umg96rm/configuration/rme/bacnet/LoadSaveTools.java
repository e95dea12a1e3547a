/*
 * Constants for the BACnet value records: slot idx lives at register 0x6f60 + idx, so slot 3 is
 * 0x6f63, each record is 70 bytes, and value ID 0xffff marks an empty slot.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.bacnet;

public final class LoadSaveTools
{
    private static final int MODBUSBASEREG_BACNETVALUES = 0x6f60;

    private static final int VALUEID_UNUSEDVALUE = 0xffff;
    private static final int LENGTH_RECORDSTRUCT_BACNETVALUE = 70;

    private LoadSaveTools()
    {
    }

    public static int getModbusRegBacnetValues(int idx)
    {
        return MODBUSBASEREG_BACNETVALUES + idx;
    }

    public static int getValueIDUnUsedValue()
    {
        return VALUEID_UNUSEDVALUE;
    }

    public static int getLengthRecordStructBacnetValue()
    {
        return LENGTH_RECORDSTRUCT_BACNETVALUE;
    }

}
