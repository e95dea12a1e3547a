package de.telranix.pasw.device.umg96s.storage;

import java.nio.ByteBuffer;

/**
 * Hilfsmethoden zum Lesen von 32-Bit-Werten aus einem ByteBuffer
 */
public final class BufferTools {

    private BufferTools() {
        // don't allow instantiation
    }

    /**
     *
     * @param recvBuffer die Daten
     * @param index ab wann in den Daten stehen die angeforderten Daten
     * @return der signed 32-Bit-Wert
     */
    public static int fetchInt32S(ByteBuffer recvBuffer, int index) {
        // Uses the buffer's current byte order and an absolute index, so the position is
        // unchanged.
        return recvBuffer.getInt(index);
    }

    /**
     * Unsigned Daten werden in einen Wert vom Typ long ueberfuehrt um auf 
     * unsigned Daten zugreifen zu koennen
     * 
     * @param recvBuffer die Daten
     * @param index ab wann in den Daten stehen die angeforderten Daten
     * @return da die Daten unsigned sind, werden diese in long gehalten 
     */
    public static long fetchInt32U(ByteBuffer recvBuffer, int index) {
        // The mask keeps 32 bits without sign extension, e.g. bytes FF FF FF FF give 4294967295
        // instead of -1.
        return recvBuffer.getInt(index) & 0xffffffffL;
    }
}
