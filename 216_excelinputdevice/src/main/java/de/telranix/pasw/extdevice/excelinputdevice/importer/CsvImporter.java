/*
 * Loads a configured delimited text file through Aspose Cells and turns each data row into a sheet
 * value, then hands all values to a sheet writer in one commit. The public doImport drives a fixed
 * chain: the encoding check reads the raw bytes first, then load options are built and the
 * workbook is opened, then importValues filters and parses the rows with DateTimeParser and
 * ValueParser behind SheetValueBuilder, and insertSheetValues writes the result. The outcome is
 * recorded as an OK or FAILED status with the current time and a message. After that, the zone id
 * and the file's last change time are stored even when the import failed.
 */
package de.telranix.pasw.extdevice.excelinputdevice.importer;

import com.aspose.cells.Cells;
import com.aspose.cells.Encoding;
import com.aspose.cells.Row;
import com.aspose.cells.RowCollection;
import com.aspose.cells.TxtLoadOptions;
import com.aspose.cells.Workbook;
import com.aspose.cells.Worksheet;
import com.aspose.cells.WorksheetCollection;

import de.telranix.pasw.extdevice.excelinputdevice.api.DataImportDataSource;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatusWritable;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValueWriter;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValueWriterFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.ParseException;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Import Values from CSV-files into SheetValues.
 *
 */
public class CsvImporter {

    /**
     * Shared Logger-Instance.
     */
    private static final Logger LOGGER = Logger.getLogger(CsvImporter.class.getName());

    /**
     * Configured column numbers count from 1, while Aspose row cells count from 0, so configured
     * column 3 becomes index 2. The head line count is not shifted: two head lines start the loop
     * at row index 2, the third row.
     */
    private static final int ROW_COLUMN_IDX_OFFSET = 1;

    /**
     * Does nothing when the sheet has no import config. Any exception from the import chain is
     * caught here, logged at FINE and its message becomes the status text, so callers never see
     * it.
     */
    public void doImport(ISheetInfo sheetInfo) {
        sheetInfo.getImportConfig().ifPresent((IImportConfig importConfig) -> {
            if (importConfig.isActive()) {
                try {
                    doImport(sheetInfo, importConfig);
                    updateImportStatus(sheetInfo, IImportStatus.Status.OK, "");
                } catch (Exception ex) {
                    LOGGER.log(Level.FINE, "Import failed", ex);
                    // getMessage may return null for exceptions built without a message, and that
                    // null is passed on as the status text.
                    updateImportStatus(sheetInfo, IImportStatus.Status.FAILED, ex.getMessage());
                }
            } else {
                updateImportStatus(sheetInfo, IImportStatus.Status.FAILED, "Configuration inactive!");
            }
            // Runs after every branch, including the inactive and failed ones, so the stored file
            // change time reflects the file that was seen even when nothing was imported.
            sheetInfo.setZoneId(importConfig.getZoneId());
            updateImportState(sheetInfo);
        });
    }

    /**
     * Silently skipped when the sheet offers no writable status, and the stored time is the moment
     * of this call.
     */
    private void updateImportStatus(ISheetInfo sheetInfo, IImportStatus.Status state, String msg) {
        sheetInfo.getImportStatusWritable().ifPresent((IImportStatusWritable s) -> {
            s.setStatus(state);
            s.setTime(Calendar.getInstance().getTime());
            s.setMessage(msg);
        });
    }

    /**
     * The encoding check must come before the workbook load, so a wrong charset ends with the
     * localized mismatch message instead of garbled values. An unmapped format throws
     * IllegalStateException, which the public doImport turns into a FAILED status.
     */
    private void doImport(ISheetInfo sheetInfo, IImportConfig cfg) throws Exception {

        // ...................................................................... Parameter extrahieren
        Charset encodingCfg = cfg.getEncoding();
        String importPath = cfg.getImportPath();

        checkForEncodingMismatch(importPath, encodingCfg);

        // ...................................................................... Aspose Import-Format, TextLoadOptions
        IImportConfig.ImportFormat importFormat = cfg.getImportFormat();
        int asposeFileFormat = resolveToAsposeFileFormat(importFormat);
        if (asposeFileFormat < 0) {
            throw new IllegalStateException("Unresolvable ImportFormat!");
        }
        TxtLoadOptions lo = new TxtLoadOptions(asposeFileFormat);

        // Keeps every cell as text, so numbers and dates are parsed later by ValueParser and
        // DateTimeParser according to the configured formats.
        lo.setConvertNumericData(false);

        // ...................................................................... Separator
        String sepStr = cfg.getSeparator();
        // valueOf throws IllegalArgumentException for a name that is not a Separator constant.
        // Only the first character of the token is used as the column separator.
        DataImportDataSource.Separator separator = DataImportDataSource.Separator.valueOf(sepStr);
        lo.setSeparator(separator.getToken().charAt(0));

        // ...................................................................... Encoding
        Encoding encoding = Encoding.getEncoding(encodingCfg);
        lo.setEncoding(encoding);

        // ...................................................................... Import
        Workbook wb = new Workbook(importPath, lo);

        importValues(sheetInfo, cfg, wb);
    }

    /**
     * Decodes at most the first 4096 bytes with the configured charset, so a bad byte sequence
     * further into the file is not detected here. An empty file reads -1 and passes.
     */
    private void checkForEncodingMismatch(String importPath, Charset encodingCfg) throws CsvImportException, IOException {

        File importFile = new File(importPath);

        try (BufferedInputStream is = new BufferedInputStream(new FileInputStream(importFile))) {
            CharsetDecoder decoder = encodingCfg.newDecoder();
            decoder.reset();
            byte[] buffer = new byte[4096];
            int read = is.read(buffer);
            if (read != -1) {
                // nur die gelesenen Bytes pruefen; ein am Pufferende abgeschnittenes Zeichen ist kein Fehler
                CharBuffer out = CharBuffer.allocate((int) Math.ceil(read * (double) decoder.maxCharsPerByte()));
                // The output buffer holds ceil(read × maxCharsPerByte) chars, for example 4096
                // bytes × 1.0 = 4096 for UTF-8, so the decode cannot stop for lack of room and
                // only a real malformed or unmappable input is reported as an error.
                CoderResult coderResult = decoder.decode(ByteBuffer.wrap(buffer, 0, read), out, false);
                if (coderResult.isError()) {
                    // throwException raises a CharacterCodingException subtype, which the catch
                    // below handles.
                    coderResult.throwException();
                }
            }
        } catch (CharacterCodingException e) {
            // The file dump is written only when FINE logging is on. It copies the whole file into
            // the NetBeans user directory under a random UUID name, so repeated failures never
            // overwrite each other.
            if (LOGGER.isLoggable(Level.FINE)) {
                final String userDir = System.getProperty("netbeans.user");
                final String uuid = UUID.randomUUID().toString();
                final Path path = Paths.get(userDir, String.format("EncodingErr%s", uuid));
                Files.write(path, Files.readAllBytes(importFile.toPath()), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
                LOGGER.log(Level.FINE, () -> (String.format("Encoding error in file: %s - configured encoding: %s", importPath, encodingCfg.displayName())));
                LOGGER.log(Level.FINE, () -> (String.format("A dump of the import file has been written to: %s", path.toString())));
            }
            // The decoding exception is kept as the cause, while the user sees only the localized
            // mismatch text.
            throw new CsvImportException(Bundle.Mi_CsvImporter_Encoding_Mismatch(), e);
        }
    }

    /**
     * Walks every worksheet from the first row after the head lines through getMaxDataRow
     * inclusive. Values are collected first and written only after all rows are done, so an
     * aborting parse error leaves the sheet unchanged.
     */
    private void importValues(ISheetInfo sheetInfo, IImportConfig cfg, Workbook wb) throws CsvImportException {

        // ...................................................................... Parameter extrahieren
        int numberOfHeadLines = cfg.getNumberOfHeadLines().orElse(0);

        Optional<Integer> colNameIdx = cfg.getColName();
        Optional<String> nameFilter = cfg.getNameFilter();
        IImportConfig.NameFilterOption nameFilterOption = cfg.getNameFilterOption();

        int colValueIdx = cfg.getColValue() - ROW_COLUMN_IDX_OFFSET; // Index geht von 0 aus!
        int colDateIdx = cfg.getColDate() - ROW_COLUMN_IDX_OFFSET;
        Optional<Integer> colTimeIdx = cfg.getColTime();

        // ............... Dateparsing
        DateTimeParser dateTimeParser = new DateTimeParser(cfg);
        ValueParser valueParser = new ValueParser(cfg);
        SheetValueBuilder sheetValueBuilder = new SheetValueBuilder(dateTimeParser, valueParser);

        Optional<Integer> colCommentIdx = cfg.getColComment();

        // ............... Liste aus Zeilen bauen
        List<ISheetValue> sheetValues = new ArrayList();

        WorksheetCollection worksheets = wb.getWorksheets();
        for (int i = 0; i < worksheets.getCount(); i++) {
            Worksheet ws = worksheets.get(i);
            Cells cells = ws.getCells();
            RowCollection rows = cells.getRows();

            for (int r = numberOfHeadLines; r <= cells.getMaxDataRow(); r++) {
                Row row = rows.get(r);

                // date and time are set before the try so that the catch messages show what was
                // read. "00:00" stays as the time when no time column is configured.
                String date = "";
                String time = "00:00";
                try {
                    boolean shouldImport = shouldImport(colNameIdx, nameFilter, nameFilterOption, row);
                    if (shouldImport) {
                        String value = readAndTrimStringValue(row, colValueIdx);
                        date = readAndTrimStringValue(row, colDateIdx);

                        // When the time column equals the date column, DateTimeParser takes both
                        // parts from the date string and this time value goes unused.
                        if (colTimeIdx.isPresent()) {
                            int cTimeIdx = colTimeIdx.get() - ROW_COLUMN_IDX_OFFSET;
                            time = readAndTrimStringValue(row, cTimeIdx);
                        }

                        Optional<String> comment = Optional.empty();
                        if (colCommentIdx.isPresent()) {
                            int cIdx = colCommentIdx.get() - ROW_COLUMN_IDX_OFFSET;
                            String commentStr = readAndTrimStringValue(row, cIdx);
                            // An empty comment cell yields an Optional holding an empty string,
                            // not an empty Optional.
                            comment = Optional.of(commentStr);
                        }

                        // ........ SheetValue
                        ISheetValue sheetValue = sheetValueBuilder.buildFor(sheetInfo.getPeriod(), date, time, value, comment);
                        sheetValues.add(sheetValue);
                    }
                } catch (DateTimeParseException ex) {
                    String msg = Bundle.MI_CsvImporter_DateTimeParseException_Message(r, colDateIdx, date, colTimeIdx, time);
                    if (!cfg.isIgnoreInvalidData()) {
                        LOGGER.log(Level.WARNING, msg, ex);
                        throw new CsvImportException(msg, ex);
                    } else {
                        LOGGER.log(Level.FINE, msg, ex);
                    }
                } catch (ParseException ex) {
                    // The message quotes the raw cell text, not the trimmed value that was parsed.
                    String msg = Bundle.Mi_CsvImporter_NumberParseException_Message(r, colValueIdx, row.get(colValueIdx).getStringValue());
                    if (!cfg.isIgnoreInvalidData()) {
                        LOGGER.log(Level.WARNING, msg, ex);
                        throw new CsvImportException(msg, ex);
                    } else {
                        LOGGER.log(Level.FINE, msg, ex);
                    }
                }
            }
        }
        LOGGER.log(Level.FINE, () -> (String.format("inserted %d values from %s", sheetValues.size(), cfg.getImportPath())));
        // Called even when the list is empty, so the writer is still created and committed.
        insertSheetValues(sheetInfo, sheetValues);
    }

    private String readAndTrimStringValue(Row row, int colValueIdx) {
        return row.get(colValueIdx).getStringValue().trim();
    }

    /**
     * The name filter applies only when both the name column and the filter text are configured.
     * Otherwise every row is imported.
     */
    private boolean shouldImport(Optional<Integer> colName, Optional<String> nameFilter, IImportConfig.NameFilterOption nameFilterOption, Row row) {
        boolean shouldImport;
        if (colName.isPresent() && nameFilter.isPresent()) {
            int nIdx = colName.get() - ROW_COLUMN_IDX_OFFSET;
            String name = readAndTrimStringValue(row, nIdx);
            String filterStr = nameFilter.get();
            shouldImport = nameFilterCheck(name, nameFilterOption, filterStr);
        } else {
            // wenn keine Option/kein Filter gesetzt ist, oder wenn die Config nicht vollstaendig ist, wird importiert
            shouldImport = true;
        }
        return shouldImport;
    }

    /**
     * The comparisons are case-sensitive on the trimmed name: with START and filter "Pump", "Pump
     * 1" passes but "pump 1" does not. An option without a case leaves false, so the row is
     * skipped.
     */
    private boolean nameFilterCheck(String name, IImportConfig.NameFilterOption option, String filterStr) {
        boolean result = false;
        switch (option) {
            case INCLUDE:
                result = name.contains(filterStr);
                break;
            case EXCLUDE:
                result = !name.contains(filterStr);
                break;
            case EXACT:
                result = name.equals(filterStr);
                break;
            case START:
                result = name.startsWith(filterStr);
                break;
            case END:
                result = name.endsWith(filterStr);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only CSV maps to an Aspose format. Any other value yields -1, which the caller rejects.
     */
    private int resolveToAsposeFileFormat(IImportConfig.ImportFormat importFormat) {
        int format;
        switch (importFormat) {
            case CSV:
                // Aspose-Dateiformat CSV
                format = 1;
                break;
            default:
                format = -1;
        }
        return format;
    }

    private void insertSheetValues(ISheetInfo sheet, List<ISheetValue> sheetValues) {
        // hier noch die neuen Werte aus der CSV einfuegen:
        Lookup lookup = sheet.getLookup();
        // The factory must be registered in the sheet's lookup. A new writer is created for each
        // import.
        ISheetValueWriterFactory factory = lookup.lookup(ISheetValueWriterFactory.class);
        ISheetValueWriter sheetValueWriter = factory.create();
        sheetValueWriter.addSheetValues(sheetValues);
        // commit follows addSheetValues so that all rows of one import are written together.
        sheetValueWriter.commit();
        // The supplier is evaluated only when FINE is enabled, and it reads the count back from
        // the sheet after the commit.
        LOGGER.log(Level.FINE, () -> String.format("Values in Sheet: %d", sheet.getSheetValues().size()));
    }

    /**
     * Den letzten Aenderungszeitpunkt der Importdatei in der
     * Import-Konfiguration setzen.
     *
     * @param sheet
     */
    private void updateImportState(ISheetInfo sheet) {
        ImportFileManager importFileManager = new ImportFileManager(sheet);
        importFileManager.updateLastFileImportState();
    }
}
