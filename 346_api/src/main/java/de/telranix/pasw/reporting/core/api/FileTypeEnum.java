/*
 * Lists report output formats, each with its file extension and a localized display name.
 */
package de.telranix.pasw.reporting.core.api;

import org.openide.util.NbBundle;

/**
* Output formats of a report together with their file extensions.
*/
public enum FileTypeEnum {
    PDF("pdf"),
    CSV("csv"),
    ODT("odt"),
    HTML("html"),
    DOCX("docx"),
    RTF("rtf"),
    XLS_SINGLE("xls"),
    /**
     * Shares the xls extension with XLS_SINGLE, so the extension alone cannot tell these two
     * apart.
     */
    XLS_MULTIPLE("xls"),
    XML("xml");

    final String m_FileExt;

    private FileTypeEnum(String fileExt) {
        this.m_FileExt = fileExt;
    }

    public String getFileExt() {
        return m_FileExt;
    }

    @Override
    public String toString() {
        // Looks up the key FileTypeEnum plus the constant name, e.g. FileTypeEnum.PDF, in this
        // package's bundle.
        return NbBundle.getMessage(FileTypeEnum.class, "FileTypeEnum." + this.name());
    }
}
