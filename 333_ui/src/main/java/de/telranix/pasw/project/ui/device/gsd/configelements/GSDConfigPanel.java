/*
 * Edits a GSD configuration in one panel: project parameters at the top, a phase-count combo, an
 * extended-protocol check box and a line of buffer lengths, and below them a table with one row
 * per value type. setConfiguration must come first, because until then the control listeners do
 * nothing and the table has no rows. Every edit writes straight into the configuration's state
 * objects, then makes the configuration recompute its statistics and refreshes the lengths line.
 * Property changes of the configuration trigger a full refresh of all controls on the EDT.
 */
package de.telranix.pasw.project.ui.device.gsd.configelements;

import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;
import de.telranix.pasw.project.ui.device.gsd.configuration.ProjectParamPanel;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Editor of a {@link GSDConfiguration} of the GSD file creator: project parameters, phase count,
 * extended protocol and, per value type, which values (per phase, sum, harmonic number) are
 * transferred and their scaling. Shows the resulting buffer lengths.
 */
public class GSDConfigPanel extends JPanel {

    /**
     * Choices of the phase-count combo; the selected Integer is passed to setPhaseCount.
     */
    private static final Integer[] PHASE_COUNTS = {1, 2, 3};
    /**
     * Returned by getScalings for rows without scaling, and also the type template for its toArray
     * call.
     */
    private static final Integer[] NO_SCALINGS = {};

    private final ProjectParamPanel m_ProjectParamPanel = new ProjectParamPanel();
    private final JComboBox<Integer> m_PhaseCount = new JComboBox<>(PHASE_COUNTS);
    private final JCheckBox m_ExtProtocol = new JCheckBox(ResourceTool.getResource("GSDConfig.ExtProtocol"));
    private final JLabel m_Statistic = new JLabel();
    private final ValueTableModel m_Model = new ValueTableModel();
    /**
     * Defers the refresh with invokeLater, so a change fired on any thread updates Swing on the
     * EDT; kept in a field so the same instance can be removed again in setConfiguration.
     */
    private final PropertyChangeListener m_ConfigListener = evt -> SwingUtilities.invokeLater(this::updateFromConfiguration);
    /**
     * Null until setConfiguration; the refresh and statistic methods assume it is set.
     */
    private GSDConfiguration m_Config;

    public GSDConfigPanel() {
        super(new BorderLayout(5, 5));
        JPanel top = new JPanel(new BorderLayout());
        top.add(m_ProjectParamPanel, BorderLayout.CENTER);
        JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
        options.add(new JLabel(ResourceTool.getResource("GSDConfig.PhaseCount")));
        options.add(m_PhaseCount);
        options.add(m_ExtProtocol);
        options.add(m_Statistic);
        top.add(options, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        JTable table = new JTable(m_Model);
        table.setRowHeight(table.getRowHeight() + 4);
        // All rows share one combo, so its items are rebuilt from getScalings(row) each time
        // editing starts; e.g. a scaling range of -2 to 1 offers -2, -1, 0, 1, and the super call
        // then selects the cell's current value among them.
        table.getColumnModel().getColumn(ValueTableModel.COL_SCALING).setCellEditor(new javax.swing.DefaultCellEditor(new JComboBox<>()) {
            @Override
            public java.awt.Component getTableCellEditorComponent(JTable tbl, Object value, boolean isSelected, int row, int column) {
                @SuppressWarnings("unchecked")
                JComboBox<Integer> combo = (JComboBox<Integer>) getComponent();
                combo.removeAllItems();
                for (Integer exp : m_Model.getScalings(row)) {
                    combo.addItem(exp);
                }
                return super.getTableCellEditorComponent(tbl, value, isSelected, row, column);
            }
        });
        // Items run from the minimum to the maximum in steps of the harmonic state; e.g. minimum
        // 1, maximum 7, step 2 gives 1, 3, 5, 7. A row without harmonic gets an empty list.
        table.getColumnModel().getColumn(ValueTableModel.COL_HARMONIC).setCellEditor(new javax.swing.DefaultCellEditor(new JComboBox<>()) {
            @Override
            public java.awt.Component getTableCellEditorComponent(JTable tbl, Object value, boolean isSelected, int row, int column) {
                @SuppressWarnings("unchecked")
                JComboBox<Integer> combo = (JComboBox<Integer>) getComponent();
                combo.removeAllItems();
                HarmonicState harm = m_Model.getHarmonic(row);
                if (harm != null) {
                    for (int v = harm.getValueMin(); v <= harm.getValueMax(); v += harm.getValueStep()) {
                        combo.addItem(v);
                    }
                }
                return super.getTableCellEditorComponent(tbl, value, isSelected, row, column);
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);

        // The selected item is checked for null before it is written as the new phase count.
        m_PhaseCount.addActionListener(evt -> {
            if (m_Config != null && m_PhaseCount.getSelectedItem() != null) {
                m_Config.setPhaseCount((Integer) m_PhaseCount.getSelectedItem());
            }
        });
        // The configuration recomputes its statistics before updateStatistic reads the lengths
        // from it.
        m_ExtProtocol.addActionListener(evt -> {
            if (m_Config != null) {
                m_Config.getExtProtocolState().setSelected(m_ExtProtocol.isSelected());
                m_Config.updateStatistics();
                updateStatistic();
            }
        });
    }

    /**
     * @param config the configuration to edit
     */
    public void setConfiguration(GSDConfiguration config) {
        // Detaches from the previous configuration, so its changes no longer refresh this panel.
        if (m_Config != null) {
            m_Config.removePropertyChangeListener(m_ConfigListener);
        }
        m_Config = config;
        // config must not be null here; the project parameter panel switches to the new
        // configuration's parameters.
        m_ProjectParamPanel.setProjectParams(config.getProjectParams());
        config.addPropertyChangeListener(m_ConfigListener);
        // Refreshes at once, so the controls show the new configuration without waiting for a
        // property change.
        updateFromConfiguration();
    }

    private void updateFromConfiguration() {
        m_PhaseCount.setSelectedItem(m_Config.getPhaseCount());
        m_ExtProtocol.setSelected(m_Config.getExtProtocolState().isSelected());
        // Rebuilds all rows, which also takes the row count from 0 to the number of value types on
        // the first configuration.
        m_Model.fireTableDataChanged();
        updateStatistic();
    }

    private void updateStatistic() {
        m_Statistic.setText(String.format("%s %d  %s %d  %s %d",
                ResourceTool.getResource("GSDConfig.InputLength"), m_Config.getInputLength(),
                ResourceTool.getResource("GSDConfig.OutputLength"), m_Config.getOutputLength(),
                ResourceTool.getResource("GSDConfig.UsrprmLength"), m_Config.getUsrprmLength()));
        // Red if any of the three lengths is flagged as an error, else the panel's own foreground
        // color.
        boolean error = m_Config.isErrorInputLength() || m_Config.isErrorOutputLength() || m_Config.isErrorUsrprmLength();
        m_Statistic.setForeground(error ? Color.RED : getForeground());
    }

    /**
     * One row per value type: selection per phase, selection of the sum, harmonic number and
     * scaling; cells without configuration are empty and not editable.
     */
    private final class ValueTableModel extends AbstractTableModel {

        /**
         * Column indices; the panel uses COL_HARMONIC and COL_SCALING to attach its combo editors.
         */
        static final int COL_NAME = 0;
        static final int COL_L = 1;
        static final int COL_SUM = 2;
        static final int COL_HARMONIC = 3;
        static final int COL_SCALING = 4;
        private final String[] m_Columns = {
            ResourceTool.getResource("GSDConfig.Column.Value"), ResourceTool.getResource("GSDConfig.Column.L"),
            ResourceTool.getResource("GSDConfig.Column.Sum"), ResourceTool.getResource("GSDConfig.Column.Harmonic"),
            ResourceTool.getResource("GSDConfig.Column.Scaling")};
        /**
         * One row per GSDValueTypes constant, in declaration order.
         */
        private final GSDValueTypes[] m_Rows = GSDValueTypes.values();

        @Override
        public int getRowCount() {
            // No rows until a configuration is set, since every cell lookup goes through m_Config.
            return m_Config == null ? 0 : m_Rows.length;
        }

        @Override
        public int getColumnCount() {
            return m_Columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return m_Columns[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // The L and sum columns report Boolean so the table renders and edits them as check
            // boxes.
            return column == COL_L || column == COL_SUM ? Boolean.class : Object.class;
        }

        /**
         * Null for a value type without value configuration.
         */
        private ValueConfig value(int row) {
            return m_Config.getConfigValue(m_Rows[row]);
        }

        private HarmonicConfig harmonic(int row) {
            return m_Config.getHarmonicValue(m_Rows[row]);
        }

        HarmonicState getHarmonic(int row) {
            // Null when the row has no harmonic configuration.
            return harmonic(row) == null ? null : harmonic(row).getHarmValue();
        }

        /**
         * Takes the scaling of the value configuration if there is one, else that of the harmonic
         * configuration; null if the row has neither.
         */
        private ScalingState scaling(int row) {
            if (value(row) != null) {
                return value(row).getScalingState();
            }
            return harmonic(row) == null ? null : harmonic(row).getScalingState();
        }

        Integer[] getScalings(int row) {
            ScalingState scaling = scaling(row);
            if (scaling == null) {
                return NO_SCALINGS;
            }
            List<Integer> result = new ArrayList<>();
            // Lists every exponent from minimum to maximum inclusive, e.g. -1 to 2 gives -1, 0, 1,
            // 2; a minimum above the maximum gives an empty array.
            for (int exp = scaling.getMinimum(); exp <= scaling.getMaximum(); exp++) {
                result.add(exp);
            }
            return result.toArray(NO_SCALINGS);
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Null marks a cell without configuration; it shows empty, and isCellEditable relies
            // on it.
            switch (column) {
                case COL_NAME:
                    // The display name is the resource under "GSDValueTypes." plus the constant's
                    // name.
                    return ResourceTool.getResource("GSDValueTypes." + m_Rows[row].name());
                case COL_L:
                    // Null when the row has no value configuration or no per-phase selection.
                    return value(row) == null || value(row).getSelectL() == null ? null : value(row).getSelectL().isSelected();
                case COL_SUM:
                    return value(row) == null || value(row).getSelectSum() == null ? null : value(row).getSelectSum().isSelected();
                case COL_HARMONIC:
                    return getHarmonic(row) == null ? null : getHarmonic(row).getValue();
                case COL_SCALING:
                    return scaling(row) == null ? null : scaling(row).getScaling();
                default:
                    return null;
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only cells with a non-null value are editable, so setValueAt can use the state
            // objects without null checks.
            return column != COL_NAME && getValueAt(row, column) != null;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // A null value, e.g. from a combo editor with no items, is ignored.
            if (aValue == null) {
                return;
            }
            switch (column) {
                case COL_L:
                    value(row).getSelectL().setSelected((Boolean) aValue);
                    break;
                case COL_SUM:
                    value(row).getSelectSum().setSelected((Boolean) aValue);
                    break;
                case COL_HARMONIC:
                    getHarmonic(row).setValue((Integer) aValue);
                    break;
                case COL_SCALING:
                    scaling(row).setScaling((Integer) aValue);
                    break;
                default:
                    return;
            }
            // After a write the statistics are recomputed, the lengths line refreshed and only
            // this row repainted.
            m_Config.updateStatistics();
            updateStatistic();
            fireTableRowsUpdated(row, row);
        }
    }
}
