/*
 * Reads and writes a device's spreadsheet content, one sheet per value series, and caches the
 * parsed result per device. load() answers from the shared Guava cache, whose
 * ExcelFileContentCache hashes the device stream and then parses it with Loader. save() serializes
 * the model with Saver into a new XLSX workbook, writes it to the device stream, drops the cache
 * entry and notifies listeners. triggerReload() rehashes the stream and drops the cache entry only
 * if the content changed. Loader and Saver must agree on the cell layout defined by the CELL_ID
 * constants, since a sheet's settings and values are found purely by row and column position.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IStreamBackedDataService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContent;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContentService;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.model.CalcModeUIModel;
import de.telranix.pasw.extdevice.excelinputdevice.model.ExcelFileContent;
import de.telranix.pasw.extdevice.excelinputdevice.model.ImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.model.ImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.model.SheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.model.SheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.model.UserDefinedValue;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.time.Clock;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * Model-Provider fuer ueber ein Schnittstellenobjekt lesbare Excel/.Xlsx Daten.<br>
 * Die Extrahierung der IValue-/UserValue- Infos und der {@link ISheetInfo.ISheetValue}-
 * Daten wird ueber einen Cache realisiert.
 */
public class ExcelFileContentService implements IExcelFileContentService {

    /**
     * Header-row (row 0) columns: 0 to 12 hold the value reference and display settings, 20 to 44
     * the import configuration, 50 to 52 the import status. Loader and Saver both use these
     * indices, so renumbering one breaks reading workbooks written with the old numbers.
     */
    private static final int CELL_ID_IVALUE = 0;
    private static final int CELL_ID_USERNAME = 1;
    private static final int CELL_ID_USERUNIT = 2;
    private static final int CELL_ID_INTERPOLATION = 3;
    private static final int CELL_ID_GAPMODE = 4;
    private static final int CELL_ID_PERIOD = 5;
    private static final int CELL_ID_ZONEID = 6;
    private static final int CELL_ID_INTERVALMODE = 7;
    private static final int CELL_ID_HIDEGAPS = 8;
    private static final int CELL_ID_SHOWCALENDARWEEK = 9;
    private static final int CELL_ID_SHOWWEEKDAYS = 10;
    private static final int CELL_ID_CALC_MODE = 11;
    /**
     * Column M keeps the sheet's UUID so its identity survives a save and reload.
     */
    private static final int CELL_ID_UUID = 12;
    /**
     * No constant here uses columns 29 or 40; they stay unwritten on save and unread on load.
     */
    private static final int CELL_ID_IMPORTCONFIG_IMPORTPATH = 20;
    private static final int CELL_ID_IMPORTCONFIG_IMPORTFORMAT = 21;
    private static final int CELL_ID_IMPORTCONFIG_IMPORTMODE = 22;
    private static final int CELL_ID_IMPORTCONFIG_TIMEPLAN = 23;
    private static final int CELL_ID_IMPORTCONFIG_DAYLIGHTSAVINGTIME = 24;
    private static final int CELL_ID_IMPORTCONFIG_ZONEID = 25;
    private static final int CELL_ID_IMPORTCONFIG_ENCODING = 26;
    private static final int CELL_ID_IMPORTCONFIG_SEPARATOR = 27;
    private static final int CELL_ID_IMPORTCONFIG_NUMBERHEADLINES = 28;
    private static final int CELL_ID_IMPORTCONFIG_COLNAME = 30;
    private static final int CELL_ID_IMPORTCONFIG_NAMEFILTER = 31;
    private static final int CELL_ID_IMPORTCONFIG_COLVALUE = 32;
    private static final int CELL_ID_IMPORTCONFIG_VALUEFORMAT = 33;
    private static final int CELL_ID_IMPORTCONFIG_COLDATE = 34;
    private static final int CELL_ID_IMPORTCONFIG_DATEFORMAT = 35;
    private static final int CELL_ID_IMPORTCONFIG_COLTIME = 36;
    private static final int CELL_ID_IMPORTCONFIG_TIMEFORMAT = 37;
    private static final int CELL_ID_IMPORTCONFIG_ISTIMEBEFOREDATE = 38;
    private static final int CELL_ID_IMPORTCONFIG_SEPARATORTIMEDATE = 39;
    private static final int CELL_ID_IMPORTCONFIG_COLCOMMENT = 41;
    private static final int CELL_ID_IMPORTCONFIG_LASTFILECHANGE = 42;
    private static final int CELL_ID_IMPORTCONFIG_ACTIVE = 43;
    private static final int CELL_ID_IMPORTCONFIG_IS_IGNORE_INVALID_DATA = 44;
    /**
     * Import status occupies the last used header columns, after the import configuration block.
     */
    private static final int CELL_ID_IMPORTSTATUS_STATUS = 50;
    private static final int CELL_ID_IMPORTSTATUS_TIME = 51;
    private static final int CELL_ID_IMPORTSTATUS_MESSAGE = 52;

    /**
     * Data-row columns, used from row 1 downward; they reuse indices 0 to 3 with a meaning
     * unrelated to the header row.
     */
    private static final int CELL_ID_FROM = 0;
    private static final int CELL_ID_TO = 1;
    private static final int CELL_ID_DOUBLE = 2;
    private static final int CELL_ID_COMMENT = 3;

    /**
     * Matches values carrying the "devicedefined" category tag; createSheet uses it to decide
     * between writing a user name and unit or a persisted value id.
     */
    private static final Predicate<ITag> CAT_DEVICE_DEFINED = RelationService.hasTags(
            TagBuilder.category("devicedefined"));

    //-- Members --//
    private final IDevice m_Device;
    /**
     * Backs m_Lookup; the constructor adds the device, so getLookup().lookup(IDevice.class) yields
     * it.
     */
    private final InstanceContent m_InstanceContent = new InstanceContent();
    /**
     * Resolved once when the class loads; if no performance service is registered, every timing
     * and count update in this class is skipped.
     */
    private static final Optional<IPerformanceService> PERF_SERVICE = Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class));
    /**
     * Built over m_InstanceContent, so later additions to the content show up in this lookup.
     */
    private final AbstractLookup m_Lookup = new AbstractLookup(m_InstanceContent);

    /**
     * Maximum number of devices whose parsed content the cache keeps, taken from a system property
     * and defaulting to 10.
     */
    private static final long CACHE_SIZE = Long.parseLong(System.getProperty("pasw-di-cache-size", "10"));
    /**
     * Map of {@link IDevice}s and the hash of their content
     */
    final static Map<IDevice, byte[]> CONTENT_HASH = new ConcurrentHashMap<>();
    /**
     * Static, so all service instances share one cache; it is keyed by device, so two services for
     * equal devices share an entry.
     */
    final static LoadingCache<IDevice, IExcelFileContent> CONTENT_CACHE;

    static {
        // Logs the effective cache size once, when the class initializes.
        Logger.getLogger(ExcelFileContentService.class.getName()).log(Level.INFO, "ExcelFileContentService with cache size: {0}", CACHE_SIZE);
        // recordStats enables Guava's hit and miss counters; with the default size of 10, loading
        // an eleventh device lets Guava evict one of the others.
        CONTENT_CACHE = CacheBuilder.newBuilder().recordStats().maximumSize(CACHE_SIZE)
                .build(new ExcelFileContentCache());
    }

    /**
     * When non-null, getInputStream returns these bytes for every device instead of the device's
     * stream; triggerReload reads the data service directly and ignores it.
     */
    public static byte[] TEST_BYTEARRAY = null;

    //-- Listener --//
    private final PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);

    /**
     * Only stores the device; nothing is read until load() is first called.
     */
    public ExcelFileContentService(IDevice device) {
        m_Device = device;
        m_InstanceContent.add(device);
    }

    @Override
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Listeners are notified only by save(), under the property name DATA_CHANGED.
     */
    @Override
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Either returns the cached content or runs ExcelFileContentCache.load on this thread; Guava
     * wraps an unchecked exception thrown while loading in UncheckedExecutionException.
     */
    @Override
    public synchronized IExcelFileContent load() {
        // The assertion runs only with assertions enabled; it keeps blocking file IO off the Swing
        // event thread.
        assert !SwingUtilities.isEventDispatchThread() : "No EDT here!";
        return CONTENT_CACHE.getUnchecked(m_Device);
    }

    /**
     * Writes the whole model, so every sheet missing from the model is gone from the stored
     * workbook afterwards.
     */
    @Override
    public void save(IExcelFileContent model) {
        assert !SwingUtilities.isEventDispatchThread() : "No EDT here!";
        // The start time is taken before entering the lock, so the recorded duration includes any
        // wait for a concurrent load or save.
        final long start = Clock.systemUTC().millis();
        synchronized (this) {
            final List<ISheetInfo> sheets = model.getSheets();
            final Saver saver = new Saver(m_Device);
            // Saver writes the full workbook and sets the device's last-synced time; if writing
            // fails it throws UncheckedIOException and the cache is not invalidated.
            saver.save(sheets);
            // Invalidation after writing makes the next load() re-read and re-hash the stream just
            // written instead of returning the model held before.
            CONTENT_CACHE.invalidate(m_Device);
        }

        // Records the save duration in a histogram named after the device's display name.
        PERF_SERVICE.ifPresent(ps -> ps.getHistogram(String.format("DI - Save ExcelData - %s", getDeviceName(m_Device)))
                .update(Clock.systemUTC().millis() - start));
        // Runs outside the lock, so the online service and the listeners are called without
        // holding this instance's monitor.
        invalidateOnlineService();
        //-- Notify listener --//
        m_ChangeSupport.firePropertyChange("DATA_CHANGED", null, null);
    }

    /**
     * Only devices that offer an online data service are affected; others are skipped silently.
     */
    private void invalidateOnlineService() {
        if (m_Device.hasService(IOnlineDataService.class)) {
            final IOnlineDataService onlineDataService = (IOnlineDataService) m_Device.getService(IOnlineDataService.class);
            onlineDataService.invalidate();
        }
    }

    /**
     * Detects outside changes to the stored workbook without parsing it; parsing happens lazily on
     * the next load().
     */
    @Override
    public void triggerReload() {
        try {
            final IStreamBackedDataService dataService = (IStreamBackedDataService) m_Device.getService(IStreamBackedDataService.class);
            try (InputStream in = dataService.read()) {
                // The stream is closed by try-with-resources before the finally block closes the
                // service itself.
                checkHashOfContent(in);
            } finally {
                dataService.closeService();
            }
            // The description and time caches are reset on every reload, whether or not the hash
            // changed.
            final IValueDescCache valueDescCache = m_Device.getLookup().lookup(IValueDescCache.class);
            // sync cache with new contents
            valueDescCache.invalidateDescriptionCache();
            valueDescCache.resetTimeCache();

            invalidateOnlineService();
        } catch (IOException ex) {
            // IO failures are only logged, so callers get no signal that the reload did not
            // happen.
            Logger.getLogger(ExcelFileContentService.class.getName()).log(Level.WARNING, "Error reloading data", ex);
        }
    }

    /**
     * Zieht den Geraetenamen als String relevant fuer die generellen Namen von
     * Performancemessungen
     */
    private static String getDeviceName(IDevice dev) {
        return dev.getDeviceInformation().getDisplayName();
    }

    /**
     * Every read path that respects TEST_BYTEARRAY goes through here: the cache loader's hashing
     * and Loader's parsing.
     */
    private static InputStream getInputStream(IStreamBackedDataService dataService) throws IOException {
        return TEST_BYTEARRAY == null ? dataService.read() : new ByteArrayInputStream(TEST_BYTEARRAY);
    }

    /**
     * Vergleicht den HASH des zuletzt bekannten Dateiinhalts mit einem neuen HASH
     * und invalidiert bei Abweichung den Cache.
     */
    private synchronized void checkHashOfContent(InputStream in) throws IOException {
        // DigestUtils.md5 consumes the stream to its end and yields a 16-byte digest.
        byte[] md5 = DigestUtils.md5(in);
        // The 4-byte fallback can never equal a 16-byte digest, so the first check for a device
        // always counts as a change and invalidates its cache entry.
        byte[] saved = CONTENT_HASH.getOrDefault(m_Device, "init".getBytes());
        if (!Arrays.equals(md5, saved)) {
            // The new hash is stored before invalidation, so a later check with unchanged content
            // finds a match and keeps the cache.
            CONTENT_HASH.put(m_Device, md5);
            CONTENT_CACHE.invalidate(m_Device);
        }
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    /**
     * Laedt ueber {@link IStreamBackedDataService} die Daten als Excel-Arbeitsmappe.
     */
    private static class Loader {

        /**
         * Holds the device whose stream is parsed; each Loader is built for one load and then
         * dropped.
         */
        private final IDevice m_Device;
        /**
         * Filled only by load() in the constructor; after an IO or format error it keeps whatever
         * sheets were parsed before the failure.
         */
        private final List<ISheetInfo> m_Sheets = new ArrayList<>();

        /**
         * Laedt den Excel-Inhalt
         */
        public Loader(final IDevice device) {
            m_Device = device;
            // Parsing happens in the constructor, so a new Loader(device) has already read the
            // whole workbook.
            load();
        }

        /**
         * Liefert die gecachte Sheet-Informationen.
         */
        public List<ISheetInfo> getSheets() {
            return m_Sheets;
        }

        /**
         * Liest aus den Zellen der Sheets Informationen aus.
         */
        private void load() {
            // Used only in the value-id branch to turn a stored id back into an IValue.
            final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
            final IStreamBackedDataService dataService = (IStreamBackedDataService) m_Device.getService(IStreamBackedDataService.class);
            final IDeviceValueService usrValService = (IDeviceValueService) m_Device.getService(IDeviceValueService.class);
            // Both services are closed in the finally block even when getInputStream or parsing
            // throws.
            try (InputStream in = getInputStream(dataService)) {
                // A null stream yields an empty sheet list, and so content without sheets.
                if (in != null) {
                    // WorkbookFactory detects the file format from the stream, so both old binary
                    // and XLSX workbooks are accepted here, though Saver always writes XLSX.
                    final Workbook wb = WorkbookFactory.create(in);
                    for (int i = 0; i < wb.getNumberOfSheets(); i++) {
                        final Sheet sheet = wb.getSheetAt(i);
                        // Row 0 is the header row holding the sheet's value reference, settings,
                        // import config and import status.
                        final Row row = sheet.getRow(0);
                        // Die Tabellenzelle A1 enthaelt den Wert
                        final Cell cellValue = row.getCell(CELL_ID_IVALUE);
                        // ..UserValue
                        final Cell cellUserName = row.getCell(CELL_ID_USERNAME);
                        final Cell cellUserUnit = row.getCell(CELL_ID_USERUNIT);
                        // a. Interpolation
                        final Cell cellInterpolation = row.getCell(CELL_ID_INTERPOLATION);
                        // b. Lueckenbehandlung
                        final Cell cellGapMode = row.getCell(CELL_ID_GAPMODE);
                        // c. Periode
                        final Cell cellPeriod = row.getCell(CELL_ID_PERIOD);
                        // d. ZoneId
                        final Cell cellZoneId = row.getCell(CELL_ID_ZONEID);
                        // e. Tabellenformat
                        final Cell cellIntervalMode = row.getCell(CELL_ID_INTERVALMODE);
                        // f. Ausblendung von Messluecken
                        final Cell cellHideGaps = row.getCell(CELL_ID_HIDEGAPS);
                        // g. Kalenderwochen in der Darstellung
                        final Cell cellShowCalendarWeek = row.getCell(CELL_ID_SHOWCALENDARWEEK);
                        // h. Wochentage in der Darstellung
                        final Cell cellShowWeekDays = row.getCell(CELL_ID_SHOWWEEKDAYS);
                        // i. Kalkulationsmode
                        final Cell cellCalcMode = row.getCell(CELL_ID_CALC_MODE);
                        // uuid
                        final Cell cellUUID = row.getCell(CELL_ID_UUID);

                        // The value is resolved in priority order: a user name plus unit, then a
                        // persisted value id, else none.
                        final IValue ival;
                        // Both name and unit must be non-empty; Saver writes them for user-defined
                        // and for device-defined values, so both come back through this branch.
                        if (!isCellEmpty(cellUserName) && !isCellEmpty(cellUserUnit)) {
                            final String name = cellUserName.getStringCellValue();
                            final String unit = cellUserUnit.getStringCellValue();
                            // Reading a sheet creates the user value if it is missing, or
                            // overwrites its unit, and persists that before continuing.
                            final IUserValue userVal = usrValService.getUserValue(name);
                            if (userVal == null) {
                                usrValService.addUserValue(name, name, unit);
                            } else {
                                userVal.setUnit(unit);
                            }
                            usrValService.saveUserValues();
                            final IGlobalValueFactory globalValueFactory = Lookup.getDefault()
                                    .lookup(IGlobalValueFactory.class);
                            // The global value is created from the user name alone; the unit is
                            // applied through the user value above.
                            ival = globalValueFactory.create(m_Device, name);
                        } else if (!isCellEmpty(cellValue)) {
                            final String valAsString = cellValue.getStringCellValue();
                            // The master data provider is taken from the project attached to the
                            // device information and handed to the persistence lookup as context.
                            final Project prj = m_Device.getLookup().lookup(DeviceInformation.class).getLookup().lookup(
                                    Project.class);
                            ival = pers.getByValueId(valAsString, Lookups.fixed(
                                    prj.getLookup().lookup(MasterDataProvider.class)));
                        } else {
                            // With neither reference present the sheet carries no value.
                            ival = null;
                        }

                        // Enum valueOf throws IllegalArgumentException for any name not in the
                        // enum, so these header cells must hold exact constant names.
                        final ISheetInfo.InterpolationMode interpolationMode = ISheetInfo.InterpolationMode.valueOf(
                                cellInterpolation.getStringCellValue());
                        final ISheetInfo.Period period = ISheetInfo.Period.valueOf(cellPeriod.getStringCellValue());
                        final ZoneId zone = ZoneId.of(cellZoneId.getStringCellValue());
                        final ISheetInfo.IntervalMode interval = ISheetInfo.IntervalMode.valueOf(cellIntervalMode.
                                getStringCellValue());
                        final ISheetInfo.GapMode valueMode;
                        // The gap mode cell is read only for StartEndTime sheets, matching Saver,
                        // which writes it only for that mode.
                        if (interval == ISheetInfo.IntervalMode.StartEndTime) {
                            valueMode = ISheetInfo.GapMode.valueOf(cellGapMode.getStringCellValue());
                        } else {
                            // Fuer diesen Tabellentyp ist kein Behandlungsmodus relevant
                            valueMode = ISheetInfo.GapMode.NaN;
                        }

                        // Sized from the physical row count as a capacity hint; the header row
                        // makes it one larger than needed.
                        final List<ISheetInfo.ISheetValue> valuesList = new ArrayList<>(sheet.
                                getPhysicalNumberOfRows());
                        // Schleife ueber alle Zeilen einer Seite
                        int rowNumber = 1;
                        // Reading stops at the first missing row or empty from-cell; with rows 1
                        // to 5 filled and row 6 blank in column A, five values are read and any
                        // rows after 6 are ignored.
                        while (sheet.getRow(rowNumber) != null && !isCellEmpty(sheet.getRow(rowNumber).getCell(
                                CELL_ID_FROM))) {
                            final Row r = sheet.getRow(rowNumber++);
                            // The numeric cell holds a double, and the cast truncates any fraction
                            // of the stored start time.
                            final long startTimeNano = (long) r.getCell(CELL_ID_FROM).getNumericCellValue();
                            final long optLong;
                            // Outside StartEndTime the to-column is ignored and the end time
                            // becomes 0, even though Saver writes one for every row.
                            if (interval == ISheetInfo.IntervalMode.StartEndTime) {
                                final long endTimeNano = (long) r.getCell(CELL_ID_TO).getNumericCellValue();
                                optLong = endTimeNano;
                            } else {
                                optLong = 0; // Endzeit nur im Modus StartEndTime relevant
                            }
                            // The sheet's gap mode decides what a blank or non-numeric value cell
                            // becomes.
                            final double doubleValue = convertCellToDouble(r.getCell(CELL_ID_DOUBLE), valueMode);
                            final Cell cell = r.getCell(CELL_ID_COMMENT);
                            // A present comment cell gives its text, a missing one gives an empty
                            // Optional.
                            final Optional<String> comment = cell != null ? Optional.ofNullable(cell.
                                    getStringCellValue()) : Optional.empty();
                            valuesList.add(new SheetValue(startTimeNano, optLong, doubleValue, comment));
                        }

                        // A sheet without a stored UUID gets a fresh random one on every load
                        // until it is saved.
                        String uuid = isCellEmpty(cellUUID) ? UUID.randomUUID().toString() : cellUUID.
                                getStringCellValue();
                        // loadImportConfig returns null when there is no import path, so that
                        // Optional may be empty, while loadImportStatus never returns null.
                        final SheetInfo sheetInfo = new SheetInfo(uuid,
                                ival,
                                valuesList,
                                interpolationMode,
                                valueMode,
                                period,
                                interval,
                                zone,
                                cellToBoolean(cellHideGaps),
                                cellToBoolean(cellShowCalendarWeek),
                                cellToBoolean(cellShowWeekDays),
                                Optional.ofNullable(loadImportConfig(row)),
                                Optional.ofNullable(loadImportStatus(row)),
                                Optional.ofNullable(isCellEmpty(cellCalcMode) ? null : CalcModeUIModel.valueOf(
                                        cellCalcMode.getStringCellValue())));
                        m_Sheets.add(sheetInfo);
                    }
                }
                // Total number of data rows over all sheets, recorded as a histogram value per
                // device.
                int valueCountOnAllSheets = m_Sheets.stream().map(d -> d.getSheetValues().size()).mapToInt(
                        d -> d).sum();
                PERF_SERVICE.ifPresent(ps -> ps.getHistogram(String.format("DI - SheetValue Count ExcelData - %s",
                        getDeviceName(m_Device))).update(valueCountOnAllSheets));
            } catch (UnmarshalException ex) {
                Logger.getLogger(Loader.class.getName()).
                        log(Level.WARNING, "Error loading", ex);
                throw new IllegalStateException("Error loading", ex);
            } catch (IOException | InvalidFormatException ex) {
                Logger.getLogger(ValuesService.class.getName()).
                        log(Level.WARNING, "error init values from sheet", ex);
            } finally {
                // Each service is closed even if reading failed partway.
                if (dataService != null) {
                    dataService.closeService();
                }
                if (usrValService != null) {
                    usrValService.closeService();
                }
            }
        }

        /**
         * Interner Kopiervorgang
         *
         * @param row Kopfzeile des Sheets
         */
        private ImportConfig loadImportConfig(Row row) {
            // Reads the import configuration from header columns 20 to 44; an empty import path
            // means no configuration.
            ImportConfig importConfig = new ImportConfig();
            Cell cell = row.getCell(CELL_ID_IMPORTCONFIG_IMPORTPATH);
            if (isCellEmpty(cell)) {
                return null;
            }
            importConfig.setImportPath(cell.getStringCellValue());
            cell = row.getCell(CELL_ID_IMPORTCONFIG_IMPORTFORMAT);
            // Cells read through Optional.ofNullable are optional; the others must exist, matching
            // the cells Saver writes unconditionally.
            importConfig.setImportFormat(IImportConfig.ImportFormat.valueOf(cell.getStringCellValue()));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_IMPORTMODE);
            importConfig.setImportMode(IImportConfig.ImportMode.valueOf(cell.getStringCellValue()));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_TIMEPLAN);
            // The time plan is optional because Saver writes it only when present.
            importConfig.setTimePlan(Optional.ofNullable(cell).map(Cell::getStringCellValue));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_DAYLIGHTSAVINGTIME);
            importConfig.setDaylightSavingTime(cell.getBooleanCellValue());
            cell = row.getCell(CELL_ID_IMPORTCONFIG_ZONEID);
            // Zone and encoding are stored as their id and charset name and are parsed back with
            // ZoneId.of and Charset.forName.
            importConfig.setZoneId(ZoneId.of(cell.getStringCellValue()));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_ENCODING);
            importConfig.setEncoding(Charset.forName(cell.getStringCellValue()));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_SEPARATOR);
            importConfig.setSeparator(cell.getStringCellValue());
            cell = row.getCell(CELL_ID_IMPORTCONFIG_IS_IGNORE_INVALID_DATA);
            // An absent ignore-invalid-data cell means true.
            importConfig.setIgnoreInvalidData(Optional.ofNullable(cell).map(Cell::getBooleanCellValue).orElse(true));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_NUMBERHEADLINES);
            // Column numbers and counts are stored as doubles in the sheet and cast back to int.
            importConfig.setNumberOfHeadLines(Optional.ofNullable(cell).map(cl -> (int) cl.getNumericCellValue()));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_COLNAME);
            importConfig.setColName(Optional.ofNullable(cell).map(cl -> (int) cl.getNumericCellValue()));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_NAMEFILTER);
            importConfig.setNameFilter(Optional.ofNullable(cell).map(Cell::getStringCellValue));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_COLVALUE);
            // Value, date and time format columns are required once an import path is set.
            importConfig.setColValue((int) cell.getNumericCellValue());
            cell = row.getCell(CELL_ID_IMPORTCONFIG_VALUEFORMAT);
            importConfig.setValueFormat(cell.getStringCellValue());
            cell = row.getCell(CELL_ID_IMPORTCONFIG_COLDATE);
            importConfig.setColDate((int) cell.getNumericCellValue());
            cell = row.getCell(CELL_ID_IMPORTCONFIG_DATEFORMAT);
            importConfig.setDateFormat(cell.getStringCellValue());
            cell = row.getCell(CELL_ID_IMPORTCONFIG_COLTIME);
            importConfig.setColTime(Optional.ofNullable(cell).map(cl -> (int) cl.getNumericCellValue()));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_TIMEFORMAT);
            importConfig.setTimeFormat(cell.getStringCellValue());
            cell = row.getCell(CELL_ID_IMPORTCONFIG_ISTIMEBEFOREDATE);
            importConfig.setTimeBeforeDate(Optional.ofNullable(cell).map(Cell::getBooleanCellValue));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_SEPARATORTIMEDATE);
            importConfig.setSeparatorBetweenTimeAndDate(Optional.ofNullable(cell).map(Cell::getStringCellValue));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_COLCOMMENT);
            importConfig.setColComment(Optional.ofNullable(cell).map(cl -> (int) cl.getNumericCellValue()));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_LASTFILECHANGE);
            // The last file change is kept as a numeric cell and cast to long.
            importConfig.setLastImportFileChange(Optional.ofNullable(cell).map(cl -> (long) cl.getNumericCellValue()));
            cell = row.getCell(CELL_ID_IMPORTCONFIG_ACTIVE);
            importConfig.setActive(cell.getBooleanCellValue());
            return importConfig;
        }

        /**
         * Interner Kopiervorgang
         *
         * @param row Kopfzeile des Sheets
         */
        private ImportStatus loadImportStatus(Row row) {
            // Always returns a status, so every loaded sheet carries one.
            ImportStatus importStatus = new ImportStatus();
            Cell cell = row.getCell(CELL_ID_IMPORTSTATUS_STATUS);
            // A sheet never imported gets NotYetImported stamped with the current time.
            if (isCellEmpty(cell)) {
                importStatus.setStatus(IImportStatus.Status.NotYetImported);
                importStatus.setTime(new Date());
            } else {
                // Once a status is stored, time and message cells are read as well, matching
                // Saver, which writes all three together.
                importStatus.setStatus(IImportStatus.Status.valueOf(cell.getStringCellValue()));
                cell = row.getCell(CELL_ID_IMPORTSTATUS_TIME);
                importStatus.setTime(cell.getDateCellValue());
                cell = row.getCell(CELL_ID_IMPORTSTATUS_MESSAGE);
                importStatus.setMessage(cell.getStringCellValue());
            }
            return importStatus;
        }

        /**
         * Prueft auf leeren Zellinhalt
         */
        private boolean isCellEmpty(Cell cell) {
            // Treats a missing cell, a blank cell and a string cell holding an empty text as
            // empty; a numeric zero is not empty.
            return cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK || (cell.
                    getCellType() == Cell.CELL_TYPE_STRING && cell.getStringCellValue().isEmpty());
        }

        /**
         * Wandelt mögliche Excel Zellensorten wie BLANK, STRING und NUMERIC um
         *
         * @param cell Aktuelle Zelle
         * @param mode GapMode für Umwandlung eines leeren Zellwertes
         * @return Double-Wert
         */
        private double convertCellToDouble(Cell cell, ISheetInfo.GapMode mode) {
            // The gap mode only matters for blank or unrecognized text cells; numeric cells always
            // return their own value.
            double result;
            if (cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK) {
                // Example: with GapMode Zero a blank value cell reads as 0, with any other mode as
                // NaN.
                result = mode == ISheetInfo.GapMode.Zero ? 0 : Double.NaN;
            } else if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
                // Sonderfaelle wie +-INFINITY
                switch (cell.getStringCellValue()) {
                    // The infinity strings are matched exactly; any other text falls through to
                    // the default branch.
                    case "-\u221e":
                        result = Double.NEGATIVE_INFINITY;
                        break;
                    case "\u221e":
                        result = Double.POSITIVE_INFINITY;
                        break;
                    default:
                        // Unrecognized text is handled like a blank cell.
                        result = mode == ISheetInfo.GapMode.Zero ? 0 : Double.NaN;
                        break;
                }
            } else {
                result = cell.getNumericCellValue();
            }
            return result;
        }

        /**
         * Wandelt den Boolean-Wert der Zelle um
         *
         * @param cell Aktuelle Zelle
         * @return Boolean-Wert
         */
        private boolean cellToBoolean(Cell cell) {
            // Empty means false, so older sheets without these flags show all three options off.
            return isCellEmpty(cell) ? false : cell.getBooleanCellValue();
        }
    }

    /**
     * Speichert die Daten persistierend
     */
    private static class Saver {

        /**
         * The device whose stream, user values and caches are written.
         */
        private final IDevice m_Device;
        /**
         * Turns plain values into the id stored in column A.
         */
        private final IValuePersistence m_IValuePersistence;

        /**
         * Initialisiert den Schreibvorgang fuer dieses Geraet
         */
        public Saver(IDevice device) {
            m_Device = device;
            m_IValuePersistence = Lookup.getDefault().
                    lookup(IValuePersistence.class);
        }

        /**
         * Speichert die Sheets als Excel-Arbeitsmappe in das Medium.
         */
        public void save(final List<ISheetInfo> sheets) {
            // All three services are closed in the finally block whether or not writing succeeds.
            final IStreamBackedDataService dataService = (IStreamBackedDataService) m_Device.
                    getService(IStreamBackedDataService.class);
            final IDeviceValueService usrValService = (IDeviceValueService) m_Device.
                    getService(IDeviceValueService.class);
            final IDeviceCacheService deviceCacheService = (IDeviceCacheService) m_Device.
                    getService(IDeviceCacheService.class);

            try {
                // Always builds a new XLSX workbook from scratch, so header cells the code does
                // not write do not survive a save.
                final Workbook wb = new XSSFWorkbook();
                // The counter lives in an AtomicInteger because the lambda below cannot change a
                // local int.
                final AtomicInteger sheetNumber = new AtomicInteger(1);
                // Sheets are written in list order, so that order becomes the order Loader returns
                // them in.
                sheets.stream().forEach((sheet) -> createSheet(wb, sheet, usrValService, sheetNumber));

                try (OutputStream out = dataService.write()) {
                    wb.write(out);
                } catch (IOException ex) {
                    // A write failure is logged and passed on, so the sync time below is not set.
                    Logger.getLogger(Saver.class.getName()).log(Level.WARNING, "Error writing ExcelFileContent", ex);
                    throw new UncheckedIOException("Error writing ExcelFileContent", ex);
                }

                // Vermerke Datum der letzten Aenderung in die Metadaten des Geraetes
                DeviceInformation di = m_Device.getLookup().lookup(DeviceInformation.class);
                // Milliseconds times 1,000,000 gives nanoseconds: 1,500 ms becomes 1,500,000,000.
                di.setLastSynced(Clock.systemUTC().millis() * 1000000);
            } finally {
                if (dataService != null) {
                    dataService.closeService();
                }
                if (usrValService != null) {
                    usrValService.closeService();
                }
                // Device caches are cleared with a blocking call before the service is closed,
                // even after a failed write.
                if (deviceCacheService != null) {//clear cache for this device
                    deviceCacheService.clearCachesForThisDeviceBlocking();
                    deviceCacheService.closeService();
                }
            }
        }

        /**
         * Auxiliary method for writing the {@link ISheetInfo.ISheetValue} and
         * {@link ISheetInfo}s in a Sheet, creates Row and Cells.
         */
        private void createSheet(Workbook wb, ISheetInfo sheetInfo, IDeviceValueService usrValService, AtomicInteger sheetNumber) {
            // Sheets are named "1", "2" and so on, in save order; Loader reads them by index, not
            // by name.
            final Sheet sheet = wb.createSheet("" + sheetNumber.getAndIncrement());
            // All sheet settings go into row 0; data rows start at row 1.
            final Row row = sheet.createRow(0);
            // Die Tabellenzelle A1 enthaelt den Wert
            final Cell cellIValue = row.createCell(CELL_ID_IVALUE);
            // ..UserValue
            final Cell cellUserName = row.createCell(CELL_ID_USERNAME);
            final Cell cellUserUnit = row.createCell(CELL_ID_USERUNIT);
            // a. Interpolation
            final Cell cellInterpolation = row.createCell(CELL_ID_INTERPOLATION);
            // c. Periode
            final Cell cellPeriod = row.createCell(CELL_ID_PERIOD);
            // d. ZoneId
            final Cell cellZoneId = row.createCell(CELL_ID_ZONEID);
            // e. Tabellenformat
            final Cell cellIntervalMode = row.createCell(CELL_ID_INTERVALMODE);
            // f. Ausblendung von Messluecken
            final Cell cellHideGaps = row.createCell(CELL_ID_HIDEGAPS);
            // g. Kalenderwochen in der Darstellung
            final Cell cellShowCalendarWeek = row.createCell(CELL_ID_SHOWCALENDARWEEK);
            // h. Wochentage in der Darstellung
            final Cell cellShowWeekDays = row.createCell(CELL_ID_SHOWWEEKDAYS);
            // i. Kalkulationsmode
            final Cell cellCalcMode = row.createCell(CELL_ID_CALC_MODE);
            // uuid
            final Cell cellUUID = row.createCell(CELL_ID_UUID);

            // A sheet without a value leaves columns A to C and the calc mode cell empty, which
            // Loader reads back as no value.
            sheetInfo.getValue().ifPresent(value -> {
                // User-defined values store name and unit and also push their unit and calc modes
                // into the device's user value definitions.
                if (value instanceof UserDefinedValue) {
                    String name = value.getName();
                    cellUserName.setCellValue(name);
                    String unit = value.getSymbol().get();
                    cellUserUnit.setCellValue(unit);
                    //user value
                    IUserValue userVal = usrValService.getUserValue(name);
                    if (userVal == null) {
                        userVal = usrValService.addUserValue(name, name, unit);
                    } else {
                        userVal.setUnit(unit);
                    }
                    // Calc modes are applied only if the device provides an accessor factory.
                    ICalcModeAccessorFactory calcModeAccessorFactory = m_Device.getLookup().lookup(
                            ICalcModeAccessorFactory.class);
                    if (calcModeAccessorFactory != null) {
                        ICalcModeAccessor calcModeAccessor = calcModeAccessorFactory.create(userVal);
                        calcModeAccessor.setEnergyCalcMode(((UserDefinedValue) value).getEnergyCalcMode());
                        calcModeAccessor.setIAveragingMode(((UserDefinedValue) value).getAveragingMode());
                    }
                    // The calc mode cell is written only for user-defined and device-defined
                    // values, not for values stored by id.
                    sheetInfo.getCalcMode().ifPresent(cm -> cellCalcMode.setCellValue(cm.name()));

                    try {
                        // A storage failure is logged and the sheet is still written, so the
                        // workbook can name a user value whose definition was not saved.
                        usrValService.saveUserValues();
                    } catch (StorageException ex) {
                        Logger.getLogger(Saver.class.getName()).log(Level.WARNING, "Error saving user value", ex);
                    }
                } else if (CAT_DEVICE_DEFINED.test(value)) {
                    Optional<IDeviceTag> device = value.lookup(IDeviceTag.class);
                    Optional<IDeviceValueTag> optGlbName = value.lookup(IDeviceValueTag.class);
                    if (!optGlbName.isPresent()) {
                        throw new IllegalStateException("IDeviceValueTag not present!");
                    }
                    IDeviceValueTag glbName = optGlbName.get();
                    // If the value carries a device tag, the user name comes from that device's
                    // global or user value of the same name.
                    Optional<IUserValue> optUserValue = device.map(d -> ((IDeviceValueService) d.getDevice().getService(
                            IDeviceValueService.class)).getGlobalOrUser(glbName.getName()));

                    // Without a matching user value the value's own name is written.
                    String userName = optUserValue.map(IUserValue::getUserName).orElse(value.getName());
                    cellUserName.setCellValue(userName);
                    String unit = value.getSymbol().get();
                    cellUserUnit.setCellValue(unit);

                    sheetInfo.getCalcMode().ifPresent(cm -> cellCalcMode.setCellValue(cm.name()));
                } else {
                    // All other values are stored only by their persisted id in column A.
                    cellIValue.setCellValue(m_IValuePersistence.getValueId(value));
                }
            });
            final ISheetInfo.IntervalMode intervalMode = sheetInfo.getIntervalMode();
            cellInterpolation.setCellValue(sheetInfo.getInterpolationMode().name());
            // The gap mode cell is written only for StartEndTime, so other modes read back as
            // GapMode.NaN.
            if (intervalMode == ISheetInfo.IntervalMode.StartEndTime) {
                // Fuer diesen Tabellentyp ist der Behandlungsmodus relevant
                final Cell cellGapMode = row.createCell(CELL_ID_GAPMODE);
                cellGapMode.setCellValue(sheetInfo.getGapMode().name());
            }
            // The UUID is written so a sheet keeps its id across save and load.
            cellUUID.setCellValue(sheetInfo.getUUID());
            cellPeriod.setCellValue(sheetInfo.getPeriod().name());
            cellZoneId.setCellValue(sheetInfo.getZoneId().getId());
            cellIntervalMode.setCellValue(intervalMode.name());
            cellHideGaps.setCellValue(sheetInfo.isHideGaps());
            cellShowCalendarWeek.setCellValue(sheetInfo.isCalendarWeek());
            cellShowWeekDays.setCellValue(sheetInfo.getShowWeekDays());
            // ImportConfig speichern
            saveImportConfig(row, sheetInfo.getImportConfig());
            // ImportStatus speichern
            saveImportStatus(row, sheetInfo.getImportStatus());
            // Schleife ueber alle Zeilen einer Seite
            int rowNumber = 1;
            // Data rows are written without gaps from row 1, which Loader relies on when it stops
            // at the first empty from-cell.
            for (ISheetInfo.ISheetValue sheetValue : sheetInfo.getSheetValues()) {
                final Row r = sheet.createRow(rowNumber++);
                final Cell cellFrom = r.createCell(CELL_ID_FROM);
                final Cell cellTo = r.createCell(CELL_ID_TO);
                final Cell cellDouble = r.createCell(CELL_ID_DOUBLE);
                cellFrom.setCellValue(sheetValue.getStartDate());
                final long endTime = sheetValue.getEndDate();
                // The end time is written for every interval mode, but Loader reads it only for
                // StartEndTime.
                cellTo.setCellValue(endTime);
                cellDouble.setCellValue(sheetValue.getAvg());           // Kommentar kann leer sein, daher optional
                // Comment cells are created only when there is a comment; Loader reads a missing
                // cell as an empty Optional.
                sheetValue.getComment().ifPresent(comment -> {
                    final Cell cellComment = r.createCell(CELL_ID_COMMENT);
                    cellComment.setCellValue(comment);
                });
            }
        }

        /**
         * Interner Kopiervorgang
         *
         * @param row Kopfzeile des Sheets
         * @param config Importkonfiguration
         */
        private void saveImportConfig(Row row, Optional<IImportConfig> config) {
            // Nothing is written without a configuration; Loader then finds no import path and
            // returns no configuration.
            config.ifPresent(c -> {
                // Optional fields get a cell only when present, so Loader's Optional.ofNullable
                // checks come back empty for them.
                c.getLastImportFileChange().ifPresent(tStmp -> {
                    Cell ce = row.createCell(CELL_ID_IMPORTCONFIG_LASTFILECHANGE);
                    ce.setCellValue(tStmp);
                });
                Cell cell = row.createCell(CELL_ID_IMPORTCONFIG_ACTIVE);
                cell.setCellValue(c.isActive());
                // Writing the import path is what marks the configuration as present on load.
                cell = row.createCell(CELL_ID_IMPORTCONFIG_IMPORTPATH);
                cell.setCellValue(c.getImportPath());
                cell = row.createCell(CELL_ID_IMPORTCONFIG_IMPORTFORMAT);
                cell.setCellValue(c.getImportFormat().name());
                cell = row.createCell(CELL_ID_IMPORTCONFIG_IMPORTMODE);
                cell.setCellValue(c.getImportMode().name());
                c.getTimePlan().ifPresent(tp -> {
                    Cell cell2 = row.createCell(CELL_ID_IMPORTCONFIG_TIMEPLAN);
                    cell2.setCellValue(tp);
                });
                cell = row.createCell(CELL_ID_IMPORTCONFIG_DAYLIGHTSAVINGTIME);
                cell.setCellValue(c.isDaylightSavingTime());
                cell = row.createCell(CELL_ID_IMPORTCONFIG_ZONEID);
                cell.setCellValue(c.getZoneId().getId());
                cell = row.createCell(CELL_ID_IMPORTCONFIG_ENCODING);
                cell.setCellValue(c.getEncoding().name());
                cell = row.createCell(CELL_ID_IMPORTCONFIG_SEPARATOR);
                cell.setCellValue(c.getSeparator());
                cell = row.createCell(CELL_ID_IMPORTCONFIG_IS_IGNORE_INVALID_DATA);
                cell.setCellValue(c.isIgnoreInvalidData());
                // Integer column numbers and counts are written as numeric cells and cast back to
                // int when read.
                c.getNumberOfHeadLines().ifPresent(nhl -> {
                    Cell cell2 = row.createCell(CELL_ID_IMPORTCONFIG_NUMBERHEADLINES);
                    cell2.setCellValue(nhl);
                });
                c.getColName().ifPresent(cn -> {
                    Cell cell2 = row.createCell(CELL_ID_IMPORTCONFIG_COLNAME);
                    cell2.setCellValue(cn);
                });
                c.getNameFilter().ifPresent(nf -> {
                    Cell cell2 = row.createCell(CELL_ID_IMPORTCONFIG_NAMEFILTER);
                    cell2.setCellValue(nf);
                });
                cell = row.createCell(CELL_ID_IMPORTCONFIG_COLVALUE);
                cell.setCellValue(c.getColValue());
                cell = row.createCell(CELL_ID_IMPORTCONFIG_VALUEFORMAT);
                cell.setCellValue(c.getValueFormat());
                cell = row.createCell(CELL_ID_IMPORTCONFIG_COLDATE);
                cell.setCellValue(c.getColDate());
                cell = row.createCell(CELL_ID_IMPORTCONFIG_DATEFORMAT);
                cell.setCellValue(c.getDateFormat());
                c.getColTime().ifPresent(colTime -> {
                    Cell cellColTime = row.createCell(CELL_ID_IMPORTCONFIG_COLTIME);
                    cellColTime.setCellValue(colTime);
                });
                cell = row.createCell(CELL_ID_IMPORTCONFIG_TIMEFORMAT);
                cell.setCellValue(c.getTimeFormat());
                c.isTimeBeforeDate().ifPresent(tbd -> {
                    Cell cell2 = row.createCell(CELL_ID_IMPORTCONFIG_ISTIMEBEFOREDATE);
                    cell2.setCellValue(tbd);
                });
                c.getSeparatorBetweenTimeAndDate().ifPresent(sbtd -> {
                    Cell cell2 = row.createCell(CELL_ID_IMPORTCONFIG_SEPARATORTIMEDATE);
                    cell2.setCellValue(sbtd);
                });
                c.getColComment().ifPresent(idx -> {
                    Cell cell2 = row.createCell(CELL_ID_IMPORTCONFIG_COLCOMMENT);
                    cell2.setCellValue(idx);
                });
            });
        }

        /**
         * Interner Kopiervorgang
         *
         * @param row Kopfzeile des Sheets
         * @param status Importstatus
         */
        private void saveImportStatus(Row row, Optional<IImportStatus> status) {
            // Status, time and message are written together; the time goes in as a date value read
            // back by getDateCellValue.
            status.ifPresent(c -> {
                Cell cell = row.createCell(CELL_ID_IMPORTSTATUS_STATUS);
                cell.setCellValue(c.getStatus().name());
                cell = row.createCell(CELL_ID_IMPORTSTATUS_TIME);
                cell.setCellValue(c.getTime());
                cell = row.createCell(CELL_ID_IMPORTSTATUS_MESSAGE);
                cell.setCellValue(c.getMessage());
            });
        }
    }

    /**
     * Inner static Cache class for ExcelFileContent. Uses guava for thread safe
     * cache access
     */
    private static class ExcelFileContentCache extends CacheLoader<IDevice, IExcelFileContent> {

        /**
         * Runs on a cache miss, reading the stream twice: once to hash it, once to parse it.
         */
        @Override
        public IExcelFileContent load(IDevice device) {
            long startIO = Clock.systemUTC().millis();
            final IStreamBackedDataService dataService = (IStreamBackedDataService) device.
                    getService(IStreamBackedDataService.class);
            // The hash is stored before parsing, so a later triggerReload compares against the
            // content this load saw.
            try (InputStream in = getInputStream(dataService)) {
                byte[] md5 = DigestUtils.md5(in);
                CONTENT_HASH.put(device, md5);
            } catch (IOException ex) {
                // A hashing failure is only logged; parsing still follows and the old hash, if
                // any, stays in place.
                Logger.getLogger(ExcelFileContentService.class.getName()).log(Level.WARNING, "Error computing hash",
                        ex);
            } finally {
                if (dataService != null) {
                    dataService.closeService();
                }
            }
            // IO time (hashing) and parsing time go to separate histograms per device.
            PERF_SERVICE.ifPresent(ps -> ps.getHistogram(String.format("DI - Load ExcelData IO - %s",
                    getDeviceName(device))).update(Clock.systemUTC().millis() - startIO));

            final long start = Clock.systemUTC().millis();
            // Loader parses in its constructor, so this line does the whole parse.
            final List<ISheetInfo> sheets = new Loader(device).getSheets();
            PERF_SERVICE.ifPresent(ps -> ps.getHistogram(String.format("DI - Load ExcelData PARSING - %s",
                    getDeviceName(device))).update(Clock.systemUTC().millis() - start));
            // The parsed sheets become the cached content for this device.
            return new ExcelFileContent(sheets);
        }

    }

}
