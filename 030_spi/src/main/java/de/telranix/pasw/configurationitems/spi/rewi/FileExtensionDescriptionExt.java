/*
 * Provides factory methods that each build a FileExtensionDescription pairing a localized
 * description from this package's bundle with one lowercase extension. Every call creates a new
 * instance and reads the bundle text at that moment. The methods return the base type, so callers
 * depend only on FileExtensionDescription.
 */
package de.telranix.pasw.configurationitems.spi.rewi;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;

/**
 * Fabrikmethoden für häufig gebrauchte {@link FileExtensionDescription}s.
 */
public class FileExtensionDescriptionExt extends FileExtensionDescription {

    /**
     * Passes the description and any number of extensions straight to the base class, so several
     * extensions can share one description.
     */
    public FileExtensionDescriptionExt(String description, String... extensions) {
        super(description, extensions);
    }

    public static FileExtensionDescription createODT() {
        // Extensions are given without a leading dot.
        return new FileExtensionDescriptionExt(Bundle.FileExtension_ODT(), "odt");
    }

    public static FileExtensionDescription createHTML() {
        return new FileExtensionDescriptionExt(Bundle.FileExtension_HTML(), "html");
    }

    public static FileExtensionDescription createDOCX() {
        return new FileExtensionDescriptionExt(Bundle.FileExtension_DOCX(), "docx");
    }

    public static FileExtensionDescription createRTF() {
        return new FileExtensionDescriptionExt(Bundle.FileExtension_RTF(), "rtf");
    }

    public static FileExtensionDescription createXML() {
        return new FileExtensionDescriptionExt(Bundle.FileExtension_XML(), "xml");
    }

    public static FileExtensionDescription createCSV() {
        return new FileExtensionDescriptionExt(Bundle.FileExtension_CSV(), "csv");
    }

    public static FileExtensionDescription createTXT() {
        return new FileExtensionDescriptionExt(Bundle.FileExtension_TXT(), "txt");
    }

    public static FileExtensionDescription createDAT() {
        return new FileExtensionDescriptionExt(Bundle.FileExtension_DAT(), "dat");
    }

    public static FileExtensionDescription createCFG() {
        return new FileExtensionDescriptionExt(Bundle.FileExtension_CFG(), "cfg");
    }
}
