package de.telranix.pasw.project.jasic.transmit.wizard;

/**
 * Constant Declarations for the Modules
 *
 */
public final class TransmitJasicConstDeclare {

    /**
     * Key for the selected devices
     */
    public static final String SELECTEDDEVICES = "TransmitJasic.SelDevices";

    /**
     * Private Constructor
     */
    private TransmitJasicConstDeclare() {
    }
}
