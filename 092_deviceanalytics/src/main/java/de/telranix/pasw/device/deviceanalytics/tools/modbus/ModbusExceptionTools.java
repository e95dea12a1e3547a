package de.telranix.pasw.device.deviceanalytics.tools.modbus;

import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;

import java.io.IOException;

/**
 * Hilfmethoden für die Arbeit mit ModbusExceptions
 *
 */
public final class ModbusExceptionTools {

    private ModbusExceptionTools() {
        // Utility Klassen werden nicht instanziert
    }

    /**
     * Versucht die nächste ModbusException in einem IOException Stack zu finden
     *
     *
     * @param ioExc IOException, über welche gesucht werden soll
     * @return ModbusException die gefundene Exception, null sonst
     */
    public static ModbusException findModbusExceptionInCallStack(IOException ioExc) {
        Throwable crawler = ioExc;
        ModbusException result = null;
        boolean learnedEnough = false;

        do {
            // The starting exception itself counts, so the closest ModbusException in the cause
            // chain wins.
            if ((Object) crawler instanceof ModbusException) {
                result = (ModbusException) (Object) crawler;
                learnedEnough = true;
            }
            if (!learnedEnough) {
                // The null check lets a null ioExc end the loop and return null.
                crawler = crawler == null ? null : crawler.getCause();
                // Stops at the end of the cause chain, leaving result null.
                learnedEnough |= crawler == null;
            }
        } while (!learnedEnough);

        return result;
    }
}
