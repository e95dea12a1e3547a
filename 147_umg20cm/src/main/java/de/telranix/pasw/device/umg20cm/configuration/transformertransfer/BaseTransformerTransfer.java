package de.telranix.pasw.device.umg20cm.configuration.transformertransfer;

/**
 * Container class that provide constance and methods that should be used from both
 * the transformer loader and transformer saver.
 *
 */
public class BaseTransformerTransfer {

    // Absolute address of the first primary current/voltage variable from device.
    private static final short BASEADDRESS_PRIMARY = (short) 3020;

    // Address of the first Application-ohmsche Widerstände variable from device.
    private static final short BASEADDRESS_APPOHMICRESITS = (short) 3040;

    /**
     * @return Address of the first primary value (Current- and Voltage) from according to the device.
     */
    protected short getBaseAddrPrimary() {
        // The primary block at 3020 lies below the ohmic resistor block at 3040. Both subclasses
        // address it through this getter.
        return BASEADDRESS_PRIMARY;
    }

    /**
     * @return Address of the first Application-ohmsche Widerstände variable from device.
     */
    protected short getBaseAddrAppOhmicResist() {
        // The same address is used for loading and saving, so both sides hit the same registers.
        return BASEADDRESS_APPOHMICRESITS;
    }
}
