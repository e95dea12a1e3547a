package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.TimeBaseTools;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.DataInputValuesModel;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.ValueStore;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.openide.util.WeakListeners;

/**
 * A Label for showing information of a Value. <br>
 * Value Type, unit and timebase
 */
public class ValueTypeLabel extends JLabel {
    /** I want to be serial */
    private static final long serialVersionUID = 1L;
    
    /** Custom Property Change Listener */
    private final MyPropChgLstnr m_PrpChgLstnr = new MyPropChgLstnr();
    
    /** Default text color for label */
    private final Color m_DefColor;
    
    /** Input Data Model Value Store (per value) */
    private final ValueStore m_ValueStore;
    
    /**
     * A Label for showing information of a Value. <br>
     * Value Type, unit and timebase
     * 
     * @param dataModel the data model
     * @param valEntry the value entry interface
     */
    public ValueTypeLabel(DataInputValuesModel dataModel, IValueInputService.IValueEntry valEntry) {
        // Taken before any change, so the label can go back to its look-and-feel colour after red
        // or blue.
        m_DefColor = getForeground();
        
        m_ValueStore = dataModel.getValueStore(valEntry);
        updateCaption();
        
        
        ValueStore valStore = dataModel.getValueStore(valEntry);
        
        // Only the inputs state is listened to; the caption text comes from the value entry and
        // the colour from the input state. The weak wrapper relies on the m_PrpChgLstnr field
        // holding the strong reference.
        valStore.addDataPropertyChangeListner(ValueStore.getPropInputsState(), WeakListeners.propertyChange(m_PrpChgLstnr, valStore));
    }
        
    /**
     * Update Caption (Value Type, Unit and Timebase, value not important)
     * Set Label Caption and Colors:
     * Red : if input is wrong 
     * Blue : if end value has been changed
     * Def Color : all other states
     * <p>
     * Need to be on EDT !
     */
    private void updateCaption() {
        assert SwingUtilities.isEventDispatchThread() : "Must be done in EDT !";
        
        // The error check comes first, so red always wins over blue when an invalid input and a
        // valid end value occur together.
        if (m_ValueStore.hasError()) {
            setForeground(Color.RED);
            setToolTipText(m_ValueStore.getErrorString());
        } else if (m_ValueStore.hasValidEndValue()){
            setForeground(Color.BLUE);
            setToolTipText("");
        } else {
            setForeground(m_DefColor);
            setToolTipText("");
        }
        
        //Set value type description
        IValueInputService.IValueEntry valueEntry = m_ValueStore.getValueEntry();
        ValueType vType = valueEntry.getValueType();
        StringBuilder sbuild = new StringBuilder(vType.getName());
        
        // The unit is added only when non-empty, e.g. name "Voltage" with unit "V" gives "Voltage
        // [V] (timebase)"; without a unit it is "Voltage (timebase)".
        if (vType.getUnit() != null && !vType.getUnit().isEmpty()) {
            sbuild.append(" [");
            sbuild.append(vType.getUnit());
            sbuild.append("]");
        }
        sbuild.append(String.format(" (%s)", TimeBaseTools.getTimebaseString(valueEntry.getTimeBase())));
        
        setText(sbuild.toString());
    }
    
    /**
     * Custom Property Change Listener<br>
     * Receive changes in model
     */
    private class MyPropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateCaption();
        }
    }
}
