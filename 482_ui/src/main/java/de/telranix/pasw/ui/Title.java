/*
 * Holds one title string, fixed at construction and returned unchanged.
 */
package de.telranix.pasw.ui;

public class Title {

    private final String m_Title;

    public Title(String title) {
        m_Title = title;
    }

    public String getTitle() {
        return m_Title;
    }
}
