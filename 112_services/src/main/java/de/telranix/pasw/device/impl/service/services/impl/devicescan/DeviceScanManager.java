/*
 * Starts, tracks and stops network device scans, each keyed by a random token, and provides their
 * state for error reports. startDeviceScan checks the timeout and netmask, then starts a
 * DeviceScanThread and registers it under a new UUID. getDeviceScanProgress reads a registered
 * scan. stopDeviceScan removes the scan, stops it and keeps a JSON dump of it among the stopped
 * scans. Both maps are guarded by SCAN_LOCK; the nested error-info provider also takes this lock
 * to copy both maps, then renders device_scan_info.json after releasing it.
 */
package de.telranix.pasw.device.impl.service.services.impl.devicescan;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.devicescan.EScanSpeed;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.netmask.InvalidNetmaskException;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.netmask.LooseNetmaskParser;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.output.DeviceScanProgress;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.output.DeviceScanStats;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.task.IDeviceScanTaskFactory;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.task.ScanIPTask;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.task.ScanIPTaskFactory;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;
import javax.json.stream.JsonGenerator;

import org.apache.commons.net.util.SubnetUtils;
import org.openide.util.Lookup;

/**
 * Dedicated class for managing ongoing and stopped device scans and their results.
 */
public class DeviceScanManager {
	private static final Logger LOGGER = Logger.getLogger(DeviceScanManager.class.getName());

	/**
	 * A single factory instance is shared by every scan thread this class creates.
	 */
	private static final IDeviceScanTaskFactory<ScanIPTask> SCAN_IP_TASK_FACTORY = new ScanIPTaskFactory();

	// Synchronization is achieved with SCAN_LOCK
	@SuppressWarnings("java:S2068")
	private static final Map<String, DeviceScanThread> ONGOING_SCANS = new HashMap<>();
	// Synchronization is achieved with SCAN_LOCK
	@SuppressWarnings("java:S2068")
	private static final Lock SCAN_LOCK = new ReentrantLock();

	// Synchronization is achieved by accessing as part of a SCAN_LOCK critical section !
	// All writes to and reads from STOPPED_SCAN_INFOS occur in a critical section holding SCAN_LOCK.
	private static final Map<String, JsonObjectBuilder> STOPPED_SCAN_INFOS = new HashMap<>();

	/**
	 * Pretty-printing settings shared by the builder factories and the writer factory, so stored
	 * dumps and the rendered report are configured the same way.
	 */
	private static final Map<String, Object> JSON_CONFIG = Map.of(
		JsonGenerator.PRETTY_PRINTING, Boolean.TRUE
	);

	/**
	 * 65536 is 2^16. parseAndValidateNetmask rejects any range that reports more addresses than
	 * this.
	 */
	private static final int MAX_ALLOWED_ADDRESSES = 65536;
	/**
	 * Inclusive bounds for the request timeout: values from 1 to 60000 ms pass, while 0 or 60001
	 * throw IllegalArgumentException.
	 */
	private static final int TIMEOUT_MAX_MS = 60000;
	private static final int TIMEOUT_MIN_MS = 1;

	private DeviceScanManager(){}

	public static DeviceScanStats startDeviceScan(final String netmask, final EScanSpeed scanSpeed, final int requestTimeout) throws InvalidNetmaskException {

		// Both arguments are checked before the lock is taken, so a rejected call never registers
		// a scan.
		if (requestTimeout < TIMEOUT_MIN_MS || requestTimeout > TIMEOUT_MAX_MS) {
			throw new IllegalArgumentException(
				"Timeout must be between %d ms and %d ms but is %d ms.".formatted(TIMEOUT_MIN_MS, TIMEOUT_MAX_MS, requestTimeout)
			);
		}

		// This will throw an exception if the netmask is invalid
		SubnetUtils.SubnetInfo parsedNetmask = parseAndValidateNetmask(netmask);

		// Creating the thread, registering it and starting it all happen under the lock, so
		// queries and error reports never see the map halfway through an update.
		SCAN_LOCK.lock();
		try {
			final DeviceScanThread newScan = new DeviceScanThread(parsedNetmask, scanSpeed, requestTimeout, SCAN_IP_TASK_FACTORY);
			final String newScanToken = UUID.randomUUID().toString();
			ONGOING_SCANS.put(newScanToken, newScan);

			LOGGER.fine(() ->
				"Starting device scan %s on thread '%s' with netmask '%s', scan speed '%s' and request timeout '%s'"
					.formatted(newScanToken, newScan.getName(), netmask, scanSpeed, requestTimeout)
			);

			newScan.start();
			// The stats are read immediately after start(), so the scanned count shows only what
			// the new thread has done by then.
			return buildDeviceScanStats(newScanToken, newScan);
		} finally {
			SCAN_LOCK.unlock();
		}
	}

	/**
	 * Removing the token means that a second stop, or a later progress query, with the same token
	 * returns empty. After this, the token appears only in the stopped-scan dumps used by error
	 * reports.
	 */
	public static Optional<DeviceScanProgress> stopDeviceScan(final String scanToken) {
		SCAN_LOCK.lock();

		try {
			final Optional<DeviceScanThread> stoppedScan = Optional.ofNullable(ONGOING_SCANS.remove(scanToken));

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Attempting to stop scan '%s'".formatted(scanToken));
				stoppedScan.ifPresentOrElse(s ->
									LOGGER.fine("Scan found (on thread '%s'), stopping and returning results"
										.formatted(s.getName())),
								() -> LOGGER.fine("Scan not found, returning empty Optional")
				);
			}

			// The scan is stopped while the lock is held, before its info is dumped, so the stored
			// JSON reflects the stopped state.
			stoppedScan.ifPresent(DeviceScanThread::stopScan);

			final JsonBuilderFactory builderFactory = Json.createBuilderFactory(JSON_CONFIG);

			// Keep the scan information of the stopped scan so it can still be included in error reports.
			final JsonObjectBuilder objectBuilder = builderFactory.createObjectBuilder();
			stoppedScan.ifPresent(s -> s.dumpInfoAsJson(objectBuilder, builderFactory));
			// Only a scan that was actually stopped here gets an entry.
			stoppedScan.ifPresent(s -> STOPPED_SCAN_INFOS.put(scanToken, objectBuilder));

			// For an unknown token this returns empty and adds nothing to STOPPED_SCAN_INFOS.
			return stoppedScan.map(s -> buildDeviceScanProgress(scanToken, s));
		} finally {
			SCAN_LOCK.unlock();
		}
	}

	/**
	 * Only ongoing scans are found here; a token that has already been stopped gives empty.
	 */
	public static Optional<DeviceScanProgress> getDeviceScanProgress(final String scanToken) {
		SCAN_LOCK.lock();

		try {
			final Optional<DeviceScanThread> queriedScan = Optional.ofNullable(ONGOING_SCANS.get(scanToken));

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Attempting to query progress for scan '%s'"
					.formatted(scanToken));
				queriedScan.ifPresentOrElse(s ->
										LOGGER.fine("Scan found (on thread '%s'), returning results"
											.formatted(s.getName())),
								() -> LOGGER.fine("Scan not found, return empty Optional")
				);
			}

			return queriedScan.map(s -> buildDeviceScanProgress(scanToken, s));
		} finally {
			SCAN_LOCK.unlock();
		}
	}

	private static DeviceScanStats buildDeviceScanStats(final String scanToken, final DeviceScanThread scan) {
		return new DeviceScanStats(
				scanToken,
				scan.getNumTotalAddresses(),
				scan.getNumAddressesScanned()
		);
	}

	/**
	 * The progress object is the same stats as buildDeviceScanStats plus the list of devices found
	 * so far.
	 */
	private static DeviceScanProgress buildDeviceScanProgress(final String scanToken, final DeviceScanThread scan) {
		final DeviceScanStats scanStats = buildDeviceScanStats(scanToken, scan);

		return new DeviceScanProgress(
				scanStats,
				scan.getScannedDevices()
		);
	}

	// Parses the netmask and rejects address ranges that are too large to scan.
	private static SubnetUtils.SubnetInfo parseAndValidateNetmask(String netmask) throws InvalidNetmaskException {
		final SubnetUtils.SubnetInfo parsedNetmask = LooseNetmaskParser.convertNetmaskToAddressRange(netmask);

		// The comparison is strictly greater than, so a range reporting exactly 65536 addresses is
		// accepted.
		if (parsedNetmask.getAddressCount() > MAX_ALLOWED_ADDRESSES) {
			throw new InvalidNetmaskException(
				"The specified netmask (%s) is too broad - it covers more than %d addresses."
				.formatted(netmask, MAX_ALLOWED_ADDRESSES)
			);
		}

		return parsedNetmask;
	}

	/**
	 * The ServiceProvider annotation registers this class in the NetBeans Lookup, which is how
	 * error reporting finds it without explicit wiring.
	 */
	@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
	public static class DeviceScanErrorInfoProvider implements IErrorInfoProvider {

		@Override
		public List<IErrorInfo> create() {
			// Returns a single entry. Its data is rendered anew each time getData is called, not
			// when create is called.
			return List.of (new DeviceScanErrorInfo());
		}

		private static final class DeviceScanErrorInfo implements IErrorInfo {
			@Override
			public String getFilename() {
				return "device_scan_info.json";
			}

			@Override
			public InputStream getData() {

				final JsonBuilderFactory builderFactory = Json.createBuilderFactory(JSON_CONFIG);
				final JsonObjectBuilder containingObjectBuilder = builderFactory.createObjectBuilder();

				final Map<String, JsonObjectBuilder> ongoingJson;
				final Map<String, JsonObjectBuilder> stoppedJson;

				// Snapshot both maps while holding the lock, render the output afterwards.
				SCAN_LOCK.lock();

				try {
					// Ongoing scans are dumped live from their threads while the lock is held.
					// Collectors.toMap cannot meet a duplicate key here, because the source map's
					// keys are unique.
					ongoingJson = DeviceScanManager.ONGOING_SCANS
						.entrySet()
						.stream()
						.collect(
							Collectors.toMap(
									Map.Entry::getKey,
									e -> {
										final JsonObjectBuilder ob = builderFactory.createObjectBuilder();
										e.getValue().dumpInfoAsJson(ob, builderFactory);
										return ob;
									}
								)
						);

					// Stored stopped-scan dumps are copied into fresh builders with addAll, so
					// rendering works on copies and the stored builders are never handed to the
					// output.
					stoppedJson = DeviceScanManager.STOPPED_SCAN_INFOS
						.entrySet()
						.stream()
						.collect(
							Collectors.toMap(
									Map.Entry::getKey,
									e -> {
										final JsonObjectBuilder ob = builderFactory.createObjectBuilder();
										ob.addAll(e.getValue());
										return ob;
									}
								)
						);
				} finally {
					SCAN_LOCK.unlock();
				}

				// Both arrays are always added, even when empty; with no scans the output is
				// {"ongoingScans":[],"stoppedScans":[]}.
				final JsonArrayBuilder ongoingArray = buildJsonArrayFromMap(ongoingJson, builderFactory);
				containingObjectBuilder.add("ongoingScans", ongoingArray);

				final JsonArrayBuilder stoppedArray = buildJsonArrayFromMap(stoppedJson, builderFactory);
				containingObjectBuilder.add("stoppedScans", stoppedArray);

				final StringWriter stringWriter = new StringWriter();
				// try-with-resources closes the writer once the object has been written, and
				// writing into a StringWriter needs no further cleanup.
				try (JsonWriter w = Json.createWriterFactory(JSON_CONFIG).createWriter(stringWriter)) {
					w.writeObject(containingObjectBuilder.build());
				}

				// The report is encoded as UTF-8 bytes and served from memory.
				return new ByteArrayInputStream(stringWriter.toString().getBytes(StandardCharsets.UTF_8));
			}

			private JsonArrayBuilder buildJsonArrayFromMap(final Map<String, JsonObjectBuilder> jsonMap, final JsonBuilderFactory builderFactory) {
				final JsonArrayBuilder retBuilder = builderFactory.createArrayBuilder();

				// Each map entry becomes an object of the form {"token": ..., "scan": ...}. The
				// order follows the iteration order of the map that toMap produced, so it can
				// differ between reports.
				jsonMap.forEach((scanToken, scanInfoObject) -> {
					final JsonObjectBuilder objBuilder = builderFactory.createObjectBuilder();
					objBuilder.add("token", scanToken);
					objBuilder.add("scan", scanInfoObject);
					retBuilder.add(objBuilder);
				});

				return retBuilder;
			}

			@Override
			public boolean isText() {
				return true;
			}

			@Override
			public Lookup getLookup() {
				return null;
			}
		}
	}
}
