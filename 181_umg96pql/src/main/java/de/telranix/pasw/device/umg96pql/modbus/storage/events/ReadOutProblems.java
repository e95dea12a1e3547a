/*
 * Lists the read-out problems raised while decoding sequence headers. Each holds a supplier that
 * fetches its display text from Bundle on every getDisplayMessage call, not when the enum is
 * initialised.
 */
package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import java.util.function.Supplier;

public enum ReadOutProblems
{

    SEQUENCE_STRUCTURE_VERSION_TOO_NEW(Bundle::StorageService_DataStructureVersionTooNew),
    SEQUENCE_STRUCTURE_VERSION_UNKNOWN(Bundle::StorageService_FileVersionUnknown);

    private final Supplier<String> m_DisplayMessage;

    private ReadOutProblems(Supplier<String> displayMessage)
    {
        m_DisplayMessage = displayMessage;
    }

    public String getDisplayMessage()
    {
        return m_DisplayMessage.get();
    }

}
