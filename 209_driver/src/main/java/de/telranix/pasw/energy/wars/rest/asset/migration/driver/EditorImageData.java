/*
 * Mutable holder of an image's id, its text (the name matched against dashboard file names) and
 * its path.
 */
package de.telranix.pasw.energy.wars.rest.asset.migration.driver;

public class EditorImageData {

    private String m_text;
    private String m_Id;
    private String m_Path;

    /**
     * Private, so instances come only from fromIdWithText, which takes id, text, then path.
     */
    private EditorImageData(String id, String text, String path) {
        this.m_Id = id;
        this.m_text = text;
        this.m_Path = path;
    }

    public static EditorImageData fromIdWithText(String id, String text, String path) {
        return new EditorImageData(id, text, path);
    }

    public String getText() {
        return m_text;
    }

    public void setText(String text) {
        this.m_text = text;
    }

    public String getId() {
        return m_Id;
    }

    public void setId(String id) {
        m_Id = id;
    }

    public String getPath() {
        return m_Path;
    }

    public void setPath(String path) {
        this.m_Path = path;
    }

    @Override
    public String toString() {
        return "EditorImageData{" + "m_text=" + m_text + ", m_Id=" + m_Id + ", m_Path=" + m_Path + '}';
    }

}
