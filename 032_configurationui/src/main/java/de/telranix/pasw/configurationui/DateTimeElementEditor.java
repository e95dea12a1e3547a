package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Date & time editor for elements which shows date and time in the same control.
 */
public class DateTimeElementEditor extends JPanel {

    private static final String NAMESPACE = "DateTimeElementEditor";

    /**
     * Element which is edited by this form
     */
    private Element<Long> m_Element;

    /**
     * Flag if the updates to ui are done each time a change comes to the edit field.
     */
    private boolean m_AllowUpdates = true;

    /**
     * Old Border for editor
     */
    private final Border m_OldBorder;

    /**
     * Change listener for failure, enabled and value changes of the element
     */
    private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();

    public DateTimeElementEditor() {
        initComponents();
        // Taken after initComponents, because pnlBorder is only created there.
        m_OldBorder = pnlBorder.getBorder();
        setOpaque(false);
        // Set the 24 hour time format for the spinner manually
        spTime.setEditor(new JSpinner.DateEditor(spTime, "HH:mm:ss"));
    }

    /**
     * Sets the element to edit
     *
     * @param element New element
     */
    public void setElement(Element<Long> element) {
        if (m_Element != element) {
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(m_PropChgLstnr);
            }

            m_Element = element;

            if (m_Element != null) {
                setElementName(m_Element.getName());
                m_Element.addPropertyChangeListener(m_PropChgLstnr);
                // While false, updateElementStatus below and element events do not push the value
                // into the editors again.
                m_AllowUpdates = false;
                // A null value leaves the picker and spinner showing whatever they held before.
                if (element.getValue() != null) {
                    setValue2Editor(element);
                }
                updateElementStatus();
                setEnabled(m_Element.isEnabled());
                m_AllowUpdates = true;
            }
        }
    }

    /**
     * Set value 2 editor componentes
     *
     * @param element Element to be set
     */
    private void setValue2Editor(Element<Long> element) {
        // Unboxing; callers check the value for null first.
        final long value = element.getValue();
        // Default locale calendar; the same instant goes to both controls, and the spinner shows
        // only its time part.
        final Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(value);
        final boolean oldstatus = m_AllowUpdates;
        m_AllowUpdates = false;
        dpDate.setDate(cal.getTime());
        spTime.setValue(cal.getTime());
        m_AllowUpdates = oldstatus;
    }

    /**
     * Set the default element names
     *
     * @param eleName Element Name. Check the place what to put in here.
     */
    private void setElementName(String eleName) {
        setName(String.format("Form_%s", eleName));
        dpDate.setName(String.format("dpDate_%s", eleName));
        spTime.setName(String.format("spTime_%s", eleName));
        lbIcon.setName(String.format("lbIcon_%s", eleName));
    }

    @Override
    public void setEnabled(boolean enabled) {
        final boolean enable = enabled && (m_Element != null) && m_Element.isEnabled();
        super.setEnabled(enable);
        dpDate.setEnabled(enable);
        lbIcon.setEnabled(enable);
        spTime.setEnabled(enable);
        // Without an element the default border is set directly.
        if (m_Element == null) {
            pnlBorder.setBorder(m_OldBorder);
        } else {
            setSubPnlBorder();
        }
    }

    private void setSubPnlBorder() {
        // Disabled or without an element the default border is always used. A failure wins over a
        // change.
        if (isEnabled() && (m_Element != null)) {
            if (m_Element.hasFailureInDefaultOrNamespace(NAMESPACE)) {
                pnlBorder.setBorder(EditorConstants.FAILURE_BORDER);
            } else if (m_Element.hasChanged()) {
                pnlBorder.setBorder(EditorConstants.CHANGED_BORDER);
            } else {
                pnlBorder.setBorder(m_OldBorder);
            }
        } else {
            pnlBorder.setBorder(m_OldBorder);
        }
    }

    /**
     * Update from current element
     */
    private void updateElementStatus() {
        if (m_Element.hasFailure(NAMESPACE)) {
            setSubPnlBorder();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage(NAMESPACE));
        } else if (m_Element.hasFailure()) {
            setSubPnlBorder();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lbIcon.setIcon(EditorConstants.GREEN_ICON);
            lbIcon.setToolTipText(null);
            setSubPnlBorder();
        }
        // A null value leaves the editors showing the previous input.
        if (m_AllowUpdates && (m_Element.getValue() != null)) {
            setValue2Editor(m_Element);
        }
    }

    /**
     * Update the element from inner editor fields.
     */
    private void updateElement() {
        // The previous flag is restored rather than true, so calls during loading keep updates
        // blocked.
        final boolean oldstatus = m_AllowUpdates;
        // Avoid callbacks while assembling time
        m_AllowUpdates = false;
        if (oldstatus && (m_Element != null)) {
            final Long date = buildDate();
            // Null when the picker or the spinner is empty; the element then keeps its value.
            if (date != null) {
                m_Element.setValue(date);
            }
        }
        m_AllowUpdates = oldstatus;
    }

    /**
     * Assemble the date from the editor components
     *
     * @return null when not possible
     */
    private Long buildDate() {
        final Date pickerDate = dpDate.getDate();
        final Date spinnerDate = (Date) spTime.getValue();
        final Long res;
        if ((pickerDate != null) && (spinnerDate != null)) {
            // Work with the default time zone here
            final Calendar dpCal = Calendar.getInstance(TimeZone.getDefault());
            final Calendar spCal = Calendar.getInstance(TimeZone.getDefault());
            dpCal.setTime(pickerDate);
            spCal.setTime(spinnerDate);
            // The day comes from the picker and the time of day from the spinner. E.g. a picker
            // day at 00:00:00 and a spinner at 13:45:10 give that day at 13:45:10 local time.
            dpCal.set(Calendar.HOUR_OF_DAY, spCal.get(Calendar.HOUR_OF_DAY));
            dpCal.set(Calendar.MINUTE, spCal.get(Calendar.MINUTE));
            dpCal.set(Calendar.SECOND, spCal.get(Calendar.SECOND));
            dpCal.set(Calendar.MILLISECOND, spCal.get(Calendar.MILLISECOND));
            res = Long.valueOf(dpCal.getTimeInMillis());
        } else {
            res = null;
        }
        return res;
    }

    private class PropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            Runnable runner = new Runnable() {

                @Override
                public void run() {
                    if (m_Element == null) { return; }
                    // Failure events refresh with updates blocked, so only border and icon change
                    // and the editors keep their current input.
                    if (evt.getPropertyName().endsWith(":Failure")) {
                        // Avoid firing stuff from updates to editor
                        final boolean oldstatus = m_AllowUpdates;
                        m_AllowUpdates = false;
                        updateElementStatus();
                        m_AllowUpdates = oldstatus;
                    } else if (evt.getPropertyName().endsWith(":Enabled")) {
                        setEnabled(m_Element.isEnabled());
                    } else {
                        updateElementStatus();
                    }
                }
            };
            if (SwingUtilities.isEventDispatchThread()) {
                runner.run();
            } else {
                SwingUtilities.invokeLater(runner);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        pnlBorder = new javax.swing.JPanel();
        dpDate = new org.jdesktop.swingx.JXDatePicker();
        spTime = new javax.swing.JSpinner();
        lbIcon = new javax.swing.JLabel();

        setLayout(new javax.swing.BoxLayout(this,
                javax.swing.BoxLayout.LINE_AXIS));

        pnlBorder.setLayout(new javax.swing.BoxLayout(pnlBorder,
                javax.swing.BoxLayout.LINE_AXIS));

        // Registered without a property name, so every bound property change of the picker calls
        // updateElement, not only date changes.
        dpDate.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                dpDatePropertyChange(evt);
            }
        });
        pnlBorder.add(dpDate);

        // Starts at the current time with no lower or upper bound, stepping by one second.
        spTime.setModel(new javax.swing.SpinnerDateModel(new java.util.Date(),
                null,
                null,
                java.util.Calendar.SECOND));
        spTime.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spTimeStateChanged(evt);
            }
        });
        pnlBorder.add(spTime);

        add(pnlBorder);
        add(lbIcon);
    }// </editor-fold>//GEN-END:initComponents

    private void spTimeStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spTimeStateChanged
        updateElement();
    }//GEN-LAST:event_spTimeStateChanged

    private void dpDatePropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_dpDatePropertyChange
        updateElement();
    }//GEN-LAST:event_dpDatePropertyChange

    @Override
    public BaselineResizeBehavior getBaselineResizeBehavior() {
        // Baseline comes from the time spinner for baseline layouts.
        return spTime.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(int width, int height) {
        return spTime.getBaseline(width, height);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private org.jdesktop.swingx.JXDatePicker dpDate;
    private javax.swing.JLabel lbIcon;
    private javax.swing.JPanel pnlBorder;
    private javax.swing.JSpinner spTime;
    // End of variables declaration//GEN-END:variables
}
