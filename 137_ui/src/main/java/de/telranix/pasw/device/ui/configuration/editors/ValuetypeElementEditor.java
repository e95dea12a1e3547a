/*
 * Shows a configuration element that holds a ValueType as text in a label, with a status icon and
 * a button that opens a value-tree dialog to pick a new value type. setElement binds an element
 * and a device, moving the single property listener from the old element to the new one. That
 * listener moves every element event onto the Swing event thread and refreshes the icon, the
 * border, the enabled state and the text. The m_AllowUpdates flag stops updateElementStatus from
 * rewriting the label text while setElement or a failure event is already handling it. Focus and
 * baseline queries go to the value label, so the panel lines up and takes focus like that label.
 */
package de.telranix.pasw.device.ui.configuration.editors;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.EditorConstants;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.valuetree.valuetree.IValueTreeService;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValuesRootNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.ValuesServiceTypeNodeCreator;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

/**
 * Panel zur Anzeige und Bearbeitung eines Elements vom Typ ValueType.
 */
public class ValuetypeElementEditor extends javax.swing.JPanel implements Serializable {

    /**
     * Element shown at the moment, null until setElement gets a non-null element; the property
     * listener is attached to this element only.
     */
    private Element<ValueType> m_Element;
    /**
     * Device handed to the value-type node creator when the assign button is pressed.
     */
    private IDevice m_Device;
    /**
     * Value types to leave out of the selection tree; null until setExcludeTypes is called, and
     * passed on to the node creator as it is.
     */
    private Set<IValue> m_Excluded = null;
    /**
     * Border the value label gets in initComponents; setFieldBorder restores it whenever neither
     * the failure nor the changed highlight applies.
     */
    private final Border m_OldBorder;
    /**
     * When false, updateElementStatus does not touch the label text; setElement and failure events
     * clear it for the time they run.
     */
    private boolean m_AllowUpdates = true;
    private String m_Title = "";
    /**
     * A single listener instance, so the same object can be removed from the old element and added
     * to the new one.
     */
    private final PropertyChangeListener m_PropChgLstnr = new PropChgLstnr();
    /**
     * Custom button caption; null makes updateLanguage use the resource text.
     */
    private String m_BtnText;

    /**
     * Creates new form ValuetypeElementEditor
     */
    public ValuetypeElementEditor() {
        initComponents();
        updateLanguage();
        // Clears the placeholder text set in initComponents so that only the icon shows, green
        // until a failure is reported.
        lbVtypeIcon.setText("");
        lbVtypeIcon.setIcon(EditorConstants.GREEN_ICON);
        // Read after initComponents, so this is the lowered bevel border set there.
        m_OldBorder = lbValue.getBorder();
        setOpaque(false);
    }

    /**
     * Setzt das anzuzeigende Element.
     *
     * @param element Element, welches angezeigt werden soll
     */
    public void setElement(Element<ValueType> element, IDevice device) {
        // Rebinding happens only when the element or the device is a different object; the same
        // pair again only refreshes the texts through updateLanguage.
        final boolean elementchanged = (m_Element != element);
        if (elementchanged || (device != m_Device)) {
            // Detaches from the previous element first, so its events no longer reach this panel.
            if (m_Element != null) {
                m_Element.removePropertyChangeListener(m_PropChgLstnr);
            }
            m_Element = element;
            m_Device = device;
            if (m_Element != null) {
                setElementName(m_Element.getName());
                // The text is set on the next line, so updateElementStatus must not set it a
                // second time.
                m_AllowUpdates = false;
                lbValue.setText(getText(m_Element));
                updateElementStatus();
                final boolean enable = m_Element.isEnabled();
                // The override ANDs this with the element state, so this call also sets the child
                // controls and the border.
                setEnabled(enable);
                m_AllowUpdates = true;
                // Added last, after the widgets show the element, so incoming events start from a
                // consistent display.
                m_Element.addPropertyChangeListener(m_PropChgLstnr);
            } else {
                // With no element the override disables every child control and restores the plain
                // border.
                setEnabled(false);
            }
        }
        // Runs in every case, so a repeated call with the same element still refreshes the label
        // and the button caption.
        updateLanguage();
    }

    public void setExcludeTypes(Set<IValue> exclude) {
        // A read-only view of the caller's set; later changes to the original set still show
        // through it, and a null argument throws NullPointerException.
        m_Excluded = Collections.unmodifiableSet(exclude);
    }

    /**
     * Setzt den Namen der Bedienelemente in diesem Panel nach dem Namen des
     * angezeigten Elements.
     */
    private void setElementName(String eleName) {
        // Names follow the element, e.g. an element named "A" gives "Form_A" for the panel and
        // "lbValue_A" for the label.
        setName(String.format("Form_%s", eleName));
        lbValue.setName(String.format("lbValue_%s", eleName));
        lbVtypeIcon.setName(String.format("lbVtypeIcon_%s", eleName));
        btAssignValue.setName(String.format("btAssignValue_%s", eleName));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The requested state is combined with the element's own: true still disables everything
        // when no element is bound or the element is disabled.
        final boolean enable = enabled && (m_Element != null) && m_Element.isEnabled();
        super.setEnabled(enable);
        lbValue.setEnabled(enable);
        lbVtypeIcon.setEnabled(enable);
        btAssignValue.setEnabled(enable);
        // The border depends on isEnabled, so it is recomputed after super.setEnabled.
        setFieldBorder();
    }

    /**
     * Diese Methode muss immer in einem Swing-Thread ausgeführt werden
     */
    private void updateElementStatus() {
        // On failure the icon shows the failure message as its tooltip; otherwise the resource "no
        // failure" text.
        if (m_Element.hasFailure()) {
            setFieldBorder();
            lbVtypeIcon.setIcon(EditorConstants.ERROR_ICON);
            lbVtypeIcon.setToolTipText(m_Element.getFailureMessage());
        } else {
            lbVtypeIcon.setIcon(EditorConstants.GREEN_ICON);
            lbVtypeIcon.setToolTipText(ResourceTool.getResource("TextElementEditor.NoFailure"));
            setFieldBorder();
        }
        if (m_AllowUpdates) {
            lbValue.setText(getText(m_Element));
        }
    }

    private void setFieldBorder() {
        // A disabled panel or a missing element always shows the plain border; otherwise a failure
        // wins over a change.
        if (isEnabled() && (m_Element != null)) {
            if (m_Element.hasFailure()) {
                lbValue.setBorder(EditorConstants.FAILURE_BORDER);
            } else if (m_Element.hasChanged()) {
                lbValue.setBorder(EditorConstants.CHANGED_BORDER);
            } else {
                lbValue.setBorder(m_OldBorder);
            }
        } else {
            lbValue.setBorder(m_OldBorder);
        }
    }

    public void setContextTitle(String title) {
        m_Title = title;
    }

    public void setBtnText(String btnText) {
        this.m_BtnText = btnText;
    }

    public void updateLanguage() {
        if (m_Element != null) {
            lbValue.setText(getText(m_Element));
        } else {
            lbValue.setText(ResourceTool.getResource("Element.NotSet"));
        }
        // A null custom caption falls back to the resource text.
        final String mText = (m_BtnText == null) ? ResourceTool.getResource("SingleAnalogueOutPanel.AssignValue") : m_BtnText;
        btAssignValue.setText(mText);
    }

    @Override
    public void addFocusListener(FocusListener listener) {
        // Focus listeners are attached to the value label instead of the panel.
        lbValue.addFocusListener(listener);
    }

    @Override
    public void removeFocusListener(FocusListener listener) {
        lbValue.removeFocusListener(listener);
    }

    @Override
    public FocusListener[] getFocusListeners() {
        return lbValue.getFocusListeners();
    }

    @Override
    public BaselineResizeBehavior getBaselineResizeBehavior() {
        // Baseline queries use the label, so baseline-aligned layouts line this panel up with the
        // label text.
        return lbValue.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(int width, int height) {
        return lbValue.getBaseline(width, height);
    }

    private String getText(Element<ValueType> element) {
        final ValueType valuetype = element.getValue();
        final String result;
        // A Remote value shows only its short translation; any other value shows the value
        // translation and the short type translation separated by a space; a null value shows the
        // "not set" resource text.
        if ((null != valuetype) && Values.Remote.equals(valuetype.getValue())) {
            result = valuetype.getValue().getTranslationShort();
        } else if (null != valuetype) {
            result = String.format("%s %s", valuetype.getValue().getTranslation(), valuetype.getType().getTranslationShort());
        } else {
            result = ResourceTool.getResource("Element.NotSet");
        }
        return result;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
            // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        lbValue = new javax.swing.JLabel();
        lbVtypeIcon = new javax.swing.JLabel();
        btAssignValue = new javax.swing.JButton();

        setName("Form"); // NOI18N

        lbValue.setText("lbValue");
        // This lowered bevel is the border the constructor keeps in m_OldBorder.
        lbValue.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        lbValue.setMinimumSize(new Dimension(60, 18));
        lbValue.setName("lbValue"); // NOI18N

        lbVtypeIcon.setText("aa");
        // Shown when setEnabled(false) disables the icon label.
        lbVtypeIcon.setDisabledIcon(EditorConstants.GRAY_ICON);
        lbVtypeIcon.setName("lbVtypeIcon"); // NOI18N

        btAssignValue.setText("btnAssignValue");
        btAssignValue.setName("btAssignValue"); // NOI18N
        btAssignValue.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAssignValueActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The value label stretches, while the icon and the button keep their preferred widths at
        // the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(lbValue, javax.swing.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbVtypeIcon)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btAssignValue))
        );
        // One baseline-aligned row, with the value label fixed at 23 pixels high.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(lbValue, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btAssignValue)
                        .addComponent(lbVtypeIcon, javax.swing.GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
        );
    }// </editor-fold>                        

    private void btAssignValueActionPerformed(java.awt.event.ActionEvent evt) {
        // The tree root is built anew on each press from the "/ValueTree" config folder, the
        // current device and the exclusions.
        final FileObject rootDir = FileUtil.getConfigFile("/ValueTree");
        final IDevice device = m_Device;
        final ValuesServiceTypeNodeCreator creator = new ValuesServiceTypeNodeCreator(device);
        creator.setExcludeTypes(m_Excluded);
        final ValuesRootNode root = new ValuesRootNode(rootDir, creator);

        final IValueTreeService vtService = Lookup.getDefault().lookup(IValueTreeService.class);
        final ValueType vtype = vtService.selectValueType(root, m_Title);

        // A null result leaves the element and the label unchanged.
        if (vtype != null) {
            m_Element.setValue(vtype);
            // The label is set right away; a change event from setValue may refresh it again
            // through the listener.
            lbValue.setText(getText(m_Element));
        }
    }    
    // Variables declaration                     
    private javax.swing.JButton btAssignValue;
    private javax.swing.JLabel lbValue;
    private javax.swing.JLabel lbVtypeIcon;
    // End of variables declaration                   

    private class PropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            Runnable runner = new Runnable() {

                @Override
                public void run() {
                    // Checked when the runner executes, because the element may have been unbound
                    // after the event was queued.
                    if (m_Element == null) {
                        return;
                    }
                    // Failure events refresh the icon and the border but not the text; the
                    // previous flag value is put back afterwards instead of true.
                    if (evt.getPropertyName().endsWith(":Failure")) {
                        boolean oldstatus = m_AllowUpdates;
                        m_AllowUpdates = false;
                        updateElementStatus();
                        m_AllowUpdates = oldstatus;
                    } else if (evt.getPropertyName().endsWith(":Enabled")) {
                        // The enabled event only recomputes the enabled state and the border.
                        setEnabled(m_Element.isEnabled());
                    } else {
                        // Any other event refreshes the status and, when allowed, the text.
                        updateElementStatus();
                    }
                }
            };
            // Events fired on other threads are queued with invokeLater, so all widget work runs
            // on the event thread.
            if (SwingUtilities.isEventDispatchThread()) {
                runner.run();
            } else {
                SwingUtilities.invokeLater(runner);
            }
        }

    }
}
