package de.telranix.pasw.device.umg503.storage;

import de.telranix.pasw.device.shared_503_505.storage.BaseTimeStruct;
import de.telranix.pasw.device.umg503.storage.compressedvarbuffer.BufferDataIndex;

import java.nio.ByteBuffer;

/**
 * Plain datetime storage structure for the UMG503
 */
public class TimeStructUMG503 extends BaseTimeStruct {

    /**
     * fetch the time block from buffer<br>
     * the position of the bufferIndex is changed
     *
     * @param bbuffer buffer to read data
     * @param bufferIndex index in buffer to read from
     */
    public void fetchTimeFromBuffer(ByteBuffer bbuffer, BufferDataIndex bufferIndex) {
        // year
        this.setYearShort(
                bbuffer.get(bufferIndex.getPos()) & 0xFF);
        bufferIndex.incPos(1);
        // month
        this.setMonth(
                bbuffer.get(bufferIndex.getPos()) & 0xFF);
        bufferIndex.incPos(1);
        // day
        this.setDay(
                bbuffer.get(bufferIndex.getPos()) & 0xFF);
        bufferIndex.incPos(1);
        // hour
        this.setHour(
                bbuffer.get(bufferIndex.getPos()) & 0xFF);
        bufferIndex.incPos(1);
        // minute
        this.setMinute(
                bbuffer.get(bufferIndex.getPos()) & 0xFF);
        bufferIndex.incPos(1);
        // second
        this.setSecond(
                bbuffer.get(bufferIndex.getPos()) & 0xFF);
    }

    /**
     * save the time (e.g. for storing time)<br>
     * the position of the bufferIndex is changed
     *
     * @param databuffer buffer to write data
     * @param bufferindex index in buffer to implement to
     */
    public void saveTime(ByteBuffer databuffer, BufferDataIndex bufferindex) {
        // year
        databuffer.put(bufferindex.getPos(), (byte) this.getYearShort());
        bufferindex.incPos(1);
        // month
        databuffer.put(bufferindex.getPos(), (byte) this.getMonth());
        bufferindex.incPos(1);
        // day
        databuffer.put(bufferindex.getPos(), (byte) this.getDay());
        bufferindex.incPos(1);
        // hour
        databuffer.put(bufferindex.getPos(), (byte) this.getHour());
        bufferindex.incPos(1);
        // minute
        databuffer.put(bufferindex.getPos(), (byte) this.getMinute());
        bufferindex.incPos(1);
        // second
        databuffer.put(bufferindex.getPos(), (byte) this.getSecond());
    }
}
