/*
 * Reads every data set of the device's compressed storage into one 600000-byte buffer, then hands
 * each data set to a processor. readData first reads header 0 for the data set count and the base
 * start pointer. Then for each data set it reads and checks the header, takes a reader from
 * DataReaderFactory and copies the data set's bytes into the shared buffer, and it repeats a data
 * set whose header turns out bad. processData walks the headers that readData stored in
 * m_BufferHeaders, so it needs a prior readData. Cancelling ends reading without an error and
 * skips processing.
 */
package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.shared_503_505.storage.ReadOutCancelledException;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.storage.AbstractBufferContent;
import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;
import de.telranix.pasw.device.umg505.storage.TimeStructUMG505;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class CompressedVarBuffer extends AbstractBufferContent {
	private static final String RES_DATASETSTRING = "StorageService.UMG505.DataSetNr";

	private final int m_ValueCount;
	private TimeConvertUMG505 m_TimeConvert;

	/**
	 * Filled by readData with one header per value slot; it starts empty, so processData does
	 * nothing before a read.
	 */
	private CompressedVarBufferHeader[] m_BufferHeaders = new CompressedVarBufferHeader[0];

	public CompressedVarBuffer(int valueCount) {
		m_ValueCount = valueCount;
	}

	@Override
	public void setTimeConvert(TimeConvertUMG505 timeConvert) {
		m_TimeConvert = timeConvert;
	}

	@Override
	public void getBufferContent(IModbusService service, BufferData bufferData, Task task, Task subTask) throws IOException {
		final ByteBuffer headerBuffer = ByteBuffer.allocate(300);
		// Shared target for all data sets; each reader checks that its area fits and throws
		// IOException otherwise.
		final ByteBuffer dataBuffer = ByteBuffer.allocate(600000);

		{
			task.setAction(ResourceTool.getResource("StorageService.UMG505.ReadOut"));
			readData(service, headerBuffer, dataBuffer, task, subTask);
			subTask.setWorkDone(0);
			subTask.setWorkload(-1);
			subTask.setAction("");
			task.setAction("");
		}
		// readData swallows cancellation, so the task state decides whether processing runs.
		if (!task.isCanceled()) {
			final String proc = ResourceTool.getResource("StorageService.UMG505.ProcessData");
			task.setAction(proc);
			subTask.setName(proc);
			{
				processData(dataBuffer, bufferData, task, subTask);
			}
			subTask.setWorkDone(0);
			subTask.setWorkload(-1);
			subTask.setAction("");
			task.setAction("");
		}
	}

	private void readData(IModbusService service, ByteBuffer b, ByteBuffer dataBuffer, Task task, Task subTask) throws IOException {
		try {
			// read buffer info
			CompressedVarBufferHeader baseHeader = new CompressedVarBufferHeader(0);
			{
				// Header 0 is read once up front for the data set count and for the start pointer
				// that maps device addresses to data buffer offsets.
				baseHeader.readHeaderData(service, b);
			}
			int dataSetRun = 0;
			int dataSetCount = baseHeader.getDatasetCount();

			// Header state carried across data sets and into each reader: headerOK false forces a
			// header read, and readHdrCount counts header reads with data while alternating the
			// last-time copies between headerTime1 and headerTime2.
			boolean headerOK = false;
			int readHdrCount = 0;
			TimeStructUMG505 headerTime1 = new TimeStructUMG505();
			TimeStructUMG505 headerTime2 = new TimeStructUMG505();
			int headerErrorCount = 0;

			// One header object per value slot, indexed by the data set number.
			m_BufferHeaders = new CompressedVarBufferHeader[m_ValueCount];
			for (int i = 0; i < m_ValueCount; ++i) {
				m_BufferHeaders[i] = new CompressedVarBufferHeader(i);
			}

			int readCount = 0;
			String dataSetString = ResourceTool.getResource(RES_DATASETSTRING);
			// check if the resource is a valid format string
			try {
				// If formatting with two integers throws, the English fallback is used instead.
				String.format(dataSetString, 1, 1);
			} catch (Exception e) {
				dataSetString = "Data set number %d from %d";
			}
			do {
				if (task.isCanceled()) {
					throw new ReadOutCancelledException();
				}
				CompressedVarBufferHeader header = m_BufferHeaders[dataSetRun];
				{
					String s = String.format(dataSetString, dataSetRun + 1, dataSetCount);
					subTask.setAction(s);
				}

				if (!headerOK) {
					do { // Lese Wert-Header

						if (task.isCanceled()) {
							throw new ReadOutCancelledException();
						}

						headerOK = true;
						header.readHeaderData(service, b);

						{
							String s = String.format(dataSetString + " (%s)", dataSetRun + 1, dataSetCount, header.getValueType().getName());
							subTask.setAction(s);
						}

						{
							TimeStructUMG505 tmpTime = new TimeStructUMG505();
							tmpTime.copySettings(header.getLasttimeTimeStruct());

							// Only headers with data, or format 0x8C headers with buffer values,
							// are checked and counted.
							if (header.getActData() > 0 || ((header.getDataformat() == 0x8C) && (header.getBuffervaluecount() > 0))) {
								TimeStructUMG505 lastTimeCheck = (readHdrCount % 2 == 0) ? headerTime1 : headerTime2;
								lastTimeCheck.copySettings(header.getLasttimeTimeStruct());
								readHdrCount++;

								// An invalid last time makes the header be read again; once four
								// counted reads are reached it fails with that time in the
								// message.
								if (!m_TimeConvert.checkDateTime(lastTimeCheck.getYearLong(), lastTimeCheck.getMonth(), lastTimeCheck.getDay(), lastTimeCheck.getHour(), lastTimeCheck.getMinute(), lastTimeCheck.getSecond())) {
									headerOK = false;
									if (readHdrCount >= 4) {
										String errorText = ResourceTool.getResource("StorageService.UMG505.InvalidDateTime");
										errorText += String.format(" %04d-%02d-%02d %02d:%02d:%02d", lastTimeCheck.getYearLong(), lastTimeCheck.getMonth(), lastTimeCheck.getDay(), lastTimeCheck.getHour(), lastTimeCheck.getMinute(), lastTimeCheck.getSecond());
										throw new IOException(errorText);
									}
								}

								// A zero scaling factor fails once four counted reads have been
								// made.
								if (readHdrCount >= 4 && header.getKalib() == 0) {
									String errorText = ResourceTool.getResource("StorageService.UMG505.ScalingEqualsZero");
									errorText += String.format(" %s", header.getValueType().getShortName());
									throw new IOException(errorText);
								}
							}
						}
						if (task.isCanceled()) {
							throw new ReadOutCancelledException();
						}
					} while (!headerOK);

					// only read now the dataSetCount (ignore changes in the typ data)
					if (dataSetRun == 0) {
						dataSetCount = header.getDatasetCount();
					}

					if (header.getActData() == 0) {
						readCount = 0;
					} else {
						readCount = Math.min(header.getActData(), header.getActData() + 10);
					}
				}

				if (readCount > 0) // Es sind Daten vorhanden!
				{
					// Header state goes into the reader and comes back, so a reader that marks the
					// header bad makes this data set repeat from its header read; with no reader
					// the data set is skipped.
					AbstractDataReader dataReader = DataReaderFactory.getDataReader(header, m_TimeConvert);
					if (dataReader != null) {
						dataReader.setReadHdrCount(readHdrCount);
						dataReader.setHeaderTime1(headerTime1);
						dataReader.setHeaderTime2(headerTime2);
						dataReader.setBufferStartAddress(baseHeader.getStartPtr());
						dataReader.setHeaderOK(headerOK);
						dataReader.setHeaderErrorCount(headerErrorCount);
						dataReader.readData(service, b, dataBuffer, task, subTask);
						readHdrCount = dataReader.getReadHdrCount();
						headerOK = dataReader.isHeaderOK();
						headerErrorCount = dataReader.getHeaderErrorCount();
					}
				}

				// Two counted reads without a good header reset the counter and time copies; a
				// good header moves on to the next data set with fresh state.
				if (readHdrCount == 2 || headerOK) {
					readHdrCount = 0;
					headerTime1.clear();
					headerTime2.clear();
					if (headerOK) {
						// naechster Datensatz
						dataSetRun++;
						headerOK = false;
						headerErrorCount = 0;
					}
				}
			} while (dataSetRun < dataSetCount);
		} catch (ReadOutCancelledException e) {
			// do nothing on cancelled
		}
	}

	/**
	 * Walks the headers from the last readData in order, giving each processor its data set's
	 * header, header 0 and the shared buffer; data sets without a processor are skipped, and
	 * cancellation is checked before and after each one.
	 */
	public void processData(ByteBuffer b, BufferData bufferData, Task task, Task subTask) throws StorageException, IOException {
		String dataSetString = ResourceTool.getResource(RES_DATASETSTRING);
		// check if the resource is a valid format string
		try {
			String.format(dataSetString, 1, 1);
		} catch (Exception e) {
			dataSetString = "Data set number %d from %d";
		}
		for (int i = 0; i < m_BufferHeaders.length; i++) {
			CompressedVarBufferHeader header = m_BufferHeaders[i];

			String s = String.format(dataSetString + " (%s)", i + 1, m_BufferHeaders.length, header.getValueType().getName());
			subTask.setAction(s);

			if (task.isCanceled()) {
				break;
			}

			AbstractDataProcessor dataProcessor = DataProcessorFactory.getDataProcessor(header, m_BufferHeaders[0], bufferData, m_TimeConvert);
			if (dataProcessor != null) {
				dataProcessor.processData(b, task, subTask);
			}

			if (task.isCanceled()) {
				break;
			}
		}
	}
}
