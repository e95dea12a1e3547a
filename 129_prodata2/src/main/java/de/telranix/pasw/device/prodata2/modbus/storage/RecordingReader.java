/*
 * Drives a readout of recordings from a device over Modbus and hands each received block to a
 * RecordingProcessor for storage. setValueStorage and setParentService must be called before
 * readValues. readValues reads the S0 configuration and sends a start time derived from the last
 * sync. It then keeps requesting blocks with the continuation value the device returned, until
 * that value is -1 or the task is cancelled. Progress is flushed to storage along the way, decode
 * problems go to the parent service as soft errors, and close saves and closes the user value
 * service.
 */
package de.telranix.pasw.device.prodata2.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.prodata2.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.prodata2.modbus.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.device.prodata2.modbus.tools.S0ConfigReader;
import de.telranix.pasw.device.prodata2.s0inputmapping.S0InParamSettings;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class RecordingReader {
	private IStorageValues m_Storage = null;
	private IService       m_ParentService = null;
	private final S0InParamSettings m_S0InParams = new S0InParamSettings();
	private final IDeviceValueService m_UsrValService;
	private final ReadOutLog m_ReadOutLog;

	/**
	 * The value service may be null; close checks for that, and the processor then creates no user
	 * values.
	 */
	public RecordingReader(IDevice device) {
		m_UsrValService = device.getService(IDeviceValueService.class);
		m_ReadOutLog = new ReadOutLog("");
	}

	public void setDeviceName(String deviceName) {
		m_ReadOutLog.setDeviceName(deviceName);
	}

	public void setParentService(IService service) {
		m_ParentService = service;
	}

	public void close() throws StorageException {
		if (m_UsrValService != null) {
			try {
				// closeService runs even when saving throws.
				m_UsrValService.saveUserValues();
			} finally {
				m_UsrValService.closeService();
			}
		}
	}

	public void setValueStorage(final IStorageValues storage) {
		m_Storage = storage;
	}

	/**
	 * Returns true if progress was flushed to storage at least once.
	 */
	public boolean readValues(IModbusService modbusService, final Task task) throws IOException {
		boolean result = false;
		final ByteBuffer recvbuffer = ByteBuffer.allocate(300);
		final ByteBuffer sendbuffer = ByteBuffer.allocate(300);
		// Replies are decoded little-endian, while requests are written big-endian.
		recvbuffer.order(ByteOrder.LITTLE_ENDIAN);
		sendbuffer.order(ByteOrder.BIG_ENDIAN);

		S0ConfigReader.readConfig(modbusService, m_S0InParams);
		final StorageRecordIDErrorChecker strgReadErrCheck =
			new StorageRecordIDErrorChecker(m_ReadOutLog);
		final RecordingProcessor dataproc = new RecordingProcessor(m_Storage, m_UsrValService, m_S0InParams, m_ReadOutLog);

		// -2 marks the first request, which uses the start-time buffer; each later request sends
		// -1 followed by the continuation value.
		int nextbyte = -2;

		setupInitialSendBuffer(sendbuffer, dataproc);
		boolean isReadOutDone;
		do {
			if (!isStartReading(nextbyte)) {
				sendbuffer.clear();
				sendbuffer.putInt(-1);
				sendbuffer.putInt(nextbyte);
			}

			readBufferFromDevice(modbusService, recvbuffer, sendbuffer);
			nextbyte = decodeData(dataproc, recvbuffer, task);

			strgReadErrCheck.checkRecordID(nextbyte);
			isReadOutDone = isLastReading(nextbyte);

			// persist progress at most every 12 hours of recorded data (in nanoseconds)
			final long newlastsync = m_Storage.getLastSync() + 12 * 3600 * 1000000000L;
			// With last sync at T, a flush happens once a stored record ends after T plus 12 h,
			// and always after the final block.
			if (newlastsync < dataproc.getLastDate() || isReadOutDone) {
				dataproc.setLastSync();

				m_Storage.flush();
				result = true;
			}
		} while (!isReadOutDone && !task.isCanceled());
		return result;
	}

	private int decodeData(final RecordingProcessor dataproc, final ByteBuffer buffer, final Task task) throws StorageException, IOException {
		final int nextbyte = dataproc.decodeBuffer(buffer, task);
		signalErrors(dataproc);
		return nextbyte;
	}

	private boolean isStartReading(final int nextbyte) {
		return nextbyte == -2;
	}

	private boolean isLastReading(final int nextbyte) {
		return nextbyte == -1;
	}

	/**
	 * The first request sends the start time in seconds as an int, followed by 0.
	 */
	private void setupInitialSendBuffer(final ByteBuffer sendbuffer, final RecordingProcessor dataproc) throws StorageException {
		final long starttime = getLastSyncTimestamp(dataproc);
		sendbuffer.clear();
		sendbuffer.putInt((int) starttime);
		sendbuffer.putInt(0);
	}

	/**
	 * Converts the nanosecond last sync to seconds and requests from one second earlier when it is
	 * set, so 5000000000 ns gives 4. An unset value stays 0.
	 */
	private long getLastSyncTimestamp(final RecordingProcessor dataproc) throws StorageException {
		long starttime = dataproc.getLastSync() / 1000000000L;
		if (isSet(starttime)) {
			starttime = decrementToMakeSafe(starttime);
		}
		return starttime;
	}

	private boolean isSet(final long lastEvt) {
		return lastEvt > 0;
	}

	private long decrementToMakeSafe(final long starttime) {
		return starttime - 1;
	}

	private void readBufferFromDevice(final IModbusService device, final ByteBuffer recvbuffer, final ByteBuffer sendbuffer)
		throws IOException {
		sendbuffer.flip();
		recvbuffer.clear();
		// Allows at most 204 bytes of the 300-byte buffer to be received.
		recvbuffer.limit(200 + 2 * 2);
		// Writes the request and reads the reply in a single readwriteData call.
		device.readwriteData((short) 0x0698, sendbuffer, (short) 0x0698, recvbuffer, null);
	}

	/**
	 * Sends each collected problem as a SoftError message, then clears the list so the next block
	 * does not resend it; m_ParentService must be set whenever a problem occurs.
	 */
	private void signalErrors(final RecordingProcessor dataproc) {
		final List<String> problems = dataproc.getProblems();
		if (!problems.isEmpty()) {
			for (final String msg : problems) {
				m_ParentService.sendMessage(new Message(MessageType.SoftError, msg));
			}
			dataproc.resetProblems();
		}
	}
}
