package de.telranix.pasw.device.umg801.services.upgrade.opc;

/**
 * Exception to indicate a problem by work with the OPCUpgradeService
 * 
 */
public class OPCUpgradeServiceStateException extends RuntimeException {

    /**
     * This exception is unchecked, so it needs no throws clause. Inside upgrade() it would be
     * caught by the generic handler.
     */
    public OPCUpgradeServiceStateException(final String message) {
        super(message);
    }
}
