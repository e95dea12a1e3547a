/*
 * Presents a list of messages as a four-column Swing table: type, time, message text and
 * root-cause exception text. The model reads the caller's list on every query instead of copying
 * it, but it fires no change events when that list changes. Column 0 reports MessageType as its
 * class, so a table can use a renderer registered for that type. Header names are looked up as
 * resource keys.
 */
package de.telranix.pasw.device.ui.messages;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The table model for the MessagesTable
 */
public class MessagesTableModel extends AbstractTableModel {

    /**
     * Holds the caller's list by reference, so the row count and cell values follow whatever that
     * list holds at query time.
     */
    private final List<Message> m_Messages;

    /**
     * Create a new instance.
     *
     * @param messages
     */
    public MessagesTableModel(List<Message> messages) {
        m_Messages = messages;
    }

    @Override
    public int getRowCount() {
        return m_Messages.size();
    }

    @Override
    public int getColumnCount() {
        // Must match the four cases handled in getValueAt and getColumnName. A higher count would
        // give null cells and a header looked up with an empty key.
        return 4;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        // rowIndex must lie in 0 to size-1. Any other value makes the list's get throw.
        final Message message = m_Messages.get(rowIndex);

        switch(columnIndex) {
            case 0:
                result = message.getType();
                break;

            case 1:
                result = DateScaleEnum.Second.formatRemainigValue(message.getTime());
                break;

            case 2:
                result = message.getMessage();
                break;

            case 3:
                if(message.getException() != null) {
                    Throwable exc;
                    // walk to the root cause
                    for(exc = message.getException(); exc.getCause() != null; exc = exc.getCause()) {;}

                    String exstring = exc.getLocalizedMessage();
                    // Falls back in order: localized message, then plain message, then toString.
                    // toString at least gives the class name, so the cell is not left blank when
                    // both messages are null or empty.
                    if(exstring == null || exstring.isEmpty()) {
                        // generate string from exeption message
                        exstring = exc.getMessage();
                    }

                    if(exstring == null || exstring.isEmpty()) {
                        // generate string from exeption
                        exstring = exc.toString();
                    }

                    result = exstring;
                } else {
                    // Messages without an exception get an empty cell instead of null.
                    result = "";
                }

                break;
        }

        return result;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // The base class reports Object for every column. Only the type column is narrowed, so the
        // other columns render as plain objects.
        Class retValue = super.getColumnClass(columnIndex);

        switch(columnIndex) {
            case 0:
                retValue = MessageType.class;
                break;
        }

        return retValue;
    }

    @Override
    public String getColumnName(int columnIndex) {
        String resultRes = "";
        switch(columnIndex) {
            case 0:
                resultRes = "Message.Type";
                break;

            case 1:
                resultRes = "Message.Time";
                break;

            case 2:
                resultRes = "Message.Message";
                break;

            case 3:
                resultRes = "Message.Exception";
                break;
        }

        // Column indexes outside 0 to 3 look up an empty key.
        return ResourceTool.getResource(resultRes);
    }

}
