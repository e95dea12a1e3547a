package de.telranix.pasw.project.ui.device.gsd;

import de.telranix.pasw.project.ui.device.gsd.configelements.GSDConfigPanel;
import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;
import de.telranix.pasw.project.ui.device.gsd.configuration.GSDProfiBusIOConfigPanel;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

/**
 * create the frame for the GSD file creator
 *
 */
@ConvertAsProperties(
        dtd = "-//de.telranix.grid.m4j.ui.tc//GSD//EN",
        autostore = false)
@TopComponent.Description(
        preferredID = "GSDUMG503TopComponent",
        iconBase = "de/telranix/pasw/project/ui/images/umg503.png",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "editor", openAtStartup = false)
@ActionID(category = "Window", id = "GSDCreatorAction")
@ActionReference(path = "Menu/Devices", position = 50050)
@TopComponent.OpenActionRegistration(
        displayName = "#CTL_GSDUMG503Action",
        preferredID = "GSDUMG503TopComponent")
public final class GSDUMG503TopComponent extends TopComponent {
    /**
     * represent the serial ID of this class
     */
    private static final long serialVersionUID = 1L;

    /**
     * panel showing the IO configuration derived from the configuration
     */
    private final GSDProfiBusIOConfigPanel m_IOConfigPanel;

    /**
     * toolbar at the top of the component, filled from the GSD creator action folder
     */
    private ActionFolderToolbar actionFolderToolbar1;

    /**
     * Store the tabs in this pane
     */
    private JTabbedPane jTabbedPane1;

    /**
     * initComponents must run first because it creates jTabbedPane1 and the toolbar used below.
     */
    public GSDUMG503TopComponent() {
        initComponents();
        setName(Bundle.CTL_GSDUMG503TopComponent());
        setToolTipText(Bundle.HINT_GSDUMG503TopComponent());

       // create a new configuration shared by both tabs
       final GSDConfiguration config = new GSDConfiguration();

       // Both tabs get the same GSDConfiguration instance, so edits on the configuration tab are
       // visible to the IO panel.
       GSDConfigPanel configpnl = new GSDConfigPanel();
       configpnl.setConfiguration(config);
       jTabbedPane1.add(Bundle.GSDUMG503Configuration(), configpnl);

       m_IOConfigPanel = new GSDProfiBusIOConfigPanel(config);
       jTabbedPane1.add(Bundle.GSDUMG503IOConfiguration(), m_IOConfigPanel);
       // Fill the IO panel once now, because the listener below only fires when the selected tab
       // changes.
       m_IOConfigPanel.updateText();
       // The IO text is refreshed on every tab switch, not on each edit. The configuration is then
       // put into this component's lookup, from which the toolbar actions taking a
       // GSDConfiguration get their context.
       jTabbedPane1.addChangeListener(new ChangeListener() {
          @Override
          public void stateChanged(ChangeEvent evt) {
             // reflect the change on the configuration tab in the IO tab
             m_IOConfigPanel.updateText();
          }
       });
       // make the configuration available to the local context
       associateLookup( Lookups.fixed(new Object[]{this, config}));

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        actionFolderToolbar1 = new de.telranix.pasw.ui.actions.ActionFolderToolbar();

        // This name is replaced by the localized caption set in the constructor.
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        actionFolderToolbar1.setRollover(true);
        actionFolderToolbar1.setName("actionFolderToolbar1"); // NOI18N
        add(actionFolderToolbar1, java.awt.BorderLayout.NORTH);
    }// </editor-fold>

    /**
     * {@inheritDoc }
     */
    @Override
    protected void componentActivated() {
        super.componentActivated();
        // The folder is set on every activation with this lookup, so the toolbar entries
        // registered under TCToolbars/GSDCreator bind to this component's configuration.
        actionFolderToolbar1.setFolder("TCToolbars/GSDCreator", getLookup());
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void componentDeactivated() {
        super.componentDeactivated();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void componentOpened() {
        super.componentOpened();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void componentClosed() {
        super.componentClosed();
        // Counterpart of setFolder in componentActivated.
        actionFolderToolbar1.unregister();
    }

    void writeProperties(java.util.Properties p) {
        // better to version settings since initial version as advised in NetBeans API
        p.setProperty("version", "1.0");
    }

    /**
     * Nothing is read back, so the stored version is ignored.
     */
    void readProperties(java.util.Properties p) {
    }
}
