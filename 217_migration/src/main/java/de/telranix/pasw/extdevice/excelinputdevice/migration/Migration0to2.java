/*
 * Converts the stored workbooks of data input devices into per-sheet JSON entries in a new binary
 * storage namespace. doMigration first checks the license against all devices. It then keeps the
 * non-deleted devices of type "XXXExternValues" that have a loaded device and migrates each one in
 * turn. For each device, the workbook bytes are read from the old namespace under "device-<id>"
 * and parsed with POI. Every sheet then yields a CONFIG_<uuid> entry from row 0 and a
 * VALUES_<uuid> entry from the rows below it, both written into "DI_<id>". Calc modes found in the
 * sheets are also applied through the device's ICalcModeAccessorFactory.
 */
package de.telranix.pasw.extdevice.excelinputdevice.migration;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.extdevice.excelinputdevice.services.csv.ByteArrayOutputStreamClosedOnce;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Migrates DataInput devices to storage version 2.
 * The workbook stored for each device in the old binary store is converted
 * into JSON entries (one config and one values entry per sheet) in a
 * per-device binary store namespace.
 */
public class Migration0to2 extends AbstractMigration {

    /**
     * This is the namespace where old DataInput devices stored their content in the binary stores.
     */
    private static final String OLD_NAMESPACE = "ExcelStreamBackedDataService";
    /**
     * Key of a device's workbook in the old namespace; device id 7 gives "device-7".
     */
    private static final String OLD_KEY_FORMAT = "device-%d";
    private static final String PREFIX_CONFIG = "CONFIG_";
    private static final String PREFIX_CONFIG_FORMAT = PREFIX_CONFIG + "%s";
    private static final String PREFIX_VALUES_FORMAT = "VALUES_%s";
    /**
     * Per-device target namespace; device id 7 gives "DI_7". If this namespace already exists,
     * migrateDevice skips the device, so running the migration again does not rewrite it.
     */
    static final String NAMESPACE_V2 = "DI_%d";
    private static final Predicate<DeviceInformation> IS_DELETED = DeviceInformation::isDeleted;
    /**
     * Needed because migrateSheet calls di.getDevice().getLookup() for every sheet that has a calc
     * mode.
     */
    private static final Predicate<DeviceInformation> IS_IDEVICE_NOT_NULL = di -> (di.getDevice() != null);
    /**
     * Matches data input devices by their type string exactly.
     */
    private static final Predicate<DeviceInformation> IS_DI = di -> (di.getType().equals("XXXExternValues"));
    private static final int TARGET_VERSION = 2;
    private static final Logger LOGGER = Logger.getLogger(Migration0to2.class.getName());
    private static final String LICENSE_INVALID = "You need a valid license to migrate data input devices";

    /**
     * Create a new migration for DataInput devices.
     *
     * @param p the project whose devices are migrated
     */
    public Migration0to2(IProject p) {
        super(p);
    }

    @Override
    public void migrate() throws IOException {
        // Hands the target version to the inherited migrate(int); the device work itself happens
        // in the doMigration override.
        migrate(TARGET_VERSION);
    }

    @Override
    protected void doMigration() throws IOException {
        List<DeviceInformation> devices = getDeviceManager().getDevices();

        // Runs on the unfiltered list before any device is touched, so a license failure aborts
        // the whole migration with nothing written.
        checkLicenseIsValidForMigrationToSucceed(devices);

        List<DeviceInformation> devsToMigrate = devices.stream()
                .filter(IS_DELETED.negate()) // Skip deleted devices
                .filter(IS_IDEVICE_NOT_NULL) // Skip devices without a loaded device
                .filter(IS_DI)
                .collect(Collectors.toList());

        for (DeviceInformation di : devsToMigrate) {
            migrateDevice(di);
        }
    }

    /**
     * Throws only when at least one non-deleted data input device exists; it does not require a
     * loaded device, unlike the filter in doMigration. Because of the short-circuit, the license
     * is fetched but never tested when there are no such devices.
     */
    private void checkLicenseIsValidForMigrationToSucceed(List<DeviceInformation> devices) throws IOException {
        boolean isAnyDI = devices.stream()
                .anyMatch(IS_DELETED.negate().and(IS_DI));
        ILicense license = LicenseManager.getDefault().getLicense();

        if (isAnyDI && (
                !license.isValid()
                        || !license.isValidForEdition(Edition.PROFESSIONAL))) {

            // The anonymous subclass keeps the English text for logs while getLocalizedMessage
            // returns the bundle text, which MigrationDriver passes into its Failed response.
            throw new IOException(LICENSE_INVALID) {
                @Override
                public String getLocalizedMessage() {
                    return Bundle.DI_Migration0to2_NotLicensed();
                }
            };
        }

    }

    /**
     * A device with no entry under its old key is skipped silently. Any exception while parsing or
     * converting is logged, and the loop in doMigration continues with the next device. Sheets
     * written before the failure stay stored.
     */
    private void migrateDevice(DeviceInformation di) throws IOException {
        IBinaryStorage oldBinstore = getDatabase().getBinaryStorage(OLD_NAMESPACE);
        String key = String.format(OLD_KEY_FORMAT, di.getDeviceId());
        if (oldBinstore.getKeys().contains(key)) {
            IBinaryStorage.BinaryStorageEntry entry = oldBinstore.getEntry(key);
            try (InputStream in = new ByteArrayInputStream(entry.getContent())) {
                migrateDevice(in, di);
            } catch (Exception ex) { // Log the problem and continue with the next device
                Logger.getLogger(Migration0to2.class.getName()).log(Level.WARNING, "Error writing ExcelFileContent", ex);
            }
        }
    }

    /**
     * Package-visible so a workbook can be fed in from any stream. The workbook is closed here,
     * but the stream belongs to the caller.
     */
    void migrateDevice(InputStream in, DeviceInformation di) throws EncryptedDocumentException, InvalidFormatException, IOException {
        String namespaceNew = String.format(NAMESPACE_V2, di.getDeviceId());

        if (!getDatabase().getBinaryStorageNamespaces().contains(namespaceNew)) {
            IBinaryStorage storeNew = getDatabase().getBinaryStorage(namespaceNew);

            try (Workbook wb = WorkbookFactory.create(in)) {
                // The sheet index becomes the "order" value of its config, so sheet 0 gets order
                // 0.
                for (int i = 0; i < wb.getNumberOfSheets(); i++) {
                    migrateSheet(i, wb.getSheetAt(i), storeNew, di);
                }
            }
        }
    }

    /**
     * Row 0 holds the settings of one value and rows from 1 onward hold its data. Cells 3 to 7 are
     * read without an emptiness check, so they must be present string cells. Row 0 itself must
     * exist.
     */
    private void migrateSheet(
            int sheetNumber,
            Sheet sheet,
            IBinaryStorage storeNew,
            DeviceInformation di) throws IOException {

        JsonObjectBuilder ob = Json.createObjectBuilder();

        Row row = sheet.getRow(0);

        Cell cellValue = row.getCell(0);
        if (!isCellEmpty(cellValue)) {
            ob.add("ival", cellValue.getStringCellValue());
        }

        Cell cellUserName = row.getCell(1);
        Cell cellUserUnit = row.getCell(2);
        // Both name and unit must be non-empty; if only one is set, neither key is written and the
        // value is handled as not user defined.
        boolean isUserDefined = !isCellEmpty(cellUserName) && !isCellEmpty(cellUserUnit);
        if (isUserDefined) {
            ob.add("username", cellUserName.getStringCellValue());
            ob.add("userunit", cellUserUnit.getStringCellValue());
        }

        Cell cellInterpolation = row.getCell(3);
        ob.add("interpolation", cellInterpolation.getStringCellValue());

        Cell cellGapMode = row.getCell(4);
        ob.add("gapmode", cellGapMode.getStringCellValue());

        Cell cellPeriod = row.getCell(5);
        ob.add("period", cellPeriod.getStringCellValue());

        Cell cellZoneId = row.getCell(6);
        ob.add("zoneid", cellZoneId.getStringCellValue());

        Cell cellIntervalMode = row.getCell(7);
        ob.add("intervalmode", cellIntervalMode.getStringCellValue());

        Cell cellHideGaps = row.getCell(8);
        // A missing or blank cell yields false; a non-empty cell must be a boolean cell.
        ob.add("hidegaps", cellToBoolean(cellHideGaps));

        Cell cellShowCalendarWeek = row.getCell(9);
        ob.add("showcw", cellToBoolean(cellShowCalendarWeek));

        Cell cellShowWeekDays = row.getCell(10);
        ob.add("showdays", cellToBoolean(cellShowWeekDays));

        Cell cellCalcMode = row.getCell(11);
        // The calc mode string is copied into the config and also applied to the device's calc
        // mode accessor.
        if (!isCellEmpty(cellCalcMode) ) {
            String calcModeString = cellCalcMode.getStringCellValue();
            ob.add("calcmode", calcModeString);
            Optional<String> calcModeOpt = Optional.ofNullable(calcModeString);

            // CalcModeEnum.valueOf throws IllegalArgumentException for a string that is not a
            // constant name. That exception reaches the catch in migrateDevice(DeviceInformation),
            // which logs it and abandons the device's remaining sheets.
            CalcModeEnum calcMode = calcModeOpt
                    .map(CalcModeEnum::valueOf)
                    .orElse(null);

            // If the device's lookup offers no factory, the calc mode is only stored in the config
            // and nothing is applied.
            ICalcModeAccessorFactory calcModeAccessorFactory
                    = di.getDevice().getLookup().lookup(ICalcModeAccessorFactory.class);

            if (isUserDefined) {
                if (calcModeAccessorFactory != null) {
                    // For user-defined values the accessor is keyed by the user name, and the
                    // supplier reads that cell when it is called.
                    ICalcModeAccessor calcModeAccessor = calcModeAccessorFactory.create(() -> cellUserName.getStringCellValue());
                    calcModeAccessor.setEnergyCalcMode(calcMode.getEnergyCalcMode());
                    calcModeAccessor.setIAveragingMode(calcMode.getAveragingMode());
                }
            } else if (!isCellEmpty(cellValue)) {
                String ivalString = cellValue.getStringCellValue();
                IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
                try {
                    // The value id is resolved against a lookup that holds only the project's
                    // MasterDataProvider.
                    Lookup fixed = Lookups.fixed(m_Project.getLookup().lookup(MasterDataProvider.class));
                    IValue ival = pers.getByValueId(ivalString, fixed);

                    // Applies the calc mode only when the resolved value carries the category tag
                    // "DeviceDefined"; the accessor is then keyed by that value's device tag name.
                    if (calcModeAccessorFactory != null && isUserDefinedValue(ival)) {
                        Optional<IDeviceValueTag> valueTag = ival.lookup(IDeviceValueTag.class);
                        valueTag.ifPresent(tag -> {
                            ICalcModeAccessor tagCalcModeAccessor = calcModeAccessorFactory.create(() -> tag.getName());
                            tagCalcModeAccessor.setEnergyCalcMode(calcMode.getEnergyCalcMode());
                            tagCalcModeAccessor.setIAveragingMode(calcMode.getAveragingMode());
                        });
                    }
                } catch (UnmarshalException ex) {
                    // Wrapped as IOException so it leaves migrateSheet. The caller logs it and
                    // skips the rest of this device's sheets.
                    throw new IOException("Could not unmarshal " + ivalString, ex);
                }
            }
        }

        Cell cellUUID = row.getCell(12);
        // The UUID links the config entry to the values entry. When cell 12 is missing, a fresh
        // random UUID is used, so re-running on the same workbook would produce different keys.
        String uuid = Optional.ofNullable(cellUUID)
                .map(Cell::getStringCellValue)
                // Generate a new UUID for that value - if we did not get one.
                .orElse(UUID.randomUUID().toString());
        ob.add("uuid", uuid);

        ob.add("order", sheetNumber);

        // Load import configuration and import status
        loadImportConfig(row, ob);
        // Status is added after the import config, so its keys sit beside the config keys in one
        // object.
        loadImportStatus(row, ob);

        // Write config for the value

        try (
                OutputStream out = writeConfig(uuid, storeNew);
                JsonWriter writer = Json.createWriter(out);) {
            // The entry is stored only when the stream returned by write is closed. A failure here
            // is logged, and the values are still written.
            writer.writeObject(ob.build());
        } catch (Exception ex) { // Log the problem and continue
            LOGGER.log(Level.WARNING, ex, () -> String.format("Error writing config for %s", di.getDisplayName()));
        }

        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
        // Data starts at row 1 and stops at the first missing row or empty first cell. With rows 1
        // to 3 filled and row 4 missing, three entries are written.
        int rowNumber = 1;
        while (sheet.getRow(rowNumber) != null && !isCellEmpty(sheet.getRow(rowNumber).getCell(0))) {
            Row dataRow = sheet.getRow(rowNumber++);
            // Start and end are numeric cells cast to long, so any fraction is dropped; 1.9
            // becomes 1. JSON keys are s, e and v, plus c for a comment.
            long startTimeNano = (long) dataRow.getCell(0).getNumericCellValue();
            long endTimeNano = (long) dataRow.getCell(1).getNumericCellValue();
            double doubleValue = dataRow.getCell(2).getNumericCellValue();
            Cell cell = dataRow.getCell(3);
            // A missing comment cell leaves out the "c" key; a present cell must be a string cell.
            Optional<String> comment = cell != null
                    ? Optional.ofNullable(cell.getStringCellValue())
                    : Optional.empty();

            JsonObjectBuilder valueBuilder = Json.createObjectBuilder();
            valueBuilder.add("s", startTimeNano);
            valueBuilder.add("e", endTimeNano);
            valueBuilder.add("v", doubleValue);
            comment.ifPresent(c -> valueBuilder.add("c", c));

            arrayBuilder.add(valueBuilder);
        }

        try (OutputStream out = writeValues(uuid, storeNew); JsonWriter writer = Json.createWriter(out);) {
            writer.writeArray(arrayBuilder.build());
        } catch (Exception ex) { // Log the problem and continue
            LOGGER.log(Level.WARNING, ex, () -> String.format("Error writing config for %s", di.getDisplayName()));
        }

    }

    /**
     * A uuid of "abc" gives the key "CONFIG_abc"; writeValues gives "VALUES_abc".
     */
    private OutputStream writeConfig(String uuid, IBinaryStorage storeNew) throws IOException {
        return write(String.format(PREFIX_CONFIG_FORMAT, uuid), storeNew);
    }

    private OutputStream writeValues(String uuid, IBinaryStorage storeNew) throws IOException {
        return write(String.format(PREFIX_VALUES_FORMAT, uuid), storeNew);
    }

    /**
     * Buffers the JSON in memory and, in closeOnce, stores the bytes under the key with an entry
     * named "DI " plus the key, such as "DI CONFIG_abc".
     */
    private OutputStream write(String key, IBinaryStorage storeNew) {
        return new ByteArrayOutputStreamClosedOnce() {
            @Override
            public void closeOnce() throws IOException {
                byte[] data = this.toByteArray();
                IBinaryStorage.BinaryStorageEntry entry = new IBinaryStorage.BinaryStorageEntry("DI " + key, data);
                storeNew.store(key, entry);
            }
        };
    }

    // Reads the import configuration from the first row of the sheet
    private void loadImportConfig(Row row, JsonObjectBuilder ob) {
        // An empty cell 20 (import path) means no import configuration, and none of the later
        // cells are read. Otherwise cells 21, 22, 24 to 27, 32 to 35, 37 and 43 are read without
        // checks and must hold the matching cell types.
        Cell cell = row.getCell(20);
        if (isCellEmpty(cell)) {
            return;
        }
        ob.add("importpath", cell.getStringCellValue());
        cell = row.getCell(21);
        ob.add("importformat", cell.getStringCellValue());
        cell = row.getCell(22);
        ob.add("importmode", cell.getStringCellValue());
        cell = row.getCell(23);
        if (!isCellEmpty(cell)) {
            ob.add("timeplan", cell.getStringCellValue());
        }
        cell = row.getCell(24);
        ob.add("dst", cell.getBooleanCellValue());
        cell = row.getCell(25);
        // JsonObjectBuilder.add replaces an existing name, so when an import path is set, cell 25
        // overrides the zoneid taken from cell 6.
        ob.add("zoneid", cell.getStringCellValue());
        cell = row.getCell(26);
        ob.add("encoding", cell.getStringCellValue());
        cell = row.getCell(27);
        ob.add("separator", cell.getStringCellValue());
        cell = row.getCell(44);
        if (!isCellEmpty(cell)) {
            ob.add("ignoreinvaliddata", cell.getBooleanCellValue());
        }
        cell = row.getCell(28);
        if (!isCellEmpty(cell)) {
            // Numeric column indices and counts are cast to int, dropping any fraction.
            ob.add("headers", (int) cell.getNumericCellValue());
        }
        cell = row.getCell(30);
        if (!isCellEmpty(cell)) {
            ob.add("colname", (int) cell.getNumericCellValue());
        }
        cell = row.getCell(31);
        if (!isCellEmpty(cell)) {
            ob.add("namefilter", cell.getStringCellValue());
        }
        cell = row.getCell(45);
        if (!isCellEmpty(cell)) {
            ob.add("namefilteroption", cell.getStringCellValue());
        }
        cell = row.getCell(32);
        ob.add("colvalue", (int) cell.getNumericCellValue());
        cell = row.getCell(33);
        ob.add("valueformat", cell.getStringCellValue());
        cell = row.getCell(34);
        ob.add("coldate", (int) cell.getNumericCellValue());
        cell = row.getCell(35);
        ob.add("dateformat", cell.getStringCellValue());
        cell = row.getCell(36);
        if (!isCellEmpty(cell)) {
            ob.add("coltime", (int) cell.getNumericCellValue());
        }
        cell = row.getCell(37);
        ob.add("timeformat", cell.getStringCellValue());
        cell = row.getCell(38);
        if (!isCellEmpty(cell)) {
            ob.add("timebeforedate", cell.getBooleanCellValue());
        }
        cell = row.getCell(39);
        if (!isCellEmpty(cell)) {
            ob.add("separatordatetime", cell.getStringCellValue());
        }
        cell = row.getCell(41);
        if (!isCellEmpty(cell)) {
            ob.add("colcomment", (int) cell.getNumericCellValue());
        }
        cell = row.getCell(42);
        if (!isCellEmpty(cell)) {
            // Kept as long, since a timestamp can exceed the int range.
            ob.add("lastfilechange", (long) cell.getNumericCellValue());
        }
        cell = row.getCell(43);
        ob.add("active", cell.getBooleanCellValue());
    }

    // Reads the import status from the first row of the sheet
    private void loadImportStatus(Row row, JsonObjectBuilder ob) {
        // Cell 50 gates the status. When it is set, cell 51 must be a date cell, stored as epoch
        // milliseconds, and cell 52 holds an optional message.
        Cell cell = row.getCell(50);
        if (!isCellEmpty(cell)) {
            ob.add("importstatus_status", cell.getStringCellValue());
            cell = row.getCell(51);
            ob.add("importstatus_time", cell.getDateCellValue().toInstant().toEpochMilli());
            cell = row.getCell(52);
            if (!isCellEmpty(cell)) {
                ob.add("importstatus_msg", cell.getStringCellValue());
            }
        }
    }

    /**
     * Only null, blank or empty-string cells count as empty; a numeric 0 or a boolean false counts
     * as filled.
     */
    private boolean isCellEmpty(Cell cell) {
        return cell == null
                || cell.getCellType() == Cell.CELL_TYPE_BLANK
                || cell.getCellType() == Cell.CELL_TYPE_STRING && cell.getStringCellValue().isEmpty();
    }

    private boolean cellToBoolean(Cell cell) {
        return isCellEmpty(cell) ? false : cell.getBooleanCellValue();
    }

    private boolean isUserDefinedValue(IValue vt) {
        // Builds a predicate from RelationService that tests the value for the category tag
        // "DeviceDefined".
        return RelationService.hasTags(new ITag[]{TagBuilder.category("DeviceDefined")}).test(vt);
    }

}
