/*
 * Holds a fixed-size ByteBuffer that mirrors a device block at one Modbus address and records
 * whether local writes altered any byte. Each put method compares the affected bytes before and
 * after writing, so rewriting an identical value leaves the flag unchanged. readData and sendData
 * move the whole buffer through IModbusService and clear the flag afterwards.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ConfigBuffer {

	/**
	 * Set by any put that changes a byte; cleared only after a read or send returns normally, so a
	 * thrown IOException leaves it as it was.
	 */
	private boolean m_Changed = false;
	private final int m_Address;
	private final ByteBuffer m_Buffer;

	public ConfigBuffer(int address, int buffersize) {
		m_Address = address;
		m_Buffer = ByteBuffer.allocate(buffersize);
	}

	public int getAddress() {
		return m_Address;
	}

	public ByteBuffer getBuffer() {
		return m_Buffer;
	}

	public boolean isChanged() {
		return m_Changed;
	}

	public void readData(IModbusService modbusService) throws IOException {
		// clear resets position to 0 and limit to capacity so the service sees the full buffer;
		// the address cast keeps only its low 16 bits.
		m_Buffer.clear();
		modbusService.readData((short)m_Address, m_Buffer, null);
		m_Changed = false;
	}
	
	public void sendData(IModbusService modbusService) throws IOException, InterruptedException {
		m_Buffer.clear();
		modbusService.sendData((short)m_Address, m_Buffer, null);
		// Waits 150 ms after sending before the flag is cleared; an interrupt throws here and
		// leaves the flag set.
		Thread.sleep(150l);
		m_Changed = false;
	}

	/**
	 * Example: rewriting the float already stored produces identical bytes, so no change is
	 * recorded.
	 */
	public void putFloat(int offset, float floatvalue) {
		byte oldcont[] = new byte[4];
		for (int i = 0; i < 4; i++) {
			oldcont[i] = m_Buffer.get(offset+i);
		}
		m_Buffer.putFloat(offset, floatvalue);
		boolean changed = false;
		for (int i = 0; i < 4; i++) {
			changed |= (oldcont[i] != m_Buffer.get(offset+i));
		}
		m_Changed |= changed;
	}
	public float getFloat(int offset) {
		return m_Buffer.getFloat(offset);
	}

	public void putByte(int offset, byte value) {
		m_Changed |= (value != m_Buffer.get(offset));
		m_Buffer.put(offset, value);
	}
	public byte getByte(int offset) {
		return m_Buffer.get(offset);
	}
	public void putShort(int offset, short value) {
		byte oldcont[] = new byte[2];
		for (int i = 0; i < 2; i++) {
			oldcont[i] = m_Buffer.get(offset+i);
		}
		m_Buffer.putShort(offset, value);
		boolean changed = false;
		for (int i = 0; i < 2; i++) {
			changed |= (oldcont[i] != m_Buffer.get(offset+i));
		}
		m_Changed |= changed;
	}
	public short getShort(int offset) {
		return m_Buffer.getShort(offset);
	}
	public void putInteger(int offset, int intvalue) {
		byte oldcont[] = new byte[4];
		for (int i = 0; i < 4; i++) {
			oldcont[i] = m_Buffer.get(offset+i);
		}
		m_Buffer.putInt(offset, intvalue);
		boolean changed = false;
		for (int i = 0; i < 4; i++) {
			changed |= (oldcont[i] != m_Buffer.get(offset+i));
		}
		m_Changed |= changed;
	}
	public int getInteger(int offset) {
		return m_Buffer.getInt(offset);
	}

	/**
	 * Compares byte by byte up to the shorter of the two limits and copies only the differing
	 * bytes; bytes beyond that length stay untouched, and absolute access leaves both positions
	 * unchanged.
	 */
	public void putBuffer(int address, ByteBuffer outbuffer) {
		boolean changed = false;
		for (int i = 0; i<Math.min(outbuffer.limit(), m_Buffer.limit()); i++) {
			if (outbuffer.get(i) != m_Buffer.get(i)) {
				changed = true;
				m_Buffer.put(i, outbuffer.get(i));
			}
		}
		m_Changed |= changed;
	}
}
