/*
 * Loads the device's maximum, minimum, average and maximum-average files into per-type maps and
 * serves them by value type. load reads each data file as consecutive little-endian floats and,
 * where a time file exists, as consecutive unsigned 32-bit timestamps, pairing both by position
 * with the device's ordered value types. Before load, getValueTypes is empty and getValue yields
 * null for every MinMaxEnum type. resetMinMaxOnDevice sends a run-once command through the basic
 * service.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

/**
 * Min/Max service reading the min/max files of the device.
 */
public class MinMaxService extends BaseService implements IMinMaxService {

	/**
	 * The reported order is Avg, Min, MaxAvg, Max, kept by the LinkedHashSet; it is independent of
	 * the file order below.
	 */
	private static final Set<IMinMaxType> MIN_MAX_TYPES;

	static {
		Set<IMinMaxType> minMax = new LinkedHashSet<IMinMaxType>();
		minMax.add(MinMaxEnum.Avg);
		minMax.add(MinMaxEnum.Min);
		minMax.add(MinMaxEnum.MaxAvg);
		minMax.add(MinMaxEnum.Max);
		MIN_MAX_TYPES = Collections.unmodifiableSet(minMax);

	}
	/**
	 * MIN_MAX and FILES are parallel arrays: index i pairs a type with its data file and optional
	 * time file. The average file has no time file, so its values get no timestamp.
	 */
	private static final MinMaxEnum[] MIN_MAX = {MinMaxEnum.Max, MinMaxEnum.Min, MinMaxEnum.Avg, MinMaxEnum.MaxAvg};
	private static final String[][] FILES = {
		{"/data/online/maxwerte.dat", "/data/online/maxwerte.time"},
		{"/data/online/minwerte.dat", "/data/online/minwerte.time"},
		{"/data/online/mittelwerte.dat", null},
		{"/data/online/maxmittelwerte.dat", "/data/online/maxmittelwerte.time"}};
	/**
	 * Ordered by register number, so value types with equal register numbers appear only once.
	 */
	private final Set<ValueType> m_ValueTypes = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
	private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_Values = new HashMap<IMinMaxType, Map<ValueType, MinMaxValue>>(2);

	/**
	 * Initializes a newly created {@code MinMaxService} with its
	 * device.
	 *
	 * @param device The device behind this service
	 */
	public MinMaxService(IDevice device) {
		super(device);

		// An empty map for every enum value lets getValue return null instead of failing before
		// load has filled it.
		for (MinMaxEnum mm : MinMaxEnum.values()) {
			m_Values.put(mm, new HashMap<ValueType, MinMaxValue>());
		}
	}

	public void load() throws IOException {
		IFileService fileService = getDevice().getService(IFileService.class);
		try {
			// Computed once and reused for all four files, so the n-th float of each file maps to
			// the same value type.
			List<ValueType> valueTypes = getValueTypesInOrder();
			m_ValueTypes.addAll(valueTypes);

			for (int i = 0; i < MIN_MAX.length; i++) {
				ByteBuffer data = loadFile(fileService, FILES[i][0]);
				ByteBuffer time = FILES[i][1] == null ? null : loadFile(fileService, FILES[i][1]);
				readBuffer(data, time, valueTypes, MIN_MAX[i]);
			}
		} finally {
			// The file service is closed even when a read fails.
			fileService.closeService();
		}
	}

	@Override
	public Set<IMinMaxType> getSupportedMinMaxTypes() {
		return MIN_MAX_TYPES;
	}

	@Override
	public Set<ValueType> getValueTypes() {
		return Collections.unmodifiableSet(m_ValueTypes);
	}

	@Override
	public MinMaxValue getValue(ValueType valueType, IMinMaxType minMax) {
		return m_Values.get(minMax).get(valueType);
	}

	private List<ValueType> getValueTypesInOrder() {
		List<ValueType> result = new ArrayList<>(60);
		IJasicDeviceInformation jasicInfo = (IJasicDeviceInformation) getDevice().getDeviceInformation();
		List<OnlineDataFileValueParam> valueTypes = jasicInfo.getMesswerteDateiValueTypes();
		for (OnlineDataFileValueParam vTypes : valueTypes) {
			result.add(vTypes.getValueType());
			// The stop type itself is added before the loop ends; if it never matches, the whole
			// list is used.
			if (vTypes.getValueType().equals(jasicInfo.getMinMaxMesswerteStopType())) {
				break;
			}
		}
		return result;
	}

	private ByteBuffer loadFile(IFileService fileService, String fileName) throws IOException {
		FileInformation info = fileService.getFileInformation(fileName);
		// The buffer is sized from the reported file size. The loop reads until the buffer is full
		// or the stream ends, and flip leaves the limit at the number of bytes actually read.
		ByteBuffer result = ByteBuffer.allocate((int) info.getSize());
		result.order(ByteOrder.LITTLE_ENDIAN);
		try (ReadableByteChannel inChannel = Channels.newChannel(fileService.getFileStream(fileName))) {
			int readResult = 0;
			while (result.hasRemaining() && readResult >= 0) {
				readResult = inChannel.read(result);
			}
		}
		result.flip();
		return result;
	}

	private void readBuffer(ByteBuffer data, ByteBuffer time, List<ValueType> valueTypes, MinMaxEnum minMax) {
		Iterator<ValueType> iter = valueTypes.iterator();
		// Pairing stops at the shortest of the data file, the time file and the value type list.
		// For example, 10 floats, 8 timestamps and 12 types give 8 entries; leftover bytes fewer
		// than 4 are ignored.
		while (data.remaining() >= 4
				&& (time == null || time.remaining() >= 4)
				&& iter.hasNext()) {
			ValueType vt = iter.next();
			float value = data.getFloat();
			// Masking with 0xffffffffL reads the 32-bit stamp as unsigned (int -1 becomes
			// 4294967295) before it is multiplied by 1,000,000,000.
			Optional<Long> timePoint = Optional.ofNullable(time).map(timestamp -> (timestamp.getInt() & 0xffffffffL));
			MinMaxValue mmValue = new MinMaxValue(minMax,
					vt,
					value,
					timePoint.map(timestamp -> timestamp * 1_000_000_000L).orElse(null));
			// An entry replaces any earlier one for the same value type, so a repeated load
			// overwrites values.
			m_Values.get(minMax).put(vt, mmValue);
		}
	}

	@Override
	public void resetMinMaxOnDevice() throws IOException {
		// The command line is encoded with the device charset and stored as a run-once program;
		// the basic service is closed afterwards even on failure.
		ByteBuffer buffer = IJasicDeviceInformation.DEVICE_CHARSET.encode("_init_max=1\n");
		IBasicService service = getDevice().getService(IBasicService.class);
		try {
			service.putRunOnceProgramm(buffer);
		} finally {
			service.closeService();
		}
	}
}
