package de.telranix.pasw.configurationitems.spi.rewi;

import org.openide.util.NbBundle;

/**
 * Description texts for the filters built in FileExtensionDescriptionExt. Each call reads the text
 * anew from Bundle.properties, and a missing key throws MissingResourceException.
 */
@SuppressWarnings("ClassWithoutLogger")
class Bundle {

    private Bundle() {
    }

    /**
     * @return the value of FileExtension.CFG
     */
    static String FileExtension_CFG() {
        return NbBundle.getMessage(Bundle.class, "FileExtension.CFG");
    }

    /**
     * @return the value of FileExtension.CSV
     */
    static String FileExtension_CSV() {
        return NbBundle.getMessage(Bundle.class, "FileExtension.CSV");
    }

    /**
     * @return the value of FileExtension.DAT
     */
    static String FileExtension_DAT() {
        return NbBundle.getMessage(Bundle.class, "FileExtension.DAT");
    }

    /**
     * @return the value of FileExtension.DOCX
     */
    static String FileExtension_DOCX() {
        return NbBundle.getMessage(Bundle.class, "FileExtension.DOCX");
    }

    /**
     * @return the value of FileExtension.HTML
     */
    static String FileExtension_HTML() {
        return NbBundle.getMessage(Bundle.class, "FileExtension.HTML");
    }

    /**
     * @return the value of FileExtension.ODT
     */
    static String FileExtension_ODT() {
        return NbBundle.getMessage(Bundle.class, "FileExtension.ODT");
    }

    /**
     * @return the value of FileExtension.RTF
     */
    static String FileExtension_RTF() {
        return NbBundle.getMessage(Bundle.class, "FileExtension.RTF");
    }

    /**
     * @return the value of FileExtension.TXT
     */
    static String FileExtension_TXT() {
        return NbBundle.getMessage(Bundle.class, "FileExtension.TXT");
    }

    /**
     * @return the value of FileExtension.XML
     */
    static String FileExtension_XML() {
        return NbBundle.getMessage(Bundle.class, "FileExtension.XML");
    }
}
