package de.telranix.pasw.device.impl.modbus.rtu;

/**
 * This exception signalizes that a specific commport is not avail.
 *
 */
public class CommportNotAvailException extends Exception {
    /**
     * Checked exception. getRTU callers must handle a port that could not be connected, separately
     * from IOException.
     */
    private static final long serialVersionUID = 1L;

    public CommportNotAvailException() {
    }

    /*------------------------------------------------------------------------*/

    public CommportNotAvailException(final String msg) {
        super(msg);
    }
}
