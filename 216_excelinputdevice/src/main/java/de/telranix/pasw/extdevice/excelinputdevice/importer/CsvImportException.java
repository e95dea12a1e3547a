package de.telranix.pasw.extdevice.excelinputdevice.importer;

/**
 * Thrown when a CSV file can not be imported (wrong encoding, a row that can not be parsed).
 */
public class CsvImportException extends Exception {

    public CsvImportException(String message) {
        super(message);
    }

    public CsvImportException(String message, Throwable cause) {
        super(message, cause);
    }
}
