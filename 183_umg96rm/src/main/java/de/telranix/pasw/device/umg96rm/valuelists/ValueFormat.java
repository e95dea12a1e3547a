/*
 * Register value encodings with their sizes. AbstractMinMaxReader switches on these constants to
 * decide how to read and scale a value.
 */
package de.telranix.pasw.device.umg96rm.valuelists;

public enum ValueFormat {
    Float, UInt16, UInt32, Int16, Int32;

    /**
     * Every constant is covered: Float and the 32-bit types give 4, and the 16-bit types give 2.
     */
    public int getSizeInBytes() {
        int result = 0;

        switch (this) {
            case Float:
                result = 4;
                break;

            case UInt16:
            case Int16:
                result = 2;
                break;

            case UInt32:
            case Int32:
                result = 4;
                break;
        }

        return result;
    }

    /**
     * Returns the size in words ( 1 word = 2 bytes / 16bit )
     */
    public int getSizeInWords() {
        // For example, Float is 4 / 2 = 2 words and Int16 is 1 word.
        return getSizeInBytes() / 2;
    }
}
