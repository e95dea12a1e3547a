package de.telranix.pasw.device.shared_esa_grimma.modbus.storage;

/**
 * Format of records.
 * 
 */
public final class RecordConsts {

    /**
     * Size of the 'next record' counter.
     */
    private static final int SIZE_NEXT = 4;
    
    /**
     * Value of the next counter if there are no recordings.
     */
    private static final int MARKER_NORECORDINGS = -2;
    
    /**
     * Value of the next counter if end of recordings is reached.
     */
    private static final int MARKER_LASTRECORD = -1;

    /**
     * Next counter -2: the device holds no recordings.
     */
    public static int getNextByteForNoRecordings() {
    
        return MARKER_NORECORDINGS;
    }
    
    /**
     * Next counter -1: the block just read was the last one.
     */
    public static int getNextByteForLastRecord() {
    
        return MARKER_LASTRECORD;
    }

    /**
     * Size of 'next counter' element.
     * @return size in bytes
     */
    public static int getSizeNextByte() {
        // Each record read is the value bytes plus this 4-byte counter.
        return SIZE_NEXT;
    }

    private RecordConsts() {
    
        // Don't instantiate me.
    }
}
