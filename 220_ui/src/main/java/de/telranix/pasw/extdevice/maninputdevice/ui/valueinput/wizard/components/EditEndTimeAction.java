package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.IDateInputValidator;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.DataInputValuesModel;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.ValueStore;

/**
 * Action Button for edit End time 
 */
public class EditEndTimeAction extends ButtonTimeAction {
    /** serialVerion */
    private static final long serialVersionUID = 1L;
    
    /** Input Data Model Value Store (for this value)*/
    private final ValueStore m_ValueStore;
    
    /**
     * The caption is set here and afterwards only by updateTime; no listener is registered, so end
     * time changes made elsewhere in the store do not reach the button.
     */
    public EditEndTimeAction(DataInputValuesModel dataModel, IValueInputService.IValueEntry valEntry) {
        m_ValueStore = dataModel.getValueStore(valEntry);
        updateCaption(m_ValueStore.getEndTime());
    }

    /**
     * Returns title for time Dialog "End time"
     * 
     * @return the time dialog title
     */
    @Override
    protected String getTitle() {
        return Bundle.ValuesAddEditEndTime();
    }
    
    /**
     * Returns the end time !
     * 
     * @return the UTC Time in NANOSECONDS (absolute value)
     */
    @Override
    protected Long getTime() {
        return m_ValueStore.getEndTime();
    }

    /**
     * A new time has been selected by dialog !
     * 
     * @param utcTime the new UTC time in NANOSECONDS to update the model;
     */
    @Override
    protected void updateTime(Long utcTime) {
        // The store is written first, then the caption, so the button always shows the value just
        // put into the model.
        m_ValueStore.setEndTime(utcTime);
        updateCaption(utcTime);
    }

    /**
     * Returns a input validator for the selection dialog
     * 
     * @return Input Validator for the End Time selection dialog
     */
    @Override
    protected IDateInputValidator getInputValidator() {
        // The dialog gets its validator from the store, so the store decides which end times are
        // accepted.
        return m_ValueStore.getEndTimeValidator();
    }
}
