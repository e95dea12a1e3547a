package de.telranix.pasw.exports.project.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.openide.filesystems.FileUtil;

/**
 * Centralized file format management for exports, previews and validation
 */
public class FileFormatManager {
    
    // Centralized file format definitions
    private static final String PDF_FORMAT = "pdf";
    /**
     * CSV also appears in EXCEL_FORMATS, so a ".csv" name makes both isCsv and isExcel return
     * true.
     */
    private static final String CSV_FORMAT = "csv";
    
    // Excel formats
    private static final List<String> EXCEL_FORMATS = Arrays.asList("xls", "xlsx", "csv");
    
    /**
     * Checks if the given filename represents a PDF file.
     */
    public static boolean isPdf(String fileNameOrFormat) {
        // The extension is lower-cased first, so "Report.PDF" counts as a PDF.
        String format = getFileExtension(fileNameOrFormat);
        return PDF_FORMAT.equals(format);
    }
    
    /**
     * Checks if the given filename represents an Excel file.
     */
    public static boolean isExcel(String fileNameOrFormat) {
        String format = getFileExtension(fileNameOrFormat);
        return EXCEL_FORMATS.contains(format);
    }
    
    /**
     * Checks if the given filename represents a CSV file.
     */
    public static boolean isCsv(String fileNameOrFormat) {
        String format = getFileExtension(fileNameOrFormat);
        return CSV_FORMAT.equals(format);
    }
    
    
    /**
     * Returns the Excel formats list.
     */
    public static List<String> getExcelFormats() {
        // This is the shared fixed-size list from Arrays.asList. add or remove throws
        // UnsupportedOperationException, and set would change it for every caller.
        return EXCEL_FORMATS;
    }
    
    /**
     * Returns all formats that should trigger UI preview behavior.
     */
    public static List<String> getValidPreviewFormats() {
        // This works on a copy, so adding PDF leaves EXCEL_FORMATS untouched. The result is [xls,
        // xlsx, csv, pdf].
        List<String> formats = new ArrayList<>(EXCEL_FORMATS);
        formats.add(PDF_FORMAT);
        return formats;
    }
    
    /**
     * Determines the lower-case file extension of the given filename, or the lower-case name itself if it
     * contains no dot (a bare format name), or an empty string if there is neither.
     */
    private static String getFileExtension(String fileNameOrFormat) {
        String extension = fileNameOrFormat != null && fileNameOrFormat.indexOf('.') < 0
                ? fileNameOrFormat : FileUtil.getExtension(fileNameOrFormat);
        // A null or empty extension becomes "". That matches no known format, so every check
        // returns false.
        return extension != null && !extension.isEmpty() ? extension.toLowerCase() : "";
    }
}
