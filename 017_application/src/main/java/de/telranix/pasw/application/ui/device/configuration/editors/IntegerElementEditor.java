package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables the integral value of an element to be edited via a text field and shows its failure state.
 *
 */
public class IntegerElementEditor extends javax.swing.JPanel implements PropertyChangeListener, ITelranixPanel {

    private Element<Integer> m_Element;                                 ///<  The element that should be represented
    private boolean         m_AllowUpdates  = true;                     ///<  Are changes allowed to be made from the text box to change the element
    private String          m_FieldErrorString = null;                  ///<  The failure text represented in the text box
    private boolean         m_SettingText   = false;                    ///<  Set while the element value is written into the text box

    private static final Border     FAILURE_BORDER      = new LineBorder(Color.RED);                                                    ///< The line border for the status in case of an error
    private static final Border     CHANGED_BORDER      = new LineBorder(Color.BLUE);                                                   ///< The line border for the status in case a value has changed
    private static final ImageIcon  ERROR_ICON          = new ImageIcon(IntegerElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));  ///< An icon in the case of an error
    private static final ImageIcon  GREEN_ICON          = new ImageIcon(IntegerElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));  ///< An icon in the case of this element is OK (no error)
    private static final ImageIcon  GRAY_ICON           = new ImageIcon(IntegerElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));   ///< A icon in the case of this element is disabled

    private String          m_NotSetString  = "Not set";                ///< Representation in the event of element is not configured
    private final Border    m_OldBorder;                                ///< Representation of border while the element is OK

    /**
     * Creates new IntegerElementEditor 
     */
    public IntegerElementEditor() {
        initComponents();
        updateLanguage();
        // Taken from the freshly built field, before any status border can replace it.
        m_OldBorder = editField.getBorder();
        setOpaque(false);
        // The listener is attached last, so building the panel fires no document events.
        editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
    }

    /**
     * Builds the text field, a small spacer, the unit label and the status icon
     */
    private void initComponents() {
        editField = new JTextField();
        JPanel spacer = new JPanel();
        lbUnit = new JLabel();
        lbIcon = new JLabel();

        // Keeps the row at a fixed 19 px height.
        setMinimumSize(new Dimension(60, 19));
        setPreferredSize(new Dimension(100, 19));
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        add(editField);

        // Fixed 4 px gap between the text field and the unit label.
        spacer.setMaximumSize(new Dimension(4, 4));
        spacer.setMinimumSize(new Dimension(4, 4));
        spacer.setPreferredSize(new Dimension(4, 4));
        add(spacer);
        add(lbUnit);

        // The blank text keeps the label from collapsing to zero size before an icon is set.
        lbIcon.setText(" ");
        lbIcon.setDisabledIcon(GRAY_ICON);
        add(lbIcon);
    }

    /** 
     * Sets the specified element to be edited
     * @param element The element which is edited
     */
    public void setElement(Element<Integer> element) {
        if (m_Element != element) {
            // Detach from the old element so its events no longer drive this panel.
            if (m_Element != null) m_Element.removePropertyChangeListener(this);
            m_Element = element;
            // Drops the parse error of the previous element so it isn't forced onto the new one.
            m_FieldErrorString = null;
            if (m_Element != null) {
                m_Element.addPropertyChangeListener(this);
                // The document listener ignores this text, so the element value is not rewritten.
                // A null value shows the not-set text.
                setFieldText(getText(element));
                m_AllowUpdates = false;
                updateElementStatus();
                setEnabled(m_Element.isEnabled());
                m_AllowUpdates = true;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The panel is enabled only when requested, an element is set, and that element is itself
        // enabled.
        enabled = enabled && (m_Element != null) && m_Element.isEnabled();
        super.setEnabled(enabled);
        editField.setEnabled(enabled);
        lbIcon.setEnabled(enabled);
        lbUnit.setEnabled(enabled);
        if (m_Element == null)
            editField.setBorder(m_OldBorder);
        else
            setEditFieldBorder();
    }

    public String getLabel() {
        return lbUnit.getText();
    }

    /**
     * Sets the unit text shown next to the text field
     * @param label The unit text 
     */
    public void setLabel(String label) {
        lbUnit.setText(label);
    }

    /**
     * Called when an element changes and updates the status accordingly
     * @param evt Information about the modified Property 
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().endsWith(":Failure")) {
            // The previous flag is restored rather than true, so a failure event that arrives
            // while the listener is writing leaves the guard off.
            boolean bOld = m_AllowUpdates;
            m_AllowUpdates = false;
            updateElementStatus();
            m_AllowUpdates = bOld;
        } else if (evt.getPropertyName().endsWith(":Enbaled")) {
            setEnabled(m_Element.isEnabled());
        } else {
            updateElementStatus();
        }
    }

    /**
     * Update the display for error messages or for an error-free associated ranges
     */
    private void updateElementStatus() {
        if (m_Element.hasFailure()) {
            setEditFieldBorder();
            lbIcon.setIcon(ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            // The element is clean but the field still holds unparsable text. The parse error is
            // pushed back onto the element so the field doesn't show as valid.
            if (m_FieldErrorString != null) {
                m_Element.setFailure(true, m_FieldErrorString);
                setEditFieldBorder();
                lbIcon.setIcon(ERROR_ICON);
                lbIcon.setToolTipText(m_Element.getFailureMessage());
            } else {
                lbIcon.setIcon(GREEN_ICON);
                lbIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
                setEditFieldBorder();
            }
        }
        // This is skipped while text flows from the field into the element or while setElement is
        // running.
        if (m_AllowUpdates) setFieldText(getText(m_Element));
    }

    /**
     * Set the JTextField border
     */
    private void setEditFieldBorder() {
        // Border priority: disabled or without element gives the default. Otherwise failure (red)
        // beats changed (blue), which beats the default.
        if (!isEnabled() || (m_Element == null))
            editField.setBorder(m_OldBorder);
        else {
            if (m_Element.hasFailure())
                editField.setBorder(FAILURE_BORDER);
            else
                if (m_Element.hasChanged())
                    editField.setBorder(CHANGED_BORDER);
                else
                    editField.setBorder(m_OldBorder);
        }
    }

    private void setFieldText(String text) {
        m_SettingText = true;
        try {
            editField.setText(text);
        } finally {
            m_SettingText = false;
        }
    }

    /**
     * Returns the string representation of the element
     * @return The representation of the element as a string 
     */
    private String getText(Element<Integer> element) {
        // For example, 42 gives "42" and null gives the localized not-set text.
        String ret = m_NotSetString;
        if (element.getValue() != null) ret = "" + element.getValue();
        return ret;
    }

    /** 
     * Updates the "not set" text after a language change 
     */
    public void updateLanguage() {
        // Only text written later uses the new string; the field isn't refreshed here.
        m_NotSetString = ResourceTool.getResource("Element.NotSet");
    }

    /** Adds a focus listener on this object
     * @param fl The focus listener to be added 
     */
    @Override
    public void addFocusListener(FocusListener fl) {
        // Focus listeners go onto the text field, because focus lands there rather than on the
        // panel.
        editField.addFocusListener(fl);
    }

    /** Remove from this object instance of a focus listener
     * @param fl The focus listener to be removed
     */
    @Override
    public void removeFocusListener(FocusListener fl) {
        editField.removeFocusListener(fl);
    }

    /** Returns an array of all registered focus listeners that were added to this object
     * @return All registered listener 
     */
    @Override
    public FocusListener[] getFocusListeners() {
        return editField.getFocusListeners();
    }

    /** 
     * Returns on how to handle the base line
     * @return base line
     */
    @Override
    public BaselineResizeBehavior getBaselineResizeBehavior() {
        // Baseline values come from the text field, so layouts align the panel by its text.
        return editField.getBaselineResizeBehavior();
    }

    /** Returns the base line
     * @param width The width for which the base line should be queried
     * @param height The height for which the base line should be queried
     * @return basisline
     */
    @Override
    public int getBaseline(int width, int height) {
        return editField.getBaseline(width, height);
    }

    /**
     * Returns the dialog title
     * @return dialog title
     */
    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Returns the OK action of the dialog
     * @return The OK -Action
     */
    @Override
    public DialogAction getOKAction() {
        // This editor offers no dialog actions or help ID; callers get null.
        return null;
    }

    /**
     * Retrieves the dialog Cancel button
     * @return The Cancel -Action
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * Returns the ID for help
     * @return The ID for help
     */
    public String getHelpID() {
        return null;
    }

    /** 
     * TextFieldChanchedListener
     */
    private class TextFieldChanchedListener implements DocumentListener {

        /** 
         * Updates a set of characters in the text 
         * @param e Document change data
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            // Updates are off while text is pushed into the element. The resulting property change
            // must not call setText, because Swing throws IllegalStateException when a document is
            // changed from its own listener.
            m_AllowUpdates = false;
            updateElement();
            m_AllowUpdates = true;
        }

        /**
         *  Updates a set of characters in the text box 
         * @param e Document change data
         */
        @Override
        public void removeUpdate(DocumentEvent e) {
            m_AllowUpdates = false;
            updateElement();
            m_AllowUpdates = true;
        }

        /** 
         * Updates the style changed 
         * @param e Document change data
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
            m_AllowUpdates = false;
            updateElement();
            m_AllowUpdates = true;
        }

        /** 
         * Update the current value of the displayed values 
         */
        public void updateElement() {
            if (m_Element != null) {
                if (m_SettingText) {
                    // The field now shows the element value, so a parse error of the replaced
                    // text no longer applies.
                    if (m_FieldErrorString != null) {
                        m_FieldErrorString = null;
                        m_Element.resetFailure();
                    }
                    return;
                }
                try {
                    // Integer.valueOf accepts only an optional sign and decimal digits. For
                    // example, "", "1.5", the not-set text or "2147483648" (beyond int range) all
                    // throw, and the element's value stays unchanged.
                    Integer val = Integer.valueOf(editField.getText());
                    // The parse error is cleared and the failure reset before setValue. setValue's
                    // property change runs updateElementStatus, which would raise the failure
                    // again from a still-set m_FieldErrorString.
                    m_FieldErrorString = null;
                    m_Element.resetFailure();
                    m_Element.setValue(val);
                } catch (NumberFormatException ne) {
                    // The message is kept so later status updates re-assert this failure, even if
                    // the element's failure is reset elsewhere.
                    m_FieldErrorString = ne.getMessage();
                    m_Element.setFailure(true, ne.getMessage());
                }
            }
        }
    }

    private JTextField  editField;              ///< Shows the value of the element 
    private JLabel      lbIcon;                 ///< An icon of the status is displayed here
    private JLabel      lbUnit;                 ///< A short description of the editing value
}
