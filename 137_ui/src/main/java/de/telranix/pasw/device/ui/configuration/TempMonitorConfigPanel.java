/*
 * Edits the temperature monitoring settings of one input at a time: cobInput lists the inputs of
 * an ITemperatureMonitorConfiguration, and choosing one rebinds a sensor-type editor, three
 * decimal editors (offset, threshold, hysteresis) and two integer editors (minimum exceed time and
 * run time) to that input's elements. Rows whose element the configuration returns as null are
 * hidden. setConfiguration clears the panel, fills the inputs, binds the first one and then
 * attaches a property listener that revalidates the configuration on changes; closeIntern detaches
 * it again. This panel does no thread hopping, so setConfiguration and close touch Swing
 * components directly on the calling thread.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITemperatureMonitorConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ThermoSensorType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
/**
 * Lookup position 6500 places this panel after the sum-channel panel at 6400.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 6500)

public class TempMonitorConfigPanel extends JPanel implements IConfigurationSubPanel {

    /**
     * Set by setConfiguration and cleared by closeIntern; the combo handler and the listener do
     * nothing while it is null.
     */
    private ITemperatureMonitorConfiguration m_TempMonConfig = null;
    /**
     * Input whose elements are bound to the editors now.
     */
    private Types m_Type = null;
    /**
     * A single listener instance is kept so the same object can be removed from the configuration
     * it was added to.
     */
    private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

    /**
     * Creates new form TempMonitorConfigPanel
     */
    public TempMonitorConfigPanel() {
        initComponents();
        // Offset, threshold and hysteresis are shown with one decimal place.
        deeTempOffset.setFractionDigits(1);
        deeTempThreshold.setFractionDigits(1);
        deeTempHysteresis.setFractionDigits(1);;
    }

    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        TempMonitorConfigPanel panel = new TempMonitorConfigPanel();
        panel.setConfiguration(config);
        return panel;
    }

    public void reload() {
        // ignore
    }

    public void commit() {
        // ignore
    }

    public void close() {
        closeIntern();
    }

    /**
     * The listener is removed before the reference is dropped; otherwise changes in the old
     * configuration would keep calling validate on whichever configuration is current. The field
     * is nulled before cobInput is emptied so its selection events are ignored, and every editor
     * is then unbound from its element.
     */
    private void closeIntern() {
        if (m_TempMonConfig != null) {
            m_TempMonConfig.removePropertyChangeListener(m_PropChgLstnr);
        }
        m_TempMonConfig = null;
        m_Type = null;
        cobInput.removeAllItems();
        seeSensorType.setElement(null, null);
        deeTempOffset.setElement(null);
        deeTempThreshold.setElement(null);
        deeTempHysteresis.setElement(null);
        ieeMinExceedTime.setElement(null);
        ieeMinRunTime.setElement(null);
    }

    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Only the presence of the item is checked; the device is not used.
        return config.hasConfigurationItem(ITemperatureMonitorConfiguration.class);
    }

    /**
     * Must run on the event dispatch thread, since both this method and closeIntern update Swing
     * components directly; a null config leaves the cleared panel as it is.
     */
    public void setConfiguration(IConfiguration config) {
        closeIntern();
        if (config != null) {
            m_TempMonConfig = config.getConfigurationItem(ITemperatureMonitorConfiguration.class);

            assert SwingUtilities.isEventDispatchThread();
            // Inputs appear in the iteration order of getTypes; an empty set leaves the editors
            // unbound, as closeIntern left them.
            DefaultComboBoxModel<TypesWrapper> dlm = new DefaultComboBoxModel<TypesWrapper>();
            Set<Types> inputs = m_TempMonConfig.getTypes();
            for (Types type : inputs) {
                dlm.addElement(new TypesWrapper(type));
            }
            cobInput.setModel(dlm);
            if (dlm.getSize() > 0) { // select first
                dlm.setSelectedItem(dlm.getElementAt(0));
                // The type is read back through cobInput and unwrapped the same way the action
                // handler does it.
                Object selectedItem = cobInput.getSelectedItem();
                Types type = selectedItem instanceof TypesWrapper ? ((TypesWrapper) selectedItem).getType() : null;
                setInput(type);
            }

            // Attached only after the first input is bound, and removed again in closeIntern.
            m_TempMonConfig.addPropertyChangeListener(m_PropChgLstnr);
        }
    }

    /**
     * Stores the input in m_Type and rebinds all six rows for it; the temperature unit is looked
     * up once and shared by the offset, threshold and hysteresis rows, while the two time rows
     * each get their own unit.
     */
    private void setInput(Types type) {
        m_Type = type;
        setSetElement(m_TempMonConfig.getTempSensorType(m_Type), m_TempMonConfig.getTempSensorTypes(m_Type), lbSensorType, seeSensorType, "");
        String tempunit = m_TempMonConfig.getTemperatureUnit(type);
        setDoubleElement(m_TempMonConfig.getTempOffset(type), lbTempOffset, deeTempOffset, tempunit);
        setDoubleElement(m_TempMonConfig.getTempThreshold(type), lbTempThreshold, deeTempThreshold, tempunit);
        setDoubleElement(m_TempMonConfig.getTempHysteresis(type), lbTempHysteresis, deeTempHysteresis, tempunit);
        setIntegerElement(m_TempMonConfig.getMinExceedTime(type), lbMinExceedTime, ieeMinExceedTime, m_TempMonConfig.getMinExceedTimeUnit(type));
        setIntegerElement(m_TempMonConfig.getMinRunTime(type), lbMinRunTime, ieeMinRunTime, m_TempMonConfig.getMinRunTimeUnit(type));
    }

    /**
     * Hides label and editor together when the configuration has no element for this input;
     * otherwise binds the editor to the element with valueset as its choices. A hidden editor is
     * not rebound.
     */
    private <T> void setSetElement(Element<T> setEle, Set<T> valueset, JLabel label, SetElementEditor<T> edit, String unit) {
        boolean visi = setEle != null;
        label.setVisible(visi);
        edit.setVisible(visi);
        if (visi) {
            edit.setElement(setEle, valueset);
        }
    }

    /**
     * Same visibility rule for a decimal row; the unit text is placed next to the field, and a
     * null unit gives an empty label.
     */
    private void setDoubleElement(Element<Double> doubleEle, JLabel label, DoubleElementEditor edit, String unit) {
        boolean visi = doubleEle != null;
        label.setVisible(visi);
        edit.setVisible(visi);
        if (visi) {
            edit.setElement(doubleEle);
            edit.setLabel(unit == null ? "" : unit);
        }
    }

    /**
     * Integer counterpart of setDoubleElement, used for the two time rows with their own units.
     */
    private void setIntegerElement(Element<Integer> intEle, JLabel label, IntegerElementEditor edit, String unit) {
        boolean visi = intEle != null;
        label.setVisible(visi);
        edit.setVisible(visi);
        if (visi) {
            edit.setElement(intEle);
            edit.setLabel(unit == null ? "" : unit);
        }
    }

    public void updateLanguage() {
        // nothing to do here because Types.enum is already translated.
    }

    public String getTitle() {
        return Bundle.TempMonitorConfigPanel_Title();
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        // No help topic is given, unlike the sum-channel panel.
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds a two-column grid inside pnlInner, labels on the left and editors on the right
        // with one baseline row per setting, and puts the input selector above it.
        pnlInner = new JPanel();
        seeSensorType = new SetElementEditor();
        lbSensorType = new JLabel();
        lbTempOffset = new JLabel();
        deeTempOffset = new DoubleElementEditor();
        lbTempThreshold = new JLabel();
        deeTempThreshold = new DoubleElementEditor();
        lbTempHysteresis = new JLabel();
        deeTempHysteresis = new DoubleElementEditor();
        lbMinExceedTime = new JLabel();
        ieeMinExceedTime = new IntegerElementEditor();
        lbMinRunTime = new JLabel();
        ieeMinRunTime = new IntegerElementEditor();
        lbInput = new JLabel();
        cobInput = new JComboBox<TypesWrapper>();

        // The titled border has no title text.
        pnlInner.setBorder(BorderFactory.createTitledBorder(""));

        Mnemonics.setLocalizedText(lbSensorType, NbBundle.getMessage(TempMonitorConfigPanel.class, "TempMonitorConfigPanel.lbSensorType.text")); // NOI18N

        Mnemonics.setLocalizedText(lbTempOffset, NbBundle.getMessage(TempMonitorConfigPanel.class, "TempMonitorConfigPanel.lbTempOffset.text")); // NOI18N

        Mnemonics.setLocalizedText(lbTempThreshold, NbBundle.getMessage(TempMonitorConfigPanel.class, "TempMonitorConfigPanel.lbTempThreshold.text")); // NOI18N

        Mnemonics.setLocalizedText(lbTempHysteresis, NbBundle.getMessage(TempMonitorConfigPanel.class, "TempMonitorConfigPanel.lbTempHysteresis.text")); // NOI18N

        Mnemonics.setLocalizedText(lbMinExceedTime, NbBundle.getMessage(TempMonitorConfigPanel.class, "TempMonitorConfigPanel.lbMinExceedTime.text")); // NOI18N

        Mnemonics.setLocalizedText(lbMinRunTime, NbBundle.getMessage(TempMonitorConfigPanel.class, "TempMonitorConfigPanel.lbMinRunTime.text")); // NOI18N

        GroupLayout pnlInnerLayout = new GroupLayout(pnlInner);
        this.pnlInner.setLayout(pnlInnerLayout);
        // Editors stretch to fill the right column; the minimum-exceed-time editor prefers 224
        // pixels, so the column prefers at least that width.
        pnlInnerLayout.setHorizontalGroup(
            pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlInnerLayout.createSequentialGroup()
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbSensorType)
                    .addComponent(lbTempOffset)
                    .addComponent(lbTempThreshold)
                    .addComponent(lbTempHysteresis)
                    .addComponent(lbMinExceedTime)
                    .addComponent(lbMinRunTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(seeSensorType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(deeTempOffset, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(deeTempThreshold, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(deeTempHysteresis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ieeMinExceedTime, GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE)
                    .addComponent(ieeMinRunTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows stack top to bottom with related gaps; the bottom gap prefers 85 pixels and can
        // grow, so extra height ends up below the last row.
        pnlInnerLayout.setVerticalGroup(
            pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlInnerLayout.createSequentialGroup()
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSensorType)
                    .addComponent(seeSensorType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTempOffset)
                    .addComponent(deeTempOffset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTempThreshold)
                    .addComponent(deeTempThreshold, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTempHysteresis)
                    .addComponent(deeTempHysteresis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMinExceedTime)
                    .addComponent(ieeMinExceedTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMinRunTime)
                    .addComponent(ieeMinRunTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(85, Short.MAX_VALUE))
        );

        Mnemonics.setLocalizedText(lbInput, NbBundle.getMessage(TempMonitorConfigPanel.class, "TempMonitorConfigPanel.lbInput.text")); // NOI18N

        // These placeholder items are replaced in setConfiguration; until then the action handler
        // ignores selections because no configuration is set.
        cobInput.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobInput.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cobInputActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlInner, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbInput)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cobInput, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbInput)
                    .addComponent(cobInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlInner, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Selecting an input rebinds the editors; a selected item that is not a TypesWrapper passes
     * null to setInput.
     */
    private void cobInputActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cobInputActionPerformed
        if (m_TempMonConfig != null) {
            Object selectedItem = cobInput.getSelectedItem();
            Types type = selectedItem instanceof TypesWrapper ? ((TypesWrapper) selectedItem).getType() : null;
            setInput(type);
        }
    }//GEN-LAST:event_cobInputActionPerformed



    /**
     * Wraps a Types so the combo box shows its translation while the raw value stays available
     * through getType.
     */
    private class TypesWrapper {

        private final Types m_Type;

        private TypesWrapper(Types type) {
            m_Type = type;
        }

        @Override
        public String toString() {
            return m_Type.getTranslation();
        }

        public Types getType() {
            return m_Type;
        }
    }

    /**
     * Listener attached to the configuration while this panel shows it.
     */
    private class PropChgLstnr implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // Any property change except those whose name ends in ":Failure" triggers validate on
            // the whole configuration, not just the current input; nothing happens once the panel
            // is closed.
            if (!evt.getPropertyName().endsWith(":Failure") && m_TempMonConfig != null) {
                m_TempMonConfig.validate();
            }
        }
    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private javax.swing.JComboBox<TypesWrapper> cobInput;
    private de.telranix.pasw.configurationui.DoubleElementEditor deeTempHysteresis;
    private de.telranix.pasw.configurationui.DoubleElementEditor deeTempOffset;
    private de.telranix.pasw.configurationui.DoubleElementEditor deeTempThreshold;
    private de.telranix.pasw.configurationui.IntegerElementEditor ieeMinExceedTime;
    private de.telranix.pasw.configurationui.IntegerElementEditor ieeMinRunTime;
    private javax.swing.JLabel lbInput;
    private javax.swing.JLabel lbMinExceedTime;
    private javax.swing.JLabel lbMinRunTime;
    private javax.swing.JLabel lbSensorType;
    private javax.swing.JLabel lbTempHysteresis;
    private javax.swing.JLabel lbTempOffset;
    private javax.swing.JLabel lbTempThreshold;
    private javax.swing.JPanel pnlInner;
    /**
     * Typed to ThermoSensorType, the values of the sensor-type element that setSetElement binds.
     */
    private de.telranix.pasw.configurationui.SetElementEditor<ThermoSensorType> seeSensorType;
    // Ende der Variablendeklaration//GEN-END:variables
}
