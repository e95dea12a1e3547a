package de.telranix.pasw.device.jasic.services;

import com.google.common.collect.Iterables;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.mappingonlinevalues.BitCodedValuesHolder;
import de.telranix.pasw.device.jasic.mappingonlinevalues.ValuesMappingHolder;
import de.telranix.pasw.device.jasic.onlinevalues.OnlineDataFileCreator;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFileService;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;
import de.telranix.pasw.device.jasic.systeminfo.FirmwareVersionTool;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Online data service implementation for jasic devices.<br>
 * <br>
 * Reads the online data files ({@link IOnlineDataFile}) and the waveform files of the device.
 * Global values are delegated to a {@link GlobalValuesReadService} if one is available.
 */
public class OnlineDataService extends AbstractOnlineDataService {
	
	/** Preferred interval between updates */
	private static final int PREFERRED_UPDATE_INTERVAL = 200;
	
	/**
	 * Fixed set of supported waveform types and the device file for each. The constructor creates
	 * a counter and an array for every key, so addWaveform, removeWaveform and getWaveform only
	 * work for these keys. Any other key finds no counter, and addWaveform or removeWaveform then
	 * throws NullPointerException.
	 */
	private static final Map<ValueType, String> FILE_NAME_MAP = new HashMap<>(20);
	static {
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L2L1), "/data/online/wave_ull1.dat");
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L3L2), "/data/online/wave_ull2.dat");
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L1L3), "/data/online/wave_ull3.dat");
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L1), "/data/online/wave_uln1.dat");
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L2), "/data/online/wave_uln2.dat");
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L3), "/data/online/wave_uln3.dat");
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L4), "/data/online/wave_uln4.dat");
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L1), "/data/online/wave_iln1.dat");
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L2), "/data/online/wave_iln2.dat");
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L3), "/data/online/wave_iln3.dat");
		FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L4), "/data/online/wave_iln4.dat");
	}
	
	/** Counts how often each waveform is currently requested */
	private final Map<ValueType, AtomicInteger> m_WaveformTypes = new ConcurrentHashMap<>(16);
	
	/** Holds the waveform values for all supported Waveform ValueTypes */
	private final Map<ValueType, float[]> m_WaveformValues = new ConcurrentHashMap<>(16);
	
	
	/** Online data files from where we read values */
	private final List<IOnlineDataFile> m_OnlineDataFiles = new ArrayList<>(20);

	/** Lazily allocated buffer for reading the waveform files */
	private ByteBuffer m_WaveformBuffer = null;
	
	/** Service fetched from the device */
	private IOnlineDataFileService m_OnlineDataFileService = null;
	
	/** Sub service reading global values */
	private GlobalValuesReadService m_GlobalValuesReadService = null;
	
	/** Service fetched from the device */
	private IFileService m_FileService = null;
	
	/** Sub service for mapped values */
	private ValuesMapperService m_ValuesMapperService = null;
	
	
	/** Size of delivered waveform */
	private final int m_WaveformSize;
	
	
	/** Holder for the bit coded values of the device */
	private final BitCodedValuesHolder m_BitCodedValuesHolder;

	
	public OnlineDataService(IDevice device) {
		super(device);
		
		IDeviceInformation devInfo = device.getDeviceInformation();
		
		IJasicDeviceInformation jDevInfo = (IJasicDeviceInformation) devInfo;
		m_WaveformSize = jDevInfo.getOnlineWaveformSize();
		
		updateServices();
		
		// initialise Maps for contention-counters and waveform data arrays
		FILE_NAME_MAP.keySet().stream().forEach(vType -> {
			m_WaveformTypes.put(vType, new AtomicInteger());
			// An empty array means "not read yet". getWaveform returns it until the first complete
			// read of that waveform file.
			m_WaveformValues.put(vType, new float[0]);
		});
		
		//initialise instance of <code>BitCodedValuesHolder</code>
		m_BitCodedValuesHolder = new BitCodedValuesHolder(jDevInfo);

	}
	
	@Override
	public void closeService() {
		super.closeService();
		
		// close sub services if this service is being closed for good
		if(!isValid()) {
			if(m_FileService != null) {
				m_FileService.closeService();
			}
			
			if(m_OnlineDataFileService != null) {
				m_OnlineDataFileService.closeService();
			}
			
			if(m_GlobalValuesReadService != null) {
				m_GlobalValuesReadService.closeService();
			}
			
			if(m_ValuesMapperService != null) {
				m_ValuesMapperService.closeService();
			}
		}
	}

	/**
	 * Online data files are built lazily on the first update, because building them needs the
	 * firmware release read from the device. If the creator yields no files, this is attempted
	 * again on every update.
	 */
	protected boolean updateDataFromDevice() throws IOException {
		if(m_OnlineDataFiles.isEmpty()) {
			createOnlineDataFiles();
		}

		// Validity is checked before, between and after the value phase and the waveform phase.
		// The results of both phases are OR-ed together.
		checkServiceValidity(null);
		boolean dataUpdated = updateValuesFromDevice();
		checkServiceValidity(null);
		dataUpdated |= updateWaveforms();
		checkServiceValidity(null);
		
		return dataUpdated;
	}
	
	/**
	 * Initiates the read and parsing of a specified {@link IOnlineDataFile} from the device.
	 * @param onlinedatafile - from which the values are read
	 * @param mappedValues - holder that decodes the mapped values
	 * @return <tt>true</tt> when at least one value was updated
	 * @throws IOException - if the values could not be read
	 */
	private boolean readFile(IOnlineDataFile onlinedatafile, ValuesMappingHolder mappedValues) throws IOException {
		boolean dataUpdated = false;
		IOnlineValueParams[] values = onlinedatafile.getValues();
				
		// fetch instance of valuemap once
		final Map<ValueType, BaseImplOnlineValue> valueMap = getValueMap();
		
		// parse and pass newly read values
		for(IOnlineValueParams vTypeInFile : values) {
			if(isNotTimeStamp(vTypeInFile)) {
				final ValueType valueType = vTypeInFile.getValueDescription().getValueType();
				final BaseImplOnlineValue value = valueMap.get(valueType);
				
				if(value != null) { // only update values that were initially requested
					value.setValue(vTypeInFile.getFloatValue());
					dataUpdated = true;
				}
				// Mapped values are decoded even when the type was not requested directly, since
				// the mapping holder may derive other values from it. A null type is skipped.
				if(valueType != null) {
					dataUpdated |= mappedValues.decodeValue(valueType, vTypeInFile);
				}
			}
		}
	
		return dataUpdated;
	}

	private static boolean isNotTimeStamp(IOnlineValueParams vTypeInFile) {
		return !vTypeInFile.getValueDescription().isStartTimeStamp()
				&& !vTypeInFile.getValueDescription().isStopTimeStamp();
	}

	private boolean updateValuesFromDevice() throws IOException {
		boolean dataUpdated = false;
		final Map<ValueType, BaseImplOnlineValue> valueMap = getValueMap();
		
		if (!valueMap.isEmpty()) { // Not having any value Types currently means that there is nothing to update
			if (m_ValuesMapperService != null) {
				checkServiceValidity(m_ValuesMapperService);
			}
			ValuesMappingHolder mappedValues = new ValuesMappingHolder(valueMap,
					m_ValuesMapperService, m_BitCodedValuesHolder);

			// Files are selected by the directly requested types plus the types the mapping holder
			// needs. A file holding only source values for mapped values is therefore still read.
			Iterable<ValueType> vTypesToRead = Iterables.concat(valueMap.keySet(),
					mappedValues.getValueTypesToRead());

			dataUpdated |= readOnlineValues(vTypesToRead, mappedValues);
		}
		
		// Global values are refreshed even when no plain value type is registered.
		if(m_GlobalValuesReadService != null) {
			checkServiceValidity(m_GlobalValuesReadService);
			dataUpdated |= m_GlobalValuesReadService.updateValuesFromDevice();
		}

		return dataUpdated;
	}

	private boolean readOnlineValues(Iterable<ValueType> vTypesToRead, ValuesMappingHolder mappedValues)
			throws IOException {
		boolean dataUpdated;
		dataUpdated = false;
		
		for (IOnlineDataFile onlinedatafile : m_OnlineDataFiles) {
			checkServiceValidity(null);					
			boolean readThisOnlineDataFile = false;

			// Check if any requested valueType is contained in the current file
			for (ValueType type : vTypesToRead) {
				// One matching type is enough to read and parse the whole file. The Iterable is
				// walked again for each file.
				if (onlinedatafile.getValueTypes().contains(type)) {
					readThisOnlineDataFile = true;
					break;
				}
			}
			
			if (readThisOnlineDataFile) {
				dataUpdated |= readFile(onlinedatafile, mappedValues);
			}
		}
		
		return dataUpdated;
	}
	
	private boolean updateWaveforms() throws IOException {
		boolean dataUpdated = false;
		
		for(Map.Entry<ValueType, String> entry : FILE_NAME_MAP.entrySet()) {
			checkServiceValidity(null);
			
			//only read waveform when requested by at least one value-service
			if(m_WaveformTypes.get(entry.getKey()).get() > 0) {
				readWaveform(entry.getKey(), entry.getValue());
				// This reports an update for every requested waveform, even when the file was too
				// short and the array was left unchanged.
				dataUpdated |= true;
			}
		}
		
		return dataUpdated;
	}

	/**
	 * Initiates the read and parsing of a requested waveform file from the device.
	 * @param valueType - of the waveform in question
	 * @param filename - of the file to read the waveform from
	 * @throws IOException - if the file could not be read properly
	 */
	private void readWaveform(ValueType valueType, String filename) throws IOException {
		// initialize buffer on first read
		if(m_WaveformBuffer == null) {
			// One buffer holds a whole waveform file: two longs (start and end time), one float
			// scale, then one 16-bit sample per point, all little-endian. With a waveform size of
			// 512 that is 16 + 4 + 1024 = 1044 bytes. The buffer is shared by all waveform types.
			m_WaveformBuffer = ByteBuffer.allocateDirect((2 * Long.BYTES) + Float.BYTES + (2 * m_WaveformSize));
			m_WaveformBuffer.order(ByteOrder.LITTLE_ENDIAN);
		}
		
		InputStream inFile = m_FileService.getFileStream(filename);
		// Closing the channel also closes the stream obtained from the file service.
		try(ReadableByteChannel channel = Channels.newChannel(inFile)) {
			int readResult;
			
			//initialize values array on first read
			float[] values = m_WaveformValues.get(valueType);
			if(values.length == 0) {
				// The array has one slot more than the waveform size: index 0 holds the derived
				// rate and indices 1..size hold samples. The same array is reused on later reads,
				// so arrays already returned by getWaveform change in place.
				values = new float[m_WaveformSize + 1];
				m_WaveformValues.put(valueType, values);
			}
			
			//read contents of the file into buffer
			m_WaveformBuffer.clear();
			readResult = channel.read(m_WaveformBuffer);
			// A single read may return fewer bytes than requested. Reading continues until the
			// buffer is full or the stream ends (-1).
			while(m_WaveformBuffer.hasRemaining() && readResult >= 0) {
				readResult = channel.read(m_WaveformBuffer);
			}
			
			// A file shorter than the buffer is ignored, and the array keeps its previous
			// contents. Bytes beyond the buffer size are never read.
			if(!m_WaveformBuffer.hasRemaining()) {
				m_WaveformBuffer.flip();
				//parse buffer into values array
				long startTime = m_WaveformBuffer.getLong();
				long endTime = m_WaveformBuffer.getLong();
				// Time stamps are taken as nanoseconds (divided by 1e9). The file covers a half
				// cycle, so doubling gives the full cycle. Index 0 becomes the waveform size
				// divided by that duration in seconds. Example: start 0 and end 10,000,000 give
				// deltaT 20,000,000 ns = 0.02 s; with size 512, values[0] = 25,600. Equal time
				// stamps give a float division by zero, i.e. Infinity.
				long deltaT = (endTime-startTime)*2; //*2 --> 1 cycle contains 2 half cycles

				//frequency is one entry in values array
				values[0] = 1f/((deltaT/1e9f)/m_WaveformSize);

				float scale = m_WaveformBuffer.getFloat();
				for(int i=1; i<m_WaveformSize+1; i++) { //[0]=frequency, [i]=waveform value
					// Each sample is a signed 16-bit raw value multiplied by the scale from the
					// header.
					values[i] = m_WaveformBuffer.getShort() * scale;
				}
			}
		}
	}
	
	@Override
	public synchronized void addValueType(ValueType valueType) {
		// A global value goes through the base class when it is mapped or when no global read
		// service exists; otherwise the global read service owns it. getValue applies the same
		// decision, so the two must stay in step.
		if(Values.GlobalValue.equals(valueType.getValue())) {
			boolean isMappedValue = Optional.ofNullable(m_ValuesMapperService).
									map(srvc -> srvc.isMappedValue(valueType)).orElse(false);
			if(isMappedValue || m_GlobalValuesReadService == null) {
				super.addValueType(valueType);
			}
			else {
				m_GlobalValuesReadService.addOnlineValueType(valueType);
			}
		} else {
			super.addValueType(valueType);
		}
	}
	
	@Override
	public synchronized void removeValueType(ValueType valueType) {
		if(Values.GlobalValue.equals(valueType.getValue()) && m_GlobalValuesReadService != null) {
			m_GlobalValuesReadService.removeOnlineValueType(valueType);
		}
		// The base class is always told to remove the type, including global values that were
		// registered with the global read service.
		super.removeValueType(valueType);
	}
	
	public boolean supportsWaveforms() {
		return true;
	}
	
	public void addWaveform(ValueType valueType) {
		// Requests are counted, and the waveform is read while the count is above zero. Each
		// addWaveform needs a matching removeWaveform. An extra remove drives the count negative,
		// which suppresses reading until enough adds follow.
		m_WaveformTypes.get(valueType).incrementAndGet();
	}
	
	public void removeWaveform(ValueType valueType) {
		m_WaveformTypes.get(valueType).decrementAndGet();
	}
	
	public float[] getWaveform(ValueType valueType) {
		return m_WaveformValues.get(valueType);
	}
	
	@Override
	public float getValue(ValueType valueType) {
		float result;
		
		if(Values.GlobalValue.equals(valueType.getValue())) {
			boolean isMappedValue = Optional.ofNullable(m_ValuesMapperService).
									map(srvc -> srvc.isMappedValue(valueType)).orElse(false);
			if(isMappedValue || m_GlobalValuesReadService == null) {
				result = super.getValue(valueType);
			} else {
				result = m_GlobalValuesReadService.getValue(valueType);
			}
		} else {
			result = super.getValue(valueType);
		}
		
		return result;
	}
	
	public int getPreferredUpdateInterval() {
		return PREFERRED_UPDATE_INTERVAL;
	}
	
	private void createOnlineDataFiles() throws IOException {
		Float fwVersion = FirmwareVersionTool.fetchFWRelease(getDevice());
		OnlineDataFileCreator fileCreator = new OnlineDataFileCreator(getDevice(), m_OnlineDataFileService, fwVersion);
		m_OnlineDataFiles.addAll(fileCreator.createOnlineDataFiles());
	}
	
	private void updateServices() {
		m_OnlineDataFileService = getDevice().getService(IOnlineDataFileService.class);
		m_FileService = getDevice().getService(IFileService.class);
		m_GlobalValuesReadService = getDevice().getService(GlobalValuesReadService.class);
		m_ValuesMapperService = getDevice().getService(ValuesMapperService.class);
	}
}
