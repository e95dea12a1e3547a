/*
 * Builds a Swing panel for editing one device connection: the top shows the connection mode and
 * type, and below it the component factory's rows are laid out in three groups (common hints,
 * connection settings and expert settings), with the expert rows hidden until the expert header's
 * showing state is switched on. A connection type object is attached with setConnectionType. The
 * panel listens to that object's property changes and revalidates it on each change. It enables
 * the test action only while validation reports no errors, and forwards each change to its
 * registered ChangeListeners. The current type is also kept in an AtomicReference that is shared
 * with the OK action. Subclasses choose the concrete type T, react to a new type in
 * setConnectionTypeIntern and supply the test parameters, while closeConfig detaches the listener
 * and releases every row.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.commonui.CommonSettingSeparator;
import de.telranix.pasw.device.ui.connection.commonui.ConnectionSettingSeparator;
import de.telranix.pasw.device.ui.connection.commonui.ExpertSettingSeparator;
import de.telranix.pasw.device.ui.connection.connectionpanel.HeaderControl;
import de.telranix.pasw.device.ui.connection.connectionpanel.RowAdder;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestAction;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestParam;
import de.telranix.pasw.device.ui.connection.connectiontest.ConnectionTestUISupport;
import de.telranix.pasw.device.ui.connection.conntypeconnmodeui.ConnModeAndTypePanel;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;
import de.telranix.pasw.device.ui.connection.panelbuild.IComponentFactory;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;

/**
 * Panel to configure connection parameter
 */
public abstract class ConnectionConfigBasePanel<T extends IConnectionType> extends JPanel implements ITelranixPanel, IConnectionPanel {
    /**
     * The row lists are kept after layout so their visibility can be switched later and so
     * closeConfig can close every row.
     */
    private final IComponentFactory m_CompFactory;
    private final List<ComponentRow> m_CommonHintComponents;
    private final List<ComponentRow> m_ConnectionSettingComponents;
    private final List<ComponentRow> m_ExpertSettingComponents;
    
    /**
     * This same reference object is handed to the OK action in the constructor, so updates from
     * setConnectionType and closeConfig are seen there; being atomic, it can be read safely from
     * another thread.
     */
    private final AtomicReference<IConnectionType> m_ConnectionTypeRef = new AtomicReference<>();
    /**
     * Typed view of the current connection type; it is empty before setConnectionType, after
     * closeConfig, or after null was set.
     */
    private Optional<T> m_ConnectionTypeOpt = Optional.empty();
    private final ChangeSupport m_Listeners = new ChangeSupport(this);
    /**
     * A single listener instance is used so that the object removed from an old type is the same
     * object that was added to it.
     */
    private final SettingsChangeLstnr m_SettingsLstnr = new SettingsChangeLstnr();
    
    private final OKAction m_OKAction;
    private final TelranixAction m_ConnectionTestAction;
    
    /** Creates new form ConnectionConfigBasePanel */
    public ConnectionConfigBasePanel(IComponentFactory compFactory, IDevice device, ConnectionTypeConfiguration connParams) {
        // initComponents must run first, because every pnl field, button and progress bar used
        // below is created there.
        initComponents();
        
        m_CompFactory       = compFactory;
        m_OKAction          = new OKAction(m_ConnectionTypeRef);
        pnlConnModeAndType.setDevice(device);
        pnlConnModeAndType.setConnModeConfig(device,connParams.getConnModeEle());
        pnlConnModeAndType.setConnTypeConfig(connParams.getConnTypeDescrEle());
        
        // The start rows 2, 101 and 201 passed below come right after grid rows 1, 100 and 200,
        // which initComponents gives to the mode/type panel and the two headers, so each group
        // sits under its own header.
        final RowAdder rowAdder = new RowAdder(pnlConfigElements);
        // common hint components
        m_CommonHintComponents = m_CompFactory.getCommonHintComponents();
        // Common hint rows get no header control, so they stay visible regardless of any header
        // state.
        rowAdder.addComponents(null,m_CommonHintComponents,2);
        // connection setting components
        m_ConnectionSettingComponents = m_CompFactory.getConnectionSettingComponents();
        rowAdder.addComponents(new HeaderControl(pnlHeaderConnectionSettings),m_ConnectionSettingComponents,101);
        // expert setting components
        m_ExpertSettingComponents   = m_CompFactory.getExpertSettingComponents();
        rowAdder.addComponents(new HeaderControl(pnlHeaderExpertSettings),m_ExpertSettingComponents,201);
        // The expert rows start hidden with the header closed; from then on, the listener re-reads
        // the header's state each time it fires and applies it to every expert row.
        pnlHeaderExpertSettings.setShowingState(false);
        setExpertVisibleState(false);
        pnlHeaderExpertSettings.setActionListener(evt -> updateExpertComponents());
        updateExpertComponents();
        
        // A test action exists only for factories that report isConnectible; it stays disabled
        // until setConnTestState finds an attached type whose settings validate.
        m_ConnectionTestAction  = compFactory.isConnectible()?createConnectionTestAction():null;
        pnlConnectionTest.setVisible(m_ConnectionTestAction!=null);
        if (m_ConnectionTestAction!=null) {
            // setAction makes the button take its text and enabled state from the action, which
            // replaces the label set in initComponents.
            btnTest.setAction(m_ConnectionTestAction);
            m_ConnectionTestAction.setEnabled(false);
        }
        btnTest.setVisible(compFactory.isConnectible());
        pbProgress.setVisible(false);
    }
    
    /**
     * The parameters are passed as a lambda, so getConnectionTestParam is not called here, while
     * the base constructor runs and subclass fields are still unset.
     */
    private ConnectionTestAction createConnectionTestAction() {
        return new ConnectionTestAction(()->getConnectionTestParam()
                ,new ConnectionTestUISupport(pbProgress));
    }
    
    private void updateExpertComponents() {
        final boolean isVisible = pnlHeaderExpertSettings.isShowingState();
        setExpertVisibleState(isVisible);
    }
    
    private void setExpertVisibleState(boolean visi) {
        m_ExpertSettingComponents.forEach(row->row.setRowVisibleState(visi));
    }
    
    @Override
    public JPanel getPanel() {
        return this;
    }
    
    @Override
    public void setConnectionType(IConnectionType type) {
        // The listener is detached from the previous type first, so later changes on that type no
        // longer trigger settingsChanged.
        m_ConnectionTypeOpt.ifPresent(conn->conn.removePropertyChangeListener(m_SettingsLstnr));
        // The subclass hook and the header updates touch Swing components, so they run on the EDT;
        // when called from another thread they run later, after the fields below have already been
        // updated.
        runInEDT(()->{setConnectionTypeIntern(type);
                new HeaderControl(pnlHeaderConnectionSettings).setVisibleState(m_ConnectionSettingComponents);
                new HeaderControl(pnlHeaderExpertSettings).setVisibleState(m_ExpertSettingComponents);
        });//CONCURRENCY safe
        m_ConnectionTypeRef.set(type);//CONCURRENCY safe
        // A null type gives an empty Optional, so no listener is added and setConnTestState
        // disables the test action.
        m_ConnectionTypeOpt = Optional.ofNullable((T)type);
        m_ConnectionTypeOpt.ifPresent(conn->conn.addPropertyChangeListener(m_SettingsLstnr));
        // This runs after the listener is attached, so the test button reflects the new type's
        // current settings at once.
        setConnTestState();
    }

    @SuppressWarnings("unchecked")
    protected T getConnection(IDevice device, IConnectionTypeDescr connTypeDescr) {
        final T conType = (T)device.getConnectionType(connTypeDescr);
        m_ConnectionTypeOpt.ifPresent(conType::assign);
        return conType;
    }
    
    @Override
    public void closeConfig() {
        m_ConnectionTypeOpt.ifPresent(conn->conn.removePropertyChangeListener(m_SettingsLstnr));
        m_ConnectionTypeOpt = Optional.empty();
        m_ConnectionTypeRef.set(null);//CONCURRENCY safe
        m_CommonHintComponents.forEach(ComponentRow::closeConfig);
        m_ConnectionSettingComponents.forEach(ComponentRow::closeConfig);
        m_ExpertSettingComponents.forEach(ComponentRow::closeConfig);
    }
    
    /**
     * Called on the EDT from setConnectionType with the same argument, which can be null.
     */
    protected abstract void setConnectionTypeIntern(IConnectionType type);
    
    @Override
    public void getErrorList(List<String> errList) {
        m_ConnectionTypeOpt.ifPresent(connType->connType.validateSettings(errList));
    }
    
    /**
     * Validates into a fresh list; for example, two messages give false, and no messages give
     * true.
     */
    private boolean checkSettingsOK() {
        final List<String> errList = new ArrayList<>();
        getErrorList(errList);
        return errList.isEmpty();
    }
    
    /**
     * Runs for every property change of the attached type: it first updates the test button, then
     * notifies the ChangeListeners.
     */
    private void settingsChanged() {
        setConnTestState();
        fireChangeEvent();
    }
    
    private void setConnTestState() {
        // With no type attached the result is false, so a test cannot be started.
        final boolean settingsOK = m_ConnectionTypeOpt.isPresent()?checkSettingsOK():false;
        if (m_ConnectionTestAction!=null) { 
            runInEDT(()->m_ConnectionTestAction.setEnabled(settingsOK));
        }
    }
    /**
     * Supplies the parameters for a connection test; the base class reaches it only through the
     * lambda in createConnectionTestAction.
     */
    protected abstract ConnectionTestParam getConnectionTestParam();

    /**
     * The work runs immediately when already on the EDT; otherwise it is queued with invokeLater
     * and the caller continues without waiting.
     */
    private void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) guiRunner.run();
        else SwingUtilities.invokeLater(guiRunner);
    }
    
    @Override
    public void addChangeListener(ChangeListener listener) {
        m_Listeners.addChangeListener(listener);
    }
    @Override
    public void removeChangeListener(ChangeListener listener) {
        m_Listeners.removeChangeListener(listener);
    }

    private void fireChangeEvent() {
        m_Listeners.fireChange();
    }
    
    /**
     * Refreshes the localized texts of the rows (through the factory), of the OK action and, if
     * present, of the test action; the constructor does not call it, so the creator in
     * ConnectionInternPanel calls it right after building the panel.
     */
    public void updateLanguage() {
        m_CompFactory.updateLanguage();
        m_OKAction.updateLanguage();
        if(m_ConnectionTestAction!=null) m_ConnectionTestAction.updateLanguage();
    }
    
    public String getTitle() {
        return "";
    }
    
    public DialogAction getOKAction() {
        return m_OKAction;
    }
    
    public DialogAction getCancelAction() {
        return null;
    }
    
    public String getHelpID() {
        return null;
    }
    
    /**
     * Every property change, whatever its name, counts as a settings change.
     */
    private class SettingsChangeLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            settingsChanged();
        }
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlConfigElements = new JPanel();
        pnlHeaderCommonSettings = new CommonSettingSeparator();
        pnlConnModeAndType = new ConnModeAndTypePanel();
        pnlHeaderConnectionSettings = new ConnectionSettingSeparator();
        pnlHeaderExpertSettings = new ExpertSettingSeparator();
        btnHelp = new JButton();
        pnlConnectionTest = new JPanel();
        btnTest = new JButton();
        pbProgress = new JProgressBar();
        pnlFill = new JPanel();

        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(400, 238));
        // In the outer grid, the settings column holds the config elements in row 0 and the test
        // area in row 1, while column 1 holds the help button in row 0 and the filler from row 10
        // downwards.
        setLayout(new GridBagLayout());

        pnlConfigElements.setName("pnlConfigElements"); // NOI18N
        pnlConfigElements.setLayout(new GridBagLayout());

        pnlHeaderCommonSettings.setName("pnlHeaderCommonSettings"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 10, 4, 10);
        pnlConfigElements.add(pnlHeaderCommonSettings, gridBagConstraints);

        pnlConnModeAndType.setName("pnlConnModeAndType"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 10, 4, 10);
        pnlConfigElements.add(pnlConnModeAndType, gridBagConstraints);

        pnlHeaderConnectionSettings.setName("pnlHeaderConnectionSettings"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 100 leaves grid rows 2 to 99 free for the common hint rows; GridBagLayout gives rows
        // that have no component no height.
        gridBagConstraints.gridy = 100;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 10, 4, 10);
        pnlConfigElements.add(pnlHeaderConnectionSettings, gridBagConstraints);

        pnlHeaderExpertSettings.setName("pnlHeaderExpertSettings"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 200 likewise leaves rows 101 to 199 free for the connection setting rows, and the
        // expert rows follow from 201 on.
        gridBagConstraints.gridy = 200;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 10, 4, 10);
        pnlConfigElements.add(pnlHeaderExpertSettings, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The config elements panel shares extra height with pnlFill, the only other component
        // here with a vertical weight.
        gridBagConstraints.weighty = 1.0;
        add(pnlConfigElements, gridBagConstraints);

        btnHelp.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/device/ui/connection/question.png"))); // NOI18N
        btnHelp.setBorder(null);
        btnHelp.setBorderPainted(false);
        btnHelp.setContentAreaFilled(false);
        btnHelp.setFocusPainted(false);
        btnHelp.setName("btnHelp"); // NOI18N
        btnHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(btnHelp, gridBagConstraints);

        pnlConnectionTest.setName("pnlConnectionTest"); // NOI18N

        Mnemonics.setLocalizedText(btnTest, "fadsfsdf"); // NOI18N
        btnTest.setName("btnTest"); // NOI18N

        pbProgress.setName("pbProgress"); // NOI18N
        // The bar paints its progress text inside itself.
        pbProgress.setStringPainted(true);

        GroupLayout pnlConnectionTestLayout = new GroupLayout(pnlConnectionTest);
        pnlConnectionTest.setLayout(pnlConnectionTestLayout);
        // The progress bar stretches across the full width, while the test button is pushed to the
        // right edge above it.
        pnlConnectionTestLayout.setHorizontalGroup(
            pnlConnectionTestLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlConnectionTestLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlConnectionTestLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pbProgress, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, pnlConnectionTestLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnTest)))
                .addContainerGap())
        );
        pnlConnectionTestLayout.setVerticalGroup(
            pnlConnectionTestLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlConnectionTestLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(btnTest)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pbProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(pnlConnectionTest, gridBagConstraints);

        pnlFill.setName("pnlFill"); // NOI18N

        GroupLayout pnlFillLayout = new GroupLayout(pnlFill);
        pnlFill.setLayout(pnlFillLayout);
        pnlFillLayout.setHorizontalGroup(
            pnlFillLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 34, Short.MAX_VALUE)
        );
        pnlFillLayout.setVerticalGroup(
            pnlFillLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 98, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        // The filler takes the rest of column 1 below the help button and absorbs the spare space
        // there.
        add(pnlFill, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void btnHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
    }//GEN-LAST:event_btnHelpActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private JButton btnHelp;
    private JButton btnTest;
    private JProgressBar pbProgress;
    private JPanel pnlConfigElements;
    private ConnModeAndTypePanel pnlConnModeAndType;
    private JPanel pnlConnectionTest;
    private JPanel pnlFill;
    private CommonSettingSeparator pnlHeaderCommonSettings;
    private ConnectionSettingSeparator pnlHeaderConnectionSettings;
    private ExpertSettingSeparator pnlHeaderExpertSettings;
    // End of variables declaration//GEN-END:variables
}
