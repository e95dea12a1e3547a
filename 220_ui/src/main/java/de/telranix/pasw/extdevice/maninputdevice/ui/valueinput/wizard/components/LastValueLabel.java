package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.DataInputValuesModel;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.ValueStore;

import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A Label for showing value information of a value entry
 */
public class LastValueLabel extends JLabel {
    /** serialVersion */
    private static final long serialVersionUID = 1L;
    
    /** Input Data Model / One value */
    private final ValueStore m_ValueStore;
    
    /**
     * Creates a {@link JLabel} with last value information 
     * 
     * @param dataModel the data model
     * @param valEntry the value entry interface
     */
    public LastValueLabel(DataInputValuesModel dataModel, IValueInputService.IValueEntry valEntry) {
        m_ValueStore = dataModel.getValueStore(valEntry);
        // The text is set only here; the label does not follow later changes of the last synced
        // value.
        updateCaption();
    }

    /**
     * Update Caption
     */
    private void updateCaption() {
        assert SwingUtilities.isEventDispatchThread() : "Must be done in EDT";
        
        Float lastVal = m_ValueStore.getLastSyncValue();
        String lastValCaption;
        
        // NaN counts as no value and shows "-" instead of the formatter's NaN symbol.
        if (lastVal != null && !Float.isNaN(lastVal)) {
            // Uses the default locale, so decimal and grouping separators follow the user
            // settings.
            lastValCaption = NumberFormat.getNumberInstance().format(lastVal);
        } else {
            lastValCaption = "-";
        }
        setText(lastValCaption);
    }
}
