package de.telranix.pasw.configurationui;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;

import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Abstract class to simplify building element editors in the form
 * [EditField][Label][icon].
 *
 * <p>
 * Some remarks about implementing of this base editor. It implements a
 * convenience class by different features: - automatic update of Gui from value
 * changes of the element - automatic update of the element from Gui changes of
 * the edit field. The idea: The user of the extending class don't need to care
 * about. When the extending class provides the string conversion routines, full
 * functionality is provided.
 *
 * <p>
 * Another special feature are namespace capabilities. This gives the
 * possibility to have specific error handling in a subclass.
 *
 * <p>
 * Subclasses must implement the abstract methods.
 *
 * @param <T> element type of the edited element
 * @param <V> type of the elment
 */
public abstract class BaseElementEditor<T, V extends Element<T>> extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Warning resource string in EDT
     */
    private static final String WARNRES_EDT = "Must be in EDT";

    /**
     * current element
     */
    private V m_Element = null;

    /**
     * Old border for editor
     */
    private final Border m_OldBorder;

    /**
     * Flag if the updates to ui are done each time a change comes to the edit field.
     */
    private boolean m_AllowUpdates = true;

    /**
     * Error message from editing the text field
     */
    private String m_FieldErrorString = null;

    /**
     * Change listener for failure, enabled and value changes of the element
     */
    private final PropertyChangeListener m_PropChgLstnr;

    /**
     * Text field change listener to transfer new values to the element.
     */
    private final BaseElementEditor<T, V>.TextFieldChangedListener m_TextFieldChgLstnr;

    /**
     * Namespace used in the view which is mainly this class and its subclasses.
     */
    private final String m_Namespace;

    /**
     * Create a new editor for the given namespace. The namespace is used for the
     * failures raised by this editor.
     *
     * <p>
     * The namespace has to be set in the constructor.
     *
     * @param namespace new namespace to be used for this editor.
     */
    public BaseElementEditor(String namespace) {
        initComponents();
        // Taken before any failure or changed border is set, so it is the field's default border
        // used for restoring.
        m_OldBorder = tfEditField.getBorder();
        setOpaque(false);
        m_PropChgLstnr = new PropChgLstnr();
        // Both listener instances are kept in fields because removal needs the same instance that
        // was added.
        m_TextFieldChgLstnr = new TextFieldChangedListener();
        // Set namespace (field is final)
        m_Namespace = namespace;
    }

    /**
     * Sets the element to edit.
     *
     * <p>
     * Existing references are removed and new ones set.
     *
     * @param element New element
     */
    public void setElement(V element) {
        // Passing the same element again does nothing, so listeners are never registered twice.
        // Passing null unregisters everything and leaves the old text and icon shown.
        if (m_Element != element) {
            // Deregistrieren
            tfEditField.getDocument().removeDocumentListener(m_TextFieldChgLstnr);
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(m_PropChgLstnr);
            }
            m_Element = element;
            // Clears the parse error of the previous element, so it is not shown for the new one.
            m_FieldErrorString = null;
            // Register changes
            if (m_Element != null) {
                assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
                setElementName(m_Element.getName());
                // These run before the document listener is registered, so filling the field does
                // not write the text back into the element.
                updateEditView();
                updateEditText();
                // Needs to be set because of failure status
                setEnabled(m_Element.isEnabled());
                m_Element.addPropertyChangeListener(m_PropChgLstnr);
                tfEditField.getDocument().addDocumentListener(m_TextFieldChgLstnr);
            }
        }
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        // Mirrored so the tip also shows when hovering the edit field.
        tfEditField.setToolTipText(text);
    }

    /**
     * Set the names of the given components by embedding a given element name.
     *
     * @param eleName Element Name. Check the place what to put in here.
     * @param form Reference to form
     * @param editField Value field
     * @param panelSpacer Panel spacer
     * @param labelIcon Warning label icon
     * @param labelUnit Label for the unit
     */
    protected void setElementName(String eleName, JComponent form,
            JComponent editField, JComponent panelSpacer, JComponent labelIcon,
            JComponent labelUnit) {
        // E.g. eleName "Voltage" gives "Form_Voltage", "editField_Voltage", "jPanel1_Voltage",
        // "lbUnit_Voltage" and "lbIcon_Voltage".
        form.setName(String.format("Form_%s", eleName));
        editField.setName(String.format("editField_%s", eleName));
        panelSpacer.setName(String.format("jPanel1_%s", eleName));
        labelUnit.setName(String.format("lbUnit_%s", eleName));
        labelIcon.setName(String.format("lbIcon_%s", eleName));
    }

    /**
     * Set the names of the elements using the given {@link #setElementName(java.lang.String,
     * javax.swing.JComponent, javax.swing.JComponent, javax.swing.JComponent,
     * javax.swing.JComponent, javax.swing.JComponent)} Method.
     *
     * @param eleName Element Name. Check the place what to put in here.
     */
    private void setElementName(String eleName) {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        setElementName(eleName, this, tfEditField, pnlSpacer, lbIcon, lbUnit);
    }

    @Override
    public void setEnabled(boolean enabled) {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        // The effective state is an AND: passing true still disables without an element or with a
        // disabled element.
        final boolean enable = enabled && (m_Element != null) && m_Element.isEnabled();
        super.setEnabled(enable);
        tfEditField.setEnabled(enable);
        lbIcon.setEnabled(enable);
        lbUnit.setEnabled(enable);
        // Because of the enable, set border again, even when editable is false.
        setEditFieldBorder();
    }

    /**
     * Set the edit field editable.
     *
     * @param editable new status
     */
    public void setEditable(boolean editable) {
        tfEditField.setEditable(editable);
    }

    /**
     * Get the label from the GUI.
     *
     * @return label
     */
    public String getLabel() {
        return lbUnit.getText();
    }

    /**
     * Set the label on the GUI. An empty label is shown as a blank.
     *
     * @param label label to be set for the unit.
     */
    public void setLabel(String label) {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        if (Strings.isNullOrEmpty(label)) {
            // A single blank keeps the label from collapsing to zero size when there is no unit.
            lbUnit.setText(" ");
        } else {
            lbUnit.setText(label);
        }
    }

    /**
     * Update icon, tool tip and border of the element display based on the failure
     * state.
     */
    private void updateEditView() {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        final ImageIcon stateIcon;
        final String toolTipText;
        // Order decides the tooltip: a failure in this namespace first, then any other failure,
        // then the local parse error. Green only when none apply.
        if (m_Element.hasFailure(m_Namespace)) {
            stateIcon = EditorConstants.ERROR_ICON;
            toolTipText = m_Element.getFailureMessage(m_Namespace);
        } else if (m_Element.hasFailure()) {
            stateIcon = EditorConstants.ERROR_ICON;
            toolTipText = m_Element.getFailureMessage();
        } else if (m_FieldErrorString != null) {
            stateIcon = EditorConstants.ERROR_ICON;
            toolTipText = m_FieldErrorString;
        } else {
            stateIcon = EditorConstants.GREEN_ICON;
            toolTipText = null;
        }
        lbIcon.setIcon(stateIcon);
        lbIcon.setToolTipText(toolTipText);
        setEditFieldBorder();
    }

    /**
     * Update from element value
     */
    private void updateEditText() {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        // We formate by function, so we dont pick the formatter
        tfEditField.setText(getTextFromElement(m_Element));
    }

    /**
     * Set the border to edit field based on failure, change or disabled.
     */
    private void setEditFieldBorder() {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        final Border newBorder;
        // Disabled or without an element the default border is always used, even with a failure. A
        // failure wins over a change.
        if (isEnabled() && (m_Element != null)) {
            if (m_Element.hasFailureInDefaultOrNamespace(m_Namespace)) {
                newBorder = EditorConstants.FAILURE_BORDER;
            } else if (m_Element.hasChanged()) {
                newBorder = EditorConstants.CHANGED_BORDER;
            } else {
                newBorder = m_OldBorder;
            }
        } else {
            newBorder = m_OldBorder;
        }
        tfEditField.setBorder(newBorder);
    }

    //--- Methods for propagating from/to edit field ---//
    /**
     * Add focus listener directly to the edit field.
     *
     * @param listener Listener to be added.
     */
    @Override
    public void addFocusListener(FocusListener listener) {
        // Focus listeners go to the edit field only; none are registered on the panel itself.
        tfEditField.addFocusListener(listener);
    }

    /**
     * Remove the focus listener directly to the edit field.
     *
     * @param listener Listener to be removed.
     */
    @Override
    public void removeFocusListener(FocusListener listener) {
        tfEditField.removeFocusListener(listener);
    }

    /**
     * Get the focus listeners directly from the edit field.
     *
     * @return all focus listeners to the edit field.
     */
    @Override
    public FocusListener[] getFocusListeners() {
        return tfEditField.getFocusListeners();
    }

    /**
     * Get the base resize behaviour from the edit field.
     *
     * @return Baseline reesize beavior from the edit field
     */
    @Override
    public BaselineResizeBehavior getBaselineResizeBehavior() {
        // Baseline comes from the edit field, so the editor lines up with its text in baseline
        // layouts.
        return tfEditField.getBaselineResizeBehavior();
    }

    /**
     * Gets the baseline of the edit field.
     *
     * @param width width of the component
     * @param height height of the comonent
     *
     * @return baseline
     */
    @Override
    public int getBaseline(int width, int height) {
        return tfEditField.getBaseline(width, height);
    }

    //--- Take over editing from the GUI ---//
    /**
     * Bridge to formatter for the text. The edit field is set with a string representation.
     *
     * @param element Element where the value is picked from
     *
     * @return Format the text from the value position in the element.
     */
    protected abstract String getTextFromElement(V element);

    /**
     * Converts the text from the GUI to the data type attached to the element value.
     *
     * @param text String representation of the value
     *
     * @return Parsed string value
     * @throws ParseException on format errors.
     */
    protected abstract T convertText2Value(String text) throws ParseException;

    /**
     * Sets the value to the element value. Values can be illegal but within the range
     * of the data type.
     *
     * @param e Element where to set tha value
     * @param value new value to be stored
     * @param hadOldError true if an old edit error has occured
     */
    protected abstract void storeInputToElement(V e, T value, boolean hadOldError);

    /**
     * Store the edit field to the element.
     */
    private void updateElementValue() {
        // Without an element the typed text is dropped.
        if (m_Element != null) {
            try {
                // Using the existing string value
                final T newVal = convertText2Value(tfEditField.getText());
                // Captured before the reset, so the subclass learns that the previous input did
                // not parse.
                final boolean oldErrState = m_FieldErrorString != null;
                m_FieldErrorString = null;
                // The namespace failure is cleared before storing, so storeInputToElement starts
                // from a clean state and may raise a new failure.
                m_Element.resetFailure(m_Namespace);
                storeInputToElement(m_Element, newVal, oldErrState);
            } catch (ParseException | NumberFormatException ex) {
                Logger.getLogger(BaseElementEditor.class.getName()).
                        log(Level.FINE, "Error updating element value", ex);
                m_FieldErrorString = ex.getMessage();

                // The tooltip is only refreshed here when the namespace failure was already set
                // before this error; otherwise the view is not updated in this method.
                final boolean oldErrState = m_Element.hasFailure(m_Namespace);
                m_Element.setFailure(true, m_FieldErrorString, m_Namespace);
                if (oldErrState) {
                    assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
                    lbIcon.setToolTipText(m_FieldErrorString);
                }
            }
        }
    }

    //--- Updates Gui from element value ---//
    /**
     * Update from property event. The text of the edit field is only replaced when
     * updates are allowed, i.e. not while the change comes from the edit field itself.
     *
     * @param evt property change event of the element
     */
    private void updateFromPropertyChange(PropertyChangeEvent evt) {
        // Property names are matched by suffix only, so any name ending in ":Failure" or
        // ":Enabled" takes these branches. Every other name counts as a value change.
        if (evt.getPropertyName().endsWith(":Failure")) {
            // While the field holds text that does not parse, the parse error is set again in the
            // namespace, so a failure reset coming from elsewhere does not hide it.
            if (m_FieldErrorString != null) {
                m_Element.setFailure(true, m_FieldErrorString, m_Namespace);
            }
            updateEditView();
        } else if (evt.getPropertyName().endsWith(":Enabled")) {
            setEnabled(m_Element.isEnabled());
        } else {
            // False while the change comes from typing in the field. Replacing the text then would
            // overwrite the partial input. A change from elsewhere replaces the text and drops any
            // pending field error.
            if (m_AllowUpdates) {
                m_FieldErrorString = null;
                // The document listener is removed while the text is replaced, so the reformatted
                // value is not parsed straight back into the element.
                tfEditField.getDocument().removeDocumentListener(m_TextFieldChgLstnr);
                updateEditText();
                tfEditField.getDocument().addDocumentListener(m_TextFieldChgLstnr);
            }
            updateEditView();
        }
    }

    //--- Inner class section ---//
    /**
     * Called when something changes on the element. Runs the updates to the the Gui
     * inside the EDT
     */
    private class PropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // If update is done from another view or whatever, run on EDT
            Runnable guiRunner = new Runnable() {

                @Override
                public void run() {
                    // The element may have been removed before a queued run executes.
                    if (m_Element != null) {
                        updateFromPropertyChange(evt);
                    }
                }
            };
            // Runs directly on the EDT, otherwise queued. A queued run reads m_Element when it
            // runs, not when the event fired.
            if (SwingUtilities.isEventDispatchThread()) {
                guiRunner.run();
            } else {
                SwingUtilities.invokeLater(guiRunner);
            }
        }
    }

    /**
     * Called when the value is changed in the Gui in the textfield.
     */
    private class TextFieldChangedListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent evt) {
            // The previous flag is restored rather than true, so nested calls keep the outer
            // state.
            final boolean oldState = m_AllowUpdates;
            m_AllowUpdates = false;
            updateElementValue();
            m_AllowUpdates = oldState;
        }

        @Override
        public void removeUpdate(DocumentEvent evt) {
            // Disable Gui updates, this resets the text when changing e.g. only digits
            final boolean oldState = m_AllowUpdates;
            m_AllowUpdates = false;
            updateElementValue();
            m_AllowUpdates = oldState;
        }

        /**
         * This reports attribute changes only; text edits arrive through insertUpdate and
         * removeUpdate.
         */
        @Override
        public void changedUpdate(DocumentEvent evt) {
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
        setMinimumSize(new java.awt.Dimension(60, 19));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(100, 19));
        setLayout(new javax.swing.BoxLayout(this,
                javax.swing.BoxLayout.LINE_AXIS));

        tfEditField.setName("tfEditField"); // NOI18N
        add(tfEditField);

        pnlSpacer.setMaximumSize(new java.awt.Dimension(4, 4));
        pnlSpacer.setMinimumSize(new java.awt.Dimension(4, 4));
        pnlSpacer.setName("pnlSpacer"); // NOI18N
        pnlSpacer.setPreferredSize(new java.awt.Dimension(4, 4));
        add(pnlSpacer);

        lbUnit.setLabelFor(tfEditField);
        lbUnit.setName("lbUnit"); // NOI18N
        add(lbUnit);

        lbIcon.setIcon(EditorConstants.GREEN_ICON);
        lbIcon.setText(" ");
        lbIcon.setDisabledIcon(EditorConstants.GRAY_ICON);
        lbIcon.setHorizontalTextPosition(SwingConstants.LEADING);
        lbIcon.setMaximumSize(new java.awt.Dimension(24, 14));
        lbIcon.setName("lbIcon"); // NOI18N
        add(lbIcon);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private final javax.swing.JLabel lbIcon = new javax.swing.JLabel();
    private final javax.swing.JLabel lbUnit = new javax.swing.JLabel();
    private final javax.swing.JPanel pnlSpacer = new javax.swing.JPanel();
    private final javax.swing.JTextField tfEditField = new javax.swing.JTextField();
    // End of variables declaration//GEN-END:variables
}
