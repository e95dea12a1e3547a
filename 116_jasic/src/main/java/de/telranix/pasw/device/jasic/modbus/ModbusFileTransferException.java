package de.telranix.pasw.device.jasic.modbus;

/**
 * Exception bei Fehlern des Dateitransfer via Modbus
 */
public final class ModbusFileTransferException extends AbstractModbusFileServiceException
{
    /**
     * Fehlerkennung aus der Gegenstelle
     */
    private final int m_DeviceErrorID;

    /**
     * Anzuzeigender Fehlertext
     */
    private final String m_DisplayText;

    /**
     * Konstruktor
     * @param errorID Fehlerkennung aus der Gegenstelle
     * @param msg Standard-Fehlermeldung
     * @param displayMsg Anzuzeigender Fehlertext
     */
    public ModbusFileTransferException(int errorID, String msg, String displayMsg)
    {
        super(msg);
        // Holds the nonzero code from the device status word. Zero never reaches this class.
        m_DeviceErrorID = errorID;
        m_DisplayText = displayMsg;
    }

    /**
     * Fehlerkennung aus der Gegenstelle
     * @return Fehlerkennung aus der Gegenstelle
     */
    public int getErrorID()
    {
        return m_DeviceErrorID;
    }

    /**
     * Anzuzeigender Fehlertext
     * @return Anzuzeigender Fehlertext
     */
    @Override
    public String getLocalizedMessage()
    {
        // Uses the localized display text when there is one. Otherwise it falls back to the
        // standard message.
        return m_DisplayText != null ? m_DisplayText : super.getLocalizedMessage();
    }

    /**
     * Anzuzeigender Fehlertext
     * @return Anzuzeigender Fehlertext
     */
    @Override
    public String getDescription()
    {
        // Returns the same text as getLocalizedMessage.
        return getLocalizedMessage();
    }
}
