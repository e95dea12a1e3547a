package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.status.api.IStatusItem;
import de.telranix.pasw.device.core.status.api.IStatusService;
import de.telranix.pasw.device.core.status.api.items.CommunicationItem;
import de.telranix.pasw.device.core.status.api.items.EventItem;
import de.telranix.pasw.device.core.status.api.items.FlagItem;
import de.telranix.pasw.device.core.status.api.items.SequenceItem;
import de.telranix.pasw.device.core.status.api.items.TimeItem;
import de.telranix.pasw.device.core.status.api.items.TransientItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.fileHelper.FileHelperUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Implementation of <code>{@link IStatusService}</code>.
 * <p>  
 * This service parses the misc.dat file of the device directly by fetching it through
 * <code>{@link IFileService}</code>.
 */
public class StatusService extends BaseService implements IStatusService {
	
	private static final String SYSTEM_MISC_FILE = "/data/online/misc.dat";
	
	/** WeakReference of all the available statistic items for this device */
	private WeakReference<Map<IStatusItem, Long>> m_StatisticItems = new WeakReference<>(null);

	public StatusService(IDevice device) {
		super(device);
	}
	
	/**
	 * Fetches the content of the misc data file by connecting to the <code>{@link IFileService}</code> 
	 * and reading the file in binary format.
	 * 
	 * @return ByteBuffer containing whole of the file
	 * @throws IOException if any error occured while reading the file
	 */
	private ByteBuffer fetchMiscDataFile() throws IOException {
		ByteBuffer resultData = null;
		IFileService fileService = getDevice().getService(IFileService.class);
		
		try {
			resultData = FileHelperUtils.fetchFileContentBinary(fileService, SYSTEM_MISC_FILE);
			
			if(resultData == null) {
				// A missing file surfaces as IOException. The file service is closed in every
				// case.
				throw new IOException(Bundle.FileNotFoundOnDevice());
			}
		} finally {
			fileService.closeService();
		}
		
		return resultData;
	}
	
	/**
	 * Reads all supported status items from the misc data file at once.
	 * 
	 * @return Map with all updated values prepared.
	 * @throws IOException if the file could not be read
	 */
	private Map<IStatusItem, Long> updateItems() throws IOException {
		Map<IStatusItem, Long> tmpMap = new HashMap<>();

		ByteBuffer readBuffer = fetchMiscDataFile();

		// Fields are read strictly in file order, four bytes each. The ten counters occupy offsets
		// 0 to 39, then 16 bytes are skipped, so UTC time sits at 56 and record time at 104.
		readIntAndPut(readBuffer, tmpMap, EventItem.Counter);
		readIntAndPut(readBuffer, tmpMap, FlagItem.Counter);
		readIntAndPut(readBuffer, tmpMap, TransientItem.Counter);
		readIntAndPut(readBuffer, tmpMap, SequenceItem.Counter);
		
		readIntAndPut(readBuffer, tmpMap, CommunicationItem.CNT_RX_RS232);
		readIntAndPut(readBuffer, tmpMap, CommunicationItem.CNT_TX_RS232);
		readIntAndPut(readBuffer, tmpMap, CommunicationItem.CNT_ERR_RS232);
		readIntAndPut(readBuffer, tmpMap, CommunicationItem.CNT_RX_RS485);
		readIntAndPut(readBuffer, tmpMap, CommunicationItem.CNT_TX_RS485);
		readIntAndPut(readBuffer, tmpMap, CommunicationItem.CNT_ERR_RS485);
		
		readBuffer.position(readBuffer.position() + 16); // skip 16 bytes

		// The value is multiplied by 1,000,000,000. The largest unsigned int, 4,294,967,295,
		// becomes about 4.29e18, which still fits in a long.
		readIntAndPut(readBuffer, tmpMap, TimeItem.UTC_TIME, 1000000000L);
		
		// record time is only read if the file is long enough to contain it
		int nextPosition = readBuffer.position() + 44;
		// Record time needs the buffer to reach offset 108. In a shorter file REC_TIME is absent
		// from the map, and getValue returns null for it.
		if(readBuffer.hasRemaining() && (readBuffer.limit() >= nextPosition + Integer.BYTES)) {
			readBuffer.position(nextPosition); // go to location of recTime
			
			readIntAndPut(readBuffer, tmpMap, TimeItem.REC_TIME);
		}
		
		return tmpMap;
	}
	
	/**
	 * Reads an unsigned int from the ByteBuffer and stores it as long for the given item
	 */
	private static void readIntAndPut(ByteBuffer readBuffer, Map<IStatusItem, Long> tmpMap, IStatusItem item) {
		readIntAndPut(readBuffer, tmpMap, item, 1);
	}

	private static void readIntAndPut(ByteBuffer readBuffer, Map<IStatusItem, Long> tmpMap, IStatusItem item, long factor) {
		// Masking keeps the unsigned value, so a raw -1 becomes 4,294,967,295.
		long val = readBuffer.getInt() & 0xffffffffL; // conversion of int to long without signedness
		tmpMap.put(item, val * factor);
	}

	public Set<IStatusItem> getSupportedItems() {
		Set<IStatusItem> items = new LinkedHashSet<>(); // keeps insertion order
		
		items.addAll(EnumSet.allOf(CommunicationItem.class));
		items.addAll(EnumSet.allOf(EventItem.class));
		items.addAll(EnumSet.allOf(FlagItem.class));
		items.addAll(EnumSet.allOf(SequenceItem.class));
		items.addAll(EnumSet.allOf(TimeItem.class));
		items.addAll(EnumSet.allOf(TransientItem.class));
		
		return items;
	}
	
	@Override
	public Long getValue(IStatusItem item) throws IOException {
		// Returns null when no map is available or when the item was not read.
		return Optional.ofNullable(fetchStatisticMap()).map(map -> map.get(item)).orElse(null);
	}
	
	/**
	 * Returns the cached statistic map. If it has been collected and connection to the device
	 * is allowed, the items are read again from the device. May return <code>null</code>.
	 */
	private Map<IStatusItem, Long> fetchStatisticMap() throws IOException {
		synchronized (this) {
			// If updateItems throws, nothing is cached and the next call tries again.
			Map<IStatusItem, Long> items = m_StatisticItems.get();
			if ((items == null) && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
				items = updateItems();
				m_StatisticItems = new WeakReference<>(items);
			}
			
			return items;
		}
	}
}
