/*
 * Register data formats with their byte size. Every size is even, so the word count from integer
 * division is exact.
 */
package de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration;

public enum ValueFormat {
    Float(4),
    UInt16(2),
    UInt32(4),
    Int16(2),
    Int32(4),
    Double(8),
    Int64(8);

    private final int m_ByteCount;

    ValueFormat(int bytecount) {
        m_ByteCount = bytecount;
    }

    public int getSizeInBytes() {
        return m_ByteCount;
    }

    public int getSizeInWords() {
        return getSizeInBytes()/2;
    }
}
