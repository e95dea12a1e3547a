package de.telranix.pasw.application.ui.device.configuration.editors;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * <p>A combo box which maps the content of an Element to one of a given range
 *   of values.</p>
 *
 */
public class SetElementEditor<T> extends JPanel implements PropertyChangeListener, ITelranixPanel {

    /**
     * An Element of T if any
     */
    private Element<T> m_Element;

    /**
     * The set of all valid values for the combo box.
     */
    private Set<T> m_ValueSet = null;

    private JComboBox cbField;
    private JLabel lbIcon;

    /**
     * Original border of the combo box.
     */
    private final Border m_OldBorder;

    /**
     * Flag to prohibit the element update by the ui while the element is changed by the ui itself.
     */
    private boolean m_AllowUpdates = true;
    /**
     * Border of the combo box used to display failures.
     */
    private static final Border FAILURE_BORDER = new LineBorder(Color.RED);
    /**
     * Border of the combo box used to display pending changes.
     */
    private static final Border CHANGED_BORDER = new LineBorder(Color.BLUE);
    /**
     * Red error icon to indicate failures.
     */
    private static final ImageIcon ERROR_ICON = new ImageIcon(
            SetElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));
    /**
     * Green OK icon.
     */
    private static final ImageIcon GREEN_ICON = new ImageIcon(
            SetElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));

    /**
     * Gray icon shown while disabled.
     */
    private static final ImageIcon GRAY_ICON = new ImageIcon(
            SetElementEditor.class.getResource("/de/telranix/pasw/application/images/icon_gray.png"));

    /**Creates a new instance of SetElementEditor. */
    public SetElementEditor() {
        initComponents();

        m_OldBorder = cbField.getBorder();

        setOpaque(false);
    }

    private void initComponents() {
        cbField = new JComboBox<T>();
        lbIcon = new JLabel();

        // Height is fixed at 19 px. Width may range from 100 up to 32767.
        setMaximumSize(new Dimension(32767, 19));
        setMinimumSize(new Dimension(100, 19));
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // The combo may shrink to 68 px, leaving 32 px of the 100 px panel minimum for the icon.
        cbField.setMinimumSize(new Dimension(68, 19));
        cbField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbFieldActionPerformed(evt);
            }
        });
        add(cbField);

        lbIcon.setDisabledIcon(GRAY_ICON);
        add(lbIcon);
    }

    private void cbFieldActionPerformed(ActionEvent evt) {
        m_AllowUpdates = false;
        // Without an element, selections are not written anywhere.
        if (m_Element != null) {
            m_Element.setValue((T) cbField.getSelectedItem());
        }
        m_AllowUpdates = true;
    }

    /**
     *
     * @param element
     * @param valueSet values offered by the combo box
     */
    public void setElement(Element<T> element, Set<T> valueSet) {
        // True on first use, or when the new set differs by equals. In that case the model is
        // rebuilt even for the same element.
        boolean modelHasChanged = m_ValueSet == null || !m_ValueSet.equals(valueSet);

        if (m_Element != element || modelHasChanged) {
            // Removes the old element's property change listener
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(this);
            }

            // Rebuild the combo box model from the value set if one is specified
            // else rebuild an empty model
            DefaultComboBoxModel dcbmModel = new DefaultComboBoxModel<T>();
            if (valueSet != null) {
                // m_ValueSet is replaced only by a non-null set. A null set yields an empty list
                // but keeps the last stored set for the next comparison.
                m_ValueSet = valueSet;
                // Items appear in the set's iteration order.
                for (T obj : valueSet) {
                    dcbmModel.addElement(obj);
                }
            }
            cbField.setModel(dcbmModel);
            m_Element = element;

            // A null element leaves the editor unbound, showing the new items with no listener
            // attached.
            if (m_Element != null) {
                m_Element.addPropertyChangeListener(this);
                // A value not among the items leaves the selection unchanged. A matching value
                // also fires the action listener, which writes the item back to the element.
                cbField.setSelectedItem(element.getValue());

                // Registers as a property change listener on the new element and updates
                // the component's status without writing back to the element
                m_AllowUpdates = false;
                updateElementStatus();
                setEnabled(m_Element.isEnabled());
                m_AllowUpdates = true;
            }
        }
    }

    /**
     * Sets the renderer for each combo box field. This renderer decides how to
     * display each object in the combo box list.
     *
     */
    public void setRenderer(ListCellRenderer lcrRenderer) {
        cbField.setRenderer(lcrRenderer);
    }

    /**Sets the enabled property of the combo box according to the element state. */
    @Override
    public void setEnabled(boolean enabled) {
        // ANDed with the element's own flag, so with no element the editor stays disabled.
        enabled = enabled && m_Element != null && m_Element.isEnabled();
        super.setEnabled(enabled);
        cbField.setEnabled(enabled);
        lbIcon.setEnabled(enabled);
        setCbFieldBorder();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().endsWith(":Enbaled")) {
            // Only properties ending in ":Enbaled" update the enabled state. Every other property
            // triggers a full status refresh.
            setEnabled(m_Element.isEnabled());
        } else {
            updateElementStatus();
        }
    }

    /**Updates the component's status such as the tool tip, the icon and the border.*/
    @SuppressWarnings("unchecked")
    private void updateElementStatus() {
        // Display possible failures
        if (m_Element.hasFailure()) {
            setCbFieldBorder();
            lbIcon.setIcon(ERROR_ICON);
            lbIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lbIcon.setIcon(GREEN_ICON);
            String nocfail = ResourceTool.getResource("TextElementEditor.NoFailure");
            lbIcon.setToolTipText(nocfail);
            setCbFieldBorder();
        }
        if (m_AllowUpdates) {
            // Reached only for changes not caused by this editor. Selecting the item fires the
            // action listener, which writes the same item back.
            cbField.setSelectedItem(m_Element.getValue());
        }
    }

    /**Sets the border of the combo box according to the element state.*/
    private void setCbFieldBorder() {
        // Red border for a failure wins over blue for a pending change. Otherwise, or when
        // disabled or unbound, the original border is used.
        if (isEnabled() && m_Element != null) {
            if (m_Element.hasFailure()) {
                cbField.setBorder(FAILURE_BORDER);
            } else if (m_Element.hasChanged()) {
                cbField.setBorder(CHANGED_BORDER);
            } else {
                cbField.setBorder(m_OldBorder);
            }
        } else {
            cbField.setBorder(m_OldBorder);
        }
    }

    /**
     * The no-failure tooltip is read from resources on each status refresh, so nothing is reloaded
     * here.
     */
    @Override
    public void updateLanguage() {
    }

    @Override
    public void addFocusListener(FocusListener l) {
        cbField.addFocusListener(l);
    }

    @Override
    public void removeFocusListener(FocusListener l) {
        cbField.removeFocusListener(l);
    }

    @Override
    public FocusListener[] getFocusListeners() {
        return cbField.getFocusListeners();
    }

    /** An overriden getBaselineResizeBehavior method for more
     * elegant resize behavior.
     *
     * @return
     */
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        return cbField.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(int width, int height) {
        return cbField.getBaseline(width, height);
    }

    /**
     * Used as an embedded field, so it offers no title, dialog actions or help ID.
     */
    public String getTitle() {
        return "";
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }
}
