/*
 * Describes the device's configuration register ranges as ConfigBuffers keyed by start address and
 * moves them over Modbus. readConfig and readConfigForTransmission fill every buffer from the
 * device, and the latter also rewrites some ranges in place after reading. sendConfig writes back
 * only the buffers marked changed. Every loop advances the task's work count by one per buffer.
 * The typed put and get helpers fix the byte order handed to the inherited accessors, so callers
 * such as the comparator load and save address values by register and offset alone.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.configuration.BaseConfigReader;
import de.telranix.pasw.device.shared_503_505.configuration.ConfigBuffer;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;

public class ConfigReader extends BaseConfigReader {

	/**
	 * The start address becomes the map key used by getBuffer and by the switch in
	 * readConfigForTransmission, so the addresses there must match the ones registered here.
	 */
	public ConfigReader() {
		// Registerbereiche: Startadresse, Laenge
		addConfigBuffer(new ConfigBuffer(0x0230, 6));
		addConfigBuffer(new ConfigBuffer(0x0248, 2));
		addConfigBuffer(new ConfigBuffer(0x055A, 20));
		addConfigBuffer(new ConfigBuffer(0x055F, 20));
		addConfigBuffer(new ConfigBuffer(0x0564, 24));
		addConfigBuffer(new ConfigBuffer(0x0672, 32));
		addConfigBuffer(new ConfigBuffer(0x0682, 20));
		addConfigBuffer(new ConfigBuffer(0x0687, 120));
		addConfigBuffer(new ConfigBuffer(0x06A5, 48));
		addConfigBuffer(new ConfigBuffer(0x0D0F, 12));
		addConfigBuffer(new ConfigBuffer(0x0FA0, 160));
		addConfigBuffer(new ConfigBuffer(0x13EC, 16));
		addConfigBuffer(new ConfigBuffer(0x1450, 16));
		addConfigBuffer(new ConfigBuffer(0x14B4, 16));
		addConfigBuffer(new ConfigBuffer(0x1518, 16));
		addConfigBuffer(new ConfigBuffer(0x157C, 32));
		addConfigBuffer(new ConfigBuffer(0x15E0, 4));
		addConfigBuffer(new ConfigBuffer(0x15EA, 4));
		addConfigBuffer(new ConfigBuffer(0x1770, 60));
		addConfigBuffer(new ConfigBuffer(0x17D4, 30));
		addConfigBuffer(new ConfigBuffer(0x1838, 200));
		addConfigBuffer(new ConfigBuffer(0x189C, 10));
		addConfigBuffer(new ConfigBuffer(0x18A6, 10));
		addConfigBuffer(new ConfigBuffer(0x18B0, 10));
		addConfigBuffer(new ConfigBuffer(0x18BA, 6));
		addConfigBuffer(new ConfigBuffer(0x18C4, 8));
		addConfigBuffer(new ConfigBuffer(0x18CE, 4));
		addConfigBuffer(new ConfigBuffer(0x18D8, 16));
		addConfigBuffer(new ConfigBuffer(0x18E2, 4));
		addConfigBuffer(new ConfigBuffer(0x1B58, 100));
		addConfigBuffer(new ConfigBuffer(0x1BBC, 100));
		addConfigBuffer(new ConfigBuffer(0x1C20, 100));
		addConfigBuffer(new ConfigBuffer(0x1C84, 100));
		addConfigBuffer(new ConfigBuffer(0x1CE8, 100));
		addConfigBuffer(new ConfigBuffer(0x1D4C, 100));
		addConfigBuffer(new ConfigBuffer(0x2828, 180));
		addConfigBuffer(new ConfigBuffer(0x2855, 60));
		addConfigBuffer(new ConfigBuffer(0x285B, 48));
		addConfigBuffer(new ConfigBuffer(0x2AF8, 200));
		addConfigBuffer(new ConfigBuffer(0x2B5c, 120));
		addConfigBuffer(new ConfigBuffer(0x2EE0, 200));
		addConfigBuffer(new ConfigBuffer(0x2F44, 120));
		addConfigBuffer(new ConfigBuffer(0x32c8, 30));
		addConfigBuffer(new ConfigBuffer(0x36b0, 8));
		// Registered last, yet it is the range the 0x1388 case in readConfigForTransmission refers
		// to.
		addConfigBuffer(new ConfigBuffer(0x1388, 16));
	}

	public void readConfig(IModbusService modbusService, Task task) throws IOException {
		task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingConfigdata")); //$NON-NLS-1$
		// The key set needs an unchecked cast to Set<Integer>; each buffer costs one device read
		// and one unit of task progress.
		for (Integer key : (Set<Integer>) getBufferMap().keySet()) {
			ConfigBuffer configBuffer = (ConfigBuffer) getBufferMap().get(key);
			configBuffer.readData(modbusService);
			task.setWorkDone(task.getWorkDone() + 1);
		}
	}

	public void readConfigForTransmission(IModbusService modbusService, Task task) throws IOException {
        task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingConfigdata")); //$NON-NLS-1$
        for (Integer key : (Set<Integer>) getBufferMap().keySet())
        {
        	ConfigBuffer configBuffer = (ConfigBuffer) getBufferMap().get(key);
        	configBuffer.readData(modbusService);
            task.setWorkDone(task.getWorkDone() + 1);

            ByteBuffer cacheBuffer = configBuffer.getBuffer();

            // Post-processing is chosen by the range's start address; ranges not listed are left
            // exactly as read.
            switch (key) {
				case (0x055A):
				case (0x055F):
				case (0x0564):
				case (0x0672):
				case (0x0682):
				case (0x0687):
				case (0x06A5):
					// Float-Werte dieser Bereiche von Little-Endian nach
					// Big-Endian drehen
					int limit = (cacheBuffer.limit() / 4);
					for (int i = 0; i < limit; i++) {
						// The order is switched before each absolute get and put, so the same four
						// bytes are decoded little-endian and re-encoded big-endian in place; the
						// buffer is left in big-endian order afterwards.
						cacheBuffer.order(ByteOrder.LITTLE_ENDIAN);
						float f = cacheBuffer.getFloat(i * 4);
						cacheBuffer.order(ByteOrder.BIG_ENDIAN);
						cacheBuffer.putFloat(i * 4, f);
					}
					break;

				case (0x1388):
					// Clears the byte at absolute index 4 of this range's buffer before it is used
					// further.
					cacheBuffer.put(4, (byte) 0);
					break;

				default:
					break;
			}
		}
	}

	public void sendConfig(IModbusService modbusService, Task task)
			throws IOException, InterruptedException {
		task.setAction(ResourceTool.getResource("DeviceConfiguration.TransmitConfigdata")); //$NON-NLS-1$
		for (Integer key : (Set<Integer>) getBufferMap().keySet()) {
			ConfigBuffer configBuffer = (ConfigBuffer) getBufferMap().get(key);
			// Unchanged buffers are skipped but still counted, so progress grows by one per buffer
			// just as in the read loops.
			if (configBuffer.isChanged()) {
				configBuffer.sendData(modbusService);
			}
			task.setWorkDone(task.getWorkDone() + 1);
		}
    }

	public ConfigBuffer getBuffer(int register) {
		return (ConfigBuffer) getBufferMap().get(register);
	}

	/**
	 * Schreibt einen float-Wert in den Buffer. Es ist unbedingt auf Big-Endian
	 * Reihenfolge zu achten.
	 */
	public boolean putFloat(int register, int offset, float value) {
		return putFloat(register, offset, value, ByteOrder.BIG_ENDIAN);
	}

	public Float getFloat(int register, int offset) {
		return getFloat(register, offset, ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Shorts and integers use big-endian order both when written and when read.
	 */
	public boolean putShort(int register, int offset, short value) {
		return putShort(register, offset, value, ByteOrder.BIG_ENDIAN);
	}

	public Short getShort(int register, int offset) {
		return getShort(register, offset, ByteOrder.BIG_ENDIAN);
	}

	public boolean putInteger(int register, int offset, int value) {
		return putInteger(register, offset, value, ByteOrder.BIG_ENDIAN);
	}

	public Integer getInteger(int register, int offset) {
		return getInteger(register, offset, ByteOrder.BIG_ENDIAN);
	}
}
