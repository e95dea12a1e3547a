/*
 * Shows one security log entry as a leaf node whose property sheet has four read-only properties:
 * time, type, project directory name and message. Each property reads from the wrapped IJanSecLog
 * only when the sheet asks for its value. Entries that are JanSecurityException instances get a
 * different type colour and prefer their localized message. Any entry that is an Exception also
 * gets a custom editor panel that displays it.
 */
package de.telranix.pasw.securityui.nodes;

import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.IJanSecLog;
import de.telranix.pasw.securityproject.WeakProject;
import de.telranix.pasw.ui.ExceptionDisplayPanel;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.netbeans.api.project.Project;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;

/**
 * {@code Node} to display a log entry - normally of an exception
 */
public class LogNode extends AbstractNode {

    public static final String PROP_TYPE = "type";
    public static final String PROP_DATE = "date";
    public static final String PROP_DEFAULT_PROPERTY_SHEET = "default_prop";
    public static final String PROP_PROJECT = "project";
    public static final String PROP_MESSAGE = "message";
    /**
     * Holds the same four names as the sheet but in the order date, type, message, project, which
     * differs from the order createSheet adds them.
     */
    public static final String[] PROPS = {PROP_DATE, PROP_TYPE, PROP_MESSAGE, PROP_PROJECT};
    /**
     * Shared by every inner property class below.
     */
    private final IJanSecLog m_Log;

    public LogNode(IJanSecLog key) {
        super(Children.LEAF);
        m_Log = key;
        // The display name is the entry's runtime class name, not its message.
        setDisplayName(m_Log.getClass().getName());
    }

    /**
     * Return an expanded propertyset
     */
    @Override
    protected Sheet createSheet() {
        // Builds on the inherited sheet and adds one set, named by PROP_DEFAULT_PROPERTY_SHEET and
        // marked preferred, holding the four properties in the order they are put below.
        Sheet sheet = super.createSheet();
        Sheet.Set sheetDefault = Sheet.createPropertiesSet();
        sheetDefault.setName(PROP_DEFAULT_PROPERTY_SHEET);
        sheetDefault.setPreferred(true);
        // Date Property
        sheetDefault.put(new DateProperty());
        // Message Type Property
        sheetDefault.put(new LogMessageType());
        // Project Property
        sheetDefault.put(new ProjectProperty());
        // Message Property
        sheetDefault.put(new MessageProperty());
        sheet.put(sheetDefault);

        return sheet;
    }

    /**
     * Showing log time
     */
    private class DateProperty extends PropertySupport.ReadOnly<Date> {

        private DateProperty() {
            super(PROP_DATE, Date.class, Bundle.DateProp_Title(), Bundle.DateProp_Desc());
        }

        @Override
        public Date getValue() throws IllegalAccessException, InvocationTargetException {
            // The timestamp is taken as milliseconds since the epoch, which is what the Date(long)
            // constructor expects.
            return new Date(m_Log.getTimestamp());
        }
    }

    /**
     * Showing type of the log message
     */
    private class LogMessageType extends PropertySupport.ReadOnly<String> {

        private LogMessageType() {
            super(PROP_TYPE, String.class, Bundle.LogMessage_Title(), Bundle.LogMessage_Desc());
            // These hints ask the sheet to show the value on one line and to render it rather than
            // offer the default custom editor.
            setValue("oneline", Boolean.TRUE); // NOI18N
            setValue("suppressCustomEditor", Boolean.TRUE); //do not use default editor but render html
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            String type = m_Log.getType();
            String color;
            //errors (exceptions) get another color in html rendering than normal log types
            if (m_Log instanceof JanSecurityException) {
                color = "#B20000"; // NOI18N
            } else {
                color = "#006B00"; // NOI18N
            }
            // Each read also refreshes the htmlDisplayValue hint as a side effect, so the coloured
            // form always matches the current type. Callers still receive the plain type string.
            setValue("htmlDisplayValue", String.format("<html><font color=\"%s\">%s</html>", color, type)); // NOI18N
            return type;
        }
    }

    /**
     * Display a message, inherits from the {@code AbstractNode} {@code Property}
     */
    private class MessageProperty extends PropertySupport.ReadOnly<String> {

        private MessageProperty() {
            super(PROP_MESSAGE, String.class, Bundle.MessageProperty_Title(), Bundle.MessageProperty_Desc());
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            String ret;
            // For a JanSecurityException the localized message wins unless it is null or empty.
            // For example, a localized "" with message "denied" returns "denied". Other entries
            // return getMessage as is, which may be null.
            if (m_Log instanceof JanSecurityException) {
                JanSecurityException janSecEx = (JanSecurityException) m_Log;
                String localizedMessage = janSecEx.getLocalizedMessage();
                if (localizedMessage != null && !localizedMessage.isEmpty()) {
                    ret = localizedMessage;
                } else {
                    ret = janSecEx.getMessage();
                }
            } else {
                ret = m_Log.getMessage();
            }
            return ret;
        }

        @Override
        public String toString() {
            // Uses the value itself as the text form. If reading fails, the stack trace is
            // reported and the inherited toString is returned instead.
            try {
                return getValue();
            } catch (IllegalAccessException | InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
                return super.toString();
            }
        }

        /**
         * When log entry contains an exception display it in a panel
         */
        @Override
        public PropertyEditor getPropertyEditor() {
            // Only entries that are Exceptions get the panel. A new editor is built on each call,
            // with this property as its event source.
            if (m_Log instanceof Exception) {
                Exception e = (Exception) m_Log;

                return new PropertyEditorSupport(this) {

                    /**
                     * @return True as a custom panel shows the exception
                     */
                    @Override
                    public boolean supportsCustomEditor() {
                        return true;
                    }

                    /**
                     * Build a panel to display the exception.
                     */
                    @Override
                    public Component getCustomEditor() {
                        // A fresh panel is created per request, showing the exception e captured
                        // when the editor was built.
                        ExceptionDisplayPanel exceptionDisplayPanel = new ExceptionDisplayPanel();
                        exceptionDisplayPanel.setException(e);
                        return exceptionDisplayPanel;
                    }
                };
            } else {
                return super.getPropertyEditor();
            }
        }
    }

    /**
     * Showing the name of the project directory
     */
    private class ProjectProperty extends PropertySupport.ReadOnly<String> {

        private ProjectProperty() {
            super(PROP_PROJECT, String.class, Bundle.ProjectProperty_Title(), Bundle.ProjectProperty_Desc());
            setValue("suppressCustomEditor", Boolean.TRUE); //do not use default editor
            setValue("oneline", Boolean.TRUE); // NOI18N

        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            // The result stays an empty string when the entry's lookup has no WeakProject or when
            // get() yields null. Otherwise only the project directory's own name is shown, not its
            // path.
            String ret = "";
            WeakProject possProject = m_Log.getLookup().lookup(WeakProject.class);
            if (possProject != null) {
                Project project = possProject.get();
                if (project != null) {
                    ret = project.getProjectDirectory().getName();
                }
            }
            return ret;
        }
    }
}
