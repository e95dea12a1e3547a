package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.dateinput;

import de.telranix.pasw.extdevice.maninputdevice.IDateInputValidator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Action, die einen Dialog mit Panel zur Datums-/Zeiteingabe darstellt und deren Ergebnis zurückgibt. 
 */
public class EditTimeAction {

    
    /**
     * Dialogdeskriptor.
     */
    private DialogDescriptor m_DialogDescriptor = null;
    /**
     * Panel zur Eingabe des Wertes.
     */
    private DateInputPanel m_Panel = null;
    /**
     * PropertyChangeListener, der auf eine Änderung der Eingaben ("Gültigkeit") im Panel
     * reagiert. 
     */
    private final MyPropChgLstnr m_DataChgLstnr = new MyPropChgLstnr();
    /**
     * Dialogtitel, wird im setDialogTitle gesetzt.
     */
    private String m_DialogTitle = "";
    /**
     * Der Input Validator für die Datumseingabe. Wird mit setInputValidator gesetzt
     */
    private IDateInputValidator m_InputValidator = null;
    /**
     * Der aktuelle Zeitwert in Nanosekunden.
     */
    private Long m_Time = null;
    
    public EditTimeAction() {
    }

    /**
     * Setzt den Dialogtitel.
     *
     * @param dialogTitle
     */
    public void setDialogTitle(String dialogTitle) {
        this.m_DialogTitle = dialogTitle;
    }
    
    /**
     * Setzt die Eingabevalidierung zur Datumseingabe.
     * 
     * @param inputValidator der Eingabevalidator.
     */
    public void setInputValidator(IDateInputValidator inputValidator) {
        this.m_InputValidator = inputValidator;
    }
    /**
     * Gibt den aktuellen Zeitpunkt zurück.
     * @return die Zeit als Timestamp.
     */
    public Long getTime() {
        return m_Time;
    }
    /**
     * Zeigt den Dialog zur Datums-/Zeiteingabe an.
     * 
     * @param initTime der initial einzustellende Wert oder null.
     *
     * @return das Dialogergebnis.
     */
    public boolean showDialog(Long initTime) {
        m_Panel = new DateInputPanel();
        // Validator and initial date are set before the listener is added. setDate already
        // triggers a validity check, and the listener would otherwise use a descriptor that is not
        // yet created for this dialog.
        m_Panel.setInputValidator(m_InputValidator);
        m_Panel.setDate(initTime);
        m_Panel.addDataPropListener(m_DataChgLstnr);
        boolean result;
        try {
            m_DialogDescriptor = new DialogDescriptor(m_Panel, m_DialogTitle);
            m_DialogDescriptor.setModal(true);
            // The initial check was not forwarded, so the OK button state is seeded from the
            // panel's current result here.
            m_DialogDescriptor.setValid(m_Panel.isInputValid());
            Object retVal = DialogDisplayer.getDefault().notify(m_DialogDescriptor);
            result = NotifyDescriptor.OK_OPTION.equals(retVal);
            // m_Time changes only on OK. Cancelling keeps the previous value, which stays null
            // until a dialog has been confirmed.
            if (result) {
                m_Time = m_Panel.getDate();
            }
        } finally {
            // Detaches the listener even if showing the dialog fails.
            m_Panel.removeDataPropListener(m_DataChgLstnr);
        }
        return result;
    }

    private class MyPropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Das Panel meldet eine Änderung der Gültigkeit, damit der OK-Button entsprechend gesperrt wird.
            m_DialogDescriptor.setValid(m_Panel.isInputValid());
        }
    }
}
