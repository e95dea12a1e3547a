package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components;

import de.telranix.pasw.extdevice.maninputdevice.DateTimeFormatHelper;
import de.telranix.pasw.extdevice.maninputdevice.IDateInputValidator;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.dateinput.EditTimeAction;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Abstract Action Button for select time 
 */
public abstract class ButtonTimeAction extends AbstractAction {
    /**
     * Returns title for time dialog
     * 
     * @return the time dialog title
     */
    protected abstract String getTitle();
    
    /**
     * Returns the current time (start or end time) !
     * 
     * @return the UTC Time in NANOSECONDS
     */
    protected abstract Long getTime();
    
    /**
     * A new time has been selected by the dialog !
     * 
     * @param utcTime the new UTC time in NANOSECONDS to update the model;
     */
    protected abstract void updateTime(Long utcTime);
    
    /**
     * Returns a input validator for the selection dialog
     * 
     * @return Input Validator for the selection dialog
     */
    protected abstract IDateInputValidator getInputValidator();

    @Override
    public void actionPerformed(ActionEvent evt) {
        EditTimeAction editTime = new EditTimeAction();
        
        editTime.setDialogTitle(getTitle());
        editTime.setInputValidator(getInputValidator());
        // The model is only written when the dialog returns true, so a cancelled dialog leaves the
        // stored time and the caption unchanged.
        if (editTime.showDialog(getTime())) {
            updateTime(editTime.getTime());
        }
    }
    
    /** 
     * Update Caption of Button (with date time or "-"
     * <p>
     * Need to be on EDT !
     */
    protected void updateCaption(Long utcTime) {
        assert SwingUtilities.isEventDispatchThread() : "Must be done in EDT";
        
        String datetimeCaption;
        
        if (utcTime != null) {
            // Stored times are nanoseconds and Date takes milliseconds, e.g.
            // 1,500,000,000,000,000,000 ns becomes 1,500,000,000,000 ms.
            datetimeCaption = DateTimeFormatHelper.createDateTimeFormatter().format(new Date(utcTime / 1000000L));
        } else {
            datetimeCaption = "-";
        }
        // Setting Action.NAME changes the text of every button bound to this action.
        putValue(Action.NAME, datetimeCaption);
    }
}
