/*
 * Holds layout constants for record reads: the next-pointer field size, its two marker values, and
 * the per-record byte count taken from the device type.
 */
package de.telranix.pasw.device.umg20cm.modbus.storage;

import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;

public final class RecordConsts
{
    // amount of bytes describing the next pointer in buffer
    private static final int SIZE_NEXT = 4;
    /**
     * In the next-pointer field, -2 ends the read-out with no record decoded, while -1 marks the
     * returned record as the last one.
     */
    private static final int MARKER_NORECORDINGS = -2;
    private static final int MARKER_LASTRECORD = -1;

    private RecordConsts()
    {
    }

    public static int getSizeRecord(IDeviceType deviceType)
    {
        return deviceType.getStorageRecordInfo().getNumberBytes();
    }

    public static int getSizeNextByte()
    {
        return SIZE_NEXT;
    }

    public static int getNextByteForNoRecordings()
    {
        return MARKER_NORECORDINGS;
    }

    public static int getNextByteForLastRecord()
    {
        return MARKER_LASTRECORD;
    }

}
