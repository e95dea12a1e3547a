package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.ui.configuration.diffmeasconfig.SingleDiffMeasPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class holds a panel with a tab for each configured differential connection.
 * 
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 4900)
public class DiffMeasConfigPanel extends JPanel implements IConfigurationSubPanel {

    /**
     * Serial ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Set once by createNewPanel and not cleared by closeIntern, so it survives close.
     */
    private IDevice m_Device = null;
    private IConfiguration m_Configuration = null;
    private IDiffMeasConfig m_DiffMeasConfig = null;
    private InlineTabPane inlineTabPane1;

    /**
     * One sub-panel per connection index, so close and updateLanguage can reach every tab. Keys
     * depend on the index type's equals and hashCode.
     */
    private final Map<IInOutChannelIndex, SingleDiffMeasPanel> m_PanelMap =
            new HashMap<IInOutChannelIndex, SingleDiffMeasPanel>();

    /**
     * Creates new form DiffMeasConfigPanel.
     */
    public DiffMeasConfigPanel() {
        // Creates inlineTabPane1, which closeIntern dereferences, so it must come before any
        // configuration call.
        initComponents();
    }

    /**
     * Create a new instance of the DiffMeasConfigPanel.
     * 
     * @see IConfigurationSubPanel#createNewPanel(IDevice, IConfiguration)
     */
    @Override
    public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration config) {
        // setDevice must come first, because addConnection hands m_Device to every sub-panel.
        DiffMeasConfigPanel panel = new DiffMeasConfigPanel();
        panel.setDevice(device);
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * @see IConfigurationSubPanel#willCreatePanel(IDevice, IConfiguration)
     */
    @Override
    public boolean willCreatePanel(final IDevice device, final IConfiguration config) {
        // config must not be null here.
        return config.hasConfigurationItem(IDiffMeasConfig.class);
    }

    /**
     * Set the device.
     * 
     * @param device The device
     */
    private void setDevice(final IDevice device) {
        m_Device = device;
    }

    /**
     * Sets a specific configuration.
     * 
     * @param config The configuration
     */
    private void setConfiguration(final IConfiguration config) {
        // Off the EDT, both the tab removal in closeIntern and the tab building below are queued
        // with invokeLater. They run in that order, so old tabs go before new ones are added.
        closeIntern();
        if (config != null) {
            // Without the item the panel stays empty and m_Configuration stays null.
            if (config.hasConfigurationItem(IDiffMeasConfig.class)) {
                final IDiffMeasConfig diffMeasConfig = config.getConfigurationItem(IDiffMeasConfig.class);
                // update gui from EDT only
                Runnable guiRunner = () -> {
                    m_Configuration = config;
                    m_DiffMeasConfig = diffMeasConfig;
                    final Set<IInOutChannelIndex> types = diffMeasConfig.getConnections();
                    // One tab per connection, in the set's iteration order.
                    types.stream().forEach(type -> addConnection(type));
                };
                runInEDT(guiRunner);
            }
        }
    }

    /**
     * This method add a single diffConnectionpanel.
     * 
     * @param conn The connection index
     */
    private void addConnection(final IInOutChannelIndex conn) {
        final SingleDiffMeasPanel sdop = new SingleDiffMeasPanel();
        sdop.setDevice(m_Device);
        sdop.setTypes(conn);
        sdop.setConfiguration(m_Configuration);
        // Registered before the tab is added, so closeIntern closes it even if adding the tab
        // fails.
        m_PanelMap.put(conn, sdop);
        sdop.setVisible(true);
        // Tab title is the display string plus a space and the additional description when
        // present. For example, "X" and "Y" give "X Y", while a null or empty description gives
        // just "X".
        final StringBuilder desc = new StringBuilder(conn.getDisplayString());
        final String additionalDesc = conn.getAdditionalDescription();
        if (!Strings.isNullOrEmpty(additionalDesc)) {
            desc.append(" ");
            desc.append(additionalDesc);
        }
        inlineTabPane1.add(sdop, desc.toString());
    }

    /**
     * @see IConfigurationSubPanel#updateLanguage()
     */
    @Override
    public void updateLanguage() {
        // Only forwarded to the sub-panels. Tab titles are not rebuilt.
        m_PanelMap.values().stream().forEach(SingleDiffMeasPanel::updateLanguage);
    }

    /**
     * @see IConfigurationSubPanel#getTitle()
     */
    @Override
    public String getTitle() {
        return ResourceTool.getResource("DiffMeasConfigPanel.Title");
    }

    /**
     * Returns no OK action.
     */
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * Returns no cancel action.
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * Returns the help ID of this panel.
     */
    public String getHelpID() {
        return "PASW.Config.DiffMeasConfig";
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        inlineTabPane1 = new InlineTabPane();

        setLayout(new BorderLayout());
        add(inlineTabPane1, BorderLayout.CENTER);
    } // </editor-fold>//GEN-END:initComponents

    /**
     * @see IConfigurationSubPanel#reload()
     */
    @Override
    public void reload() {
        // do nothing
    }

    /**
     * @see IConfigurationSubPanel#commit()
     */
    @Override
    public void commit() {
        // nothing to do
    }

    /**
     * @see IConfigurationSubPanel#close()
     */
    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Closes all subComponents.
     */
    private void closeIntern() {
        // Tab removal and closing of the sub-panels below may be deferred to the EDT.
        runInEDT(() -> {
            inlineTabPane1.removeAll();
            // Each sub-panel is closed before the map is cleared, so none is dropped unclosed.
            m_PanelMap.values().stream().forEach(SingleDiffMeasPanel::close);
            m_PanelMap.clear();
            m_DiffMeasConfig = null;
            m_Configuration = null;
        });
    }

    private void runInEDT(final Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }
}
