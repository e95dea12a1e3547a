package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.IDateInputValidator;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.DataInputValuesModel;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.ValueStore;

/**
 * Action Button for edit Start Time 
 */
public class EditStartTimeAction extends ButtonTimeAction {
    /** serialVerion */
    private static final long serialVersionUID = 1L;
    
    /** Input Data Model Value Store (per value) */
    private final ValueStore m_ValueStore;
    
    /**
     * As with the end time, no listener is registered; only this constructor and updateTime change
     * the caption.
     */
    public EditStartTimeAction(DataInputValuesModel dataModel, IValueInputService.IValueEntry valEntry) {
        m_ValueStore = dataModel.getValueStore(valEntry);
        
        //disable, if Start time is not editable
        setEnabled(valEntry.isStartTimeEditable());
        // The caption is set even when the action is disabled, so a non-editable start time is
        // still shown.
        updateCaption(m_ValueStore.getStartTime());
    }

    /**
     * Returns title for time Dialog: "Start time"
     * 
     * @return the time dialog title
     */
    @Override
    protected String getTitle() {
        return Bundle.ValuesAddEditStartTime();
    }
    
    /**
     * Returns a start time
     * 
     * @return the UTC Time in NANOSECONDS (absolute value)
     */
    @Override
    protected Long getTime() {
        return m_ValueStore.getStartTime();
    }

    /**
     * A new time has been selected by the dialog !
     * 
     * @param utcTime the new UTC time in NANOSECONDS to update the model;
     */
    @Override
    protected void updateTime(Long utcTime) {
        // Only reachable while enabled, because a disabled action never receives actionPerformed
        // from its button.
        m_ValueStore.setStartTime(utcTime);
        updateCaption(utcTime);
    }

    /**
     * Returns a input validator for the Start Time dialog
     * 
     * @return Input Validator for Edit Start Time dialog
     */
    @Override
    protected IDateInputValidator getInputValidator() {
        return m_ValueStore.getStartTimeValidator();
    }
}
