/*
 * Shows the math operation and integrator settings of a device configuration in two editable
 * tables, each in its own titled section. The lookup-created instance answers willCreatePanel, and
 * createNewPanel binds a new panel through setConfiguration. Binding first runs closeIntern to
 * detach from any earlier configuration. Then, for each item the configuration has, it installs a
 * table model, fixes the width of the first column, sets the renderers and combo-box editors, and
 * subscribes to the item's changes; a missing item hides its section. Each change event
 * revalidates the bound configurations unless its name ends with ":Failure", and then repaints
 * both tables on the event dispatch thread.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIntegratorConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMathOperationConfiguration;
import de.telranix.pasw.device.ui.configuration.mathoperation.IntegratorsCellRenderer;
import de.telranix.pasw.device.ui.configuration.mathoperation.IntegratorsConfigTableModel;
import de.telranix.pasw.device.ui.configuration.mathoperation.MathOperationCellRenderer;
import de.telranix.pasw.device.ui.configuration.mathoperation.MathOperationConfigTableModel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Font;
import java.awt.FontMetrics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Position 3200 places this panel in the lookup order after services with lower positions, such as
 * the logic operation panel at 3100.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 3200)
public class MathOperatorPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    private static final long serialVersionUID = 1L;
    /**
     * Either configuration field can be null while the other is set, so closeIntern and
     * propertyChange check each one separately.
     */
    private IMathOperationConfiguration m_MathOperationConfig = null;
    private IIntegratorConfiguration m_IntegratorConfig = null;
    /**
     * Created by initComponents; setConfiguration hides a section when its configuration item is
     * missing.
     */
    private JPanel pnlIntegrators;
    private JPanel pnlMathOperations;
    private JTable tblIntegrators;
    private JTable tblMathOperation;

    /**
     * Erzeuge ein leeres {@link MathOperatorPanel}.
     */
    public MathOperatorPanel() {
        initComponents();

        // With "terminateEditOnFocusLost", JTable ends a running cell edit when focus leaves the
        // table, so a typed value reaches the table model instead of staying in the open editor.
        tblIntegrators.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        tblMathOperation.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device,
            IConfiguration config) {
        // Each configuration gets its own panel; the lookup-created instance stays unbound.
        MathOperatorPanel panel = new MathOperatorPanel();
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * Nothing happens here or in commit; the table models are built directly on the configuration
     * objects.
     */
    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    @Override
    public void close() {
        // Shares its teardown with setConfiguration through closeIntern.
        closeIntern();
    }

    /**
     * Internes beenden fuer close und setConfiguration.
     */
    private void closeIntern() {
        // Entfernen vom IMathOperationsConfiguration
        if (m_MathOperationConfig != null) {
            m_MathOperationConfig.removePropertyChangeListener(this);
        }
        m_MathOperationConfig = null;
        // An empty DefaultTableModel replaces the configuration-backed model, so the table no
        // longer refers to it and shows no columns.
        tblMathOperation.setModel(new DefaultTableModel());

        // Entfernen von IIntegratorConfiguration
        if (m_IntegratorConfig != null) {
            m_IntegratorConfig.removePropertyChangeListener(this);
        }
        m_IntegratorConfig = null;
        tblIntegrators.setModel(new DefaultTableModel());
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // True if either item is present, so the panel also appears when only one is supported;
        // setConfiguration then hides the other section.
        return config.hasConfigurationItem(IMathOperationConfiguration.class) || config.hasConfigurationItem(IIntegratorConfiguration.class);
    }

    private void setConfiguration(IConfiguration config) {
        // Clears listeners and models first, so rebinding leaves no subscription on a previous
        // configuration.
        closeIntern();

        // Zeug fuer IMathOperationsConfiguration
        if (config != null && config.hasConfigurationItem(IMathOperationConfiguration.class)) {
            m_MathOperationConfig = config.getConfigurationItem(IMathOperationConfiguration.class);

            // Datenquelle an Tabelle
            MathOperationConfigTableModel tablemodel = new MathOperationConfigTableModel(m_MathOperationConfig);
            // setModel rebuilds the table's columns from the new model by default, so the column
            // model has to be read after this call.
            tblMathOperation.setModel(tablemodel);

            // Zellen Editoren und Renderer
            TableColumnModel columnmodel = tblMathOperation.getColumnModel();
            TableColumn formatColumn = columnmodel.getColumn(0);
            // Breite an den Text "32/32" anpassen
            formatColumn.setWidth(10);
            Font font = tblMathOperation.getFont();
            FontMetrics fontmetrics = tblMathOperation.getFontMetrics(font);
            // Example: if "32/32" measures 30 pixels in the table font, the minimum, maximum and
            // preferred widths all become 45, which pins the first column at 45 pixels.
            int stringwidth = fontmetrics.stringWidth("32/32");
            formatColumn.setMinWidth(stringwidth + 15);
            formatColumn.setMaxWidth(stringwidth + 15);
            formatColumn.setPreferredWidth(stringwidth + 15);

            // alle Spalten
            for (int i = 0; i < tblMathOperation.getColumnCount(); i++) {
                // Every column, including column 0, gets the renderer; formatColumn is reused as
                // the loop variable.
                formatColumn = columnmodel.getColumn(i);
                formatColumn.setCellRenderer(new MathOperationCellRenderer());

                // Mit passenden Editoren ausstatten
                if (IMathOperationConfiguration.OperatorType.class.isAssignableFrom(tablemodel.getColumnClass(i))) {
                    JComboBox comboBox = new JComboBox();

                    // The choices are read once, at binding time, in the set's iteration order;
                    // this combo box is not refilled afterwards.
                    Set<IMathOperationConfiguration.OperatorType> operatortypelist = m_MathOperationConfig.getOperatorTypes();
                    for (IMathOperationConfiguration.OperatorType operatortype : operatortypelist) {
                        comboBox.addItem(operatortype);
                    }

                    formatColumn.setCellEditor(new DefaultCellEditor(comboBox));
                }
            }
            // Zum Schluss den PropertyChangeListener haengen
            m_MathOperationConfig.addPropertyChangeListener(this);
        } else {
            // Wenn es nicht unterstuetzt wird, dann gleich das Panel
            // unsichtbar machen.
            pnlMathOperations.setVisible(false);
        }

        // Zeug fuer IIntegratorConfiguration
        if (config != null && config.hasConfigurationItem(IIntegratorConfiguration.class)) {
            // Runs the same sequence as the math operation section, on the integrator table and
            // its configuration.
            m_IntegratorConfig = config.getConfigurationItem(IIntegratorConfiguration.class);

            // Datenquelle
            IntegratorsConfigTableModel tablemodel = new IntegratorsConfigTableModel(m_IntegratorConfig);
            tblIntegrators.setModel(tablemodel);

            // Zellen-Renderer und Editoren anpassen
            TableColumnModel columnmodel = tblIntegrators.getColumnModel();
            TableColumn formatColumn = columnmodel.getColumn(0);
            // Breite an den Text "32/32" anpassen
            formatColumn.setWidth(10);
            Font font = tblIntegrators.getFont();
            FontMetrics fontmetrics = tblIntegrators.getFontMetrics(font);
            // Same width rule as the math operation table: text width plus 15 pixels for the
            // minimum, maximum and preferred width.
            int stringwidth = fontmetrics.stringWidth("32/32");
            formatColumn.setMinWidth(stringwidth + 15);
            formatColumn.setMaxWidth(stringwidth + 15);
            formatColumn.setPreferredWidth(stringwidth + 15);

            // durch alle Spalten loopen
            for (int i = 0; i < tblIntegrators.getColumnCount(); i++) {
                formatColumn = columnmodel.getColumn(i);
                formatColumn.setCellRenderer(new IntegratorsCellRenderer());

                // Mit passenden Editoren ausstatten
                if (IIntegratorConfiguration.ClearIntegratorSettingType.class.isAssignableFrom(tablemodel.getColumnClass(i))) {
                    // Editor choices for ClearIntegratorSettingType columns come from
                    // getClearIntegratorSettingTypes, read once here.
                    JComboBox comboBox = new JComboBox();

                    Set<IIntegratorConfiguration.ClearIntegratorSettingType> typelist = m_IntegratorConfig.getClearIntegratorSettingTypes();

                    for (IIntegratorConfiguration.ClearIntegratorSettingType type : typelist) {
                        comboBox.addItem(type);
                    }

                    formatColumn.setCellEditor(new DefaultCellEditor(comboBox));
                }
            }

            // PropertyChangeListener haengen
            m_IntegratorConfig.addPropertyChangeListener(this);
        } else {
            // Wenn es nicht unterstuetzt wird, dann gleich das Panel
            // unsichtbar machen.
            pnlIntegrators.setVisible(false);
        }

        // Runs last, so both section titles are set whether or not a section was hidden.
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        // Reads both titles from the resources on each call, replacing the empty titled borders
        // from initComponents.
        String mtext = ResourceTool.getResource("MathOperationConfig.MathOperations");
        pnlMathOperations.setBorder(BorderFactory.createTitledBorder(mtext));
        tblMathOperation.repaint();

        mtext = ResourceTool.getResource("IntegratorConfig.Integrators");
        pnlIntegrators.setBorder(BorderFactory.createTitledBorder(mtext));
        tblIntegrators.repaint();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The listener is shared, so an event from either configuration validates both bound ones.
        // ":Failure" events skip validation and only repaint.
        if (!evt.getPropertyName().endsWith(":Failure")) {
            // Es kann auch nur eine der beiden Konfigurationen vorhanden sein
            if (m_MathOperationConfig != null) {
                m_MathOperationConfig.validate();
            }
            if (m_IntegratorConfig != null) {
                m_IntegratorConfig.validate();
            }
        }
        // Both tables are repainted whichever configuration changed; the repaint runs directly on
        // the event dispatch thread or is queued with invokeLater.
        Runnable runUpdateUi = new Runnable() {
            @Override
            public void run() {
                tblMathOperation.repaint();
                tblIntegrators.repaint();
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runUpdateUi.run();
        } else {
            SwingUtilities.invokeLater(runUpdateUi);
        }
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("MathOperationConfig.Panel.Title");
    }

    /**
     * No OK action and no Cancel action of its own is supplied by this panel.
     */
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.MathOperationConfig";
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlMathOperations = new JPanel();
        JScrollPane scrollpaneMathOperations = new JScrollPane();
        tblMathOperation = new JTable();
        pnlIntegrators = new JPanel();
        JScrollPane scrollpaneIntegrators = new JScrollPane();
        tblIntegrators = new JTable();

        setName("Form"); // NOI18N

        pnlMathOperations.setBorder(BorderFactory.createTitledBorder(""));
        pnlMathOperations.setName("pnlMathOperations"); // NOI18N

        scrollpaneMathOperations.setName("scrollpaneMathOperations"); // NOI18N

        // Designer-time model with four empty columns; setConfiguration or closeIntern replaces it
        // before the table is used.
        tblMathOperation.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tblMathOperation.setName("tblMathOperation"); // NOI18N
        scrollpaneMathOperations.setViewportView(tblMathOperation);

        GroupLayout pnlMathOperationsLayout = new GroupLayout(pnlMathOperations);
        pnlMathOperations.setLayout(pnlMathOperationsLayout);
        pnlMathOperationsLayout.setHorizontalGroup(
                pnlMathOperationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlMathOperationsLayout.createSequentialGroup()
                .addComponent(scrollpaneMathOperations, GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The math operation scroll pane is held at its preferred height of 142 pixels inside its
        // section.
        pnlMathOperationsLayout.setVerticalGroup(
                pnlMathOperationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlMathOperationsLayout.createSequentialGroup()
                .addComponent(scrollpaneMathOperations, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlIntegrators.setBorder(BorderFactory.createTitledBorder(""));
        pnlIntegrators.setName("pnlIntegrators"); // NOI18N

        scrollpaneIntegrators.setName("scrollpaneIntegrators"); // NOI18N

        tblIntegrators.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tblIntegrators.setName("tblIntegrators"); // NOI18N
        scrollpaneIntegrators.setViewportView(tblIntegrators);

        GroupLayout pnlIntegratorsLayout = new GroupLayout(pnlIntegrators);
        pnlIntegrators.setLayout(pnlIntegratorsLayout);
        pnlIntegratorsLayout.setHorizontalGroup(
                pnlIntegratorsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlIntegratorsLayout.createSequentialGroup()
                .addComponent(scrollpaneIntegrators, GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The integrator scroll pane starts at 144 pixels and may stretch within its own section.
        pnlIntegratorsLayout.setVerticalGroup(
                pnlIntegratorsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlIntegratorsLayout.createSequentialGroup()
                .addComponent(scrollpaneIntegrators, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(pnlIntegrators, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pnlMathOperations, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Both sections keep their preferred heights and are stacked vertically; extra height goes
        // to the bottom gap, which is at least 191 pixels.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlMathOperations, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlIntegrators, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(191, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
}
