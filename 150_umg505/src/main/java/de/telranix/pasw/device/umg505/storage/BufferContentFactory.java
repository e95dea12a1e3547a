/*
 * Chooses the parser for the device's data buffer by reading the buffer header at Modbus address
 * 15000 and checking its model id. Model 2 is the only one accepted: it yields a
 * CompressedVarBuffer sized by the data-buffer count taken from the header. Any other id throws an
 * IOException carrying a localized message.
 */
package de.telranix.pasw.device.umg505.storage;

import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.storage.compressedvarbuffer.CompressedVarBuffer;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BufferContentFactory {

    private BufferContentFactory() {
    }

    /**
     * Estimate the content bufferclass
     *
     * @param modbusService
     * @return bufferclass class
     * @throws IOException
     */
    public static AbstractBufferContent estimateBufferClass(IModbusService modbusService) throws IOException {
        AbstractBufferContent buffer = null;
        ByteBuffer bytebuffer = ByteBuffer.allocate(300);
        bytebuffer.clear();
        // The buffer holds 300 bytes, but its limit is set to 26 before the header read.
        bytebuffer.limit(26);
        // read the buffer header information
        modbusService.readData((short) 15000, bytebuffer, null);
        // 2 = CompressedVarBuffer
        int buffer_model_id = bytebuffer.getShort(0) & 0xffff;
        if (buffer_model_id == 2) {
            // The count sits at byte offset 6. Masking with 0xffff reads it unsigned, so a raw
            // 0xFFFF gives 65535, not -1.
            int Databuffers_Count = bytebuffer.getShort(6) & 0xffff;
            buffer = new CompressedVarBuffer(Databuffers_Count);
        } else {
            String msg = ResourceTool.getResource("StorageService.UMG505.WrongBufferConfig");
            throw new IOException(msg);
        }
        return buffer;
    }
}
