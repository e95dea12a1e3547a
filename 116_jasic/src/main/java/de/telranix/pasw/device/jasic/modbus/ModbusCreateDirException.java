/*
 * Exception for a directory that could not be created, keeping the directory name next to the
 * message and cause; getDescription joins a localized error text with that name.
 */
package de.telranix.pasw.device.jasic.modbus;

public class ModbusCreateDirException extends AbstractModbusFileServiceException {

    private final String m_DirName;

    public ModbusCreateDirException(final String dirname, final Throwable cause) {
        // The cause's message becomes this exception's message, so a null cause throws
        // NullPointerException here.
        this(dirname, cause.getMessage(), cause); //NOI18N
    }

    public ModbusCreateDirException(final String dirname, final String msg, final Throwable cause) {
        super(msg, cause);
        m_DirName = dirname;
    }

    public String getDirName() {
        return m_DirName;
    }

    /**
     * Gibt die Beschreibung des Fehlers beim Erstellen des Verzeichnisses
     * zurück.
     *
     * @return - Textliche Beschreibung des Fehlerzustand.
     */
    @Override
    public String getDescription() {
        String text = Bundle.ModbusFileService_ErrorCreatingDir();
        // The name is appended in brackets, so directory logs yields "<text> [logs]".
        text = String.format("%s [%s]", text, getDirName());
        return text;
    }
}
