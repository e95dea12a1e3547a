package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Allows a string element to be edited with a password field and shows its failure state.
 * 
 */
public class PasswordElementEditor extends javax.swing.JPanel implements PropertyChangeListener, ITelranixPanel {

    private Element<String> m_Element;                  ///< Element, which should be processed
    private boolean         m_AllowUpdates  = true;     ///< Are changes allowed to be made from the text box to change the element
    private static final Border  FAILURE_BORDER  = new LineBorder(Color.RED);        ///< The Line-Border for the status when a failure occurs
    private static final Border  CHANGED_BORDER  = new LineBorder(Color.BLUE);       ///< The Line-Border for the status when changes were made 
    private static final ImageIcon ERROR_ICON      = new ImageIcon(PasswordElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png")); ///< the symbol in case of an error
    private static final ImageIcon GREEN_ICON      = new ImageIcon(PasswordElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png")); ///< the symbol if the element is OK (no error)
    private static final ImageIcon GRAY_ICON        = new ImageIcon(PasswordElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));     ///< the icon when the element is disabled
    private final Border m_OldBorder;                    ///< the Border, the border received while the element is OK

    /** Creates new PasswordElementEditor */
    public PasswordElementEditor() {
        initComponents();
        updateLanguage();
        // Taken from the freshly built password field, before any status border can replace it.
        m_OldBorder = editField.getBorder();
        setOpaque(false);
        // The listener is attached after initComponents, so the text set there never fires it.
        editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
    }

    /** 
     * Defines which element should be processed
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
     * @param enabled This flag will determine if the component should be turned on
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The panel is enabled only when requested, an element is set, and that element is itself
        // enabled.
        enabled = enabled && (m_Element != null) && m_Element.isEnabled();
        super.setEnabled(enabled);
        // The field becomes read-only rather than disabled when the element is not editable.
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
        // Focus listeners go onto the password field, because focus lands there rather than on the
        // panel.
        editField.addFocusListener(fl);
    }

    /** 
     * Removes a focus listener from the object
     * @param fl The focus listener to be removed 
     */
    @Override
    public void removeFocusListener(FocusListener fl) {
        editField.removeFocusListener(fl);
    }

    /** 
     * Returns an array of registered focus listeners, which were added on this object
     * @return Arrays of all registered focus listener
     */
    @Override
    public FocusListener[] getFocusListeners() {
        return editField.getFocusListeners();
    }

    /** 
     * Returns the baseline resize behavior of the password field
     * @return The baseline resize behavior
     */
    @Override
    public BaselineResizeBehavior getBaselineResizeBehavior() {
        // Baseline values come from the password field, so layouts align the panel by its text.
        return editField.getBaselineResizeBehavior();
    }

    /** 
     * Returns how the baseline is handled
     * @param width the width where the baseline is wanted
     * @param height the height where the baseline is wanted
     * @return basline
     */
    @Override
    public int getBaseline(int width, int height) {
        return editField.getBaseline(width, height);
    }

    /** Builds the password field and the status icon
     */
    private void initComponents() {

        editField = new JPasswordField();
        lblIcon = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        editField.setText("jPasswordField1");
        add(editField);

        lblIcon.setIcon(GREEN_ICON);
        lblIcon.setDisabledIcon(GRAY_ICON);
        add(lblIcon);

    }

    /** 
     * When an elements  change, the state is updated accordingly
     * @param evt Information about the modified Property 
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().endsWith(":Enbaled")) {
            setEnabled(m_Element.isEnabled());
        } else {
            updateElementStatus();
        }
    }

    /** The view of the element status (error) is updated accordingly */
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
     * Updates the ToolTip text after a language change
     */
    @Override
    public void updateLanguage() {
        // Same tooltip as updateElementStatus gives for the element's current state.
        if ((m_Element != null) && m_Element.hasFailure())
            lblIcon.setToolTipText(m_Element.getFailureMessage());
        else
            lblIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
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
     * Returns the dialog of the OK-Action 
     * @return The OK -Action
     */
    @Override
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
     * TextFieldChanchedListener.
     */
    private class TextFieldChanchedListener implements DocumentListener {

        /** 
         * Updates a set of characters in the text box
         * @param e Document change data
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            if ((m_Element != null) && m_AllowUpdates) {
                // Updates are off while the text is pushed into the element. The resulting
                // property change must not call setText, because Swing throws
                // IllegalStateException when a document is changed from its own listener.
                m_AllowUpdates = false;
                // getPassword returns the entered characters, which are turned into a String for
                // the element.
                char[] pw = editField.getPassword();
                String txt = new String(pw);
                m_Element.setValue(txt);
                m_AllowUpdates = true;
            }
        }

        /** 
         * Updates a set of characters in the text box
         * @param e Document change data
         */
        @Override
        public void removeUpdate(DocumentEvent e) {
            if ((m_Element != null) && m_AllowUpdates) {
                m_AllowUpdates = false;
                char[] pw = editField.getPassword();
                String txt = new String(pw);
                m_Element.setValue(txt);
                m_AllowUpdates = true;
            }
        }

        /** 
         * Updates a set of characters in the style change
         * @param e Document change data
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
        }
    }

    private JPasswordField editField;      ///< this is where the password is entered
    private JLabel         lblIcon;        ///< Here is an icon to display the status
}
