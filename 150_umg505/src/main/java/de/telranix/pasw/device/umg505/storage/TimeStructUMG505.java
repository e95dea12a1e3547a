/*
 * Reads and writes a six-byte timestamp: short year, month, day, hour, minute and second, one byte
 * each in that order. It works at the position held by a BufferDataIndex, using absolute
 * ByteBuffer access so the buffer's own position is never moved. The index is advanced five times,
 * so it ends on the seconds byte.
 */
package de.telranix.pasw.device.umg505.storage;

import de.telranix.pasw.device.shared_503_505.storage.BaseTimeStruct;
import de.telranix.pasw.device.umg505.storage.compressedvarbuffer.BufferDataIndex;

import java.nio.ByteBuffer;

/**
 * Time-strukturklasse fuer das umg505
 * 
 */
public class TimeStructUMG505 extends BaseTimeStruct {


	/**
	 * Das Datum (Zeit) aus dem Buffer lesen
	 * @param buffer
	 * @param index
	 */
    public void fetchTimeFromBuffer(ByteBuffer buffer, BufferDataIndex index) {
		// Masking with 0xff reads each byte unsigned, so a stored 0xC8 becomes 200 rather than
		// -56.
		setYearShort(buffer.get(index.getPos()) & 0xff);
		index.incPos(1);
		setMonth(buffer.get(index.getPos()) & 0xff);
		index.incPos(1);
		setDay(buffer.get(index.getPos()) & 0xff);
		index.incPos(1);
		setHour(buffer.get(index.getPos()) & 0xff);
		index.incPos(1);
		setMinute(buffer.get(index.getPos()) & 0xff);
		index.incPos(1);
		setSecond(buffer.get(index.getPos()) & 0xff);
    }

	
	/**
	 * das Datum (zeit) in den Puffer saven
	 *
	 * @param buffer
	 * @param index
	 */
    public void saveTime(ByteBuffer buffer, BufferDataIndex index){
		// Each cast keeps only the low eight bits, so a field value of 300 would be written as 44.
		buffer.put(index.getPos(), (byte) getYearShort());
		index.incPos(1);
		buffer.put(index.getPos(), (byte) getMonth());
		index.incPos(1);
		buffer.put(index.getPos(), (byte) getDay());
		index.incPos(1);
		buffer.put(index.getPos(), (byte) getHour());
		index.incPos(1);
		buffer.put(index.getPos(), (byte) getMinute());
		index.incPos(1);
		buffer.put(index.getPos(), (byte) getSecond());
    }
}
