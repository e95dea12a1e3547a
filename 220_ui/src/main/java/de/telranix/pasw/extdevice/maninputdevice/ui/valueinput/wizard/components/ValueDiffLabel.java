package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.DataInputValuesModel;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.ValueStore;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.openide.util.WeakListeners;

/**
 * A Label for showing value information of a value entry
 */
public class ValueDiffLabel extends JLabel {
    /** I want to be serial */
    private static final long serialVersionUID = 1L;
    
    /**
     * Text Color for diff values with a value warning
     */
    private static final Color COLORWARNING = Color.RED;
    
    /** Custom Property Change Listener */
    private final MyPropChgLstnr m_PrpChgLstnr = new MyPropChgLstnr();
    
    /** Remember for default text color color (from label) */
    private final Color m_TextColor;
    
    /** Data Model / One value */
    private final ValueStore m_ValueStore;
    
    
    /**
     * A label for showing difference of start and end value
     * 
     * @param dataModel the data model
     * @param valEntry the value entry interface
     */
    public ValueDiffLabel(DataInputValuesModel dataModel, IValueInputService.IValueEntry valEntry) {
        // Taken before any change, so the warning colour can be reset to the look-and-feel
        // default.
        m_TextColor = getForeground();
        
        m_ValueStore = dataModel.getValueStore(valEntry);
        updateCaption();
        // The weak wrapper keeps the store from holding the label alive; the m_PrpChgLstnr field
        // is the only strong reference, and without it the listener could be collected and updates
        // would stop.
        m_ValueStore.addDataPropertyChangeListner(ValueStore.getPropEndValue(), WeakListeners.propertyChange(m_PrpChgLstnr, m_ValueStore));
        // The inputs state is also listened to because it can change the warning state without a
        // new end value.
        m_ValueStore.addDataPropertyChangeListner(ValueStore.getPropInputsState(), WeakListeners.propertyChange(m_PrpChgLstnr, m_ValueStore));
    }
    
    /** 
     * Update Difference text
     * <p>
     * Need to be on EDT !
     */
    private void updateCaption() {
        assert SwingUtilities.isEventDispatchThread() : "Must be done in EDT";

        // The colour is reset on every update, so a warning colour never stays once the warning is
        // gone.
        setForeground(m_ValueStore.hasValueWarning() ? COLORWARNING : m_TextColor);
        setText(m_ValueStore.getValueDiffString());
    }

    /**
     * Custom Property Change Listener<br>
     * Receive changes in model
     */
    private class MyPropChgLstnr
            implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateCaption();
        }
    }
}
