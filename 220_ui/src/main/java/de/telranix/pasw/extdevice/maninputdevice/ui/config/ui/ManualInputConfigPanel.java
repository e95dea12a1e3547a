/*
 * Configuration sub-panel, registered in the NetBeans lookup, in which the user picks value types
 * from a tree on the left and moves them into the list of configured manual input values on the
 * right. The registered instance only answers willCreatePanel and createNewPanel. Each device and
 * configuration gets a fresh panel, whose reload parses the stored config text into a
 * ManInpValConfigurator. The add and remove buttons change that configurator. One listener class
 * writes every list change or cell edit back to the config text at once, and it updates the button
 * states when a selection changes. commit writes the same text again, and close drops the model
 * and the configuration item.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.config.ui;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.extdevice.maninputdevice.ConfigTextTools;
import de.telranix.pasw.extdevice.maninputdevice.ManualInputValue;
import de.telranix.pasw.extdevice.maninputdevice.config.ManualInputConfigItem;
import de.telranix.pasw.extdevice.maninputdevice.config.uservalues.UserValuesTools;
import de.telranix.pasw.extdevice.maninputdevice.ui.config.model.ManInpValConfigurator;
import de.telranix.pasw.extdevice.maninputdevice.ui.config.ui.userdefined.UserDefValNameEditor;
import de.telranix.pasw.extdevice.maninputdevice.ui.config.ui.valuesexplorer.ExplorerPanel;
import de.telranix.pasw.extdevice.maninputdevice.ui.config.ui.valuespanel.ValuesPanel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;

/**
 * GUI fuer die Konfiguration der Zeitreihen, die von dem Device zur Verfuegung
 * gestellt werden.
 */
@ServiceProvider(service = IConfigurationSubPanel.class, position = 7100)
public class ManualInputConfigPanel extends JPanel implements IConfigurationSubPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Set by createNewPanel before the configuration, because reload needs it to parse the config
     * text and because user-defined value types are stored for it.
     */
    private IDevice m_Device = null;
    private ManualInputConfigItem m_InputConfig = null;
    /**
     * Replaced by each reload and set to null by closeIntern; the button handlers and listeners
     * expect a reload to have happened first.
     */
    private ManInpValConfigurator m_ValuesDescr = null;

    /**
     * Two instances of the same listener class. The first listens on the two sub-panels. The
     * second listens on the configurator, where it is registered only weakly, so this field must
     * keep it referenced.
     */
    private MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();
    private MyPropChgLstnr m_ValuesPropChgLstnr = new MyPropChgLstnr();
    private JButton btnAddValueType;
    private JButton btnRemoveValueType;
    private ValuesPanel pnlConfVals;
    private ExplorerPanel pnlValueTree;

    public ManualInputConfigPanel() {
        // initComponents must run first because it creates the sub-panels and buttons used in the
        // next lines.
        initComponents();
        pnlConfVals.addDataPropertyChangeListener(m_PropChgLstnr);
        pnlValueTree.addSelPropChgListener(m_PropChgLstnr);
        // The buttons stay off until a configuration is loaded; the assert in disableButtons
        // expects this constructor to run on the event dispatch thread.
        disableButtons();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // Builds a new panel on each call, because the registered instance itself never gets a
        // device or configuration. setDevice must come before setConfiguration, since
        // setConfiguration triggers reload, which reads m_Device.
        final ManualInputConfigPanel panel = new ManualInputConfigPanel();
        panel.setDevice(device);
        panel.setConfiguration(config);
        return panel;
    }

    private void setDevice(IDevice device) {
        m_Device = device;
    }

    private void setConfiguration(IConfiguration config) {
        // The cast relies on willCreatePanel having confirmed that the configuration holds a
        // ManualInputConfigItem.
        m_InputConfig = (ManualInputConfigItem) config.getConfigurationItem(ManualInputConfigItem.class);
        reload();
    }

    @Override
    public void reload() {
        // Clears the old model first, so the values table is detached and the buttons are off
        // while the new model is built.
        closeIntern();
        pnlValueTree.initValueTree();

        final String configtext = m_InputConfig.getConfigText().getValue();

        // The stored text is parsed against the device into value entries, which the new
        // configurator then holds for editing.
        m_ValuesDescr = new ManInpValConfigurator(ConfigTextTools.parseConfigText(m_Device, configtext));
        pnlConfVals.setValuesDescription(m_ValuesDescr);
        // From here on, every list change or cell edit is pushed back to the configuration text by
        // m_ValuesPropChgLstnr.
        m_ValuesDescr.addPropertyChangeListener(WeakListeners.propertyChange(m_ValuesPropChgLstnr, m_ValuesDescr));

        // The buttons follow the current selections rather than simply being turned on.
        setButtons();
    }

    @Override
    public void commit() {
        // Serializes the current list and overwrites the config text, which is the same text the
        // listener already writes on every change.
        final String configText = m_ValuesDescr.getConfigText();
        m_InputConfig.getConfigText().setValue(configText);
    }

    @Override
    public void close() {
        closeIntern();
        // reload and commit both read m_InputConfig, so neither may be called after close.
        m_InputConfig = null;
    }

    private void closeIntern() {
        disableButtons();
        pnlConfVals.setValuesDescription(null);
        m_ValuesDescr = null;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Decided only by the presence of a ManualInputConfigItem; the device is not checked.
        return config.hasConfigurationItem(ManualInputConfigItem.class);
    }

    @Override
    public void updateLanguage() {
    }

    @Override
    public String getTitle() {
        return Bundle.ManualInputConfigPanelTitle();
    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    @Override
    public DialogAction getCancelAction() {
        return null;
    }

    @Override
    public String getHelpID() {
        return null;
    }

    private void setButtons() {
        // The buttons are Swing components, so this must run on the event dispatch thread; the
        // check runs only when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread();
        // Remove needs at least one selected row in the values table; add needs at least one
        // selected type in the tree.
        btnRemoveValueType.setEnabled(!pnlConfVals.getSelected().isEmpty());
        btnAddValueType.setEnabled(!pnlValueTree.getSelected().isEmpty());
    }

    private void disableButtons() {
        assert SwingUtilities.isEventDispatchThread();
        btnRemoveValueType.setEnabled(false);
        btnAddValueType.setEnabled(false);
    }

    private void showErrMessage(String title, String errText, Throwable exc) {
        // Builds the message from the exception and errText, then shows it under title.
        final String errMessage = ExceptionMessageHandler.genErrMessage(exc, errText);
        ExceptionMessageHandler.showErrMessage(title, errMessage);
    }

    private void initComponents() {

        pnlValueTree = new ExplorerPanel();
        JPanel pnlButtons = new JPanel();
        JPanel pnlButtonsTop = new JPanel();
        btnAddValueType = new JButton();
        btnRemoveValueType = new JButton();
        JButton btnAddUserValue = new JButton();
        JPanel pnlButtonsBottom = new JPanel();
        pnlConfVals = new ValuesPanel();

        setName("formManualInputConfigPanel"); // NOI18N
        // Three-column grid, all in row 0: the tree at gridx 0, the button column at gridx 1 and
        // the values table at gridx 2.
        setLayout(new GridBagLayout());

        pnlValueTree.setName("pnlValueTree"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The tree gets x weight 1 and the values table x weight 2, so extra width is split 1:2.
        // The button column has no x weight and keeps its preferred width.
        add(pnlValueTree, gridBagConstraints);

        pnlButtons.setName("pnlButtons"); // NOI18N
        pnlButtons.setLayout(new GridBagLayout());

        pnlButtonsTop.setName("pnlButtonsTop"); // NOI18N

        // Empty spacer with a 107-pixel preferred height. It has y weight 1, as does the bottom
        // spacer, so the two share the spare height and the buttons sit between them.
        GroupLayout pnlButtonsTopLayout = new GroupLayout(pnlButtonsTop);
        pnlButtonsTop.setLayout(pnlButtonsTopLayout);
        pnlButtonsTopLayout.setHorizontalGroup(
            pnlButtonsTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 125, Short.MAX_VALUE)
        );
        pnlButtonsTopLayout.setVerticalGroup(
            pnlButtonsTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 107, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        pnlButtons.add(pnlButtonsTop, gridBagConstraints);

        // The ">" button moves the tree selection into the configured list.
        btnAddValueType.setText(">");
        btnAddValueType.setName("btnAddValueType"); // NOI18N
        btnAddValueType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ManualInputConfigPanel.this.btnAddValueTypeActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 4, 2);
        pnlButtons.add(btnAddValueType, gridBagConstraints);

        // The "<" button removes the rows selected in the values table.
        btnRemoveValueType.setText("<");
        btnRemoveValueType.setName("btnRemoveValueType"); // NOI18N
        btnRemoveValueType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ManualInputConfigPanel.this.btnRemoveValueTypeActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 4, 2);
        pnlButtons.add(btnRemoveValueType, gridBagConstraints);

        // Opens a dialog for a user-defined value type; see btnAddUserValueActionPerformed.
        btnAddUserValue.setText(NbBundle.getMessage(ManualInputConfigPanel.class, "ManualInputConfigPanel.btnAddUserValue.text")); // NOI18N
        btnAddUserValue.setName("btnAddUserValue"); // NOI18N
        btnAddUserValue.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ManualInputConfigPanel.this.btnAddUserValueActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 4, 2);
        pnlButtons.add(btnAddUserValue, gridBagConstraints);

        pnlButtonsBottom.setName("pnlButtonsBottom"); // NOI18N

        GroupLayout pnlButtonsBottomLayout = new GroupLayout(pnlButtonsBottom);
        pnlButtonsBottom.setLayout(pnlButtonsBottomLayout);
        pnlButtonsBottomLayout.setHorizontalGroup(
            pnlButtonsBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 125, Short.MAX_VALUE)
        );
        pnlButtonsBottomLayout.setVerticalGroup(
            pnlButtonsBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 136, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        // The bottom spacer spans rows 4 and 5 below the three buttons, with a 136-pixel preferred
        // height.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        pnlButtons.add(pnlButtonsBottom, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        add(pnlButtons, gridBagConstraints);

        pnlConfVals.setName("pnlConfVals"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        add(pnlConfVals, gridBagConstraints);
    }

    private void btnAddUserValueActionPerformed(ActionEvent evt) {
        final UserDefValNameEditor action = new UserDefValNameEditor();
        // A null result from showDialog means the dialog was not confirmed, and nothing is added.
        if (action.showDialog() != null) {
            final String valName = action.getValueName();
            final String valUnit = action.getValueUnit();
            try {
                // Stores the new type for the device first. Only when that succeeds is the type
                // added to the list, through the same duplicate check that tree types pass.
                final ValueType vType = UserValuesTools.addUserValue(m_Device, valName, valUnit);
                List<ValueType> vTypes = Collections.singletonList(vType);
                m_ValuesDescr.addValueTypes(vTypes);
                // Recomputes the button states; the list change itself has already reached
                // m_ValuesPropChgLstnr through the configurator's event.
                setButtons();
            } catch (StorageException ex) {
                final String errText = Bundle.ManInputConfPanelErrorAddingUserDefined();
                final String title = Bundle.ManInputConfPanelErrorAddingValue();
                // On a storage failure the list stays unchanged, and the user sees one message
                // under a general add-value title.
                showErrMessage(title, errText, ex);
            }
        }
    }

    private void btnAddValueTypeActionPerformed(ActionEvent evt) {
        // Every selected tree type is offered, and addValueTypes skips types that are already in
        // the list.
        final List<ValueType> vTypes = pnlValueTree.getSelected();
        m_ValuesDescr.addValueTypes(vTypes);
        setButtons();
    }

    private void btnRemoveValueTypeActionPerformed(ActionEvent evt) {
        final List<ManualInputValue> selected = pnlConfVals.getSelected();
        // Removes the ManualInputValue objects selected in the table, matched by equals.
        m_ValuesDescr.removeValues(selected);
        // Recomputes the button states from the selections as they are after the list changed.
        setButtons();
    }

    /**
     * Shared by both sub-panels and the configurator, so it tells events apart by property name
     * alone.
     */
    private final class MyPropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // PROP_UPDATELIST comes from the configurator, and PROP_TIMEBASE and PROP_INSERTMETHOD
            // are the names that ValuesModel fires for cell edits. Each of them writes the full
            // serialized list into the config item immediately, so the stored text follows edits
            // even before commit.
            if (ManInpValConfigurator.PROP_UPDATELIST.equals(evt.getPropertyName()) || "PROP_TIMEBASE".equals(evt.getPropertyName())
                    || "PROP_INSERTMETHOD".equals(evt.getPropertyName())) {
                m_InputConfig.getConfigText().setValue(m_ValuesDescr.getConfigText());
            } else if ("selectedNodes".equals(evt.getPropertyName()) || "PROP_SELECTUPDATE".equals(evt.getPropertyName())) {
                setButtons();
            }
        }
    }
}
