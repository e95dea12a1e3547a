package de.telranix.pasw.device.impl.modbus.executables.base;

import de.telranix.pasw.device.impl.modbus.IModbusConnService;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

/**
 *
 * Basis-Klasse für ModbusExecutable für alle modbus-Read Kommunikationen
 *
 */
public abstract class BaseReadModbusExecutable extends BaseModbusExecutable {

    /**
     * Receive buffer held by reference. Its position is the only state this class changes.
     */
    private final ByteBuffer m_RecvBuffer;  // Speicher für die empfangenen Daten

    /**
     * Konstruktor
     * @param modbusservice aufrufende Modbus-Klasse
     * @param recvBuffer Speicherziel ByteBuffer
     * @param executeLock Lock für das Ausführen des Executable's
     * @param maxretry Retry-Wert (wenn null dann aus Modbus-Service)
     */
    public BaseReadModbusExecutable(IModbusConnService modbusservice, ByteBuffer recvBuffer, Lock executeLock,
                Integer maxretry) {
        super(modbusservice, executeLock, maxretry);
        m_RecvBuffer = recvBuffer;
    }

    //-------------- overrides --------------

    @Override
    protected String getRetryLogMessage() {
        // Prefix of the retry log line; the base class appends the count, e.g. "Read retry 2".
        return "Read retry";
    }

    //-------------- protected --------------

    /**
     * Positionen für den Receive-Buffer auf Start setzen
     */
    protected void restoreBufferPosition() {
        // Only the position goes back to 0. Limit and contents stay, so bytes from an earlier
        // attempt remain until overwritten.
        m_RecvBuffer.position(0);
    }
}
