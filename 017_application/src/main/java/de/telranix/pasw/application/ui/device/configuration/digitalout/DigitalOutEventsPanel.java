/*
 * Lets the user choose which device events drive a digital event output for one device type, and
 * edit up to three timing values for it. setType must come first, because setConfiguration reads
 * everything for the stored type. setConfiguration gives each selectable event's check box a
 * SelectSourceAction, shows or hides each timing row depending on whether a value exists, and
 * registers the panel as a property listener. A click writes the changed event set back into the
 * configuration element, and changes reported back through propertyChange trigger validation,
 * recolor the source border and resync the check boxes. A shared AtomicBoolean keeps these two
 * directions from re-entering each other, and updateLanguage reads the bound configuration, so it
 * belongs after setConfiguration.
 */
package de.telranix.pasw.application.ui.device.configuration.digitalout;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.EventOutSourceEvent;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * Listens both to the configuration, for the source-event-config property of the current type, and
 * to the source-event element itself; both feed propertyChange.
 */
public class DigitalOutEventsPanel extends JPanel
        implements IDigitalOutPanel, PropertyChangeListener {

    /**
     * Device type whose values are read from the configuration; the listener property name is
     * built from its enum name, so it must be set before binding.
     */
    private Types m_Type = null;
    /**
     * Bound configuration; null until the first setConfiguration, which is how that method tells
     * whether old listeners need removing.
     */
    private IDigitalOutputsConfiguration m_DigitalOutConfig = null;
    /**
     * Element this panel is registered on, kept so the listener is removed from the same object
     * when the configuration is replaced.
     */
    private Element<Set<EventOutSourceEvent>> m_SourceEvents = null;
    /**
     * One action per selectable event that has a check box; cleared and rebuilt on each
     * setConfiguration, then walked to relabel or resync the boxes.
     */
    private final Map<EventOutSourceEvent, SelectSourceAction> m_ActionMap = new HashMap<EventOutSourceEvent, SelectSourceAction>();
    /**
     * Fixed link from each event constant to its check box, filled once in the constructor; events
     * without an entry never appear in the panel.
     */
    private final Map<EventOutSourceEvent, JCheckBox> m_CheckBoxMap = new HashMap<EventOutSourceEvent, JCheckBox>();
    /**
     * Children of the source panel in creation order, taken before any removal, so initActionMap
     * can restore the full grid before dropping boxes the new configuration can't select.
     */
    private Component[] m_SourceComponents = null;
    /**
     * Held while either sync direction runs: a click writing to the element, or propertyChange
     * pushing element state to the actions. Whichever holds it makes the other return without
     * work, so a write that raises a property change on the same thread doesn't loop back.
     */
    private final AtomicBoolean m_UpdateEventSourceBlocked = new AtomicBoolean(false);

    /**
     * initComponents must run first because initCheckBoxes maps and re-borders the boxes it
     * creates.
     */
    public DigitalOutEventsPanel() {
        super();
        initComponents();
        initCheckBoxes();
    }

    /**
     * Each of the 30 check boxes gets an entry here, so every box created in initComponents is
     * managed through the map.
     */
    private void initCheckBoxes() {
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_UNDERVOLT_L1, cbUnderVoltL1);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_UNDERVOLT_L2, cbUnderVoltL2);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_UNDERVOLT_L3, cbUnderVoltL3);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_UNDERVOLT_L4, cbUnderVoltL4);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_UNDERVOLT_L5, cbUnderVoltL5);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_OVERVOLT_L1, cbOverVoltL1);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_OVERVOLT_L2, cbOverVoltL2);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_OVERVOLT_L3, cbOverVoltL3);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_OVERVOLT_L4, cbOverVoltL4);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_OVERVOLT_L5, cbOverVoltL5);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_OVERCURR_L1, cbOverCurrL1);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_OVERCURR_L2, cbOverCurrL2);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_OVERCURR_L3, cbOverCurrL3);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_OVERCURR_L4, cbOverCurrL4);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_OVERCURR_L5, cbOverCurrL5);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_VOLTOUTAGE_L1, cbVoltOutL1);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_VOLTOUTAGE_L2, cbVoltOutL2);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_VOLTOUTAGE_L3, cbVoltOutL3);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_VOLTOUTAGE_L4, cbVoltOutL4);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_VOLTOUTAGE_L5, cbVoltOutL5);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_TRANSIENTS, cbTransients);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_EVENTS, cbEvents);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_COMPARATOR1, cbComparator1);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_COMPARATOR2, cbComparator2);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_COMPARATOR3, cbComparator3);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_COMPARATOR4, cbComparator4);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_COMPARATOR5, cbComparator5);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_COMPARATOR6, cbComparator6);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_COMPARATOR7, cbComparator7);
        m_CheckBoxMap.put(EventOutSourceEvent.EVENT_COMPARATOR8, cbComparator8);
        // Replaces the right padding set in initComponents (0, 10 or 20) with 10 for every check
        // box.
        for (int i = 0; i < pnlOutputSources.getComponentCount(); i++) {
            Component component = pnlOutputSources.getComponent(i);
            if (component instanceof JCheckBox) {
                ((JCheckBox)component).setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
            }
        }
        // Taken after all 30 boxes were added and before any removal, so it holds the complete
        // grid order.
        m_SourceComponents = pnlOutputSources.getComponents();
    }

    /**
     * Builds a north panel holding the source check boxes and a center panel with three rows, each
     * a label, a value editor and a unit label.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        lbTrailingTimeUnit = new JLabel();
        lbMinActTimeUnit = new JLabel();
        ieeTrailingTime = new IntegerElementEditor();
        lbTrailingTime = new JLabel();
        lbMinActTime = new JLabel();
        ieeMinActTime = new IntegerElementEditor();
        lbMinActTime2 = new JLabel();
        deeMinActTime2 = new DoubleElementEditor();
        lbMinActTime2Unit = new JLabel();
        pnlOutputSources = new JPanel();
        cbOverVoltL1 = new JCheckBox();
        cbUnderVoltL1 = new JCheckBox();
        cbVoltOutL1 = new JCheckBox();
        cbOverCurrL1 = new JCheckBox();
        cbOverVoltL2 = new JCheckBox();
        cbUnderVoltL2 = new JCheckBox();
        cbVoltOutL2 = new JCheckBox();
        cbOverCurrL2 = new JCheckBox();
        cbOverVoltL3 = new JCheckBox();
        cbUnderVoltL3 = new JCheckBox();
        cbVoltOutL3 = new JCheckBox();
        cbOverCurrL3 = new JCheckBox();
        cbOverVoltL4 = new JCheckBox();
        cbUnderVoltL4 = new JCheckBox();
        cbVoltOutL4 = new JCheckBox();
        cbOverCurrL4 = new JCheckBox();
        cbOverVoltL5 = new JCheckBox();
        cbUnderVoltL5 = new JCheckBox();
        cbVoltOutL5 = new JCheckBox();
        cbOverCurrL5 = new JCheckBox();
        cbTransients = new JCheckBox();
        cbEvents = new JCheckBox();
        cbComparator1 = new JCheckBox();
        cbComparator2 = new JCheckBox();
        cbComparator3 = new JCheckBox();
        cbComparator4 = new JCheckBox();
        cbComparator5 = new JCheckBox();
        cbComparator6 = new JCheckBox();
        cbComparator7 = new JCheckBox();
        cbComparator8 = new JCheckBox();
        // Empty title; updateLanguage replaces it with the localized one.
        setBorder(BorderFactory.createTitledBorder(""));
        setLayout(new BorderLayout());

        // These texts are overwritten by setConfiguration (unit labels) and updateLanguage (name
        // labels) for each row whose value exists; hidden rows keep them.
        lbTrailingTimeUnit.setText("jLabel2");

        lbMinActTimeUnit.setText("jLabel2");

        lbTrailingTime.setText("jLabel1");

        lbMinActTime.setText("jLabel1");

        lbMinActTime2.setText("jLabel1");

        lbMinActTime2Unit.setText("jLabel1");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Each row is label, editor, unit; the editors prefer 321 or 315 pixels and may grow
        // without limit, so the editor column takes any extra width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lbMinActTime)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ieeMinActTime, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbMinActTimeUnit))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lbMinActTime2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deeMinActTime2, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lbMinActTime2Unit))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lbTrailingTime)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ieeTrailingTime, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbTrailingTimeUnit)))
                .addContainerGap())
        );
        // Rows are baseline aligned and stacked with related gaps, with a fixed 266 pixel space
        // added below the last row.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMinActTime, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                    .addComponent(ieeMinActTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbMinActTimeUnit))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMinActTime2)
                    .addComponent(deeMinActTime2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbMinActTime2Unit))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTrailingTime)
                    .addComponent(ieeTrailingTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbTrailingTimeUnit))
                .addGap(266, 266, 266))
        );

        add(jPanel1, BorderLayout.CENTER);

        // Replaced by updatePnlOutputSources, which also colors the title by the element's state.
        pnlOutputSources.setBorder(BorderFactory.createTitledBorder("Quelle"));
        // With rows fixed at 5, GridLayout derives the column count from the number of children:
        // 30 boxes give 5 rows of 6, and if initActionMap drops ten of them, 20 boxes give 5 rows
        // of 4.
        pnlOutputSources.setLayout(new GridLayout(5, 2));

        // Boxes fill the grid row by row in the order added below, so the first row reads
        // OverVoltL1, UnderVoltL1, VoltOutL1, OverCurrL1, OverVoltL2, UnderVoltL2.
        cbOverVoltL1.setText("jCheckBox6");
        cbOverVoltL1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        cbOverVoltL1.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbOverVoltL1);

        cbUnderVoltL1.setText("jCheckBox1");
        cbUnderVoltL1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbUnderVoltL1.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbUnderVoltL1);

        cbVoltOutL1.setText("jCheckBox1");
        cbVoltOutL1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbVoltOutL1.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbVoltOutL1);

        cbOverCurrL1.setText("jCheckBox11");
        cbOverCurrL1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbOverCurrL1.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbOverCurrL1);

        cbOverVoltL2.setText("jCheckBox7");
        cbOverVoltL2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        cbOverVoltL2.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbOverVoltL2);

        cbUnderVoltL2.setText("jCheckBox2");
        cbUnderVoltL2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbUnderVoltL2.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbUnderVoltL2);

        cbVoltOutL2.setText("jCheckBox2");
        cbVoltOutL2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbVoltOutL2.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbVoltOutL2);

        cbOverCurrL2.setText("jCheckBox12");
        cbOverCurrL2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbOverCurrL2.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbOverCurrL2);

        cbOverVoltL3.setText("jCheckBox8");
        cbOverVoltL3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        cbOverVoltL3.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbOverVoltL3);

        cbUnderVoltL3.setText("jCheckBox3");
        cbUnderVoltL3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbUnderVoltL3.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbUnderVoltL3);

        cbVoltOutL3.setText("jCheckBox2");
        cbVoltOutL3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbVoltOutL3.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbVoltOutL3);

        cbOverCurrL3.setText("jCheckBox13");
        cbOverCurrL3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbOverCurrL3.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbOverCurrL3);

        cbOverVoltL4.setText("jCheckBox9");
        cbOverVoltL4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        cbOverVoltL4.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbOverVoltL4);

        cbUnderVoltL4.setText("jCheckBox4");
        cbUnderVoltL4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbUnderVoltL4.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbUnderVoltL4);

        cbVoltOutL4.setText("jCheckBox2");
        cbVoltOutL4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        cbVoltOutL4.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbVoltOutL4);

        cbOverCurrL4.setText("jCheckBox14");
        cbOverCurrL4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbOverCurrL4.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbOverCurrL4);

        cbOverVoltL5.setText("jCheckBox10");
        cbOverVoltL5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        cbOverVoltL5.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbOverVoltL5);

        cbUnderVoltL5.setText("jCheckBox5");
        cbUnderVoltL5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbUnderVoltL5.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbUnderVoltL5);

        cbVoltOutL5.setText("jCheckBox2");
        cbVoltOutL5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        cbVoltOutL5.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbVoltOutL5);

        cbOverCurrL5.setText("jCheckBox15");
        cbOverCurrL5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbOverCurrL5.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbOverCurrL5);

        cbTransients.setText("jCheckBox1");
        cbTransients.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbTransients.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbTransients);

        cbEvents.setText("jCheckBox1");
        cbEvents.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbEvents.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbEvents);

        cbComparator1.setText("jCheckBox1");
        cbComparator1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbComparator1.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbComparator1);

        cbComparator2.setText("jCheckBox1");
        cbComparator2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbComparator2.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbComparator2);

        cbComparator3.setText("jCheckBox1");
        cbComparator3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbComparator3.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbComparator3);

        cbComparator4.setText("jCheckBox1");
        cbComparator4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbComparator4.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbComparator4);

        cbComparator5.setText("jCheckBox1");
        cbComparator5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbComparator5.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbComparator5);

        cbComparator6.setText("jCheckBox1");
        cbComparator6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbComparator6.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbComparator6);

        cbComparator7.setText("jCheckBox1");
        cbComparator7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbComparator7.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbComparator7);

        cbComparator8.setText("jCheckBox1");
        cbComparator8.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        cbComparator8.setMargin(new Insets(0, 0, 0, 0));
        pnlOutputSources.add(cbComparator8);

        // NORTH gives the source grid its preferred height, while the editor rows fill the CENTER
        // below it.
        add(pnlOutputSources, BorderLayout.NORTH);

    }// </editor-fold>

    // Variables declaration - do not modify
    private JCheckBox cbComparator1;
    private JCheckBox cbComparator2;
    private JCheckBox cbComparator3;
    private JCheckBox cbComparator4;
    private JCheckBox cbComparator5;
    private JCheckBox cbComparator6;
    private JCheckBox cbComparator7;
    private JCheckBox cbComparator8;
    private JCheckBox cbEvents;
    private JCheckBox cbOverCurrL1;
    private JCheckBox cbOverCurrL2;
    private JCheckBox cbOverCurrL3;
    private JCheckBox cbOverCurrL4;
    private JCheckBox cbOverCurrL5;
    private JCheckBox cbOverVoltL1;
    private JCheckBox cbOverVoltL2;
    private JCheckBox cbOverVoltL3;
    private JCheckBox cbOverVoltL4;
    private JCheckBox cbOverVoltL5;
    private JCheckBox cbTransients;
    private JCheckBox cbUnderVoltL1;
    private JCheckBox cbUnderVoltL2;
    private JCheckBox cbUnderVoltL3;
    private JCheckBox cbUnderVoltL4;
    private JCheckBox cbUnderVoltL5;
    private JCheckBox cbVoltOutL1;
    private JCheckBox cbVoltOutL2;
    private JCheckBox cbVoltOutL3;
    private JCheckBox cbVoltOutL4;
    private JCheckBox cbVoltOutL5;
    /**
     * The only editor holding a double; the other two time values use integer editors.
     */
    private DoubleElementEditor deeMinActTime2;
    private IntegerElementEditor ieeMinActTime;
    private IntegerElementEditor ieeTrailingTime;
    private JPanel jPanel1;
    private JLabel lbMinActTime;
    private JLabel lbMinActTime2;
    private JLabel lbMinActTime2Unit;
    private JLabel lbMinActTimeUnit;
    private JLabel lbTrailingTime;
    private JLabel lbTrailingTimeUnit;
    private JPanel pnlOutputSources;
    // End of variables declaration

    @Override
    public void setType(Types type) {
        m_Type = type;
    }

    @Override
    public void setConfiguration(IDigitalOutputsConfiguration digitalOutConfig) {
        // Detach from the previous configuration and element first, otherwise they would keep
        // calling propertyChange on this panel after the switch.
        if (m_DigitalOutConfig != null) {
            m_DigitalOutConfig.removePropertyChangeListener("DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG" + m_Type.name(), this);
        }
        if (m_SourceEvents != null) {
            m_SourceEvents.removePropertyChangeListener(this);
        }
        // Old actions come off the boxes before the map is cleared, so no box keeps an action from
        // the previous binding.
        for (JCheckBox checkBox : m_CheckBoxMap.values()) {
            checkBox.setAction(null);
        }
        m_ActionMap.clear();
        m_DigitalOutConfig = digitalOutConfig;
        // Looked up once here for listener bookkeeping; the other methods fetch the element again
        // from the configuration on each use.
        m_SourceEvents = m_DigitalOutConfig.getEventOutSourceEvents(m_Type);
        // Needs m_DigitalOutConfig already replaced, because it reads the selectable and selected
        // events from it.
        initActionMap();

        // A null value means the type has no minimum activity time, so the whole row is hidden;
        // otherwise the editor is bound and the unit label gets the configuration's comment text.
        if (m_DigitalOutConfig.getEventOutMinActivitytime(m_Type) != null) {
            ieeMinActTime.setElement(m_DigitalOutConfig.getEventOutMinActivitytime(m_Type));
            String resCmt = m_DigitalOutConfig.getEventOutMinActivitytimeComment(m_Type);
            lbMinActTimeUnit.setText(resCmt);
            lbMinActTime.setVisible(true);
            ieeMinActTime.setVisible(true);
            lbMinActTimeUnit.setVisible(true);
        } else {
            lbMinActTime.setVisible(false);
            ieeMinActTime.setVisible(false);
            lbMinActTimeUnit.setVisible(false);
        }

        // Same show-or-hide rule for the second minimum activity time, held as a double.
        if (m_DigitalOutConfig.getEventOutMinActivitytime2(m_Type) != null) {
            deeMinActTime2.setElement(m_DigitalOutConfig.getEventOutMinActivitytime2(m_Type));
            String resCmt = m_DigitalOutConfig.getEventOutMinActivitytime2Comment(m_Type);
            lbMinActTime2Unit.setText(resCmt);
            lbMinActTime2.setVisible(true);
            deeMinActTime2.setVisible(true);
            lbMinActTime2Unit.setVisible(true);
        } else {
            lbMinActTime2.setVisible(false);
            deeMinActTime2.setVisible(false);
            lbMinActTime2Unit.setVisible(false);
        }

        // Same show-or-hide rule for the trailing time.
        if (m_DigitalOutConfig.getEventOutTrailingtime(m_Type) != null) {
            ieeTrailingTime.setElement(m_DigitalOutConfig.getEventOutTrailingtime(m_Type));
            String resCmt = m_DigitalOutConfig.getEventOutTrailingtimeComment(m_Type);
            lbTrailingTimeUnit.setText(resCmt);
            lbTrailingTime.setVisible(true);
            ieeTrailingTime.setVisible(true);
            lbTrailingTimeUnit.setVisible(true);
        } else {
            lbTrailingTime.setVisible(false);
            ieeTrailingTime.setVisible(false);
            lbTrailingTimeUnit.setVisible(false);
        }
        // Row visibility may have changed, so both the inner panel and this panel are laid out and
        // painted again.
        jPanel1.revalidate();
        jPanel1.repaint();
        revalidate();
        repaint();

        // Listeners are added only after all widgets have been set up for the new configuration.
        m_SourceEvents.addPropertyChangeListener(this);
        // Registered under the property name plus the type's enum name, the same name removed on
        // the next call; propertyChange itself checks only the prefix.
        m_DigitalOutConfig.addPropertyChangeListener("DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG" + m_Type.name(), this);
    }

    /**
     * Every box is put back first; boxes for events the type can't select are then removed, and
     * the rest get a new action whose selected state comes from the current event set.
     */
    private void initActionMap() {
        final Set<EventOutSourceEvent> selectableEvents = m_DigitalOutConfig.getEventOutSelectableSourceEvents(m_Type);
        Element<Set<EventOutSourceEvent>> eventOutSourceEvents = m_DigitalOutConfig.getEventOutSourceEvents(m_Type);
        Set<EventOutSourceEvent> events = eventOutSourceEvents.getValue();
        // Restoring from the snapshot keeps the original grid order even after earlier calls
        // removed boxes.
        pnlOutputSources.removeAll();
        for (Component component : m_SourceComponents) {
            pnlOutputSources.add(component);
        }
        JCheckBox checkBox;
        SelectSourceAction action;
        // Walks every enum constant; constants with no check box fall through both branches.
        for (EventOutSourceEvent selSource : EnumSet.allOf(EventOutSourceEvent.class)) {
            checkBox = m_CheckBoxMap.get(selSource);
            // check boxes of events the device can't select are dropped from the panel
            if (checkBox != null && !selectableEvents.contains(selSource)) {
                pnlOutputSources.remove(checkBox);
            } else if (checkBox != null) {
                // Reached only for selectable events, so this always makes the box visible.
                checkBox.setVisible(selectableEvents.contains(selSource));
                action = new SelectSourceAction(selSource);
                m_ActionMap.put(selSource, action);
                // setAction takes the box text from the action's name and ties its checked state
                // to SELECTED_KEY, so the value put next also ticks or clears the box.
                checkBox.setAction(action);
                action.putValue(Action.SELECTED_KEY, events.contains(selSource));
            }
        }
    }

    @Override
    public void updateLanguage() {
        // Reads m_DigitalOutConfig without a null check, so this expects setConfiguration to have
        // run.
        setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("DigitalOutConfigPanel.EventOut.Title")));
        updatePnlOutputSources();
        // Relabels only boxes that have actions, that is, those shown for the current type.
        for (Map.Entry<EventOutSourceEvent, SelectSourceAction> entry : m_ActionMap.entrySet()) {
            entry.getValue().putValue(Action.NAME, entry.getKey().toString());
        }
        // Labels are refreshed only for rows the configuration supplies; hidden rows keep their
        // old texts.
        if (m_DigitalOutConfig.getEventOutMinActivitytime(m_Type) != null) {
            String resStr = ResourceTool.getResource("DigitalOutConfigPanel.EventOut.MinActTime");
            lbMinActTime.setText(resStr);
            String resCmt = m_DigitalOutConfig.getEventOutMinActivitytimeComment(m_Type);
            lbMinActTimeUnit.setText(resCmt);
        }
        
        // Uses the same resource key as the first row, so both rows show the same label and differ
        // only in their unit comment.
        if (m_DigitalOutConfig.getEventOutMinActivitytime2(m_Type) != null) {
            String resStr = ResourceTool.getResource("DigitalOutConfigPanel.EventOut.MinActTime");
            lbMinActTime2.setText(resStr);
            String resCmt = m_DigitalOutConfig.getEventOutMinActivitytime2Comment(m_Type);
            lbMinActTime2Unit.setText(resCmt);
        }

        if (m_DigitalOutConfig.getEventOutTrailingtime(m_Type) != null) {
            String resStr = ResourceTool.getResource("DigitalOutConfigPanel.EventOut.TrailingTime");
            lbTrailingTime.setText(resStr);
            String resCmt = m_DigitalOutConfig.getEventOutTrailingtimeComment(m_Type);
            lbTrailingTimeUnit.setText(resCmt);
        }
    }

    /**
     * Colors the source title by the element's state: red for a failure, which wins over blue for
     * changed, otherwise black; with no configuration bound it stays black.
     */
    private void updatePnlOutputSources() {
        final String title = ResourceTool.getResource("DigitalOutConfigPanel.EventOut.SourceEvents");
        Color color = Color.BLACK;
        if (m_DigitalOutConfig != null) {
            final Element eventOutSourceEvents = m_DigitalOutConfig.getEventOutSourceEvents(m_Type);
            if (eventOutSourceEvents.hasFailure()) {
                color = Color.RED;
            } else if (eventOutSourceEvents.hasChanged()) {
                color = Color.BLUE;
            }
        }
        // A new border is built on each call, so both title and color come from the current
        // resources and state.
        final TitledBorder titledBorder = BorderFactory.createTitledBorder(title);
        titledBorder.setTitleColor(color);
        pnlOutputSources.setBorder(titledBorder);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Names ending in :Failure skip validation; if validation reports failures through such
        // events, this keeps it from starting another validation.
        if (!evt.getPropertyName().endsWith(":Failure")) {
            // The configuration validates itself, passed as its own argument.
            m_DigitalOutConfig.validate(m_DigitalOutConfig);
        }
        // The two prefixes differ right after SOURCEEVENT (S against C), so a name can match at
        // most one of these branches; this one only recolors the border.
        if (evt.getPropertyName().startsWith("DIGITALOUT_EVENTOUT_SOURCEEVENTS")) {
            updatePnlOutputSources();
        }
        if (evt.getPropertyName().startsWith("DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG")) {
            // Skipped while a click is writing the set, since the boxes already show the state
            // being written.
            if (m_UpdateEventSourceBlocked.compareAndSet(false, true)) {
                try {
                    // Each action's selected flag is set from the current set; through setAction
                    // this ticks or clears the matching box without firing actionPerformed.
                    final Set<EventOutSourceEvent> eventOutSourcesEvt = m_DigitalOutConfig.getEventOutSourceEvents(m_Type).getValue();
                    for (Map.Entry<EventOutSourceEvent, SelectSourceAction> entry : m_ActionMap.entrySet()) {
                        entry.getValue().putValue(Action.SELECTED_KEY, eventOutSourcesEvt.contains(entry.getKey()));
                    }
                } finally {
                    // Released in finally so an exception during the resync can't leave both
                    // directions blocked.
                    m_UpdateEventSourceBlocked.set(false);
                }
            }
        }
    }

    /**
     * Action behind one event's check box; toggling the box adds that event to, or removes it
     * from, the configuration's event set.
     */
    private class SelectSourceAction extends AbstractAction {

        private final EventOutSourceEvent m_Source;

        /**
         * The box shows the constant's name until updateLanguage sets its toString() text.
         */
        public SelectSourceAction(EventOutSourceEvent source) {
            super();
            m_Source = source;
            putValue(NAME, m_Source.name());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // By the time this runs, the check box has already written its new state into
            // SELECTED_KEY, which decides between add and remove below.
            if (m_UpdateEventSourceBlocked.compareAndSet(false, true)) {
                try {
                    // Looked up at click time through the outer panel's configuration and type, so
                    // the action follows the current binding.
                    final Element<Set<EventOutSourceEvent>> eventOutSourceEvents = m_DigitalOutConfig.getEventOutSourceEvents(m_Type);
                    final Set<EventOutSourceEvent> evtSources = eventOutSourceEvents.getValue();
                    // reset first so setting the modified set is seen as a change
                    eventOutSourceEvents.setValue(null);
                    // Boolean.TRUE.equals treats a missing key as unselected; adding an event
                    // already present or removing an absent one leaves the set unchanged.
                    if (Boolean.TRUE.equals(getValue(Action.SELECTED_KEY))) {
                        evtSources.add(m_Source);
                    } else {
                        evtSources.remove(m_Source);
                    }
                    // The same set object, now changed, is stored back; a property change raised
                    // here finds the flag held, so propertyChange doesn't resync the boxes
                    // mid-click.
                    eventOutSourceEvents.setValue(evtSources);
                } finally {
                    // Released in finally so a failing write doesn't leave all later clicks
                    // ignored.
                    m_UpdateEventSourceBlocked.set(false);
                }
            }
        }
    }
}
