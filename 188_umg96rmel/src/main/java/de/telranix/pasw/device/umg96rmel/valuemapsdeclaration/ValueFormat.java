package de.telranix.pasw.device.umg96rmel.valuemapsdeclaration;

/**
 * Each constant stores its size in bytes; the register count is derived from it.
 */
public enum ValueFormat
{
    /** Messwert hat ein Float-Format. **/
    Float(4),
    /** Messwert hat ein UInt16-Format. **/
    UInt16(2),
    /** Messwert hat ein UInt32-Format. **/
    UInt32(4),
    /** Messwert hat ein Int16-Format. **/
    Int16(2);

    private final int m_ByteCount;

    private ValueFormat(int bytecount)
    {
        m_ByteCount = bytecount;
    }

    /**
     * @return Gibt die länge des Datenformats in Byte zurück.
     */
    public int getSizeInBytes()
    {
        return m_ByteCount;
    }

    /**
     * @return Gibt die länge des Datenformats in Wörter zurück.
     */
    public int getSizeInWords()
    {
        // A register is 2 bytes: Float and UInt32 take 2 registers, UInt16 and Int16 take 1.
        return getSizeInBytes() / 2;
    }
}
