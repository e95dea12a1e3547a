/*
 * Builds a desktop tab where the user picks an energy value, a power value, a time range and one
 * or two dates for a single device, then shows the results as two graphs and a table and can print
 * them as a report. The constructor lays out the form, starts two background loaders that fill the
 * energy and power combo boxes, and hooks a busy controller whose active-worker count drives a
 * progress indicator and the enabled state of the Update and Print buttons. Pressing Update builds
 * a new EnergyOverview from the current selections and runs it in an OverviewWorker, which reaches
 * the table through a TableDisplayer and the ModelSetter callback. Printing reuses the last
 * overview to build the data source and report parameters, while the time-range combo keeps both
 * date spinner panels in the same mode.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.energy;

import de.telranix.pasw.configurationitems.LoadValuesWorker;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.printing.ReportService;
import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;
import de.telranix.pasw.reporting.impl.energyoverview.displayobjects.GraphDisplayer;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DateComponentsWrapper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DeviceValueDataWrapper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyOverviewModeEnum;
import de.telranix.pasw.reporting.impl.energyoverview.structures.IValuesDisplayer;
import de.telranix.pasw.reporting.impl.energyoverview.structures.ValueMode;
import de.telranix.pasw.reporting.impl.energyoverview.structures.ValueWrapper;
import de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard.DateSpinnerPanel;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * GUI for displaying Energy and Power values
 */
public class EnergyValuesPanel extends javax.swing.JPanel
{

    //Controls the busyPainter
    private final BusyController m_BusyController = new BusyController();
    //Reference to the DeviceInformation for this Tab
    private final DeviceInformation m_Device;
    //Reference to the EnergyOverview
    private EnergyOverview m_Overview;
    /**
     * Background loaders that fetch the values available for this device. fillEnergyValuesCob and
     * fillPowerValuesCob each assign a new worker here and start it; the field keeps the reference
     * the weak listener registration is made against.
     */
    private LoadValuesWorker m_EnergyLoader;
    private LoadValuesWorker m_PowerLoader;

    /**
     * Strong references to the loader listeners. They are registered through WeakListeners, which
     * hold them only weakly, so these final fields keep them reachable for as long as the panel
     * exists; without them the listeners could be garbage collected and the combo boxes would
     * never receive their values.
     */
    private final PropertyChangeListener m_EnergyLoaderListener;
    private final PropertyChangeListener m_PowerLoaderListener;

    /**
     * Creates new form EnergyValuesPanel
     */
    public EnergyValuesPanel(Lookup lkp)
    {
        // The device comes from the lookup passed in. It is the only device used, both for loading
        // the combo values and for every overview built when Update is pressed.
        m_Device = lkp.lookup(DeviceInformation.class);

        // Has to run before the listeners are created, because they are bound to cobEnergy and
        // cobPower, which exist only once the form has been built.
        initComponents();

        //EnergyComboBox-loaderListener
        m_EnergyLoaderListener = new IValuesLoaderListener(cobEnergy, m_Device);
        //PowerComboBox-loaderListener
        m_PowerLoaderListener = new IValuesLoaderListener(cobPower, m_Device);

        // Runs only after both listener fields are assigned, since it starts the loaders that
        // register those listeners.
        initControls();

        //ProgessIndicator
        busyPanel1.setVisible(false);
        // Whenever the worker count changes, the busy indicator and both buttons follow it:
        // setButtonProperties disables both while workers are active, and otherwise decides them
        // from the combo selection and the table contents.
        m_BusyController.addChangeListener(cl ->
        {
            // Shown while the controller counts at least one active worker, for example a count of
            // 1 while an update runs, and hidden again when the count returns to 0.
            busyPanel1.setVisible(m_BusyController.getActiveWorkers().get() != 0);
            setButtonProperties();
            // The busy panel's visibility change alters the layout of its container, so it is
            // revalidated on every change.
            busyPanel1.revalidate();
        });
    }

    /**
     * Replies the active mode
     *
     * @return EnergyOverviewMode activeMode
     */
    private EnergyOverviewModeEnum getActiveMode()
    {
        // Requires cobTimerange to hold a selection, otherwise the cast value is null and the call
        // fails. initControls adds one wrapper per mode, and the first item added to the empty
        // combo becomes its selection.
        EnergyOverviewModeWrapper eomw = (EnergyOverviewModeWrapper) cobTimerange.getSelectedItem();
        return eomw.getEnergyOverviewMode();
    }

    /**
     * Fills the EnergyValues ComboBox with values
     */
    private void fillEnergyValuesCob()
    {
        // Loads the energy values for a list holding just this device. The weakly wrapped listener
        // reacts to the worker's property changes to fill cobEnergy, and is removed from the
        // worker if the listener itself is collected.
        m_EnergyLoader = ValueMode.Energy.getLoader(Arrays.asList(m_Device));
        m_EnergyLoader.addPropertyChangeListener(WeakListeners.propertyChange(m_EnergyLoaderListener, m_EnergyLoader));
        m_EnergyLoader.execute();
    }

    /**
     * Fills the PowerValues ComboBox with values
     */
    private void fillPowerValuesCob()
    {
        // Same flow as for energy, but with the power loader, filling cobPower through
        // m_PowerLoaderListener.
        m_PowerLoader = ValueMode.Power.getLoader(Arrays.asList(m_Device));
        m_PowerLoader.addPropertyChangeListener(WeakListeners.propertyChange(m_PowerLoaderListener, m_PowerLoader));
        m_PowerLoader.execute();
    }

    /**
     * Initializes all controls {@link #cobEnergy} , {@link #cobPower} , {@link #cobTimerange} and the {@link #dateSpinnerPanel}
     */
    private void initControls()
    {
        // The main date starts at the current time in the default locale, and the compare date one
        // year earlier, so a start in year Y is compared with year Y-1 by default.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        dateSpinnerPanel.setDate(cal.getTimeInMillis());
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);
        dateSpinnerPanelCmp.setDate(cal.getTimeInMillis());
        dateSpinnerPanelCmp.clearLabels();

        // One combo entry per mode in the enum's declaration order. Adding the first entry selects
        // it, which fires the time-range handler and puts both spinner panels into that mode
        // before the loaders are started below.
        for (EnergyOverviewModeEnum mode : EnumSet.allOf(EnergyOverviewModeEnum.class))
        {
            cobTimerange.addItem(new EnergyOverviewModeWrapper(mode));
        }

        //Energy values
        fillEnergyValuesCob();
        //Power values
        fillPowerValuesCob();
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        java.awt.GridBagConstraints gridBagConstraints;

        jRadioButton1 = new javax.swing.JRadioButton();
        JPanel pnlAbove = new JPanel();
        JScrollPane scpAbove = new JScrollPane();
        JPanel pnlTime = new JPanel();
        btUpdate = new javax.swing.JButton();
        cbCompare = new javax.swing.JCheckBox();
        cobEnergy = new javax.swing.JComboBox<>();
        btPrint = new javax.swing.JButton();
        cobTimerange = new javax.swing.JComboBox<>();
        lbTimerange = new javax.swing.JLabel();
        cobPower = new javax.swing.JComboBox<>();
        lbPower = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        busyPanel1 = new de.telranix.pasw.ui.BusyPanel();
        dateSpinnerPanel = new de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard.DateSpinnerPanel();
        dateSpinnerPanelCmp = new DateSpinnerPanel();
        JPanel jPnlBelow = new JPanel();
        JScrollPane scpTable = new JScrollPane();
        tblEnergyTime = new JTable();
        jPanel2 = new javax.swing.JPanel();
        graphPower = new Graph();
        graphEnergy = new Graph();

        jRadioButton1.setText(org.openide.util.NbBundle.getMessage(EnergyValuesPanel.class, "EnergyValuesPanel.jRadioButton1.text")); // NOI18N
        jRadioButton1.setName("jRadioButton1"); // NOI18N

        // The panel uses a BorderLayout: the scrollable control area is placed at the top
        // (PAGE_START) and the split pane with the graphs and table fills the centre.
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        pnlAbove.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 1000000000));
        pnlAbove.setName("pnlAbove"); // NOI18N
        pnlAbove.setLayout(new java.awt.BorderLayout());

        scpAbove.setBorder(null);
        scpAbove.setName("scpAbove"); // NOI18N

        pnlTime.setBorder(null);
        pnlTime.setName("pnlTime"); // NOI18N
        // pnlTime is a GridBagLayout grid: column 0 holds the labels and the compare check box,
        // columns 1 to 4 the combos and date spinners, column 5 the Update and Print buttons; rows
        // 0 to 2 are time range, energy and power, row 4 the main date with the busy indicator,
        // row 5 the compare date.
        pnlTime.setLayout(new java.awt.GridBagLayout());

        btUpdate.setText(org.openide.util.NbBundle.getMessage(EnergyValuesPanel.class, "EnergyValuesPanel.btUpdate.text")); // NOI18N
        btUpdate.setName("btUpdate"); // NOI18N
        btUpdate.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btUpdateActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(6, 4, 0, 6);
        pnlTime.add(btUpdate, gridBagConstraints);

        cbCompare.setText(org.openide.util.NbBundle.getMessage(EnergyValuesPanel.class, "EnergyValuesPanel.cbCompare.text")); // NOI18N
        cbCompare.setName("cbCompare"); // NOI18N
        // A ChangeListener on a button fires on every model change, such as press, arm or
        // rollover, not only on selection, so enableCompareSpinners can run several times per
        // click; it sets the spinners from the current state each time, so repeated calls give the
        // same result.
        cbCompare.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                cbCompareStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        pnlTime.add(cbCompare, gridBagConstraints);

        cobEnergy.setName("cobEnergy"); // NOI18N
        // Each selection change in the energy combo re-evaluates both buttons, since their enabled
        // state depends on whether any value is chosen.
        cobEnergy.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cobEnergyActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 4, 0, 0);
        pnlTime.add(cobEnergy, gridBagConstraints);

        lbEnergyVals.setText(org.openide.util.NbBundle.getMessage(EnergyValuesPanel.class, "EnergyValuesPanel.lbEnergyVals.text")); // NOI18N
        lbEnergyVals.setName("lbEnergyVals"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 4, 0, 0);
        pnlTime.add(lbEnergyVals, gridBagConstraints);

        btPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/telranix/pasw/project/ui/images/printer.png"))); // NOI18N
        // Print starts disabled; only setButtonProperties enables it again, and only once the
        // table holds at least one row.
        btPrint.setEnabled(false);
        btPrint.setName("btPrint"); // NOI18N
        btPrint.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btPrintActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(6, 4, 0, 6);
        pnlTime.add(btPrint, gridBagConstraints);

        cobTimerange.setName("cobTimerange"); // NOI18N
        cobTimerange.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cobTimerangeActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 4, 0, 0);
        pnlTime.add(cobTimerange, gridBagConstraints);

        lbTimerange.setText(org.openide.util.NbBundle.getMessage(EnergyValuesPanel.class, "EnergyValuesPanel.lbTimerange.text")); // NOI18N
        lbTimerange.setName("lbTimerange"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 4, 0, 0);
        pnlTime.add(lbTimerange, gridBagConstraints);

        cobPower.setName("cobPower"); // NOI18N
        cobPower.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cobPowerActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 4, 0, 0);
        pnlTime.add(cobPower, gridBagConstraints);

        lbPower.setText(org.openide.util.NbBundle.getMessage(EnergyValuesPanel.class, "EnergyValuesPanel.lbPower.text")); // NOI18N
        lbPower.setName("lbPower"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 4, 0, 0);
        pnlTime.add(lbPower, gridBagConstraints);

        jPanel1.setName("jPanel1"); // NOI18N

        busyPanel1.setText(org.openide.util.NbBundle.getMessage(EnergyValuesPanel.class, "EnergyValuesPanel.LoadingBusy")); // NOI18N
        busyPanel1.setName("busyPanel1"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 200, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(busyPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 34, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(0, 4, Short.MAX_VALUE)
                    .addComponent(busyPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 4, Short.MAX_VALUE)))
        );

        // The wrapper's gaps give it a preferred size of 200 by 34 whether or not the busy panel
        // inside it is visible, and the weight of 1.0 lets this column take the spare width.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        pnlTime.add(jPanel1, gridBagConstraints);

        dateSpinnerPanel.setName("dateSpinnerPanel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        pnlTime.add(dateSpinnerPanel, gridBagConstraints);

        dateSpinnerPanelCmp.setName("dateSpinnerPanelCmp"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        pnlTime.add(dateSpinnerPanelCmp, gridBagConstraints);

        scpAbove.setViewportView(pnlTime);

        pnlAbove.add(scpAbove, java.awt.BorderLayout.CENTER);

        add(pnlAbove, java.awt.BorderLayout.PAGE_START);

        jPnlBelow.setName("jPnlBelow"); // NOI18N

        // This initial divider position of 300 is replaced by 150 on every resize of the split
        // pane, see sppGraphTableComponentResized.
        sppGraphTable.setDividerLocation(300);
        sppGraphTable.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        sppGraphTable.setName("sppGraphTable"); // NOI18N
        sppGraphTable.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentResized(java.awt.event.ComponentEvent evt)
            {
                sppGraphTableComponentResized(evt);
            }
        });

        scpTable.setFont(scpTable.getFont());
        scpTable.setName("scpTable"); // NOI18N

        tblEnergyTime.setFont(tblEnergyTime.getFont());
        // Starts with a model of no rows and no columns, so Print stays disabled until an update
        // installs a model that has rows.
        tblEnergyTime.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tblEnergyTime.setName("tblEnergyTime"); // NOI18N
        scpTable.setViewportView(tblEnergyTime);

        sppGraphTable.setBottomComponent(scpTable);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.GridBagLayout());

        graphPower.setName("graphPower"); // NOI18N
        // Both graphs prefer 600 by 300 on screen; generateReport sets them to the print size
        // before a report is made.
        graphPower.setPreferredSize(new java.awt.Dimension(600, 300));

        javax.swing.GroupLayout graphPowerLayout = new javax.swing.GroupLayout(graphPower);
        graphPower.setLayout(graphPowerLayout);
        graphPowerLayout.setHorizontalGroup(
            graphPowerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 726, Short.MAX_VALUE)
        );
        graphPowerLayout.setVerticalGroup(
            graphPowerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 149, Short.MAX_VALUE)
        );

        // The energy graph sits in row 0 above the power graph in row 1. Equal weights share the
        // space between them, and because GridBagLayout skips invisible components, a hidden graph
        // leaves the whole area to the other one.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(graphPower, gridBagConstraints);

        graphEnergy.setName("graphEnergy"); // NOI18N
        graphEnergy.setPreferredSize(new java.awt.Dimension(600, 300));

        javax.swing.GroupLayout graphEnergyLayout = new javax.swing.GroupLayout(graphEnergy);
        graphEnergy.setLayout(graphEnergyLayout);
        graphEnergyLayout.setHorizontalGroup(
            graphEnergyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 726, Short.MAX_VALUE)
        );
        graphEnergyLayout.setVerticalGroup(
            graphEnergyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 149, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(graphEnergy, gridBagConstraints);

        sppGraphTable.setTopComponent(jPanel2);

        javax.swing.GroupLayout jPnlBelowLayout = new javax.swing.GroupLayout(jPnlBelow);
        jPnlBelow.setLayout(jPnlBelowLayout);
        jPnlBelowLayout.setHorizontalGroup(
            jPnlBelowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 740, Short.MAX_VALUE)
            .addGroup(jPnlBelowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPnlBelowLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(sppGraphTable, javax.swing.GroupLayout.DEFAULT_SIZE, 728, Short.MAX_VALUE)
                    .addContainerGap())
            )
        );
        jPnlBelowLayout.setVerticalGroup(
            jPnlBelowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 737, Short.MAX_VALUE)
            .addGroup(jPnlBelowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPnlBelowLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(sppGraphTable, javax.swing.GroupLayout.DEFAULT_SIZE, 725, Short.MAX_VALUE)
                    .addContainerGap())
            )
        );

        add(jPnlBelow, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Replies the value selected in the {@link #cobEnergy}.
     */
    private IValue getEnergyValueType()
    {
        return readIValue(cobEnergy);
    }

    /**
     * Replies the value selected in the {@link #cobPower}.
     */
    private IValue getPowerValueType()
    {
        return readIValue(cobPower);
    }

    /**
     * Both value combos hold ValueWrapper items. A null selection, as when a combo is still empty,
     * gives null, which callers read as no value of that kind chosen.
     */
    private IValue readIValue(JComboBox combo)
    {
        final ValueWrapper selectedItem = (ValueWrapper) combo.getSelectedItem();
        return selectedItem == null ? null : selectedItem.getIValue();
    }

    //ActionPerformed for the cobEnergy ComboBox

    private void cobEnergyActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cobEnergyActionPerformed
    {//GEN-HEADEREND:event_cobEnergyActionPerformed
        setButtonProperties();
    }//GEN-LAST:event_cobEnergyActionPerformed

    /**
     * sets the AlignmentRenderer
     *
     * @param valueType the {@link IValue} for the renderer; can be null
     */
    private void setTableRenderer(IValue valueType)
    {
        // Does nothing before the first overview exists or for an unselected value. The renderer
        // is registered for every Float column, so when btUpdate calls this for energy and then
        // for power with both selected, the power renderer replaces the energy one.
        if (m_Overview != null && valueType != null)
        {
            tblEnergyTime.setDefaultRenderer(Float.class, new AlignmentRenderer(valueType, m_Overview.getTableTools()));
        }
    }

    private void btUpdateActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btUpdateActionPerformed
    {//GEN-HEADEREND:event_btUpdateActionPerformed
        final IValue energyValue = getEnergyValueType();
        final IValue powerValue = getPowerValueType();

        // Maps each selected mode to its value and the graph that shows it; the EnumMap iterates
        // Energy before Power.
        final Map<ValueMode, DeviceValueDataWrapper.IValueGraphWrapper> ivMap = new EnumMap<>(ValueMode.class);

        // With neither value chosen, both graphs and the table are emptied and no worker is
        // started.
        if (energyValue == null && powerValue == null)
        {
            //no data set
            graphEnergy.getManager().clearGraph();
            graphPower.getManager().clearGraph();
            tblEnergyTime.setModel(new javax.swing.table.DefaultTableModel());
        } else
        {
            //set graph stuff
            if (energyValue != null && powerValue != null)
            {
                //both set
                ivMap.put(ValueMode.Energy, new DeviceValueDataWrapper.IValueGraphWrapper(energyValue, graphEnergy));
                ivMap.put(ValueMode.Power, new DeviceValueDataWrapper.IValueGraphWrapper(powerValue, graphPower));
                graphEnergy.setVisible(true);
                graphPower.setVisible(true);
            } else if (energyValue != null)
            {
                //only energy
                ivMap.put(ValueMode.Energy, new DeviceValueDataWrapper.IValueGraphWrapper(energyValue, graphEnergy));
                graphEnergy.setVisible(true);
                // A graph without a value is cleared and hidden, so the remaining graph gets the
                // full area of the graph panel.
                graphPower.getManager().clearGraph();
                graphPower.setVisible(false);
            } else if (powerValue != null)
            {
                //power only
                ivMap.put(ValueMode.Power, new DeviceValueDataWrapper.IValueGraphWrapper(powerValue, graphPower));
                graphPower.setVisible(true);
                graphEnergy.getManager().clearGraph();
                graphEnergy.setVisible(false);
            } else
            {
                throw new IllegalStateException("No ValueTypes selected!");
            }

            // The table is filled through ModelSetter, which reads m_Overview when its callback
            // fires, so the field must be assigned below before the worker runs.
            final IValuesDisplayer tDisp = new TableDisplayer(tblEnergyTime, new ModelSetter(tblEnergyTime));
            final DeviceValueDataWrapper panelData = new DeviceValueDataWrapper(m_Device, ivMap, tDisp);

            // Each update replaces the previous overview. The compare range is null unless the
            // compare box is ticked. Printing later reads this field, so Print always reflects the
            // last update.
            m_Overview = new EnergyOverview(getDateComponentsWrapper(false),
                getDateComponentsWrapper(true), panelData);
            setTableRenderer(energyValue);
            setTableRenderer(powerValue);

            //needed objects to perform the background task
            final OverviewWorker oWorker = new OverviewWorker(m_Overview,
                panelData, m_BusyController);
            //start the task
            oWorker.execute();
        }
    }//GEN-LAST:event_btUpdateActionPerformed

    /**
     * Creates and replies a DateComponentsWrapper from the fields
     *
     * @param compare whether to get values for comparison or normal
     * @return DateComponentsWrapper filled with the Values of the {@link #dateSpinnerPanel} or {@link #dateSpinnerPanelCmp};
     * null for comparison if {@link #cbCompare} is not selected
     */
    private DateComponentsWrapper getDateComponentsWrapper(boolean compare)
    {
        // here a decision of displaying compare values has to be made:
        //write objects with values of the current time
        final DateComponentsWrapper dcw;
        // A compare request with cbCompare unticked yields null, and that null is what
        // EnergyOverview receives as its compare range.
        if (compare)
        {
            dcw = isCompareSelected() ? new DateComponentsWrapper(
                dateSpinnerPanelCmp.getYear(),
                dateSpinnerPanelCmp.getMonth(),
                dateSpinnerPanelCmp.getDay(),
                getActiveMode()) : null;

        } else
        {
            // Both wrappers take year, month and day from their spinner panel plus the current
            // time-range mode, so changing the mode between updates changes what the next overview
            // covers.
            dcw = new DateComponentsWrapper(
                dateSpinnerPanel.getYear(),
                dateSpinnerPanel.getMonth(),
                dateSpinnerPanel.getDay(),
                getActiveMode());
        }
        return dcw;
    }

    // <editor-fold defaultstate="collapsed" desc="Print">
    private void btPrintActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btPrintActionPerformed
    {//GEN-HEADEREND:event_btPrintActionPerformed
        // Prints only when the table's model has rows; otherwise nothing is printed and a warning
        // is logged.
        final TableModel model = tblEnergyTime.getModel();
        if (model != null && model.getRowCount() != 0)
        {
            generateReport();
        } else
        {
            Logger.getLogger(getClass().getName()).log(Level.WARNING,
                "Should have been disabled.");
        }
    }//GEN-LAST:event_btPrintActionPerformed

    /**
     * Generates the report using {@link ReportService} by generating the datasource and calling its {@link ReportService#print(java.lang.String, java.io.File, net.sf.jasperreports.engine.JRDataSource, java.util.Map) print}
     * with related informations. Also it sets the size of the {@link #graphEnergy} and {@link #graphPower} for printing
     */
    private void generateReport()
    {
        final File reportFile;

        try
        {
            // Both graphs are set to the fixed print size before the report is built.
            graphEnergy.setSize(GraphDisplayer.GRAPH_DISPLAY_SIZE);
            graphPower.setSize(GraphDisplayer.GRAPH_DISPLAY_SIZE);

            final ReportService rService = ReportService.getDefault();
            // The compiled report is found by file name inside the report service's report
            // directory.
            reportFile = new File(rService.getReportDir(), "EnergyValue_Print.jasper");
            // The date ranges the overview was built with: base first, then the compare range if any.
            final List<DateComponentsWrapper> dateWrappers = m_Overview.getTableTools().getDateWrappers();
            // Needs m_Overview from an earlier update, which holds whenever the table has rows.
            // The parameters get the base range and, if the overview was built with a compare
            // range, the second one; a list of size 1 yields a null compare argument.
            rService.print(
                // Dialogtitle
                "Print Energy Values",
                // ReportFile
                reportFile,
                // JRDataSource
                m_Overview.generateDatasource(),
                // Map<String, Object>
                EnergyOverview.generateReportParams(dateWrappers.get(0), dateWrappers.size() > 1 ? dateWrappers.get(1) : null));
        } catch (JRException ex)
        {
            // Report errors go to the platform's exception handler and do not leave the button
            // handler.
            Exceptions.printStackTrace(ex);
        }
    }
    // </editor-fold>

    private void cbCompareStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_cbCompareStateChanged
    {//GEN-HEADEREND:event_cbCompareStateChanged
        //enable spinnersWrapper related to main panel
        enableCompareSpinners();
    }//GEN-LAST:event_cbCompareStateChanged

    private void sppGraphTableComponentResized(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_sppGraphTableComponentResized
    {//GEN-HEADEREND:event_sppGraphTableComponentResized
        // Every resize of the split pane resets the divider to 150 pixels from the top, so a
        // position the user set is lost on the next resize.
        sppGraphTable.setDividerLocation(150);
    }//GEN-LAST:event_sppGraphTableComponentResized

    /**
     * Both panels get the same mode, then controlSpinners adjusts each one to that mode. The
     * compare panel's enabled spinners are mirrored afterwards because they copy the main panel's
     * state, which the mode may have just changed.
     */
    private void cobTimerangeActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cobTimerangeActionPerformed
    {//GEN-HEADEREND:event_cobTimerangeActionPerformed
        //set to control other spinners
        dateSpinnerPanel.setMode(getActiveMode());
        dateSpinnerPanelCmp.setMode(getActiveMode());

        //controll the spinners to correct values
        dateSpinnerPanel.controlSpinners();
        dateSpinnerPanelCmp.controlSpinners();
        //enable spinnersWrapper related to main panel
        enableCompareSpinners();
    }//GEN-LAST:event_cobTimerangeActionPerformed

    private void cobPowerActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cobPowerActionPerformed
    {//GEN-HEADEREND:event_cobPowerActionPerformed
        setButtonProperties();
    }//GEN-LAST:event_cobPowerActionPerformed

    /**
     * Enables the {@link #dateSpinnerPanelCmp}, if the {@link #cbCompare} is selected
     */
    private void enableCompareSpinners()
    {
        //reset to normal labels
        dateSpinnerPanelCmp.clearLabels();

        // The compare panel copies which of year, month and day the main panel enables; for
        // example, a mode in which the main panel enables only the year leaves only the compare
        // year editable. With the box unticked all three are disabled.
        if (cbCompare.isSelected())
        {
            //enable and disable individually
            dateSpinnerPanelCmp.enableYear(dateSpinnerPanel.isYearEnabled());
            dateSpinnerPanelCmp.enableMonth(dateSpinnerPanel.isMonthEnabled());
            dateSpinnerPanelCmp.enableDay(dateSpinnerPanel.isDayEnabled());
        } else
        {
            //disable all
            dateSpinnerPanelCmp.enableYear(false);
            dateSpinnerPanelCmp.enableMonth(false);
            dateSpinnerPanelCmp.enableDay(false);
        }
    }

    /**
     * Sets the properties for
     * {@link #btPrint} and
     * {@link #btUpdate}
     */
    private void setButtonProperties()
    {
        // Both buttons are disabled while a worker is running or when both combos are empty.
        // Otherwise Update is enabled, and Print only if the table holds rows.
        if (m_BusyController.getActiveWorkers().get() != 0
            || (getEnergyValueType() == null && getPowerValueType() == null))
        {
            btPrint.setEnabled(false);
            btUpdate.setEnabled(false);
        } else
        {
            // The row count comes from whichever model the table holds, the empty start model or
            // the last one ModelSetter installed.
            btPrint.setEnabled(tblEnergyTime.getModel().getRowCount() != 0);
            btUpdate.setEnabled(true);
        }
    }

    private boolean isCompareSelected()
    {
        return cbCompare.isSelected();
    }

    /**
     * Wraps a mode for the time-range combo so that the combo shows the mode's translated name.
     */
    private static final class EnergyOverviewModeWrapper
    {

        private final EnergyOverviewModeEnum m_EnergyOverviewModeEnum;

        public EnergyOverviewModeWrapper(EnergyOverviewModeEnum mode)
        {
            m_EnergyOverviewModeEnum = mode;
        }

        public EnergyOverviewModeEnum getEnergyOverviewMode()
        {
            return m_EnergyOverviewModeEnum;
        }

        @Override
        public String toString()
        {
            // The combo's default renderer displays this string for each entry.
            return m_EnergyOverviewModeEnum.getTranslation();
        }
    }

    /**
     * An inner, not static, class because setModel reads the enclosing panel's m_Overview at the
     * moment the callback fires, not when the setter was created.
     */
    public class ModelSetter implements TableDisplayer.IModelCallback
    {

        final JTable m_Table;

        public ModelSetter(JTable table)
        {
            this.m_Table = table;
        }

        @Override
        public EnergyOverviewTableModel setModel()
        {
            // Each callback builds a fresh table model from the current overview's table tools.
            final EnergyOverviewTableModel tModel
                = new EnergyOverviewTableModel(m_Overview.getTableTools());

            // -- final update on the screen
            m_Table.setModel(tModel);
            // Returns the very model that was just installed on the table.
            return tModel;
        }

    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private de.telranix.pasw.ui.BusyPanel busyPanel1;
    private javax.swing.JButton btPrint;
    private javax.swing.JButton btUpdate;
    /**
     * Created with the field, not in initComponents, so the label exists before initComponents
     * sets its text and places it in the grid.
     */
    private final JLabel lbEnergyVals = new JLabel();
    private javax.swing.JCheckBox cbCompare;
    /**
     * The energy and power combos hold ValueWrapper items supplied by the loader listeners;
     * readIValue casts each selection to that type.
     */
    private javax.swing.JComboBox cobEnergy;
    private javax.swing.JComboBox cobPower;
    /**
     * Holds one EnergyOverviewModeWrapper per mode; getActiveMode casts its selection.
     */
    private javax.swing.JComboBox cobTimerange;
    private de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard.DateSpinnerPanel dateSpinnerPanel;
    /**
     * The compare date panel; its values are read only while cbCompare is ticked.
     */
    private DateSpinnerPanel dateSpinnerPanelCmp;
    private Graph graphEnergy;
    private Graph graphPower;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JLabel lbPower;
    private javax.swing.JLabel lbTimerange;
    /**
     * Also created with the field, before initComponents configures it and sets its top and bottom
     * components.
     */
    private final JSplitPane sppGraphTable = new JSplitPane();
    private JTable tblEnergyTime;
    // Ende der Variablendeklaration//GEN-END:variables
}
