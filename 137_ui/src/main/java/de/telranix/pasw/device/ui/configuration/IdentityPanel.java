/*
 * Shows a device's name and description and two payroll-related values as labelled text editors,
 * one row each. A registered prototype instance answers willCreatePanel and createNewPanel, and
 * each new instance is given a configuration once. Setting it clears the editors, hands them the
 * elements found in the configuration and then, on the Swing event thread, hides every row whose
 * configuration item or element is absent. Editor contents are reset through close, and GUI
 * changes pass through runInEDT so callers off the event thread do not touch Swing directly.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.payrollrelevant.IPayrollRelevantInformations;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * A Panel showing the identity (name, description) and the payroll-relevant
 * information (calibration term, market location ID) of a device.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 100)
public class IdentityPanel extends JPanel
        implements IConfigurationSubPanel
{

    private static final long serialVersionUID = 1L;

    /**
     * Creates new form IdentityPanel
     */
    public IdentityPanel()
    {
        // The label and editor fields are created by their initializers, which run before this
        // constructor body, so initComponents can configure and lay them out here.
        initComponents();
        updateLanguageIntern();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
    {
        // A fresh instance is returned rather than this one, so the registered instance is never
        // bound to a configuration; the device argument is not used.
        IdentityPanel dnP = new IdentityPanel();
        dnP.setConfiguration(config);
        return dnP;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
        // True when at least one of the two items is present, since either alone is enough; rows
        // for a missing item are hidden later in setConfiguration.
        return config.hasConfigurationItem(IIdentity.class) ||
               config.hasConfigurationItem(IPayrollRelevantInformations.class);
    }

    private void setConfiguration(IConfiguration config) {
        // Editors are cleared first so values from an earlier configuration never remain; with a
        // null config the method stops after this, leaving row visibility as it was.
        this.closeIntern();
        if (null != config) {
            IIdentity identity = null;
            IPayrollRelevantInformations payrollInfo = null;
            if (config.hasConfigurationItem(IIdentity.class)) {
                identity = config.getConfigurationItem(IIdentity.class);
                // Each editor receives the element object exactly as the configuration item
                // returns it.
                teeName.setElement(identity.getName());
                teeDesc.setElement(identity.getDescription());
            }
            if (config.hasConfigurationItem(IPayrollRelevantInformations.class)) {
                payrollInfo = config.getConfigurationItem(IPayrollRelevantInformations.class);
                teeCalibrationTermMID.setElement(payrollInfo.getCalibrationTermLastYear());
                teeMarketLocationID.setElement(payrollInfo.getMarketLocationID());

            }
            // The row flags are computed here as final locals so the lambda below can capture
            // them. A row is shown only when its item exists and its element is non-null; for
            // example, an identity whose description is null and no payroll item leave only the
            // name row visible.
            final boolean nameEnbld = (null != identity) && (null != identity.getName());
            final boolean descrEnbld = (null != identity) && (null != identity.getDescription());
            final boolean calibTermEnbld = (null != payrollInfo) && (null != payrollInfo.getCalibrationTermLastYear());
            final boolean maloIDEnbld = (null != payrollInfo) && (null != payrollInfo.getMarketLocationID());
            Runnable guiRunner = () -> {
                enableRow(descrEnbld, lbDesc, teeDesc);
                enableRow(nameEnbld, lbName, teeName);
                enableRow(calibTermEnbld, lbCalibrationTerm, teeCalibrationTermMID);
                enableRow(maloIDEnbld, lbMarketLocationID, teeMarketLocationID);
            };
            // Runs at once when already on the event thread and is otherwise queued, so the rows
            // may still have their old visibility when this method returns.
            runInEDT(guiRunner);
        }
    }

    /**
     * Label and editor are toggled together so a hidden row leaves no orphan caption, and
     * GroupLayout by default ignores invisible components, so a hidden row takes no space.
     */
    private void enableRow(boolean state, JLabel caption, JComponent editor) {
        caption.setEnabled(state);
        caption.setVisible(state);
        editor.setEnabled(state);
        editor.setVisible(state);
    }

    /**
     * This method is called to init all GUI-elements
     */
    private void initComponents()
    {

        setName("Form"); // NOI18N

        // setLabelFor ties the caption to its editor, so accessibility tools and label mnemonics
        // refer to that editor.
        lbName.setLabelFor(teeName);
        lbName.setText(NbBundle.getMessage(IdentityPanel.class,
                                           "IdentityPanel.Name"));
        lbName.setName("lbName"); // NOI18N

        lbDesc.setLabelFor(teeDesc);
        lbDesc.setText(NbBundle.getMessage(IdentityPanel.class,
                                           "IdentityPanel.Description")); // NOI18N
        lbDesc.setName("lbDesc"); // NOI18N

        teeName.setName("teeName"); // NOI18N

        teeDesc.setName("teeDesc"); // NOI18N

        lbMarketLocationID.setText(
                NbBundle.getMessage(IdentityPanel.class,
                                    "ConfigPanels.PayrollRelevantMetaInfo.MarketLocationID")); // NOI18N
        lbMarketLocationID.setName("lbMarketLocationID"); // NOI18N

        teeMarketLocationID.setName("teeMarketLocationID"); // NOI18N

        lbCalibrationTerm.setText(
                NbBundle.getMessage(IdentityPanel.class,
                                    "ConfigPanels.PayrollRelevantMetaInfo.CalibrationTermMID")); // NOI18N
        lbCalibrationTerm.setName("lbCalibrationTerm"); // NOI18N

        teeCalibrationTermMID.setName("teeCalibrationTermMID"); // NOI18N

        // Two columns are laid out: all captions in one leading-aligned group, a fixed 4-pixel
        // gap, then all editors, each with a preferred width of 148 and a maximum of
        // Short.MAX_VALUE so they stretch with the panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
                        createSequentialGroup().
                        addContainerGap().
                        addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addComponent(lbName).
                                addComponent(lbDesc).
                                addComponent(lbMarketLocationID).
                                addComponent(lbCalibrationTerm)).
                        addGap(4, 4, 4).
                        addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addComponent(teeName, GroupLayout.DEFAULT_SIZE, 148,
                                             Short.MAX_VALUE).
                                addComponent(teeDesc, GroupLayout.DEFAULT_SIZE, 148,
                                             Short.MAX_VALUE).
                                addComponent(teeMarketLocationID, GroupLayout.DEFAULT_SIZE, 148,
                                             Short.MAX_VALUE).
                                addComponent(teeCalibrationTermMID,
                                             GroupLayout.DEFAULT_SIZE, 148,
                                             Short.MAX_VALUE)).
                        addContainerGap()));
        // Each caption sits on its editor's baseline, with rows in the order name, description,
        // market location ID, calibration term; the final gap prefers 110 pixels and can grow
        // without limit, keeping the rows packed at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
                        createSequentialGroup().
                        addContainerGap().
                        addGroup(layout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE).
                                addComponent(lbName).
                                addComponent(teeName,
                                             GroupLayout.PREFERRED_SIZE,
                                             GroupLayout.DEFAULT_SIZE,
                                             GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                        addGroup(layout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE).
                                addComponent(lbDesc).
                                addComponent(teeDesc,
                                             GroupLayout.PREFERRED_SIZE,
                                             GroupLayout.DEFAULT_SIZE,
                                             GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                        addGroup(layout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE).
                                addComponent(teeMarketLocationID,
                                             GroupLayout.PREFERRED_SIZE,
                                             GroupLayout.DEFAULT_SIZE,
                                             GroupLayout.PREFERRED_SIZE).
                                addComponent(lbMarketLocationID)).
                        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                        addGroup(layout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE).
                                addComponent(lbCalibrationTerm).
                                addComponent(teeCalibrationTermMID,
                                             GroupLayout.PREFERRED_SIZE,
                                             GroupLayout.DEFAULT_SIZE,
                                             GroupLayout.PREFERRED_SIZE)).
                        addContainerGap(110, Short.MAX_VALUE)));
    }

    @Override
    public void reload()
    {
    }

    @Override
    public void commit()
    {
    }

    @Override
    public void close()
    {
        // Clears all four editors; the panel keeps its current row visibility until another
        // configuration is set.
        this.closeIntern();
    }

    private void closeIntern() {
        // Every editor is given null in place of its element; this runs directly on the calling
        // thread, unlike the visibility changes in setConfiguration.
        this.teeName.setElement(null);
        this.teeDesc.setElement(null);
        this.teeMarketLocationID.setElement(null);
        this.teeCalibrationTermMID.setElement(null);
    }

    @Override
    public void updateLanguage()
    {
        // Delegates to updateLanguageIntern on the event thread by way of runInEDT.
        Runnable guiRunner = () -> {
            updateLanguageIntern();
        };
        runInEDT(guiRunner);
    }

    private void runInEDT(Runnable guiRunner) {
        // Skips the queue when already on the event thread; otherwise invokeLater runs the task
        // later, in order with other queued tasks.
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    private void updateLanguageIntern()
    {
    }

    @Override
    public String getTitle()
    {
        // The title text is looked up through ResourceTool under this key.
        return ResourceTool.getResource("IdentityPanel.Title");
    }

    public DialogAction getOKAction()
    {
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        // Fixed help key for this panel, independent of the configuration shown.
        return "PASW.Config.Identity";
    }

    /**
     * The components are final and built by their initializers, so they exist before any
     * constructor body runs and are never replaced.
     */
    private final JLabel lbCalibrationTerm = new JLabel();
    private final JLabel lbDesc = new JLabel();
    private final JLabel lbMarketLocationID = new JLabel();
    private final JLabel lbName = new JLabel();
    private final TextElementEditor teeCalibrationTermMID = new TextElementEditor();
    private final TextElementEditor teeDesc = new TextElementEditor();
    private final TextElementEditor teeMarketLocationID = new TextElementEditor();
    private final TextElementEditor teeName = new TextElementEditor();
}
