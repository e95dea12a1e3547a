/*
 * Lets the user pick a calendar date and a time of day, and turns the pair into one nanosecond
 * timestamp. The date picker supplies year, month and day, the time spinner supplies hour, minute
 * and second, and getDateInternal merges them and multiplies the milliseconds by 1,000,000. Every
 * change in either widget, and each key release in the spinner's text field, runs checkInput.
 * checkInput stores the error state, shows the message and fires PROP_ERRSTATE so a listener can
 * enable or block confirmation. setDate fills both widgets from a nanosecond value or from the
 * current time, and getDate commits the spinner text before it reads back the combined value.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.dateinput;

import de.telranix.pasw.extdevice.maninputdevice.DateTimeFormatHelper;
import de.telranix.pasw.extdevice.maninputdevice.IDateInputValidator;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;

import org.openide.util.Exceptions;

/**
 * Panel für die Eingabe von Datum/Uhrzeit als Zahlenwert für das Backend.
 */
public class DateInputPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Property, die anzeigt dass sich der Status der Eingabe geändert hat (z.B. ungültig zu gültig oder umgekehrt)
     */
    private static final String PROP_ERRSTATE = "PROP_ERRSTATE";
    /**
     * Property-Change-Support
     */
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

    /**
     * Fehlerstatus der Eingabe.
     */
    private boolean m_ErrState = true;
    /**
     * Eingabe-Validator.
     */
    private IDateInputValidator m_InputValidator = null;

    /** Creates new form DateInputPanel */
    public DateInputPanel() {
        // Must run first, because it creates dpDate, spTime and lbError, which the following lines
        // configure.
        initComponents();
        
        DateFormat dateFormatDate = DateTimeFormatHelper.createDateFormatter();
        dpDate.setFormats(dateFormatDate);
        dpDate.setLocale(Locale.getDefault());
        SimpleDateFormat dateFormatTime = DateTimeFormatHelper.createTimeFormatter();
        
        // The spinner editor reuses the helper's time pattern, so typed text is parsed with that
        // hour, minute and second layout.
        String pattern = dateFormatTime.toPattern();
        JSpinner.DateEditor de = new JSpinner.DateEditor(spTime, pattern);
        spTime.setEditor(de);
        
        // Clears the placeholder text set by initComponents, so no error is shown before the first
        // check.
        lbError.setText("");
        // Key events go to the focused text field inside the editor, so this listener runs
        // checkInput on each keystroke, before the spinner commits the typed text.
        de.getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                checkInput();
            }
        });
    }

    /**
     * Fügt einen PropertyChangeListener hinzu, der über Änderungen des Fehlerstatus informiert wird.
     * @param lstnr der hinzuzufügende Listener.
     */
    public void addDataPropListener(PropertyChangeListener lstnr) {
        m_PropChgSupport.addPropertyChangeListener(lstnr);
    }
    /**
     * Entfernt einen PropertyChangeListener.
     *
     * @param lstnr der zu entfernende Listener.
     */
    public void removeDataPropListener(PropertyChangeListener lstnr) {
        m_PropChgSupport.removePropertyChangeListener(lstnr);
    }

    /**
     * Zu verwendender Validator für Datumeingaben (z.B. weil minimal/maximal Wert gewählt wurde).
     *
     * @param validator der Validator (oder <code>null</code>);
     */
    void setInputValidator(IDateInputValidator validator) {
        // Takes effect at the next checkInput; the current error state is not recomputed here.
        m_InputValidator = validator;
    }

    /**
     * Returns the chosen date and time in nanoseconds. commitEdit first moves the typed spinner
     * text into the model; if that text does not parse, the trace is logged and the last committed
     * time is used.
     */
    public long getDate() {
        try {
            spTime.commitEdit();
        } catch (ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        // The cast holds because initComponents installs a SpinnerDateModel.
        SpinnerDateModel model = (SpinnerDateModel) spTime.getModel();
        long daytime = model.getDate().getTime();

        return getDateInternal(daytime);
    }
     /**
     * Kombiniert das im DatePicker gewählte Datum mit der übergebenen Uhrzeit.
     * @return Zeitstempel in Nanosekunden, welcher in das backend geschrieben wird. 
     */
    private long getDateInternal(long daytime) {
        // Stunde, Minute und Sekunde aus der übergebenen Uhrzeit übernehmen
        Calendar caldaytime = Calendar.getInstance();
        caldaytime.setTimeInMillis(daytime);
        Calendar calresult = Calendar.getInstance();
        // Precondition: the picker holds a date, as checkInput checks before it calls this method;
        // only year, month and day are meant to survive from it.
        calresult.setTimeInMillis(dpDate.getDate().getTime());
        calresult.set(Calendar.HOUR_OF_DAY, caldaytime.get(Calendar.HOUR_OF_DAY));
        calresult.set(Calendar.MINUTE, caldaytime.get(Calendar.MINUTE));
        // MILLISECOND is not set, so it keeps whatever the picker date carries.
        calresult.set(Calendar.SECOND, caldaytime.get(Calendar.SECOND));
        // Example: 1,700,000,000,000 ms becomes 1,700,000,000,000,000,000 ns, which is inside the
        // long range of about 9.2e18, so present-day dates do not overflow.
        return (calresult.getTimeInMillis() * 1000000);
    }

    /**
     * A null value uses the current time. Otherwise the nanoseconds are divided by 1,000,000,
     * which truncates them to milliseconds. Minute, second and millisecond are then zeroed, so
     * only the hour is kept: 14:37:52 becomes 14:00:00.
     */
    public void setDate(Long time) {
        dpDate.setEnabled(true);
        spTime.setEnabled(true);
        Calendar cal = Calendar.getInstance();
        
        if (time != null){
            cal.setTimeInMillis(time / 1000000);            
        }        
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Both widgets get the same Date; the picker uses its day and the spinner its hour.
        dpDate.setDate(cal.getTime());
        spTime.getModel().setValue(cal.getTime());
       
    }
    /**
     * Prüft die Eingabe und setzt entsprechend den Fehlerstatus.
     */
    private void checkInput() {
        boolean oldErrState = m_ErrState;
        String errMsg = null;
        try{
            // Both the picker's current text and its committed date must be valid; if either
            // fails, the generic invalid-input message is used.
            boolean editValid = dpDate.isEditValid();
            boolean dateNotNull = dpDate.getDate() != null;
            if (dateNotNull && editValid) {
                // Without a validator errMsg stays null, so any parseable date counts as valid and
                // the spinner text is not parsed at all.
                if (m_InputValidator != null) {
                    // Parses the raw editor text instead of the spinner model, so the check sees
                    // input that is typed but not yet committed; text that does not parse goes to
                    // the catch below.
                    JSpinner.DateEditor de = (JSpinner.DateEditor) spTime.getEditor();
                    String text = de.getTextField().getText();
                    Date date = de.getFormat().parse(text);
                    long time = getDateInternal(date.getTime());
                    // The validator receives the same nanosecond value that getDate would return,
                    // and a non-null message counts as an error.
                    errMsg = m_InputValidator.getDateError(time);
                }
            }
            else{
                errMsg = Bundle.DateInputPanelInvalidInput();
            }
        }
        catch(ParseException exc){
            errMsg = Bundle.DateInputPanelInvalidInput();
        }
        // The error state depends only on whether a message was produced.
        m_ErrState = errMsg != null;
        // A null message clears the label.
        lbError.setText(errMsg);
        // Listeners are notified only when validity flips, for example from invalid to valid.
        m_PropChgSupport.firePropertyChange(PROP_ERRSTATE, oldErrState, m_ErrState);
    }
    /**
     * Prüft, ob die Eingaben gültig sind.
     *
     * @return <code>true</code> bei gültigen Eingaben, sonst <code>false</code>.
     */
    public boolean isInputValid() {
        return !m_ErrState;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dpDate = new org.jdesktop.swingx.JXDatePicker();
        spTime = new javax.swing.JSpinner();
        lbError = new javax.swing.JLabel();

        setName("pnlDateInput"); // NOI18N

        dpDate.setName("dpDate"); // NOI18N
        // Every listener registered below forwards to checkInput, so any change in either widget
        // revalidates the input.
        dpDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dpDateActionPerformed(evt);
            }
        });
        dpDate.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                dpDatePropertyChange(evt);
            }
        });

        // The model starts at the current time, has no minimum or maximum, and steps by one second
        // when the arrows are used.
        spTime.setModel(new javax.swing.SpinnerDateModel(new java.util.Date(), null, null, java.util.Calendar.SECOND));
        spTime.setName("spTime"); // NOI18N
        spTime.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spTimeStateChanged(evt);
            }
        });
        spTime.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                spTimePropertyChange(evt);
            }
        });
        spTime.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                spTimeKeyReleased(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(lbError, "jLabel1"); // NOI18N
        lbError.setForeground(new java.awt.Color(255, 0, 51));
        lbError.setName("lbError"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The picker keeps a fixed 189 px width, the spinner stretches to fill the rest of the
        // row, and the error label spans the width below them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(dpDate, javax.swing.GroupLayout.PREFERRED_SIZE, 189, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spTime, javax.swing.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(lbError, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The picker and spinner share a baseline row, the error label sits under them, and spare
        // height collects at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dpDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(spTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbError)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void dpDateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dpDateActionPerformed
        checkInput();
    }//GEN-LAST:event_dpDateActionPerformed

    private void dpDatePropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_dpDatePropertyChange
        checkInput();
    }//GEN-LAST:event_dpDatePropertyChange

    private void spTimePropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_spTimePropertyChange
        checkInput();
    }//GEN-LAST:event_spTimePropertyChange

    /**
     * Fires when the spinner model value changes, such as on arrow clicks or a committed edit.
     */
    private void spTimeStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spTimeStateChanged
        checkInput();
    }//GEN-LAST:event_spTimeStateChanged

    private void spTimeKeyReleased(KeyEvent evt) {//GEN-FIRST:event_spTimeKeyReleased
        checkInput();
    }//GEN-LAST:event_spTimeKeyReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private org.jdesktop.swingx.JXDatePicker dpDate;
    /**
     * Shows the message from the last checkInput; it is empty or null when the input is valid.
     */
    private javax.swing.JLabel lbError;
    /**
     * Only the hour, minute and second of its value are used; getDateInternal discards its date
     * part.
     */
    private javax.swing.JSpinner spTime;
    // End of variables declaration//GEN-END:variables
}
