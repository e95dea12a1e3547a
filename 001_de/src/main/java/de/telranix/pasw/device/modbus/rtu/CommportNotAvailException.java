package de.telranix.pasw.device.modbus.rtu;

/**
 * Exception that should be thrown if the Commport could not be opened or the Commportparameter are
 * invalid
 * 
 */
public class CommportNotAvailException extends Exception {

    /**
     * Fixed serial version, because exceptions are Serializable.
     */
    private static final long serialVersionUID = 1L;

    public CommportNotAvailException() {
    }

    public CommportNotAvailException(String msg) {
        super(msg);
    }

}
