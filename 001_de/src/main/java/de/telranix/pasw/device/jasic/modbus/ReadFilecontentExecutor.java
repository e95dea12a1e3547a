/*
 * Reads one file from the device as a Callable. Under the shared lock it logs in, finds the file
 * size through a listing of the file name, then opens the file, reads its content in chunks,
 * closes it and logs out. Each open resource is released in a finally block in reverse order:
 * closefile, then logout, then the lock. The result is an empty buffer for size 0, null for a size
 * above 737264 bytes, and otherwise a buffer flipped for reading.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

public class ReadFilecontentExecutor extends BaseExecutor implements Callable<ByteBuffer> {

	private final String m_Filename;
	private final Lock m_ExecuteLock;
	private final Task m_LoadTask;

	public ReadFilecontentExecutor(
			final AbstractBaseModbusFileService baseModbusFileService,
			final ByteBuffer i_SendBuffer,
			final ByteBuffer i_RecvBuffer,
			final Lock executeLock,
			final String filename,
			final Task loadTask) {

		super(baseModbusFileService, i_SendBuffer, i_RecvBuffer);

		m_ExecuteLock = executeLock;
		m_Filename = filename;
		m_LoadTask = loadTask;
	}

	@Override
	public ByteBuffer call(

	) throws IOException, ModbusFileTransferException {

		ByteBuffer targetBufferL = null;

		m_ExecuteLock.lock();

		try {

			login();

			try {

				/* Dateigroesse ermitteln */
				final int sourceFileSizeL = getFilesize();

				/* Leere Datei: leerer Puffer.
				 * Zu grosse Datei: null wird zurückgegeben
				 */
				if (sourceFileSizeL == 0) {

					targetBufferL = ByteBuffer.allocate(0);

				} else if (sourceFileSizeL > 737264) {

					/* keine Aktion, targetBufferL bleibt null*/

				} else {

					if (m_LoadTask != null) {
						final String openFileActionMessage = ResourceTool.getResource("ModbusFileService.OpenFile");
						final String action = String.format("%s %s", openFileActionMessage, m_Filename);
						m_LoadTask.setAction(action);
					}

					m_RecvBuffer.clear();
					m_RecvBuffer.limit(6);
					// The number of bytes read comes from this open reply, not from the size found
					// in the listing.
					execCommand (getSessionID(), "openfile_r:" + m_Filename);

					try {

						final ByteOrder prevOrder = m_RecvBuffer.order();
						m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN);
						final int fileListLength = m_RecvBuffer.getInt(2); // 2 bytes Fehlercode, 4 bytes Laenge
						m_RecvBuffer.order(prevOrder);

						if (m_LoadTask != null) {
							final String loadFileActionMessage = ResourceTool.getResource("ModbusFileService.LoadFileContent");
							final String action = String.format("%s %s", loadFileActionMessage, m_Filename);
							m_LoadTask.setAction(action);
							m_LoadTask.setWorkload(fileListLength);
						}

						try {

							targetBufferL = readBuffercontent(fileListLength, m_LoadTask);

						} finally {

							if (m_LoadTask != null) {
								m_LoadTask.setWorkDone(0);
								m_LoadTask.setWorkload(-1);
							}
						}

					} finally {

						if (m_LoadTask != null) {
							final String closeFileActionMessage = ResourceTool.getResource("ModbusFileService.CloseFile");
							final String action = String.format("%s %s", closeFileActionMessage, m_Filename);
							m_LoadTask.setAction(action);
						}

						m_RecvBuffer.clear();
						m_RecvBuffer.limit(2);
						execCommand (getSessionID(), "closefile:");
					}
				}

			} finally {

				logout();
			}
		} finally {

			m_ExecuteLock.unlock();
		}

		return targetBufferL;
	}

	/**
	 * Lists the file name through getFileList and takes the size from the first line that does not
	 * end with ",-1". Because getFileList already returns nothing when its first line ends that
	 * way, this is in effect the first line.
	 */
	private int getFilesize(

	) throws IOException, ModbusFileTransferException {

		if (m_LoadTask != null) {
			final String runningJobMessage = ResourceTool.getResource("ModbusFileService.RetrieveFileSize");
			final String action = String.format("%s %s", runningJobMessage, m_Filename);
			m_LoadTask.setAction(action);
		}

		int result = -1;

		/* liste abholen*/
		final String[] backAsString = getFileList(m_Filename, m_LoadTask);

		/* ohne Liste bleibt es bei -1*/
		if (backAsString != null) {
			/* durchschleifen der rueckgabewerte*/
			for (int i = 0; i < backAsString.length; i++) {
				final String argline = backAsString[i];

				/* Wenn die Rueckgabe nicht auf ",-1" endet */
				if (!argline.endsWith(",-1")) {
					/* Felder durch Leerraum getrennt, das fuenfte Feld ist die Groesse */
					final String[] argarray = argline.split("\\s+");

					// For a line "a b c d 1234 e" the size is 1234; a line with fewer than five
					// fields throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
					// NumberFormatException.
					result = Integer.parseInt(argarray[4]);

					break;
				}
			}
		}

		/* Keine Datei mit existierender Filesize gefunden*/
		if (result == -1) {
			// Reached for an empty listing and also when the parsed size itself is -1.
			final String fileNotFoundMessage = ResourceTool.getResource("ModbusFileService.DirOrFileNotFound");
			final String action = String.format("%s %s", fileNotFoundMessage, m_Filename);
			throw new FileNotFoundException(action);
		}

		return result;
	}
}
