// Stand-in for com.prosysopc.ua.FileTypeOpenMode of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.stack.builtintypes.UnsignedByte;

/**
 * The mode bits of the Open method of an OPC UA FileType object (OPC UA Part 5, FileType).
 */
public enum FileTypeOpenMode {
    Read(1),
    Write(2),
    EraseExisting(4),
    Append(8);

    private final int m_Bit;

    FileTypeOpenMode(int bit) {
        m_Bit = bit;
    }

    /**
     * @return the Open argument for the given modes (their bits or-ed), e.g. Write and
     *     EraseExisting give 6
     */
    public static UnsignedByte getValue(FileTypeOpenMode... modes) {
        int value = 0;
        for (FileTypeOpenMode mode : modes) {
            value |= mode.m_Bit;
        }
        return UnsignedByte.valueOf(value);
    }
}
