/*
 * Gives the byte size of each value format, two or four, and derives its word count from that.
 */
package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

public enum ValueFormat {

    Float   (),
    UInt16  (),
    UInt32  (),
    Int16 ();

    public int getSizeInBytes() {
        int result = 0;
        switch(this) {
            case Int16:
            case UInt16: result = 2; break;
            case UInt32:
            case Float:  result = 4; break;
            default: break;
        }
        return result;
    }

    public int getSizeInWords() {
        // Halves the byte size, so UInt32's 4 bytes give 2 words.
        return getSizeInBytes() / 2;
    }
}
