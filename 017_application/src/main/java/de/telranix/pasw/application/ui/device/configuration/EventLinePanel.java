/*
 * Shows and edits the event thresholds of one measurement input, with one row per event type:
 * over-current, voltage outage, over-voltage and under-voltage. Each row has a mode selector, a
 * percent editor and a label with the resulting absolute threshold. setConfiguration must run
 * before the panel shows data: it takes the event, nominal-voltage and nominal-current items from
 * the configuration, hides rows whose type the event item does not list, binds the editors and
 * fills the labels. While the panel is in a displayed hierarchy it listens to those three items
 * and recomputes every row on any change. In any mode other than Manual, the percent editor is
 * disabled, the label is blank and the stored percent is reset to 0.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration.EventMode;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class EventLinePanel extends javax.swing.JPanel implements ITelranixPanel, PropertyChangeListener {

    /**
     * Width 8 with two decimals, for example 253.0 becomes "(  253.00V)", so values line up in the
     * monospaced, right-aligned value labels.
     */
    private final static String VOLT_FORMAT = "(%8.2fV)";
    private final static String CURR_FORMAT = "(%8.2fA)";

    /**
     * All three configuration items are null until setConfiguration runs, and addNotify and
     * setListening test for that. A null nominal item only leaves the value labels unset.
     */
    private IEventConfiguration m_EventConfig = null;
    private INominalVoltage m_NominalVoltage = null;
    private INominalCurrent m_NominalCurrent = null;
    /**
     * The input whose percent, mode and nominal values every lookup in updateFields and the
     * nominal getters uses.
     */
    private Input m_Input = null;

    /** Creates new form EventLinePanel */
    public EventLinePanel() {
        initComponents();
        // Replaces the placeholder texts of the four row captions with the event names; the value
        // labels keep their placeholders until updateInformation runs.
        updateLanguage();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbVoltageOver = new javax.swing.JLabel();
        seeVoltageOver = new SetElementEditor<>();
        ieeVoltageOver = new IntegerElementEditor();
        lbVoltageOverValue = new javax.swing.JLabel();
        lbVoltageUnder = new javax.swing.JLabel();
        seeVoltageUnder = new SetElementEditor<>();
        ieeVoltageUnder = new IntegerElementEditor();
        lbVoltageUnderValue = new javax.swing.JLabel();
        lbVoltageOutage = new javax.swing.JLabel();
        seeVoltageOutage = new SetElementEditor<>();
        ieeVoltageOutage = new IntegerElementEditor();
        lbVoltageOutageValue = new javax.swing.JLabel();
        lbCurrentOver = new javax.swing.JLabel();
        seeCurrentOver = new SetElementEditor<>();
        ieeCurrentOver = new IntegerElementEditor();
        lbCurrentOverValue = new javax.swing.JLabel();
        // An empty filler with weighty 1.0 in the last grid row takes all spare height, so the
        // event rows stay packed at the top.
        javax.swing.JPanel jPanel1 = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        lbVoltageOver.setText("jLabel1");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbVoltageOver, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(seeVoltageOver, gridBagConstraints);

        // Each percent editor carries a "%" unit label because its element holds a percentage of
        // the nominal value, which updateFields turns into an absolute threshold.
        ieeVoltageOver.setLabel("%");
        gridBagConstraints = new GridBagConstraints();
        // RELATIVE makes the percent editor the second-to-last cell of its row, and the value
        // label with REMAINDER then ends the row. This gives one row per event type with no
        // explicit grid coordinates.
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 0);
        add(ieeVoltageOver, gridBagConstraints);

        // A monospaced font, together with the fixed-width formats, keeps the decimal points of
        // the four threshold labels in one column.
        lbVoltageOverValue.setFont(new java.awt.Font("DialogInput", 0, 12)); // NOI18N
        lbVoltageOverValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbVoltageOverValue.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(lbVoltageOverValue, gridBagConstraints);

        lbVoltageUnder.setText("jLabel2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbVoltageUnder, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(seeVoltageUnder, gridBagConstraints);

        ieeVoltageUnder.setLabel("%");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 0);
        add(ieeVoltageUnder, gridBagConstraints);

        lbVoltageUnderValue.setFont(new java.awt.Font("DialogInput", 0, 12)); // NOI18N
        lbVoltageUnderValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbVoltageUnderValue.setText("jLabel2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(lbVoltageUnderValue, gridBagConstraints);

        lbVoltageOutage.setText("jLabel3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbVoltageOutage, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(seeVoltageOutage, gridBagConstraints);

        ieeVoltageOutage.setLabel("%");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 0);
        add(ieeVoltageOutage, gridBagConstraints);

        lbVoltageOutageValue.setFont(new java.awt.Font("DialogInput", 0, 12)); // NOI18N
        lbVoltageOutageValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbVoltageOutageValue.setText("jLabel3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(lbVoltageOutageValue, gridBagConstraints);

        lbCurrentOver.setText("jLabel4");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbCurrentOver, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(seeCurrentOver, gridBagConstraints);

        ieeCurrentOver.setLabel("%");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 0);
        add(ieeCurrentOver, gridBagConstraints);

        lbCurrentOverValue.setFont(new java.awt.Font("DialogInput", 0, 12)); // NOI18N
        lbCurrentOverValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbCurrentOverValue.setText("jLabel4");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(lbCurrentOverValue, gridBagConstraints);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only the four captions depend on the language. The titled border is set from the input in
     * setConfiguration, and the value labels are numbers.
     */
    public void updateLanguage() {
        lbCurrentOver.setText(ResourceTool.getResource(EventType.CurrentOver));
        lbVoltageOutage.setText(ResourceTool.getResource(EventType.VoltageOutage));
        lbVoltageOver.setText(ResourceTool.getResource(EventType.VoltageOver));
        lbVoltageUnder.setText(ResourceTool.getResource(EventType.VoltageUnder));
    }

    /**
     * Returns the title of the panel.
     * @return the title of the panel.
     */
    public String getTitle() {
        // The line panel has no title of its own; it shows its input's name in the titled border
        // instead.
        return "";
    }

    /**
     * Returns the OK action.
     * @return null
     */
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * Returns the Cancel action.
     * @return null
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * Returns the ID of the associated online help.
     * @return null
     */
    public String getHelpID() {
        return null;
    }

    public void setConfiguration(IConfiguration config, Input input) {
        // Detaches from the items of any earlier configuration before the fields are overwritten,
        // so old items no longer notify this panel.
        setListening(false);
        // The event item is required: getEventTypes is called on it below without a null check, so
        // a configuration without it throws a NullPointerException there.
        m_EventConfig = (IEventConfiguration) config.getConfigurationItem(IEventConfiguration.class);
        m_NominalCurrent = (INominalCurrent) config.getConfigurationItem(INominalCurrent.class);
        m_NominalVoltage = (INominalVoltage) config.getConfigurationItem(INominalVoltage.class);
        
        // Attaches to the new items. When the panel is already displayed, addNotify will not run
        // again, so this is the only registration.
        setListening(true);

        m_Input = input;
        setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource(input)));

        // The supported types decide both which rows are visible and which editors get bound. The
        // modes are the choices offered in every mode selector.
        Set<EventType> eventTypes = m_EventConfig.getEventTypes();
        Set<EventMode> eventModes = m_EventConfig.getEventModes();

        // All four widgets of a row share the same visibility, so a row for an unsupported type
        // disappears completely from the grid.
        lbCurrentOver.setVisible(eventTypes.contains(EventType.CurrentOver));
        lbVoltageOutage.setVisible(eventTypes.contains(EventType.VoltageOutage));
        lbVoltageOver.setVisible(eventTypes.contains(EventType.VoltageOver));
        lbVoltageUnder.setVisible(eventTypes.contains(EventType.VoltageUnder));

        lbCurrentOverValue.setVisible(eventTypes.contains(EventType.CurrentOver));
        lbVoltageOutageValue.setVisible(eventTypes.contains(EventType.VoltageOutage));
        lbVoltageOverValue.setVisible(eventTypes.contains(EventType.VoltageOver));
        lbVoltageUnderValue.setVisible(eventTypes.contains(EventType.VoltageUnder));

        ieeCurrentOver.setVisible(eventTypes.contains(EventType.CurrentOver));
        ieeVoltageOutage.setVisible(eventTypes.contains(EventType.VoltageOutage));
        ieeVoltageOver.setVisible(eventTypes.contains(EventType.VoltageOver));
        ieeVoltageUnder.setVisible(eventTypes.contains(EventType.VoltageUnder));

        seeCurrentOver.setVisible(eventTypes.contains(EventType.CurrentOver));
        seeVoltageOutage.setVisible(eventTypes.contains(EventType.VoltageOutage));
        seeVoltageOver.setVisible(eventTypes.contains(EventType.VoltageOver));
        seeVoltageUnder.setVisible(eventTypes.contains(EventType.VoltageUnder));


        // Editors are bound only for supported types, because the event item is asked for the
        // percent and mode element of that type and input.
        if ( eventTypes.contains(EventType.CurrentOver) ) {
            ieeCurrentOver.setElement(m_EventConfig.getEventPercent(EventType.CurrentOver, input));
            seeCurrentOver.setElement(m_EventConfig.getEventMode(EventType.CurrentOver, input), eventModes);
        }

        if ( eventTypes.contains(EventType.VoltageOutage) ) {
            ieeVoltageOutage.setElement(m_EventConfig.getEventPercent(EventType.VoltageOutage, input));
            seeVoltageOutage.setElement(m_EventConfig.getEventMode(EventType.VoltageOutage, input), eventModes);
        }

        if ( eventTypes.contains(EventType.VoltageOver) ) {
            ieeVoltageOver.setElement(m_EventConfig.getEventPercent(EventType.VoltageOver, input));
            seeVoltageOver.setElement(m_EventConfig.getEventMode(EventType.VoltageOver, input), eventModes);
        }

        if ( eventTypes.contains(EventType.VoltageUnder) ) {
            ieeVoltageUnder.setElement(m_EventConfig.getEventPercent(EventType.VoltageUnder, input));
            seeVoltageUnder.setElement(m_EventConfig.getEventMode(EventType.VoltageUnder, input), eventModes);
        }

        // Fills the threshold labels and the editor enabled states from the values just bound.
        updateInformation();
    }

    /**
     * Any property change on any of the three items recomputes all four rows; the event is not
     * inspected.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        updateInformation();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Restores the listeners that removeNotify dropped when the panel left a hierarchy, and
        // refreshes values changed meanwhile. It is skipped before setConfiguration, when there is
        // nothing to listen to.
        if (m_EventConfig != null) {
            setListening(true);
            updateInformation();
        }
    }

    @Override
    public void removeNotify() {
        // Unregisters before leaving the hierarchy, so a discarded panel is no longer held and
        // notified by the configuration items.
        setListening(false);
        super.removeNotify();
    }

    /**
     * Both calls first remove this panel from every non-null item. With true, they then add it
     * again. A repeated call with true therefore re-registers instead of adding a second
     * registration, provided remove undoes one earlier add.
     */
    private void setListening(boolean listen) {
        if (m_EventConfig != null) m_EventConfig.removePropertyChangeListener(this);
        if (m_NominalCurrent != null) m_NominalCurrent.removePropertyChangeListener(this);
        if (m_NominalVoltage != null) m_NominalVoltage.removePropertyChangeListener(this);
        if (listen) {
            if (m_EventConfig != null) m_EventConfig.addPropertyChangeListener(this);
            if (m_NominalCurrent != null) m_NominalCurrent.addPropertyChangeListener(this);
            if (m_NominalVoltage != null) m_NominalVoltage.addPropertyChangeListener(this);
        }
    }

    /**
     * Current rows scale by the nominal current and the three voltage rows by the nominal voltage.
     * Each nominal is read once per row from the current input.
     */
    private void updateInformation() {
        updateFields(EventType.CurrentOver, lbCurrentOverValue, ieeCurrentOver, getNominalCurrent(), CURR_FORMAT);
        updateFields(EventType.VoltageOver, lbVoltageOverValue, ieeVoltageOver, getNominalVoltage(), VOLT_FORMAT);
        updateFields(EventType.VoltageUnder, lbVoltageUnderValue, ieeVoltageUnder, getNominalVoltage(), VOLT_FORMAT);
        updateFields(EventType.VoltageOutage, lbVoltageOutageValue, ieeVoltageOutage, getNominalVoltage(), VOLT_FORMAT);
    }

    /**
     * Skips unsupported types. Otherwise it writes nominal times percent/100 into the label,
     * enables the percent editor only in Manual mode, and for any other mode blanks the label and
     * sets the stored percent to 0.
     */
    private void updateFields(EventType etype, JLabel lbValue, IntegerElementEditor ieePercent, Double nominal, String format) {
        if (m_EventConfig.getEventTypes().contains(etype)) {
            // Without a known nominal value the label is left as it was, possibly with its
            // placeholder text.
            if (nominal != null) {
                // For example, a stored percent of 110 and a nominal voltage of 230.0 give 230.0 *
                // 1.10 = 253.0, shown as "(  253.00V)".
                double percent = getPercent(m_EventConfig.getEventPercent(etype, m_Input));
                lbValue.setText(String.format(format, (nominal * percent)));
            }
            EventMode eventMode = m_EventConfig.getEventMode(etype, m_Input).getValue();
            // The editor's enabled state follows the mode element's current value, so switching
            // the mode selector to Manual unlocks the percent on the next change notification.
            ieePercent.setEnabled(EventMode.Manual.equals(m_EventConfig.getEventMode(etype, m_Input).getValue()));
            // This also catches a null mode, since Manual.equals(null) is false; that row is
            // treated as not manual.
            if (EventMode.Manual.equals(eventMode)==false) {
                lbValue.setText("");
                // Writes into the configuration item itself rather than only the editor, so a
                // non-manual event is stored with 0 percent. The item may notify its listeners,
                // including this panel.
                m_EventConfig.getEventPercent(etype, m_Input).setValue(0);
            }
        }
    }

    /**
     * Converts a stored whole-number percentage into a factor: 110 gives 1.1, and a null value
     * gives 0.0, which makes the threshold 0.
     */
    private double getPercent(Element<Integer> elem) {
        double percent = 0d;
        if (elem.getValue() != null) {
            percent = ((Integer) elem.getValue()).doubleValue()/100d;
        }
        return percent;
    }

    /**
     * Returns null when the configuration has no nominal-voltage item or the input's value is
     * null; updateFields then leaves the voltage labels unchanged.
     */
    private Double getNominalVoltage() {
        Double nominal = null;
        if (m_NominalVoltage != null) {
            nominal = m_NominalVoltage.getNominalVoltage(m_Input).getValue();
        }
        return nominal;
    }

    /**
     * Same as getNominalVoltage, for the current row: null when the item is absent or holds no
     * value for the input.
     */
    private Double getNominalCurrent() {
        Double nominal = null;
        if (m_NominalCurrent != null) {
            nominal = m_NominalCurrent.getNominalCurrent(m_Input).getValue();
        }
        return nominal;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private IntegerElementEditor ieeCurrentOver;
    private IntegerElementEditor ieeVoltageOutage;
    private IntegerElementEditor ieeVoltageOver;
    private IntegerElementEditor ieeVoltageUnder;
    private JLabel lbCurrentOver;
    private JLabel lbCurrentOverValue;
    private JLabel lbVoltageOutage;
    private JLabel lbVoltageOutageValue;
    private JLabel lbVoltageOver;
    private JLabel lbVoltageOverValue;
    private JLabel lbVoltageUnder;
    private JLabel lbVoltageUnderValue;
    private SetElementEditor seeCurrentOver;
    private SetElementEditor seeVoltageOutage;
    private SetElementEditor seeVoltageOver;
    private SetElementEditor seeVoltageUnder;
    // End of variables declaration//GEN-END:variables

}
