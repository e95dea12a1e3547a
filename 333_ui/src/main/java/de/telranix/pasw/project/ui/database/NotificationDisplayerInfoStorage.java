package de.telranix.pasw.project.ui.database;

import java.awt.event.ActionListener;

import javax.swing.Icon;

/**
 * Mutable holder for one notification balloon; all fields start null. DefaultDatabaseManager skips
 * messages with a null title and replaces a null listener with a no-op.
 */
public class NotificationDisplayerInfoStorage {

    /**
     * Message string.
     */
    private String m_Title;
    /**
     * Action description.
     */
    private String m_Description;
    /**
     * Action to be performed when the user clicks on the balloon.
     */
    private ActionListener m_Listener;
    /**
     * Icon for the message to be displayed.
     */
    private Icon m_Icon;

    public String getDescription() {
        return m_Description;
    }

    public void setDescription( String description ) {
        m_Description = description;
    }

    public Icon getIcon() {
        return m_Icon;
    }

    public void setIcon( Icon icon ) {
        m_Icon = icon;
    }

    public ActionListener getListener() {
        return m_Listener;
    }

    public void setListener( ActionListener listener ) {
        m_Listener = listener;
    }

    public String getTitle() {
        return m_Title;
    }

    public void setTitle( String title ) {
        m_Title = title;
    }

}
