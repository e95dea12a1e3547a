package de.telranix.pasw.device.valuelist.valueparamdeclaration;

/**
 * Der Wertetyp beschreibt die verschiedenen Dekodierungstypen von Modbus-Werten
 * Der Name orientiert sich dabei soweit wie möglich an den Java datatypen.
 */
public enum ValueFormat {
    /** Ein Modbuswert wird als Float-Wert dekodiert, d.h. größe sind 4 Bytes */
    Float(4),
    /** Ein Modbuswert wird als UInt16-Wert dekodiert, d.h. größe sind 2 Bytes */
    UInt16(2),
    /** Ein Modbuswert wird als UInt32-Wert dekodiert, d.h. größe sind 4 Bytes */
    UInt32(4),
    /** Ein Modbuswert wird als Int16-Wert dekodiert, d.h. größe sind 2 Bytes */
    Int16(2),
    /** Ein Modbuswert wird als Int32-Wert dekodiert, d.h. größe sind 4 Bytes */
    Int32(4),
    /**
     * Ein Modbuswert wird als Double-Wert dekodiert, d.h. größe sind 8 Bytes
     */
    Double(8),
    /**
     * Ein Modbuswert wird als Int64-Wert dekodiert, d.h. größe sind 8 Bytes
     */
    Int64(8);

    /**
     * Every byte count is even, so getSizeInWords never truncates.
     */
    private final int m_ByteCount;

    private ValueFormat(int bytecount) {
        m_ByteCount = bytecount;
    }

    /**
     * Liefert die größe des Wertes in Vielfachen von 8 bits oder auch
     * 'Oktetten' genannt.
     */
    public int getSizeInBytes() {
        return m_ByteCount;
    }

    public int getSizeInWords() {
        // A Modbus register is 16 bits, so Float and UInt32 take 2 registers, Int16 takes 1 and
        // Double takes 4.
        return getSizeInBytes()/2;
    }


}
