package de.telranix.pasw.device.jasic.configfiles;

/**
 * Wrapper Klasse für die Datei und Eigenschaft für dessen Speicherrecht
 */
public class ConfigFile {
    
    private final String m_FileName;
    /**
     * If false, the file may only be saved from a configuration that is not new, as the
     * constructor documentation states.
     */
    private final boolean m_SaveFromNew;

    /**
     * 
     * Initialisiert
     * @param fileName der Dateiname
     * @param saveFromNew Datei darf auch von einer neuen Config überschrieben werden
     */
    public ConfigFile(String fileName, boolean saveFromNew) {
        m_FileName = fileName;
        m_SaveFromNew = saveFromNew;
    }

    /**
     * @return m_FileName
     */
    public String getFileName() {
        return m_FileName;
    }

    /**
     * @return m_SaveFromNew
     */
    public boolean isSaveFromNew() {
        return m_SaveFromNew;
    }

    
    
}
