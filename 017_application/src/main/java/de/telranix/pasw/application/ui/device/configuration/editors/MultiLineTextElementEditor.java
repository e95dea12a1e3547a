package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables a string element to be edited by a multi-line text field and shows its failure state.
 *
 */
public class MultiLineTextElementEditor extends javax.swing.JPanel implements PropertyChangeListener, ITelranixPanel {

    private Element<String> m_Element;                  ///< Element, which should be processed
    private boolean         m_AllowUpdates  = true;     ///< Are changes allowed to be made from the text box to change the element
    private static final Border  FAILURE_BORDER  = new LineBorder(Color.RED);        ///< the Line-Border for the status when a failure occurs
    private static final Border  CHANGED_BORDER  = new LineBorder(Color.BLUE);       ///< the Line-Border for the status in case a value was changed
    private static final ImageIcon ERROR_ICON      = new ImageIcon(MultiLineTextElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png")); ///< the symbol for error
    private static final ImageIcon GREEN_ICON      = new ImageIcon(MultiLineTextElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png")); ///< the symbol if the element is OK (no error)
    private static final ImageIcon GRAY_ICON        = new ImageIcon(MultiLineTextElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png")); ///< the symbol when the element is disabled
    private final Border m_OldBorder;                   ///< the Border, the border received while the element is OK

    /** creates new MultiLineTextElementEditor */
    public MultiLineTextElementEditor() {
        initComponents();
        updateLanguage();
        // Taken from the freshly built text area, before any status border can replace it.
        m_OldBorder = editField.getBorder();
        setOpaque(false);
        // The listener is attached last, so building the panel fires no document events.
        editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
    }

    /** Defines which element should be processed
     * @param element parameters managed by this editor component
     */
    public void setElement(Element<String> element) {
        if (m_Element != element) {
            if (m_Element != null) m_Element.removePropertyChangeListener(this);
            m_Element = element;
            // The new element is registered before its value is shown, so its later changes reach
            // this panel.
            m_Element.addPropertyChangeListener(this);
            // Updates are off, so the document listener writes nothing into the element and the
            // status refresh below does not set the text a second time.
            m_AllowUpdates = false;
            editField.setText(element.getValue());
            updateElementStatus();
            setEnabled(m_Element.isEnabled());
            m_AllowUpdates = true;
        }
    }

    /**
     * Component will be activated or deactivated
     * @param enabled This flag will determine whether the component should be turned on
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The panel is enabled only when requested, an element is set, and that element is itself
        // enabled.
        enabled = enabled && (m_Element != null) && m_Element.isEnabled();
        super.setEnabled(enabled);
        // The text area becomes read-only rather than disabled, so its content can still be
        // scrolled and selected.
        editField.setEditable(enabled);
        lblIcon.setEnabled(enabled);
        setEditFieldBorder();
    }

    /** 
     * Adds a focus listener on this object
     * @param fl The focus listener to be added 
     */
    @Override
    public void addFocusListener(FocusListener fl) {
        // Focus listeners go onto the text area, because focus lands there rather than on the
        // panel.
        editField.addFocusListener(fl);
    }

    /** 
     * Can remove a focus listener from this object
     * @param fl The focus listener to be removed 
     */
    @Override
    public void removeFocusListener(FocusListener fl) {
        editField.removeFocusListener(fl);
    }

    /** Returns an array of all the registered focus listeners which were added on this object
     * @return Arrays of all registered focus listener
     */
    @Override
    public FocusListener[] getFocusListeners() {
        return editField.getFocusListeners();
    }

    /** Returns any baseline Resize Behavior of the contained text box
     * @return The baseline Resize Behavior
     */
    @Override
    public BaselineResizeBehavior getBaselineResizeBehavior() {
        // Baseline values come from the text area, so layouts align the panel by its text.
        return editField.getBaselineResizeBehavior();
    }

    /**
     * Returns how the baseline is handled
     * @param width the width where the baseline is wanted 
     * @param height the height where the baseline is wanted 
     * @return  base line
     */
    @Override
    public int getBaseline(int width, int height) {
        return editField.getBaseline(width, height);
    }

    /** Builds the scrollable text area and the status icon
     */
    private void initComponents() {
        lblIcon = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        editField = new JTextArea();

        setLayout(new BorderLayout());

        lblIcon.setIcon(GREEN_ICON);
        // Keeps the icon at the top edge next to a tall text area.
        lblIcon.setVerticalAlignment(SwingConstants.TOP);
        lblIcon.setDisabledIcon(GRAY_ICON);
        add(lblIcon, BorderLayout.EAST);

        // 20 columns and 5 rows set the preferred size of the text area inside the scroll pane.
        editField.setColumns(20);
        editField.setRows(5);
        jScrollPane1.setViewportView(editField);

        add(jScrollPane1, BorderLayout.CENTER);
    }

    /** 
     * When an elements change, the state is updated accordingly
     * @param evt Information about the modified Property 
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().endsWith(":Enbaled")) {
            setEnabled(m_Element.isEnabled());
        } else {
            updateElementStatus();
        }
    }

    /** The representation of the element status (error) changed accordingly */
    private void updateElementStatus() {
        // Any text is a valid string here, so only failures reported by the element itself turn
        // the icon to error.
        if (m_Element.hasFailure()) {
            setEditFieldBorder();
            lblIcon.setIcon(ERROR_ICON);
            lblIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lblIcon.setIcon(GREEN_ICON);
            lblIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
            setEditFieldBorder();
        }
        // This is skipped while text flows from the field into the element or while setElement is
        // running. Updates are off during setText, so the document listener writes nothing back.
        if (m_AllowUpdates) {
            m_AllowUpdates = false;
            editField.setText(m_Element.getValue());
            m_AllowUpdates = true;
        }
    }

    /** Sets the border */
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

    /**
     * Updates the tool tip text after a language change
     */
    public void updateLanguage() {
        // The next status update replaces this tooltip.
        lblIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
    }

    /**
     * Dialog title, which is also to be set as a title
     * @return dialog title
     */
    public String getTitle() {
        return "";
    }

    /**
     * Returns the dialog of the OK-Action
     * @return The OK -Action
     */
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * Returns the Dialog-Cancel Action
     * @return The Cancel -Action
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /** 
     * Returns the ID for help
     * @return the ID for help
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
        public void insertUpdate(DocumentEvent e) {
            if ((m_Element != null) && m_AllowUpdates) {
                // Updates are off while the text is pushed into the element. The resulting
                // property change must not call setText, because Swing throws
                // IllegalStateException when a document is changed from its own listener.
                m_AllowUpdates = false;
                m_Element.setValue(editField.getText());
                m_AllowUpdates = true;
            }
        }

        /** 
         * Updates a set of characters in the text box
         * @param e Document change data
         */
        public void removeUpdate(DocumentEvent e) {
            if ((m_Element != null) && m_AllowUpdates) {
                m_AllowUpdates = false;
                m_Element.setValue(editField.getText());
                m_AllowUpdates = true;
            }
        }

        /**
         * Updates the style changed
         * @param e Document change data
         */
        public void changedUpdate(DocumentEvent e) {
        }
    }

    private JLabel      lblIcon;
    private JTextArea   editField;
}
