package de.telranix.pasw.device.impl.modbus.executables.base;

import de.telranix.pasw.device.impl.modbus.IModbusConnService;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

/**
 *
 * Basis-Klasse für ModbusExecutable für alle modbus-ReadWrite Kommunikationen
 *
 */
public abstract class BaseReadWriteModbusExecutable extends BaseModbusExecutable {

    private final ByteBuffer m_SendBuffer;  // zu sendende Daten
    private final ByteBuffer m_RecvBuffer;  // empfangene Daten

    /**
     * Konstruktor
     * @param modbusservice aufrufende Modbus-Klasse
     * @param sendBuffer Lesequelle ByteBuffer
     * @param recvBuffer Speicherziel ByteBuffer
     * @param executeLock Lock für das Ausführen des Executable's
     * @param maxretry Retry-Wert (wenn null dann aus Modbus-Service)
     */
    public BaseReadWriteModbusExecutable(IModbusConnService modbusservice,
			                                ByteBuffer sendBuffer, ByteBuffer recvBuffer, Lock executeLock,
                                    Integer maxretry) {
        super(modbusservice, executeLock, maxretry);
        m_SendBuffer = sendBuffer;
        m_RecvBuffer = recvBuffer;
    }

    //-------------- overrides --------------

    @Override
    protected String getRetryLogMessage() {
        // Logged as "ReadWrite retry 1" after the first failed attempt.
        return "ReadWrite retry";
    }

    //-------------- protected --------------

    /**
     * Positionen für die Puffer auf Start setzen
     */
    protected void restoreBufferPosition() {
        // Rewinding makes a repeated send start again at the first byte. It is skipped when the
        // position is already 0, which leaves any mark in place.
        if (m_SendBuffer.position() != 0) {
			    m_SendBuffer.rewind	();
		    }
        // The receive buffer is reset unconditionally. Its limit and old contents stay as they
        // are.
        m_RecvBuffer.position(0);
    }
}
