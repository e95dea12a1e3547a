package de.telranix.pasw.device.core.modbus.api.exceptions;

import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Hilfsfunktionen zum Auslesen der Informationen einer ModbusException
 */
public final class ModbusExceptionTools {

    private ModbusExceptionTools() {
    }

    /**
     * Durchsucht den completen CallStack nach einer ModbusException.
     *
     * @param ioExc Aktuelle IO Exception
     *
     * @return ModbusException oder null falls keine gefunden
     */
    public static ModbusException findModbusExceptionInCallStack(final IOException ioExc) {

        // Follows getCause from the given exception; the first ModbusException found wins. A null
        // input returns null.
        Throwable ex = ioExc;
        ModbusException modbusExc = null;
        boolean breakCond = false;

        while (!breakCond) {
            if (ex instanceof ModbusException) {
                modbusExc = (ModbusException) ex;
                breakCond = true;
            }
            ex = ex != null ? ex.getCause() : ex;
            // The loop ends at the first match or at the end of the cause chain.
            breakCond |= (ex == null);
        }

        return modbusExc;
    }

    /**
     * Prüft, ob die IOException eine ModbusException ist und ob der Exceptioncode zur Erwarteten passt.
     *
     * @param ioExc             IOException
     * @param acceptedModbusExceptions   Liste der ModbusExceptions, die als akzeptiert gelten sollen
     *
     * @return der passende ModbusExceptionTypes-Wert, falls die Exception eine der acceptedModbusExceptions war, sonst null.
     */
    public static ModbusExceptionTypes isAcceptedModbusException(final IOException ioExc, final Set<ModbusExceptionTypes> acceptedModbusExceptions) {

        final ModbusException modbusExc = findModbusExceptionInCallStack(ioExc);
        // A ModbusException without an exception code counts as no match.
        final ModbusException realModbusException = ((modbusExc != null) && modbusExc.isModbusException()) ? modbusExc : null;

        if (realModbusException == null) {
            return null;
        }

        // Filterfunktion
        final Set<Integer> acceptedExceptionCodes = acceptedModbusExceptions.stream()
                .map(ModbusExceptionTypes::getExceptionCode)
                .collect(Collectors.toSet());

        if (!acceptedExceptionCodes.contains(realModbusException.getExceptionCode())) {
            return null;
        }

        // Reached only when the code is in the accepted set. The result is the first listed
        // constant with that code.
        return ModbusExceptionTypes.valueOf(realModbusException.getExceptionCode());
    }

}
