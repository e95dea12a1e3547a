package de.telranix.pasw.device.impl.modbus.executables.base;

import de.telranix.pasw.device.impl.modbus.IModbusConnService;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

/**
 *
 * Basis-Klasse für ModbusExecutable für alle modbus-Write Kommunikation
 *
 * Daten werden aus Puffer gelesen und weitergeschrieben
 */
public abstract class BaseWriteModbusExecutable extends BaseModbusExecutable {

    /**
     * Send buffer held by reference; only its position is changed here.
     */
    private final ByteBuffer m_SendBuffer;  // Speicher für die gesendeten Daten

    /**
     * Konstruktor
     * @param modbusservice aufrufende Modbus-Klasse
     * @param sendBuffer Quelle ByteBuffer für Schreib-Daten
     * @param executeLock Lock für das Ausführen des Executable's
     * @param maxretry Retry-Wert (wenn null dann aus Modbus-Service)
     */
    public BaseWriteModbusExecutable(IModbusConnService modbusservice, ByteBuffer sendBuffer, Lock executeLock,
                Integer maxretry) {
        super(modbusservice, executeLock, maxretry);
        m_SendBuffer = sendBuffer;
    }

    //-------------- overrides --------------

    @Override
    protected String getRetryLogMessage() {
        // Logged as "Write retry 1" after the first failed attempt.
        return "Write retry";
    }

    //-------------- protected --------------

    /**
     * Positionen für den Send-Buffer auf Start setzen
     */
    protected void restoreBufferPosition() {
        // Rewinding makes a repeated write send the whole buffer from byte 0 again. It is skipped
        // at position 0, which keeps any mark.
        if (m_SendBuffer.position() != 0) {
			    m_SendBuffer.rewind	();
		    }
    }
}
