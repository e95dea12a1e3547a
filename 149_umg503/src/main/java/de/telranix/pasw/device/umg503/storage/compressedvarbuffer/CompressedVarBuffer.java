/*
 * Reads the device's compressed variable buffer in two phases. readData reads each dataset header,
 * checks its time stamp and scaling, and lets a reader from DataReaderFactory copy the raw bytes
 * into one large data buffer. processData then hands that buffer and each header to a processor
 * from DataProcessorFactory. m_BufferHeaders is filled by readData and consumed by processData,
 * and setTimeConvert must be called before readData because the header check uses m_TimeConvert.
 * Cancellation through mainTask is checked throughout.
 */
package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.shared_503_505.storage.ReadOutCancelledException;
import de.telranix.pasw.device.umg503.storage.AbstractBufferContent;
import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;
import de.telranix.pasw.device.umg503.storage.TimeStructUMG503;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
* Compressed variable buffer implementation.
* Dieser Methode liegt für das Auslesen und Interpretieren des Bufferheaders und der Pufferdaten  
* folgendes Verhalten zugrunde:
* 
* Eintrag m_Header.Dataformat 
* 		= 0x90  Comtrade
*		= 0x8C	Spezialbuffer mit E-Werten in Scaling 0.1
*				oder Spannungs-Strom-Werte in Scaling [V]/[A]
* 		= 0x22	Spezialbuffer mit Rohdaten 32 Bit float in Scaling x0.1 (nur E)
*
*/
public class CompressedVarBuffer extends AbstractBufferContent {
	/**
	 * Resolved once when the class loads; used as a format pattern that takes a dataset number and
	 * a dataset count.
	 */
	private static final String DATASETSTRING_I18N = Bundle.StorageService_UMG503_DataSetNr();

	/**
	 * Filled by readData and consumed by processData; while it is empty, processData does nothing.
	 */
	private CompressedVarBufferHeader[] m_BufferHeaders = {};
	private TimeConvertUMG503 m_TimeConvert;
	/**
	 * Number of header slots allocated per readout, independent of the dataset count the device
	 * reports.
	 */
	private final int m_ValueCount;
	
	/** Erzeugt ein Objekt dieser Klasse */
	public CompressedVarBuffer(final int valuecount) {
		m_ValueCount = valuecount;
	}

	// --- public methods ---- 

	/** Setzt die Zeitumrechnung für diesen Buffer */
	@Override
	public void setTimeConvert(final TimeConvertUMG503 timeconvert) { m_TimeConvert = timeconvert; }

	@Override
	public void getBufferContent(final IModbusService modbusService, final BufferData bufferdata, final Task mainTask, final Task task) throws IOException {
		this.getBufferContentSpecific(modbusService, bufferdata, mainTask, task);
	}

	// --- local methods ----

	/** Liest zuerst die Header und danach die Daten aus dem Buffer */
	private void getBufferContentSpecific(final IModbusService modbusService, final BufferData bufferData, final Task mainTask, final Task task) throws IOException {
		// The receive buffer holds one 58-byte header or one block of up to 200 bytes; the data
		// buffer collects every dataset at offsets relative to the first dataset's start pointer.
		final ByteBuffer bbuffer = ByteBuffer.allocate(300);
		final ByteBuffer databuffer = ByteBuffer.allocate(600000);

		String tTitle = Bundle.StorageService_UMG503_ReadOut();
		mainTask.setAction(tTitle);
		this.readData(modbusService, bbuffer, databuffer, mainTask, task);
		task.setToIndeterminate();
		task.setAction("");
		mainTask.setAction("");
		
		// readData swallows cancellation, so this check keeps a cancelled readout from being
		// processed.
		if (!mainTask.isCanceled()) {
			tTitle = Bundle.StorageService_UMG503_ProcessData();
			mainTask.setAction(tTitle);
			task.setName(tTitle);
			this.processData(databuffer, bufferData, mainTask, task);
			task.setToIndeterminate();
			task.setAction("");
			mainTask.setAction("");
		}
	}
	
	/** Liest die Bufferdaten vom Gerät */
	@org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED")
	private void readData(final IModbusService modbusService, final ByteBuffer recvbuffer, final ByteBuffer databuffer, final Task mainTask, final Task task) throws IOException {
		try {
			// Header 0 is read once to get the initial dataset count and the base address used by
			// every reader.
			CompressedVarBufferHeader header0 = new CompressedVarBufferHeader(0);
			header0.readHeaderData(modbusService, recvbuffer);
			
			int header_number = 0;
			int datasetcount = header0.getDatasetCount();
			boolean headerok = false;
			int readhdrcount = 0;
			TimeStructUMG503 lasttime;
			TimeStructUMG503 hdrtime1 = new TimeStructUMG503();
			TimeStructUMG503 hdrtime2 = new TimeStructUMG503();
			TimeStructUMG503 hdrtime;
			int headererrorcount = 0;
			m_BufferHeaders = new CompressedVarBufferHeader[m_ValueCount];
			for (int i=0; i<m_ValueCount; i++) { m_BufferHeaders[i] = new CompressedVarBufferHeader(i); }
			int numbereventstoread = 0;

			String datasetstring = DATASETSTRING_I18N;
			// A trial format with two integers tests the localized pattern; if it throws, an
			// English pattern is used instead, so the formatting in the loop below cannot fail on
			// it.
			try { String.format(datasetstring, Integer.valueOf(1), Integer.valueOf(1)); }
			catch (Exception exc) { Logger.getLogger(CompressedVarBuffer.class.getName()).log(Level.FINE, "String formating error.", exc); datasetstring = "Data set number %d from %d"; }
			// One pass per dataset attempt; header_number advances only once a header is accepted,
			// so a rejected dataset is read again.
			do {
				if (mainTask.isCanceled()) { throw new ReadOutCancelledException(); }
				CompressedVarBufferHeader header = m_BufferHeaders[header_number];
				this.setTaskCaption(task, Bundle.StorageService_TaskTitle(), String.format(datasetstring, header_number+1, datasetcount));
				if (!headerok) {
					// Rereads the same header until its time stamp passes the check.
					do {
						if (mainTask.isCanceled()) { throw new ReadOutCancelledException(); }

						headerok = true;
						header.readHeaderData(modbusService, recvbuffer);
						this.setTaskCaption(task, Bundle.StorageService_TaskTitle(), String.format(datasetstring+" (%s)", header_number+1, datasetcount, header.getValueTypeName()));
						hdrtime = new TimeStructUMG503(); hdrtime.copySettings(header.getLasttimeTimeStruct());
						
						// Only headers that carry data, or a 0x8C-format header with buffer
						// values, have their time and scaling checked; all other headers are
						// accepted as read.
						if ((header.getActData()>0) || ((header.getDataformat()==CompressedVarBufferHeader.DATAFORMAT_ECOMTRADE) && (header.getBuffervaluecount() > 0))) {
							// Successive reads alternate between the two time slots by the parity
							// of readhdrcount, so the two latest header times are kept for the
							// reader.
							if (readhdrcount %2 == 0) {hdrtime1.copySettings(header.getLasttimeTimeStruct()); lasttime = hdrtime1;}
							else {hdrtime2.copySettings(header.getLasttimeTimeStruct()); lasttime = hdrtime2;};
							readhdrcount++;
							
							// An invalid time rejects the header and triggers a reread; once
							// readhdrcount reaches 4 the readout aborts with the time in the
							// message, e.g. counts 1 to 3 retry and 4 throws.
							if (!m_TimeConvert.checkDateTime(lasttime.getYearLong(), lasttime.getMonth(), lasttime.getDay(), lasttime.getHour(), lasttime.getMinute(), lasttime.getSecond())) {
								headerok = false;
								if (readhdrcount >= 4) { 
									    	final String msgres = Bundle.StorageService_UMG503_InvalidDateTime();
									    	String msg = String.format("%s %04d-%02d-%02d %02d:%02d:%02d", msgres, lasttime.getYearLong(), lasttime.getMonth(), lasttime.getDay(), lasttime.getHour(), lasttime.getMinute(), lasttime.getSecond());
											throw new IOException(msg);
									} 
							}
							else
							if ((readhdrcount >= 4) && (header.getKalib() == 0.0F)) { 
						    	final String msgres = Bundle.StorageService_UMG503_ScalingEqualsZero();
						    	String msg = String.format("%s %s", msgres, header.getValueTypeShortName());
								throw new IOException(msg);
							}
						} 
						if (mainTask.isCanceled()) { throw new ReadOutCancelledException(); }
					} while (!headerok); 
					// The count from header 0's own reread replaces the one from the initial read.
					if (header_number==0) { datasetcount = header.getDatasetCount(); }
					if (header.getActData()==0) { numbereventstoread = 0; } else { numbereventstoread = Math.min(header.getActData(), header.getActData()+10); }
				}    

		    	// The reader gets the loop's counters, times and flag and hands them back after
		    	// reading, so a failed check there leaves headerok false and the same dataset is
		    	// read again.
		    	if (numbereventstoread>0) {
	    			final AbstractDataReader reader = DataReaderFactory.getDataReader(header, m_TimeConvert);
	    			if (reader != null) {
		    			reader.setReadHdrCount(readhdrcount);
		    			reader.setHeaderTime1(hdrtime1);
		    			reader.setHeaderTime2(hdrtime2);
		    			reader.setBufferStartAddress(header0.getStartPtr());
		    			reader.setHeaderOK(headerok);
		    			reader.setHeaderErrorCount(headererrorcount);

		    			reader.readData(modbusService, recvbuffer, databuffer, mainTask, task);
		    			readhdrcount = reader.getReadHdrCount();
		    			headerok = reader.isHeaderOK();
		    			headererrorcount = reader.getHeaderErrorCount();
	    			}
	    		}
		    	// Counters and times are cleared after an accepted header or after two header
		    	// reads; only an accepted header moves on to the next dataset.
		    	if ((readhdrcount == 2) || (headerok)) {
		    		readhdrcount = 0; hdrtime1.clear(); hdrtime2.clear();
		    		if (headerok) { header_number++; headerok = false; headererrorcount = 0; }
				}
			} while (header_number < datasetcount);

		} catch (final ReadOutCancelledException exc) { Logger.getLogger(CompressedVarBuffer.class.getName()).log(Level.FINE, "Error reading data.", exc); }
    } 

    /**
     * The task name becomes the title with the action in parentheses, and the action is also shown
     * on its own.
     */
    private void setTaskCaption(final Task task, final String taskTitle, final String taskAction) {
    	task.setName(String.format("%s (%s)", taskTitle, taskAction));
    	task.setAction(taskAction);
    }
    
	/** Verarbeitet die Daten */
	@org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED")
	public void processData(final ByteBuffer databuffer, final BufferData bufferdata, final Task mainTask, final Task task) throws StorageException, IOException  {		
		String datasetstring = DATASETSTRING_I18N;
		try { String.format(datasetstring, Integer.valueOf(1), Integer.valueOf(1)); }
		catch (final Exception exc) { datasetstring = "Data set number %d from %d"; Logger.getLogger(CompressedVarBuffer.class.getName()).log(Level.FINE, "String format error.", exc); }
		// Walks every allocated header, m_ValueCount of them, and passes header 0 to each
		// processor as the reference header.
		for (int datasetnr=0; datasetnr<m_BufferHeaders.length; datasetnr++) {
			final CompressedVarBufferHeader header = m_BufferHeaders[datasetnr];
			this.setTaskCaption(task, Bundle.StorageService_UMG503_ProcessData(), String.format(datasetstring+" (%s)", datasetnr+1, m_BufferHeaders.length, header.getValueTypeName()));
			// Cancellation is checked before and after each processor, so a cancel stops at the
			// next dataset boundary.
			if (mainTask.isCanceled()) {break;}
			final AbstractDataProcessor dataprocessor = DataProcessorFactory.getDataProcessor(header, m_BufferHeaders[0], bufferdata, m_TimeConvert);
			// When the factory returns null, this dataset is skipped.
			if (dataprocessor != null) { dataprocessor.processData(databuffer, mainTask, task); }
			if (mainTask.isCanceled()) {break;}
		};	
	}
}
