package de.telranix.pasw.device.jasic.onlinevalues.api;

/**
 * possible formats of values in a OnlineValueFile.
 */
public enum ValueFormatInFile {

    LongLongValue,
    FloatValue,
    DoubleValue,
    ShortValue,
    /**
     * The trailing comma after the last constant is legal Java and has no effect.
     */
    UnsignedIntValue, LongValue,
}
