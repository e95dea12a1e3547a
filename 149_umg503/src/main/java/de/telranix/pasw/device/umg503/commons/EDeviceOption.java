package de.telranix.pasw.device.umg503.commons;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/** Enumeration of all options which can alter the UMG503 device interface */
public enum EDeviceOption {
    /** RS232-Option */
    RS232,
    /** IR-Interface option */
    IRDA,
    /** Relais-Option */
    RELAISAUS,
    /** Three-wire measurement */
    DREILEITER,
    /** Analog-Output Option */
    ANALOGAUS,
    /** Pulse output */
    IMPULSAUS,
    /** Auxilliary voltage input */
    AUXEIN,
    /** Profibus option */
    PROFIBUS;

    /**
     * Returns a localised label, so use name(), not toString(), with valueOf or for storage.
     */
    @Override
    public String toString() {
        // For AUXEIN the key is "UMG503.DeviceOptions.AUXEIN".
        String keyI18N = "UMG503.DeviceOptions." + name();
        String retI18N = null;
        try {
            retI18N = NbBundle.getMessage(EDeviceOption.class, keyI18N);
        }
        catch(MissingResourceException resourceEx) {
            // A missing translation falls back to the raw key and logs a warning on every call.
            retI18N = keyI18N;
            Logger logger = Logger.getLogger("Resources");
            String msg = "Key not found";
            logger.log(Level.WARNING, msg, resourceEx);
        }
        return retI18N!=null?retI18N:keyI18N;
    }
}
