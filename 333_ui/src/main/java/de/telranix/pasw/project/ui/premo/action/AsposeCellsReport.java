/*
 * Base class for building spreadsheet reports with Aspose.Cells and writing them as xls, xlsx, pdf
 * or html, chosen by the output file extension. A subclass calls openWorkbook first, which loads
 * an existing output file when the action is Modify, loads an optional classpath template and
 * fixes the save format. The subclass then fills m_Workbook, using getUniqueWorksheetName for
 * sheet names and the page helpers to place rows on fixed-size pages. closeWorkbook then
 * recalculates formulas and writes the file. m_Workbook and m_OutputFilename are the shared state,
 * and m_Workbook stays null until openWorkbook runs.
 */
package de.telranix.pasw.project.ui.premo.action;

import com.aspose.cells.CellsHelper;
import com.aspose.cells.DateTime;
import com.aspose.cells.PdfSaveOptions;
import com.aspose.cells.PdfSecurityOptions;
import com.aspose.cells.Workbook;
import com.aspose.cells.Worksheet;

import de.telranix.pasw.configurationitems.spi.FileAction;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.io.FilenameUtils;
import org.netbeans.api.project.Project;
import org.openide.util.Utilities;

public class AsposeCellsReport {

    /**
     * Null when the two-argument constructor is used.
     */
    protected final Project m_Project;
    /**
     * Decides how an existing output file is treated: Modify reuses it in openWorkbook, and
     * Override deletes it in closeWorkbook.
     */
    protected FileAction m_FileAction;
    /**
     * closeWorkbook writes to whatever path this holds at that moment, including changes made by
     * addOutputFilenameExtension.
     */
    protected String m_OutputFilename;
    protected Workbook m_Workbook;
    /**
     * Loaded only when openWorkbook is given a template path; otherwise it stays null.
     */
    protected Workbook m_Template;
    /**
     * Rows per printed page for the page helpers below; they divide by it, so it must not be set
     * to 0.
     */
    protected int m_RowsPerPage = 50;

    private final Logger LOGGER;

    public AsposeCellsReport(Project project, String outputFilename, FileAction fileAction) {
        m_Project = project;
        m_FileAction = fileAction;
        m_OutputFilename = outputFilename;
        m_Workbook = null;
        m_Template = null;
        LOGGER = Logger.getLogger(AsposeCellsReport.class.getName());
    }

    public AsposeCellsReport(String outputFilename, FileAction fileAction) {
        this(null, outputFilename, fileAction);
    }

    protected void openWorkbook() throws Exception {
        openWorkbook(null, false);
    }

    protected void openWorkbook(String template) throws Exception {
        openWorkbook(template, false);
    }

    /**
     * Loads or creates m_Workbook and sets its save format from the output file extension, which
     * is compared in lower case. Any other extension throws, but m_Workbook has already been
     * assigned by then. largeOutputFile changes the workbook memory setting before anything is
     * written.
     */
    protected void openWorkbook(String template, boolean largeOutputFile) throws Exception {
        InputStream workbookStream = null;
        InputStream templateStream = null;
        try {
            // Only Modify reads the existing output file; for every other action, or when the file
            // is missing, a fresh workbook is created further down.
            if (m_FileAction.equals(FileAction.Modify)) {
                File appendFile = Paths.get(m_OutputFilename).toFile();
                if (appendFile.exists()) {
                    m_Workbook = new Workbook(m_OutputFilename);
                }
            }
            if (template != null) {
                templateStream = getClass().getResourceAsStream(template);
                m_Template = new Workbook(templateStream);
            }
        } finally {
            if (workbookStream != null) {
                workbookStream.close();
            }
            if (templateStream != null) {
                templateStream.close();
            }
        }

        if (m_Workbook == null) {
            //no existing excel document found. Create a new one without worksheets
            m_Workbook = new Workbook();
            // A new Workbook starts with one default sheet; removing it leaves only the sheets the
            // report adds, so that default sheet cannot clash with names from
            // getUniqueWorksheetName.
            m_Workbook.getWorksheets().removeAt(0);
        }

        if (largeOutputFile) {
            m_Workbook.getSettings().setMemorySetting(1);
        }
        // Uses the JVM default locale for the workbook's regional settings, so the output follows
        // the machine that runs the export.
        m_Workbook.getSettings().setLocale(Locale.getDefault());

        String extension = FilenameUtils.getExtension(m_OutputFilename).toLowerCase();
        // The format value set here is what closeWorkbook checks to choose between the pdf options
        // and a plain save; for example "Report.PDF" lowercases to "pdf".
        switch (extension) {
            case "xls":
                m_Workbook.setFileFormat(5);
                break;
            case "xlsx":
                m_Workbook.setFileFormat(6);
                break;
            case "pdf":
                m_Workbook.setFileFormat(13);
                break;
            case "html":
                m_Workbook.setFileFormat(12);
                break;
            default:
                throw new Exception("File type is not supported!");
        }
    }

    public void closeWorkbook() throws Exception {
        // closeWorkbook requires an earlier openWorkbook call.
        if (m_Workbook == null) {
            throw new IOException("General error");
        }
        File file = Paths.get(m_OutputFilename).toFile();

        // Override removes a previous file before writing; if the deletion fails, the method stops
        // with an IOException and nothing is written.
        if (m_FileAction.equals(FileAction.Override)) {
            if (file.exists() && !file.delete()) {
                throw new IOException(String.format("Error deleting file %s", file.getAbsolutePath()));
            }
        }

        m_Workbook.calculateFormula(); //calculate and save values for all formulas in the document

        // Each sheet's selection is reset to A1, so the file opens at the top-left of every sheet
        // rather than where cells were last written.
        for (int i = 0; i < m_Workbook.getWorksheets().getCount(); i++) {
            m_Workbook.getWorksheets().get(i).setActiveCell("A1");
        }
        m_Workbook.getWorksheets().setActiveSheetIndex(0); //also to set the first excel sheet as activated worksheet

        try (FileOutputStream out = new FileOutputStream(file)) {
            // The security and save options are built for every format but are only passed on in
            // the pdf branch below.
            PdfSecurityOptions pdfSecurityOptions = new PdfSecurityOptions();
            pdfSecurityOptions.setPrintPermission(true);
            pdfSecurityOptions.setFillFormsPermission(false);
            pdfSecurityOptions.setFullQualityPrintPermission(true);
            if (Utilities.isWindows()) {
                pdfSecurityOptions.setOwnerPassword("");
                pdfSecurityOptions.setUserPassword("");
            }

            com.aspose.cells.PdfSaveOptions pdfSaveOptions = new com.aspose.cells.PdfSaveOptions();
            pdfSaveOptions.setCreatedTime(DateTime.getNow());
            pdfSaveOptions.setSecurityOptions(pdfSecurityOptions);

            // 13 is the value openWorkbook assigns for the pdf extension; only this branch applies
            // the creation time and permissions.
            if (m_Workbook.getFileFormat() == 13) {
                m_Workbook.save(out, pdfSaveOptions);
            } else {
                m_Workbook.save(out, m_Workbook.getFileFormat());
            }
        } catch (Exception outputException) {
            getLogger().log(Level.WARNING, "Could not close workbook as PDF", outputException);
        }
    }

    /**
     * Removes the local folder path of the output file from the output file content
     */
    private void fixHtmlOutputLinks() {
        // Example: for "/data/out/report.html" the name is "report.html" and the path is
        // "/data/out/", and that prefix is stripped from every line of the file.
        String name = Paths.get(m_OutputFilename).getFileName().toString();
        final String path = m_OutputFilename.substring(0, m_OutputFilename.length() - name.length());
        replaceInFile(m_OutputFilename, path, "");
    }

    /**
     * Reads the whole file into memory line by line, then rewrites it; the search text is matched
     * literally through Pattern.quote, and lines are written back with the platform line
     * separator.
     */
    private void replaceInFile(String fileName, String search, String replace) {
        String curr;
        List<String> list = new ArrayList<>();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(fileName))) {
            curr = bufferedReader.readLine();
            while (curr != null) {
                list.add(curr.replaceAll(Pattern.quote(search), replace));
                curr = bufferedReader.readLine();
            }
        } catch (FileNotFoundException ex) {
            LOGGER.log(Level.WARNING, "Error while replacing file content: file not found", ex);
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Error while replacing file content: Could not open file", ex);
        }
        try {
            PrintWriter out = new PrintWriter(fileName);
            for (String l : list) {
                out.println(l);
            }
            out.close();
        } catch (FileNotFoundException ex) {
            LOGGER.log(Level.WARNING, "Error while replacing file content: file not found", ex);
        }
    }

    /**
     * Example: "/tmp/report.pdf" with "_v2" becomes "/tmp/report_v2.pdf"; the extension is kept,
     * so the save format chosen in openWorkbook does not change.
     */
    protected void addOutputFilenameExtension(String customText) {
        String fullPath = FilenameUtils.getFullPath(m_OutputFilename);
        String baseName = FilenameUtils.getBaseName(m_OutputFilename);
        String fileExt = FilenameUtils.getExtension(m_OutputFilename);

        m_OutputFilename = String.format("%s%s%s.%s", fullPath, baseName, customText, fileExt);
    }

    /**
     * Creates a valid and unique worksheet name: removes the characters
     * : \ / ? * [ ] and limits the length to 27 characters.
     *
     * @param name worksheet name
     * @return worksheet name
     * @throws java.lang.Exception worksheet name creation failed
     */
    protected String getUniqueWorksheetName(String name) throws Exception {
        /* Worksheet names can have up to 31 characters. The name is limited
            to 27 characters (max. 31 - 1(#) - 3 (##unique number##)) */
        String regexRemoveInvalidExcelWorksheetChars = "[:\\\\/?*\\[\\]]";
        int maxWorksheetNameLength = 27;

        // Each pair of spaces is replaced once in a single pass, so three spaces shrink to two,
        // not one.
        name = name.replaceAll("  ", " ");
        name = name.replaceAll(regexRemoveInvalidExcelWorksheetChars, "");

        if (name.length() > maxWorksheetNameLength) {
            // Trimming after the cut can make the name shorter than 27 characters, for example
            // when the 27th character is a space.
            name = name.substring(0, maxWorksheetNameLength).trim();
        }
        // Needs openWorkbook to have run, because m_Workbook is queried here; if "Summary" is
        // taken, the loop below tries "Summary#0", then "Summary#1", and so on.
        if (m_Workbook.getWorksheets().get(name) == null) {
            return name;
        }

        // Suffixes run from #0 to #999, at most four characters, so 27 + 4 stays within the
        // 31-character limit.
        for (int k = 0; k < 1000; k++) {
            String temp = name + "#" + k;
            if (m_Workbook.getWorksheets().get(temp) == null) {
                return temp;
            }
        }

        throw new Exception("Cannot create worksheet with unique name.");
    }

    protected void setRowsPerPage(int rows) {
        m_RowsPerPage = rows;
    }

    protected int getPageRowId(int rowId) {
        // With 50 rows per page, row 73 is row 23 of its page.
        return rowId % m_RowsPerPage; //row index on current page
    }

    /**
     * Determines the next row index on a new page
     * @param rowId start index
     * @return row index on next page
     */
    protected int getNextPageRowId(int rowId) {
        // Example with 50 rows per page: row 73 is on page 1 at position 23, so 100 is returned;
        // row 100 already starts a page and is returned unchanged.
        int pageId = rowId / m_RowsPerPage; //current page
        int pageRowId = rowId % m_RowsPerPage; //row index on current page
        if (pageRowId == 0) { //first row on current page
            return rowId;
        } else {
            return (pageId + 1) * m_RowsPerPage;
        }
    }

    /**
     * Like getNextPageRowId(int rowId). Can be used to exclude hidden rows
     * between start and end row.
     *
     * @param rowId start index
     * @param hiddenRows number of hidden rows between start and end row
     * @return row index on next page
     */
    protected int getNextPageRowId(int rowId, int hiddenRows) {
        // Hidden rows are subtracted before the page arithmetic and added back to the result: row
        // 73 with 3 hidden rows counts as row 70, page 1, position 20, so 2 * 50 + 3 = 103 is
        // returned.
        int pageId = (rowId - hiddenRows) / m_RowsPerPage; //current page
        int pageRowId = (rowId - hiddenRows) % m_RowsPerPage; //row index on current page
        if (pageRowId == 0) { //first row on current page
            return rowId;
        } else {
            return (pageId + 1) * m_RowsPerPage + hiddenRows;
        }
    }

    protected boolean isSamePage(int rowId1, int rowId2) {
        // Integer division gives each row's page number, so with 50 rows per page rows 49 and 50
        // fall on different pages.
        return rowId1 / m_RowsPerPage == rowId2 / m_RowsPerPage;
    }

    protected void addBase64DataImageToWorksheet(Worksheet worksheet, int upperLeftRow, int upperLeftColumn, String logo, int width, int height) throws IOException {
        // The Base64 text is decoded, scaled to fit width by height and re-encoded as PNG before
        // insertion; invalid Base64 throws from the decoder out of this method, while a failure
        // when adding the picture is only logged.
        try (InputStream imageStream = new ByteArrayInputStream(Base64.getDecoder().decode(logo.getBytes()))) {
            BufferedImage m_Logo = ImageIO.read(imageStream);
            m_Logo = scaleExact(m_Logo, new Dimension(width, height));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write( m_Logo, "png", baos );
            try (InputStream pngStream = new ByteArrayInputStream(baos.toByteArray())) {
                worksheet.getPictures().add(upperLeftRow, upperLeftColumn, pngStream);
            } catch (Exception ex) {
                getLogger().log(Level.WARNING, "Error exporting image", ex);
            }
        }
    }

    /**
     * Scales to the largest size that fits inside size while keeping the aspect ratio: 200x100
     * into 50x50 gives factor 0.25 and a 50x25 image. The result is RGB, with no alpha channel.
     */
    protected BufferedImage scaleExact(BufferedImage image, Dimension size) {
        float sx = size.width / (float)image.getWidth();
        float sy = size.height / (float)image.getHeight();
        float factor = Math.min(sx, sy);

        int w = (int)(image.getWidth() * factor);
        int h = (int)(image.getHeight() * factor);
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();

        return scaled;
    }

    /**
     * Builds an A1-style range from zero-based indexes; for example (0, 0, 2, 1) gives "A1:B3".
     */
    public static String getAreaName(int row1, int col1, int row2, int col2) {
        return CellsHelper.cellIndexToName(row1, col1) + ":" + CellsHelper.cellIndexToName(row2, col2);
    }

    private Logger getLogger() {
        return Logger.getLogger(AsposeCellsReport.class.getName());
    }

}
