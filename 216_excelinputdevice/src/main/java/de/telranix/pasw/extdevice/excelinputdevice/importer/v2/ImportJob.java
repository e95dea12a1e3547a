/*
 * Runs the scheduled import of one sheet for a device. execute reads the device and the sheet uuid
 * from the job map and hands the work to the project's import executor. Two static caches keyed by
 * uuid coordinate runs across jobs: a queued flag allows only one pending run per sheet, and a
 * lock serializes running imports of that sheet. Inside the lock, the sheet config is loaded and
 * shouldImport compares the import file's change time with the stored one. tryImporting then
 * merges the stored values, runs the CSV importer and saves config and values back, or marks the
 * status failed when the import file is missing.
 */
package de.telranix.pasw.extdevice.excelinputdevice.importer.v2;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.extdevice.excelinputdevice.importer.CsvImporter;
import de.telranix.pasw.extdevice.excelinputdevice.importer.ImportFileManager;
import de.telranix.pasw.extdevice.excelinputdevice.importer.MiImportActionExecutorPool;
import de.telranix.pasw.extdevice.excelinputdevice.model.SheetInfo;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Clock;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class ImportJob implements IGridVisJob {

	private static final Logger LOGGER = Logger.getLogger(ImportJob.class.getName());
	/**
	 * Looked up once when the class loads; when no performance service is registered, every timing
	 * histogram below is skipped.
	 */
	private static final Optional<IPerformanceService> PERF_SERVICE = Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class));
	/**
	 * Per-uuid flag that is true while a run for that sheet waits in the executor. Weak values let
	 * an entry drop once no job holds its flag, and a later lookup then creates a fresh false
	 * flag.
	 */
	private static final LoadingCache<String, AtomicBoolean> SHEET_IN_QUEUE = CacheBuilder.newBuilder().weakValues().build(new CacheLoader<String, AtomicBoolean>() {
		@Override
		public AtomicBoolean load(String key) {
			return new AtomicBoolean();
		}
	});
	/**
	 * Per-uuid lock shared by all ImportJob instances, so two runs for the same sheet do not
	 * import at once; weak values drop a lock only when nothing references it.
	 */
	private static final LoadingCache<String, ReentrantLock> UUID_LOCKS = CacheBuilder.newBuilder().weakValues().build(new CacheLoader<String, ReentrantLock>() {
		@Override
		public ReentrantLock load(String key) {
			return new ReentrantLock();
		}
	});

	/**
	 * Set by execute and read by getDeviceName, including from inside the async task.
	 */
	private IDevice m_Device;

	@Override
	public void execute(Map<String, Object> map, IContainer lookup) {
		Object devObj = map.get("device");
		m_Device = (IDevice) devObj;

		Object uuidObj = map.get("uuid");
		String uuid = (String) uuidObj;

		Lookup deviceLookup = m_Device.getLookup();
		IProject project = deviceLookup.lookup(IProject.class);
		IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
		// Imports run on the project's import pool rather than on the thread that calls execute.
		IProjectCompletableFutureExecutorService executorService = pool.getCompletableFutureExecutor(MiImportActionExecutorPool.getPoolName());

		AtomicBoolean sheetInQueue = SHEET_IN_QUEUE.getUnchecked(uuid);
		// Only the caller that flips the flag from false to true submits a task. For example,
		// three triggers while one run is queued give one submission and two skip logs.
		if (sheetInQueue.compareAndSet(false, true)) {
			executorService.runAsync(() -> {
				// Cleared as soon as the task starts, so a trigger arriving during the import can
				// queue exactly one follow-up run, which then waits on the lock.
				sheetInQueue.set(false);
				long startImportJob = Clock.systemUTC().millis();
				ReentrantLock devLock = UUID_LOCKS.getUnchecked(uuid);
				long startWaitForLock = Clock.systemUTC().millis();
				// Blocks until any other run for this uuid finishes; this wait is timed separately
				// from the total job duration.
				devLock.lock();
				PERF_SERVICE.ifPresent(ps -> ps.getHistogram(String.format("DI - ImportJob wait for lock duration - %s", getDeviceName())).update(Clock.systemUTC().millis() - startWaitForLock));
				try {
					IContentService service = deviceLookup.lookup(IContentService.class);
					// Reloaded inside the lock, so it reflects what the previous run saved,
					// including its last file change time.
					Optional<ISheetInfo> sheetInfoOpt = service.loadConfig(uuid);
					if(sheetInfoOpt.isPresent()) {
						tryImporting(service, uuid, sheetInfoOpt.get());
					} else {
						LOGGER.log(Level.WARNING, "Sheet not found with UUID {0} - obviously, it was deleted", uuid);
					}
				} finally {
					devLock.unlock();
				}
				PERF_SERVICE.ifPresent(ps -> ps.getHistogram(String.format("DI - ImportJob duration - %s", getDeviceName())).update(Clock.systemUTC().millis() - startImportJob));
			});
		} else {
			LOGGER.log(Level.INFO, () -> String.format("DI - Data Import skipped! Import for device <%s> and sheet id <%s> is already running!", getDeviceName(), uuid));
		}
	}

	/**
	 * On a positive shouldImport, works on a copy that carries the stored values, imports into it
	 * and persists it. On a missing import file, it records a failed status on the original config
	 * instead.
	 */
	private void tryImporting(IContentService service, String uuid, ISheetInfo sheetInfo) {
		long startCsvImport = Clock.systemUTC().millis();
		try {
			boolean shouldImport = shouldImport(sheetInfo);
			if (shouldImport) {
				// No stored values gives an empty list, so a first import starts from nothing.
				List<ISheetValue> values = service.loadValues(uuid).orElse(Collections.emptyList());
				// The deep copy leaves the loaded sheetInfo untouched; only the imported copy is
				// saved.
				ISheetInfo sheetInfoWithValues = SheetInfo.deepCopyWithValues(sheetInfo, values);
				CsvImporter csvImporter = new CsvImporter();
				csvImporter.doImport(sheetInfoWithValues);
				service.saveConfig(sheetInfoWithValues);

				service.saveValues(uuid, sheetInfoWithValues.getSheetValues());

				// The joined value string is built only when FINE is enabled, since it walks every
				// sheet value.
				if (LOGGER.isLoggable(Level.FINE)) {
					String valuesStr = sheetInfoWithValues.getSheetValues().stream().map(IMeasurePoint::getAverage).map(String::valueOf).collect(Collectors.joining(";"));
					LOGGER.log(Level.FINE, () -> String.format("saveValues called (%s)", valuesStr));
				}

				LOGGER.log(Level.FINE, () -> "saveConfig called");

				PERF_SERVICE.ifPresent(ps -> ps.getHistogram(String.format("DI - CSV Import duration OK - %s", getDeviceName())).update(Clock.systemUTC().millis() - startCsvImport));
			}
		} catch (FileNotFoundException ex) {
			LOGGER.log(Level.FINE, ex, () -> String.format("DI - %s - NOT import file <%s> due to FileNotFoundException", getDeviceName(), sheetInfo.getImportConfig().map(IImportConfig::getImportPath).orElse("Not Set!")));
			// Only a sheet exposing a writable status gets the failed state; otherwise the config
			// is saved unchanged.
			sheetInfo.getImportStatusWritable().ifPresent(s -> {
				s.setStatus(IImportStatus.Status.FAILED);
				s.setTime(Calendar.getInstance().getTime());
				s.setMessage(Bundle.MI_ImportJob_NoImportFileAvailable_ErrMsg());
			});
			service.saveConfig(sheetInfo);

			PERF_SERVICE.ifPresent(ps -> ps.getHistogram(String.format("DI - CSV Import duration ERROR - %s", getDeviceName())).update(Clock.systemUTC().millis() - startCsvImport));
		}
	}

	/**
	 * Returns true when the file was never imported or changed after the stored time. Returns
	 * false when no change time can be read or it is not newer. Throws FileNotFoundException when
	 * no import file is found.
	 */
	private boolean shouldImport(ISheetInfo sheet) throws FileNotFoundException {
		boolean shouldImport = false;
		ImportFileManager importFileManager = new ImportFileManager(sheet);
		Optional<File> importFile = importFileManager.getImportFile();
		if (importFile.isPresent()) {
			File file = importFile.get();
			Optional<Long> lastModNew = importFileManager.getLastChangedOf(file);
			if (lastModNew.isPresent()) {
				// Assumes the sheet has an import config; Optional.get throws
				// NoSuchElementException otherwise.
				Optional<Long> lastModOld = sheet.getImportConfig().get().getLastImportFileChange();
				if (lastModOld.isPresent()) {
					// The file must be strictly newer: a new time of 1700 against a stored 1500
					// imports, while 1500 against 1500 is skipped.
					if (lastModNew.get() > lastModOld.get()) {
						LOGGER.log(Level.FINE, () -> String.format("DI - %s - Import file <%s> due to newer timestamp %d > %d", getDeviceName(), file.getAbsoluteFile().toString(), lastModNew.get(), lastModOld.get()));
						shouldImport = true;
					} else {
						LOGGER.log(Level.FINE, () -> String.format("DI - %s - NOT import file <%s> due to older timestamp %d <= %d", getDeviceName(), file.getAbsoluteFile().toString(), lastModNew.get(), lastModOld.get()));
					}
				} else {
					// No stored change time means no earlier import, so the file is imported
					// whatever its time.
					LOGGER.log(Level.FINE, () -> String.format("DI - %s - Import file <%s> first time", getDeviceName(), file.getAbsoluteFile().toString()));
					shouldImport = true;
				}
			} else {
				LOGGER.log(Level.FINE, () -> String.format("DI - %s - NOT import file <%s> due to no updated timestamp", getDeviceName(), file.getAbsoluteFile().toString()));
			}
			return shouldImport;
		} else {
			throw new FileNotFoundException();
		}
	}
	
	private String getDeviceName() {
		return m_Device.getDeviceInformation().getDisplayName();
	}
}
