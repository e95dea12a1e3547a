/*
 * Swing panel that edits an integer element holding a time span in seconds, shown as a number in a
 * text field plus a unit picked in a combo box. setElement picks a unit that divides the stored
 * value, shows the value divided by that unit's factor, and listens to the element. Typing or
 * picking a unit runs updateElement, which multiplies the number by the factor, checks it and
 * writes it to the element, or marks the element failed. Changes reported by the element return
 * through PropChgLstnr to updateElementStatus, which sets icon, tooltip and borders and may refill
 * the text. The flags m_AllowUpdates and m_AllowValueChange keep these two directions from feeding
 * each other.
 */
package de.telranix.pasw.device.ui.configuration.editors;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.EditorConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.ui.configuration.TimebaseFlagSplitter;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.Component;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.security.InvalidParameterException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TimebaseElementEditor extends JPanel {
    
    private static final Logger LOGGER = Logger.getLogger(TimebaseElementEditor.class.getName());
    
    /**
     * Units offered in the combo box; each factor converts one unit to seconds, so 5 MINUTES is
     * stored as 300. toString supplies the localized label, looked up by constant name, that the
     * combo box displays.
     */
    public static enum TimeUnit {
        SECONDS (1),
        MINUTES (60),
        HOURS (3600);
        
        private final int m_Factor;
        TimeUnit(int factor) {
            m_Factor = factor;
        }
        
        public int getFactorToSeconds() {
            return m_Factor;
        }
        
        @Override
        public String toString() {
            return ResourceTool.getResource("PASW.TimebaseUnit." + name());
        }
    }
    
    /**
     * Lower bound in seconds, checked by validateTimebase after the negative check.
     */
    private static final Integer MINIMUM_USER_DEFINED_RECORDING_INTERVALL_IN_SECONDS = 0;
    
    private Element<Integer> m_Element;
    private final Border m_OldBorder;
    /**
     * When false, updateElementStatus leaves the text field alone; turned off while this editor
     * writes to the element, so the resulting property change does not overwrite what the user is
     * typing.
     */
    private boolean m_AllowUpdates = true;
    /**
     * When false, updateElement writes nothing to the element; turned off in setElement so that
     * filling the controls from the element is not written back.
     */
    private boolean m_AllowValueChange = true;
    private static final String NOT_SET_STRING = "Not set";
    /**
     * Message of the last parse or range error from user input, null once input is accepted;
     * updateElementStatus puts it on the element as a failure if the element has none.
     */
    private String m_FieldErrorString = null;
    private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();
    /**
     * Held in a field so the same instance can be detached and reattached around programmatic text
     * changes.
     */
    private final TextFieldChangedListener m_TextFieldChgListener = new TextFieldChangedListener();
    
    
    /**
     * Creates new form TimebaseElementEditor
     */
    public TimebaseElementEditor() {
        initComponents();
        
        // Border taken before any state border is applied; restored when the element is unchanged,
        // disabled or absent.
        m_OldBorder = editField.getBorder();
        setOpaque(false);
        editField.getDocument().addDocumentListener(m_TextFieldChgListener);
        
        // Replaces the model built in initComponents with one holding the same units in
        // declaration order.
        DefaultComboBoxModel<TimeUnit> model = new DefaultComboBoxModel<>();
        for(TimeUnit timeUnit : TimeUnit.values()) {
            model.addElement(timeUnit);
        }
        cbTimeunit.setModel(model);
    }
    
    
    /**
     * Sets the Element to be represented by this editor.
     *
     * @param element
     */
    public void setElement(Element<Integer> element) {
        
        // Passing the current element again does nothing, so its listener is never registered
        // twice.
        if (m_Element != element) {
            
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(m_PropChgLstnr);
            }
            
            m_Element = element;
            m_FieldErrorString = null;
            
            if (m_Element != null) {
                setElementName(m_Element.getName());
                
                m_Element.addPropertyChangeListener(m_PropChgLstnr);
                
                // Both flags are off while the controls are filled: selecting the unit fires the
                // combo action and thus updateElement, which must not write the current text into
                // the new element.
                m_AllowUpdates = false;
                m_AllowValueChange = false;
                
                //select the best TimeUnit for the given configuration
                TimeUnit bestTimeUnit = findBestTimeUnit();
                cbTimeunit.setSelectedItem(bestTimeUnit);
                
                //The textfield should now contain the scaled timebase value as text
                setTextEdtSafe(getScaledTimebaseValueAsText());
                
                // The text is set later on the event thread, after both flags are back on, so its
                // document event parses the shown number and multiplies it again; as the unit
                // divides the value, 300 shown as 5 MINUTES gives 5 * 60 = 300 once more.
                updateElementStatus();
                
                // Goes through the override below, which also requires the element itself to be
                // enabled.
                setEnabled(m_Element.isEnabled());
                
                m_AllowValueChange = true;
                m_AllowUpdates = true;
            }
        }
    }
    
    /**
     * Returns the first unit, in declaration order, whose factor is at most the value and divides
     * it. Otherwise it returns SECONDS. SECONDS has factor 1 and comes first, so 120 matches it
     * before MINUTES is tried. A value that is not set gives SECONDS.
     */
    private TimeUnit findBestTimeUnit() {
        Integer value = m_Element.getValue();
        TimeUnit found = null;
        for(TimeUnit timeUnit : TimeUnit.values()) {
            
            int factor = timeUnit.getFactorToSeconds();
            
            // A value of 0 is below every factor, so it also ends in SECONDS.
            if(value != null && value >= factor) {
                if(value % factor == 0) {
                    found = timeUnit;
                    break;
                }
            }
        }
        return found != null ? found : TimeUnit.SECONDS;
    }
    
    private void setTextEdtSafe(String text) {
        // Deferred to the event dispatch thread with the document listener still attached, so the
        // new text reaches updateElement when it is applied.
        SwingUtilities.invokeLater(() -> editField.setText(text));
    }
    
    private String getScaledTimebaseValueAsText() {
        String result;
        // Integer division by the selected unit's factor: 300 seconds shows 5 with MINUTES and 300
        // with SECONDS; a remainder is dropped.
        if (m_Element != null && m_Element.getValue() != null) {
            //Scale value by its TimeUnit
            Integer value = m_Element.getValue() / getSelectedTimeUnit().getFactorToSeconds();
            result = String.valueOf(value);
        } else {
            result = NOT_SET_STRING;
        }
        return result;
    }
    
    /**
     * (Re)set property.
     *
     * @param tbFlag
     */
    public void updateElement(final TimebaseFlag tbFlag) {
        // Runs on the event thread with the text listener detached, so setting the text writes
        // nothing by itself; selecting the unit still fires the combo action, which runs
        // updateElement with the old text, and the explicit call then parses the new number with
        // the new unit.
        SwingUtilities.invokeLater(() -> {
            editField.getDocument().removeDocumentListener(m_TextFieldChgListener);

            cbTimeunit.setSelectedItem(TimebaseFlagSplitter.getTimeUnitPart(tbFlag));
            editField.setText(String.valueOf(TimebaseFlagSplitter.getNumericPart(tbFlag)));
            
            updateElement();
            
            editField.getDocument().addDocumentListener(m_TextFieldChgListener);
        });
    }
    
    private void updateElement() {
        // Updates stay off while writing, so the property change caused by setValue refreshes icon
        // and borders without rewriting the text being typed; the earlier flag value is restored
        // so an outer caller's setting survives.
        boolean oldstatus = m_AllowUpdates;
        m_AllowUpdates = false;
        
        if (m_Element != null && m_AllowValueChange) {
            
            try {
                //Grab value from text field
                int timebase = Integer.parseInt(editField.getText());
                int factor = getSelectedTimeUnit().getFactorToSeconds();
                
                // The previous error is cleared only after the text parsed; a parse failure leaves
                // it set by the catch below.
                m_FieldErrorString = null;
                m_Element.resetFailure();
                
                // 5 typed with MINUTES selected gives 300 seconds.
                int timeBaseFromUserInput = timebase * factor;
                validateTimebase(timeBaseFromUserInput); //throws InvalidParameterException
                
                m_Element.setValue(timeBaseFromUserInput);
            } catch(NumberFormatException|InvalidParameterException exc) {
                // A parse or range error is logged at FINE, kept for updateElementStatus and set
                // on the element as a failure with the same message; the element keeps its
                // previous value.
                LOGGER.log(Level.FINE, exc, () -> String.format("ex updating element"));
                m_FieldErrorString = exc.getMessage();
                m_Element.setFailure(true, exc.getMessage());
            }
        }
        m_AllowUpdates = oldstatus;
    }
    
    private void validateTimebase(int timebaseInSeconds) throws InvalidParameterException {
        // Negative totals get their own message before the minimum is checked.
        if(timebaseInSeconds < 0) {
            throw new InvalidParameterException(Bundle.TimebaseElementEditor_ErrorGivenTimeBaseIsNegative());
        }
        
        if(timebaseInSeconds < MINIMUM_USER_DEFINED_RECORDING_INTERVALL_IN_SECONDS) {
            throw new InvalidParameterException(Bundle.TimebaseElementEditor_ErrorValueTooSmall(timebaseInSeconds, MINIMUM_USER_DEFINED_RECORDING_INTERVALL_IN_SECONDS));
        }
    }
    
    /**
     * The cast holds because both models ever set on the combo box contain only TimeUnit values.
     */
    private TimeUnit getSelectedTimeUnit() {
        return (TimeUnit) cbTimeunit.getSelectedItem();
    }
    
    /**
     * Derives the component names from the element name: for an element named X they become
     * Form_X, editField_X, lbIcon_X and cbTimeunit_X.
     */
    private void setElementName(String eleName) {
        setName(String.format("Form_%s", eleName));             // NOI18N
        editField.setName(String.format("editField_%s", eleName)); // NOI18N
        lbIcon.setName(String.format("lbIcon_%s", eleName));       // NOI18N
        cbTimeunit.setName(String.format("cbTimeunit_%s", eleName)); // NOI18N
    }
    
    
    @Override
    @SuppressWarnings("null")
    public void setEnabled(boolean enabled) {
        // An editor without an element, or whose element is disabled, stays disabled whatever the
        // caller passes.
        enabled = enabled && (m_Element != null) && m_Element.isEnabled();
        super.setEnabled(enabled);
        
        editField.setEnabled(enabled);
        lbIcon.setEnabled(enabled);
        cbTimeunit.setEnabled(enabled);
        
        // Without an element only the text field gets its original border back.
        if (m_Element == null) {
            editField.setBorder(m_OldBorder);
        } else {
            setEditFieldBorder();
        }
    }
    
    
    private void updateElementStatus() {
        
        // A failure already on the element wins; otherwise a pending local error is pushed to the
        // element, so both error cases end with the error icon and the element's message as
        // tooltip.
        if (m_Element.hasFailure()) {
            setEditFieldBorder();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else if (m_FieldErrorString != null) {
            m_Element.setFailure(true, m_FieldErrorString);
            setEditFieldBorder();
            lbIcon.setIcon(EditorConstants.ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lbIcon.setIcon(EditorConstants.GREEN_ICON);
            setEditFieldBorder();
        }
        
        // The refill runs later on the event thread with the text listener detached, so showing
        // the element's value does not parse it back into the element.
        if (m_AllowUpdates) {
            final String text = getScaledTimebaseValueAsText();
            SwingUtilities.invokeLater(() -> {
                editField.getDocument().removeDocumentListener(m_TextFieldChgListener);
                editField.setText(text);
                editField.getDocument().addDocumentListener(m_TextFieldChgListener);
            });
        }
    }
    
    
    @SuppressWarnings("null")
    private void setEditFieldBorder() {
        
        // Failure takes precedence over changed; a disabled editor or one without an element keeps
        // the original look.
        if (isEnabled() && (m_Element != null)) {
            if (m_Element.hasFailure()) {
                editField.setBorder(EditorConstants.FAILURE_BORDER);
                cbTimeunit.setBorder(EditorConstants.FAILURE_BORDER);
            } else if (m_Element.hasChanged()) {
                editField.setBorder(EditorConstants.CHANGED_BORDER);
                cbTimeunit.setBorder(EditorConstants.CHANGED_BORDER);
            } else {
                editField.setBorder(m_OldBorder);
                cbTimeunit.setBorder(m_OldBorder);
            }
        } else {
            editField.setBorder(m_OldBorder);
            cbTimeunit.setBorder(m_OldBorder);
        }
    }
    
    
    /**
     * Focus listeners are forwarded to the text field, which is the part that takes focus, and the
     * three focus methods all act on its list.
     */
    @Override
    public void addFocusListener(FocusListener listener) {
        editField.addFocusListener(listener);
    }
    
    
    @Override
    public void removeFocusListener(FocusListener listener) {
        editField.removeFocusListener(listener);
    }
    
    
    @Override
    public FocusListener[] getFocusListeners() {
        return editField.getFocusListeners();
    }
    
    /**
     * The panel reports the text field's baseline, so baseline-aligned layouts line the editor up
     * by its text.
     */
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        return editField.getBaselineResizeBehavior();
    }
    
    @Override
    public int getBaseline(int width, int height) {
        return editField.getBaseline(width, height);
    }
    
    /**
     * Every document change, each keystroke included, runs updateElement; the listener is detached
     * only while text is set from the element.
     */
    private class TextFieldChangedListener implements DocumentListener {
        
        @Override
        public void insertUpdate(DocumentEvent evt) {
            updateElement();
        }
        
        
        @Override
        public void removeUpdate(DocumentEvent evt) {
            updateElement();
        }
        
        
        @Override
        public void changedUpdate(DocumentEvent evt) {
            updateElement();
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

        editField = new javax.swing.JTextField();
        cbTimeunit = new javax.swing.JComboBox<>();
        lbIcon = new javax.swing.JLabel();

        setName("Form"); // NOI18N
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        editField.setName("editField"); // NOI18N
        add(editField);

        cbTimeunit.setModel(new javax.swing.DefaultComboBoxModel<>(TimeUnit.values()));
        cbTimeunit.setName("cbTimeunit"); // NOI18N
        cbTimeunit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbTimeunitActionPerformed(evt);
            }
        });
        add(cbTimeunit);

        lbIcon.setText(" ");
        lbIcon.setDisabledIcon(EditorConstants.GRAY_ICON);
        lbIcon.setName("lbIcon"); // NOI18N
        add(lbIcon);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Choosing another unit reinterprets the number already typed: 5 with HOURS becomes 18000
     * seconds.
     */
    private void cbTimeunitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbTimeunitActionPerformed
        updateElement();
    }//GEN-LAST:event_cbTimeunitActionPerformed

    /**
     * Matches property names by suffix. A failure change refreshes icon and borders but not the
     * text, so rejected input stays visible; an enabled change only re-evaluates enabling; any
     * other change, such as a new value, also refills the text when updates are allowed. Events
     * from other threads are moved to the event thread.
     */
    private class PropChgLstnr implements PropertyChangeListener {
        
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            
            Runnable runner = () -> {
                if (evt.getPropertyName().endsWith(":Failure")) { // NOI18N
                    boolean oldstatus = m_AllowUpdates;
                    m_AllowUpdates = false;
                    updateElementStatus();
                    m_AllowUpdates = oldstatus;
                } else if (evt.getPropertyName().endsWith(":Enabled")) { // NOI18N
                    setEnabled(m_Element.isEnabled());
                } else {
                    updateElementStatus();
                }
            };
            
            if (SwingUtilities.isEventDispatchThread()) {
                runner.run();
            } else {
                SwingUtilities.invokeLater(runner);
            }
        }
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<TimeUnit> cbTimeunit;
    private javax.swing.JTextField editField;
    private javax.swing.JLabel lbIcon;
    // End of variables declaration//GEN-END:variables
}
