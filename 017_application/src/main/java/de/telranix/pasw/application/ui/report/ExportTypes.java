package de.telranix.pasw.application.ui.report;

import de.telranix.pasw.application.tools.ResourceTool;

/**
 * Vom Anwender auswählbare Report-Exporttypen.
 */
public enum ExportTypes {

    /**
     * Drucker.
     */
    Print(false, ""),
    /**
     * Portable-Document-Format.
     */
    PDF(true, "pdf"),
    /**
     * Hyper-Text-Markup-Format.
     */
    HTML(true, "html"),
    /**
     * Excel-Tabelle.
     */
    Excel(true, "xls"),
    /**
     * Png-Grafik.
     */
    Image(true, "png");

    /**
     * Print must stay the first constant: ExportBaseConfigPanel assumes it is selected at start.
     */
    private final boolean m_FileBased;
    private final String m_FileExt;

    /**
     * Erzeugt eine Instanz.
     *
     * @param fileBased <b>true</b>, wenn der Exporttyp ein Ziel-Dateiname benötigt,
     *                  <br><b>false</b>, wenn nicht.
     * @param fileExt   Die Endung der Datei, z.B. "xls".
     */
    private ExportTypes(boolean fileBased, String fileExt) {
        m_FileBased = fileBased;
        m_FileExt = fileExt;
    }

    /**
     * Liefert, ob der Exporttyp ein Ziel-Dateiname benötigt.
     *
     * @return <b>true</b>, wenn der Exporttyp ein Ziel-Dateiname benötigt,
     *         <br><b>false</b>, wenn nicht.
     */
    boolean isFileBased() {
        return this.m_FileBased;
    }

    /**
     * Liefert die übliche Dateiendung des Ziel-Dateinamens.
     *
     * @return Z.B.: "xls".
     */
    String getFileExtension() {
        // The extension has no leading dot. Callers add "." themselves, and Print returns "".
        return this.m_FileExt;
    }

    /**
     * <code>toString()</code> wird überschrieben, um einen bessere Anzeige im Dropdown zu erreichen.
     *
     * @return Gibt einen benutzerfreundlichen String für den aktuellen ExportType zurück, unter dem die Ressource in
     *         der Resourcendatei gesucht wird.
     */
    @Override
    public String toString() {
        // Shown in the export-type combo and used as the file filter description, so every
        // constant needs a resource entry.
        return ResourceTool.getResource(this);
    }
}
