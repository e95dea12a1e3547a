// Stand-in for com.aspose.cells.Workbook of the Aspose.Cells library (not served by Maven Central);
// keeps the workbook in Apache POI and writes xlsx/xls through POI, csv/html as text and pdf as a
// plain text table.
package com.aspose.cells;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Workbook {

    /** FileFormatType values used by the callers. */
    static final int FORMAT_CSV = 1;
    static final int FORMAT_XLS = 5;
    static final int FORMAT_XLSX = 6;
    static final int FORMAT_HTML = 12;
    static final int FORMAT_PDF = 13;

    private org.apache.poi.ss.usermodel.Workbook m_Poi;
    private int m_FileFormat = FORMAT_XLSX;
    private final WorkbookSettings m_Settings = new WorkbookSettings();
    private final WorksheetCollection m_Worksheets;
    /** POI cell styles already created for a Style, so equal styles share one POI style. */
    private final Map<String, CellStyle> m_StyleCache = new HashMap<>();

    /**
     * A new workbook with one empty worksheet "Sheet1".
     */
    public Workbook() {
        m_Poi = new XSSFWorkbook();
        m_Worksheets = new WorksheetCollection(this);
        m_Worksheets.add("Sheet1");
    }

    public Workbook(String fileName) throws Exception {
        this(readFile(fileName));
    }

    /**
     * Reads an xlsx or xls workbook; the stream is left open.
     */
    public Workbook(InputStream stream) throws Exception {
        this(WorkbookFactory.create(stream));
    }

    private Workbook(org.apache.poi.ss.usermodel.Workbook poi) {
        m_Poi = poi;
        // This stub reports only XLS or XLSX for a loaded workbook, whereas Aspose.Cells reports
        // the format it detected in the file.
        m_FileFormat = m_Poi instanceof HSSFWorkbook ? FORMAT_XLS : FORMAT_XLSX;
        m_Worksheets = new WorksheetCollection(this);
    }

    private static org.apache.poi.ss.usermodel.Workbook readFile(String fileName) throws Exception {
        try (InputStream in = Files.newInputStream(Paths.get(fileName))) {
            return WorkbookFactory.create(in);
        }
    }

    /**
     * Loads a text file (csv) with the separator and charset of the options. Numeric fields become
     * numbers unless the options keep them as text.
     */
    public Workbook(String fileName, TxtLoadOptions options) throws Exception {
        m_Poi = new XSSFWorkbook();
        m_FileFormat = FORMAT_CSV;
        m_Worksheets = new WorksheetCollection(this);
        Worksheet ws = m_Worksheets.add(new File(fileName).getName().replaceAll("\\.[^.]*$", ""));
        List<String> lines = Files.readAllLines(Paths.get(fileName), options.getCharset());
        Cells cells = ws.getCells();
        for (int r = 0; r < lines.size(); r++) {
            List<String> fields = TextIO.split(lines.get(r), options.getSeparatorString());
            for (int c = 0; c < fields.size(); c++) {
                cells.get(r, c).setValue(options.isConvertNumericData() ? TextIO.toValue(fields.get(c)) : fields.get(c));
            }
        }
    }

    org.apache.poi.ss.usermodel.Workbook getPoi() {
        return m_Poi;
    }

    Map<String, CellStyle> getStyleCache() {
        return m_StyleCache;
    }

    public WorksheetCollection getWorksheets() {
        return m_Worksheets;
    }

    public WorkbookSettings getSettings() {
        return m_Settings;
    }

    public int getFileFormat() {
        return m_FileFormat;
    }

    public void setFileFormat(int fileFormat) {
        m_FileFormat = fileFormat;
    }

    public void calculateFormula() {
        m_Poi.getCreationHelper().createFormulaEvaluator().evaluateAll();
    }

    /**
     * Saves in the format of the file name's extension (xlsx, xls, csv, html, pdf), else in the
     * workbook's file format.
     */
    public void save(String fileName) throws Exception {
        try (OutputStream out = new FileOutputStream(fileName)) {
            save(out, formatOf(fileName));
        }
    }

    public void save(String fileName, PdfSaveOptions options) throws Exception {
        try (OutputStream out = new FileOutputStream(fileName)) {
            save(out, options);
        }
    }

    public void save(OutputStream stream, PdfSaveOptions options) throws Exception {
        PdfOut.write(this, stream, options);
    }

    private int formatOf(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".xlsx")) {
            return FORMAT_XLSX;
        } else if (name.endsWith(".xls")) {
            return FORMAT_XLS;
        } else if (name.endsWith(".csv")) {
            return FORMAT_CSV;
        } else if (name.endsWith(".html") || name.endsWith(".htm")) {
            return FORMAT_HTML;
        } else if (name.endsWith(".pdf")) {
            return FORMAT_PDF;
        }
        return m_FileFormat;
    }

    public void save(OutputStream out, int format) throws Exception {
        switch (format) {
            case FORMAT_XLS:
                asPoi(false).write(out);
                break;
            case FORMAT_PDF:
                PdfOut.write(this, out, new PdfSaveOptions());
                break;
            case FORMAT_CSV:
                writeText(out, false);
                break;
            case FORMAT_HTML:
                writeText(out, true);
                break;
            // This stub writes any format number not listed above as xlsx, whereas Aspose.Cells
            // writes the format that was asked for.
            default:
                asPoi(true).write(out);
                break;
        }
    }

    /**
     * The POI workbook in the wanted type; a copy (values and, where POI allows, styles) if it is
     * held in the other type.
     */
    private org.apache.poi.ss.usermodel.Workbook asPoi(boolean xlsx) throws IOException {
        if ((m_Poi instanceof XSSFWorkbook) == xlsx) {
            return m_Poi;
        }
        Workbook target = new Workbook(xlsx ? new XSSFWorkbook() : new HSSFWorkbook());
        for (int i = 0; i < m_Worksheets.getCount(); i++) {
            Worksheet src = m_Worksheets.get(i);
            Worksheet dst = target.getWorksheets().add(src.getName());
            dst.copy(src);
        }
        return target.m_Poi;
    }

    /**
     * The HTML holds only the formatted cell text, in one plain bordered table per sheet; unlike
     * Aspose.Cells, it exports no cell styles, merged cells or column widths.
     */
    private void writeText(OutputStream out, boolean html) throws IOException {
        // This formatter does not use the locale set through getSettings(), so that setting has no
        // effect on csv or html text here, unlike Aspose.Cells.
        DataFormatter formatter = new DataFormatter();
        Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        if (html) {
            w.write("<html><head><meta charset=\"UTF-8\"></head><body>\n");
        }
        for (int i = 0; i < m_Worksheets.getCount(); i++) {
            Sheet sheet = m_Worksheets.get(i).getPoiSheet();
            if (html) {
                w.write("<h2>" + TextIO.escapeHtml(sheet.getSheetName()) + "</h2>\n<table border=\"1\">\n");
            }
            for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                int last = row == null ? 0 : Math.max(0, row.getLastCellNum());
                StringBuilder line = new StringBuilder(html ? "<tr>" : "");
                for (int c = 0; c < last; c++) {
                    String text = formatter.formatCellValue(row.getCell(c));
                    if (html) {
                        line.append("<td>").append(TextIO.escapeHtml(text)).append("</td>");
                    } else {
                        line.append(c > 0 ? "," : "").append(TextIO.quoteCsv(text));
                    }
                }
                w.write(line.append(html ? "</tr>\n" : "\n").toString());
            }
            if (html) {
                w.write("</table>\n");
            }
        }
        if (html) {
            w.write("</body></html>\n");
        }
        w.flush();
    }
}
