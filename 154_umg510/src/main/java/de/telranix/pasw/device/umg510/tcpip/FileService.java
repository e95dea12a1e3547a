/*
 * Lists, downloads, uploads and deletes files on the device through text commands sent by the
 * device's command executor. Bulk data travels on separate TCP connections whose ports the device
 * reports in its replies. The constructor takes the executor service and the TCP connection type
 * from the device, and both are used by every transfer. A download reads the whole file into
 * memory while one task tracks the network transfer, then returns an in-memory stream tied to a
 * second task. An upload streams bytes to the port given by "fput", and directory creation and
 * single-file information throw instead.
 */
package de.telranix.pasw.device.umg510.tcpip;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.TaskUpdateStream;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * File handling for the structured files on the device.
 * 
 */
public class FileService extends BaseService
implements   IFileService {
	private static final Log COMM_LOG = LogFactory.getLog(
			"de.telranix.pasw.device.Communication");

	
	private final ICommandExecutor m_Executor;
	private final IConnectionTypeTCPHost m_ConnectionType;

	/**
	 * Ueber diesen Wrapper wird das Schliessen des Socket, des {@link java.io.InputStream}
	 * protokolliert.
	 */
	public class LoggingTaskUpdateStream extends TaskUpdateStream {
		public LoggingTaskUpdateStream(InputStream in, Task task) {
			super(in, task);
		}
		
		@Override
		public void close() throws IOException {
			// The info check avoids building the log message when info logging is off.
			if (COMM_LOG.isInfoEnabled()) {
				COMM_LOG.info(new CommunicationLogMessage(FileService.this.getDevice(), 
						                                  "Closing File Connection", null));
			}
			super.close();
		}
	}
	
	/**
	 * Constructor.
	 * 
	 * @param device
	 *            the device.
	 */
	public FileService(final IDevice device) {
		super(device);
		m_Executor = getDevice().getService(
				ICommandExecutor.class);
		m_ConnectionType = (IConnectionTypeTCPHost) getDevice()
				.getConnectionType();
	}

	@Override
	public void closeService() {
		super.closeService();
		// The shared executor is closed only if the base close left this service invalid.
		if (!isValid()) {
			m_Executor.closeService();
		}
	}

	@Override
	public FileInformation[] getFileList() throws IOException {		
		return getFileList(null);
	}

	@Override
	public FileInformation[] getFileList(final FileInformation dir)
		throws IOException {
		try {
			// "flsh" must succeed before listing; any failure, including a command error, is
			// wrapped as an IOException, so "fdir" is not sent.
			m_Executor.exec("flsh");
		} catch (Exception ex) {
			throw new IOException(ex);
		}
		String[] fileLines = m_Executor.execList("fdir");
		// The last line of the listing is dropped, so four reply lines yield three entries.
		FileInformation[] fileInfos = new FileInformation[fileLines.length - 1];
		for (int idx = 0; idx < fileInfos.length; idx++) {
			// Every entry gets dir as its parent, which is null when the list is requested through
			// the no-argument form.
			fileInfos[idx] = parseFileline(fileLines[idx], dir);
		}
		return fileInfos;
	}

	@Override
	public FileInformation getFileInformation(final String filepath)
		throws IOException {
		throw new UnsupportedOperationException(
				"The UMG510 does not support single file information");
	}

	@Override
	public InputStream getFileStream(final FileInformation file)
		throws IOException {
		return getFileStream(file.getFullPath());
	}

	@Override
	public InputStream getFileStream(final String filepath) throws IOException {
		// The reply is "port,size": "5000,1234" opens a data connection to port 5000 and expects
		// 1234 bytes, and a negative size is rejected before connecting.
		String response = m_Executor.execString("nget " + filepath);
		final String[] values = response.trim().split(",");
		int port = Integer.parseInt(values[0]);
		final int size = Integer.parseInt(values[1]);
		if (size < 0) {
			throw new IOException("Invalid file size reported by device: " + size);
		}
		InetSocketAddress addr = new InetSocketAddress(m_ConnectionType.getHostName(), port);
		Socket socket = new Socket();
		if (COMM_LOG.isInfoEnabled()) {
			COMM_LOG.info(new CommunicationLogMessage(getDevice(), "Create File Connection", null));
		}
		// Both the connect and the read timeout use the connection type's timeout.
		socket.connect(addr, m_ConnectionType.getTimeout());
		socket.setSoTimeout(m_ConnectionType.getTimeout());
		socket.setTcpNoDelay(true);

		// The first task's workload is the byte count, and the task is linked to the socket stream
		// through the logging wrapper.
		Task task = new Task(
				ResourceTool.getResource("Device.DownloadFile"), null); //$NON-NLS-1$
		task.setAction(filepath);
		task.setWorkload(size);
		submitTask(task);

		InputStream in = new LoggingTaskUpdateStream(socket.getInputStream(), task);
		int offset = 0;
		int bytesRead;
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			while (offset < size) {
				// Never asks for more than the bytes still due, so nothing past the announced size
				// is read; size 10000 reads 8192 and then 1808. An early end of stream raises an
				// IOException.
				bytesRead = in.read(buffer, 0, Math.min(buffer.length, size - offset));
				if (bytesRead >= 0) {
					data.write(buffer, 0, bytesRead);
					offset += bytesRead;
				} else {
					throw new IOException("Connection closed by device");
				}
			}
		} finally {
			// Even on failure, the task is marked complete and the stream is closed, which logs
			// the close and closes the socket stream.
			task.setWorkDone(task.getWorkload());
			in.close();
		}

		// The second task carries the same workload and is tied to the in-memory copy returned to
		// the caller.
		Task task2 = new Task(
				ResourceTool.getResource("Device.DownloadFile")
						+ " working", null); //$NON-NLS-1$
		task2.setAction(filepath);
		task2.setWorkload(size);
		submitTask(task2);
		return new TaskUpdateStream(new ByteArrayInputStream(
				data.toByteArray()), task2);
	}

	@Override
	public void putFileStream(final FileInformation file, final String name,
		final InputStream in) throws IOException {
		putFileStream(file.getFullPath(), name, in);
	}

	@Override
	public void putFileStream(final String filepath, final String absname,
		final InputStream in) throws IOException {
		Socket socket = null;
		try {
			// The target is filepath and absname joined without a separator. The first comma field
			// of the reply is the port, and a port of 0 or less skips the transfer without error.
			String response = m_Executor.execString("fput " + filepath
					+ absname);
			final String value = response.trim();
			final int port = Integer.parseInt(value.split(",")[0]);

			if (port > 0) {
				String hostName = m_ConnectionType.getHostName();
				socket = new Socket(hostName, port);

				if (COMM_LOG.isInfoEnabled()) {
					COMM_LOG.info(
							new CommunicationLogMessage(getDevice(),
									"Create File Connection", null));
				}

				BufferedOutputStream outputStream = new BufferedOutputStream(
						socket.getOutputStream());
				int count = 0;
				int byteRead;
				// Copies byte by byte until the input ends, through a buffered socket stream
				// flushed afterwards; the caller's stream is not closed here.
				while ((byteRead = in.read()) != -1) {

					// write byte to outputStream
					outputStream.write(byteRead);
					count++;
				}
				outputStream.flush();
			}
		} catch (IOException ex) {
			// The failure is logged and rethrown; the finally block still closes the socket, and a
			// failing close is only logged.
			COMM_LOG.error(
					new CommunicationLogMessage(getDevice(),
							"Writing file to device failed", null));
			throw ex;
		} finally {
			if (socket != null) {
				try {
					if (COMM_LOG.isInfoEnabled()) {
						COMM_LOG.info(
								new CommunicationLogMessage(getDevice(),
										"Closing File Connection", null));
					}

					socket.close();
				} catch (Exception ex) {
					COMM_LOG.error(
							new CommunicationLogMessage(getDevice(),
									"Closing file connection failed", null));
				}
			}
		}
	}

	private FileInformation parseFileline(final String fileLine, final FileInformation parent) {
		// A first character of 'd' marks a directory. After the leading spaces, the line is split
		// on single spaces into size, date, time and name, and only the fourth field becomes the
		// name.
		boolean isDir = fileLine.charAt(0) == 'd';
		int start = 1;
		while (fileLine.charAt(start) == ' ') {
			start++;
		}
		final String[] parts = fileLine.substring(start).split(" ");
		int size = Integer.parseInt(parts[0]);
		long date = 0;
		try {
			final SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			// Date and time are parsed with a fixed English pattern, and the resulting
			// milliseconds are multiplied by 1000000. On a parse error an error message is sent
			// and the date stays 0.
			date = format.parse(parts[1] + " " + parts[2]).getTime() * 1000000;
		} catch (ParseException e) {
			sendMessage(new Message(MessageType.Error,
					"Could not parse timeformat"));
		}
		return new FileInformation(this, parent, parts[3], isDir, size, date);
	}

	@Override
	public void createDirectory(FileInformation file, String name) throws IOException {
		throw new IOException("Can not create directories on an UMG510");
	}

	@Override
	public void createDirectory(String folder, String name) throws IOException {
		throw new IOException("Can not create directories on an UMG510");
	}

	@Override
	public void deleteFile(String filename) throws IOException {
		// Every failure of "fdel" is logged with the file name and surfaces as an IOException;
		// command and other exceptions are wrapped.
		try {
			System.err.println("delete " + filename);
			m_Executor.exec("fdel " + filename);
		} catch (IOException ioexc) {
			String msg = String.format("Deleting file failed [%s] [%s]", filename, ioexc.getMessage());
			COMM_LOG.error(new CommunicationLogMessage(getDevice(),
					                                   msg, null));
			throw ioexc;
		} catch (CommandException cmdexc) {
			String msg = String.format("Deleting file failed [%s] [%s]", filename, cmdexc.getMessage());
			COMM_LOG.error(new CommunicationLogMessage(getDevice(),
					                                   msg, null));
			throw new IOException(cmdexc);
		} catch (Exception ex) {
			String msg = String.format("Deleting file failed [%s] [%s]", filename, ex.getMessage());
			COMM_LOG.error(new CommunicationLogMessage(getDevice(),
					                                   msg, null));
			throw new IOException(ex);			
		}
		
	}
}
