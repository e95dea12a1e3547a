/*
 * Shows a modal NetBeans dialog holding a new UsrDefinedInputPanel and keeps the entered value
 * name and unit when the user confirms. While the dialog is open, a listener on the panel
 * re-checks the input and switches the descriptor's valid flag, which enables or disables
 * confirmation. Call showDialog first; the getters return null until a dialog has ended with OK.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.config.ui.userdefined;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

public class UserDefValNameEditor
{
    private DialogDescriptor m_DialogDescriptor = null;
    private String m_ValueName = null;
    private String m_ValueUnit = null;

    private final MyPropChgLstnr m_DataChgLstnr = new MyPropChgLstnr();
    private UsrDefinedInputPanel m_Panel;


    public Object showDialog()
    {
        m_Panel = new UsrDefinedInputPanel();
        String title = m_Panel.getTitle();

        m_DialogDescriptor = new DialogDescriptor(m_Panel, title);

        m_DialogDescriptor.setModal(true);
        m_Panel.addDataPropListener(m_DataChgLstnr);
        // Sets the starting validity, since the listener only reacts to later changes.
        m_DialogDescriptor.setValid(m_Panel.isInputValid());
        // Blocks until the modal dialog closes, then returns the chosen option.
        Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);
        Object result;
        if (DialogDescriptor.OK_OPTION.equals(retvalue))
        {
            m_ValueName = m_Panel.getValueName();
            m_ValueUnit = m_Panel.getValueUnit();
            result = DialogDescriptor.OK_OPTION;
        }
        else
        {   // no result
            result = null;
        }
        // Detaching stops the panel from updating this descriptor; a cancelled dialog leaves
        // earlier name and unit unchanged.
        m_Panel.removeDataPropListener(m_DataChgLstnr);
        return result;
    }


    public String getValueName()
    {
        return m_ValueName;
    }

    public String getValueUnit()
    {
        return m_ValueUnit;
    }

    // listener for changes of the properties
    private class MyPropChgLstnr implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Both fields are assigned before the listener is added, so they are set whenever this
            // runs.
            m_DialogDescriptor.setValid(m_Panel.isInputValid());
        }
    }

}
