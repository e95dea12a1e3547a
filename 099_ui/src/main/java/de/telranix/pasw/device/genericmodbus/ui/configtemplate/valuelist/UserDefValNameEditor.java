package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

/**
 * Der UserDefValNameEditor liest in einem separaten Dialog den Namen einer
 * benutzerdefinierten Messgroesse ein.
 *
 */
public class UserDefValNameEditor
{
    private DialogDescriptor m_DialogDescriptor = null;
    private String m_ValueName = null;
    private String m_ValueUnit = null;
    private final MyPropChgLstnr m_DataChgLstnr = new MyPropChgLstnr();
    private UsrDefinedInputPanel m_Panel;
    private final String m_Separator;

    public UserDefValNameEditor(String separator)
    {
        m_Separator = separator;
    }

    /**
     * Return value: null, wenn Cancel, OK_OPTION wenn o.k.
     *
     * @return null oder OK_OPTION
     */
    public Object showDialog()
    {
        Object result = null;

        m_Panel = new UsrDefinedInputPanel(m_Separator);
        String title = m_Panel.getTitle();
        // Uses the standard OK/Cancel options; OK is enabled only while the descriptor is valid.
        m_DialogDescriptor = new DialogDescriptor(m_Panel, title);
        m_DialogDescriptor.setModal(true);

        // The panel already checked its input in its constructor, before this listener existed. So
        // the initial validity is set by hand; later changes come through the listener.
        m_Panel.addDataPropListener(m_DataChgLstnr);
        m_DialogDescriptor.setValid(m_Panel.isInputValid());
        // Blocks until the modal dialog is closed.
        Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);

        // Name and unit are taken only on OK; otherwise the previous values stay, null before the
        // first OK.
        if (DialogDescriptor.OK_OPTION.equals(retvalue))
        {
            m_ValueName = m_Panel.getValueName();
            m_ValueUnit = m_Panel.getValueUnit();
            result = DialogDescriptor.OK_OPTION;
        }

        // DataChange-Listener wieder entfernen
        m_Panel.removeDataPropListener(m_DataChgLstnr);
        return result;
    }

    /**
     * Null until a dialog was confirmed with OK; the text is trimmed.
     */
    public String getValueName()
    {
        return m_ValueName;
    }

    public String getValueUnit()
    {
        return m_ValueUnit;
    }

    private class MyPropChgLstnr implements PropertyChangeListener
    {

        /**
         * Called when the panel's error state flips; enables or disables OK.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            /*
             * Hier kommt das Event, es wird die Information
             * an den Dialog weitergereicht, dass er auf OK aktiviert werden
             * kann.
             */
            m_DialogDescriptor.setValid(m_Panel.isInputValid());
        }

    }
}
