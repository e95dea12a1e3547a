/*
 * Binds a boolean editor to the firewall enable element and, when the configuration offers
 * selected ports, adds a port selection panel below it. setConfiguration builds that panel and the
 * optional hint label on the event dispatch thread, then starts listening through a private
 * listener object. Each configuration change revalidates the configuration unless its name ends
 * with ":Failure". A change of the enable state re-enables or disables the port panel through
 * enablePortSelect. closeIntern stops listening, unbinds the editor and disposes of the port
 * panel, and it runs before each new binding and on close.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.ui.configuration.firewall.FirewallPortPanel;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The panel to configure the firewall.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 5500)
public class FirewallConfigPanel extends JPanel implements IConfigurationSubPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Null before binding and after closeIntern; enablePortSelect treats null as disabled.
     */
    private IFirewallConfiguration m_FirewallConfig = null;
    /**
     * Created only when the configuration offers selected ports, so it may stay null.
     */
    private FirewallPortPanel m_PortPanel = null;
    /**
     * A separate listener object, so the panel itself does not implement PropertyChangeListener;
     * the same instance is added and later removed.
     */
    private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

    /**
     * Creates new form FirewallConfigPanel
     */
    public FirewallConfigPanel()
    {
        initComponents();
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    @Override
    public void updateLanguage()
    {
    }


    /**
     * Returns a fresh panel bound to the configuration; devCont is not used.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice devCont, IConfiguration config)
    {
        final FirewallConfigPanel panel = new FirewallConfigPanel();
        panel.setConfiguration(config);
        return panel;
    }

    @Override
    public boolean willCreatePanel(IDevice devCont, IConfiguration config)
    {
        // The panel is offered only when a firewall item exists; config is dereferenced without a
        // null check.
        return config.hasConfigurationItem(IFirewallConfiguration.class);
    }

    /**
     * Sets the configurationobject and updates the GUI.
     * @param config
     */
    private void setConfiguration(IConfiguration config)
    {
        // Unbinds any earlier configuration and clears pnlSubPanel before the new one is shown.
        closeIntern();

        // Set data
        if ((config != null) && config.hasConfigurationItem(IFirewallConfiguration.class))
        {
            m_FirewallConfig = (IFirewallConfiguration) config.getConfigurationItem(IFirewallConfiguration.class);
            // The enable editor is bound at once, while the remaining UI work may be queued to the
            // event dispatch thread.
            beeFirewallEnabled.setElement(m_FirewallConfig.getEnableState());

            // Make sure we update ui in edt
            Runnable runUpdateUi = new Runnable()
            {
                @Override
                public void run()
                {
                    // Without a port selection no port panel is added, and m_PortPanel stays null.
                    if (m_FirewallConfig.getSelectedPorts() != null)
                    {
                        m_PortPanel = new FirewallPortPanel();
                        m_PortPanel.setName("pnlPortSelect");
                        m_PortPanel.setBorder(BorderFactory.createTitledBorder(Bundle.FirewallConfig_PortSeelction()));
                        pnlSubPanel.add(m_PortPanel);
                        m_PortPanel.setConfiguration(m_FirewallConfig);
                    }
                    String hintText = m_FirewallConfig.getFirewallConfigHint();
                    // A hint made only of whitespace counts as empty, so the label is hidden
                    // rather than showing blank text.
                    if ((hintText != null) && !hintText.trim().isEmpty())
                    {
                        lbFirewallConfigHint.setVisible(true);
                        lbFirewallConfigHint.setText(hintText);
                    }
                    else
                    {
                        lbFirewallConfigHint.setVisible(false);
                    }
                    // Called after the port panel exists, so its initial enabled state matches the
                    // configuration.
                    enablePortSelect();
                }
            };
            // Off the dispatch thread this work is queued, so the listener below may be registered
            // before the port panel exists; enablePortSelect skips a missing port panel.
            runInEDT(runUpdateUi);

            // Start observing
            m_FirewallConfig.addPropertyChangeListener(m_PropChgLstnr);
        }
    }


    /**
     * Enables or disables the port section depending on the enable state.
     */
    private void enablePortSelect()
    {
        // Ports are enabled when the enable element is missing or holds Boolean.TRUE. A null or
        // false value disables them, and so does a missing configuration. Example: an element
        // value of null gives Boolean.TRUE.equals(null), which is false, so the panel is disabled.
        // The work runs on the event dispatch thread because a configuration listener may trigger
        // it.
        Runnable runUpdateUi = new Runnable()
        {
            @Override
            public void run()
            {
                boolean enabled;
                if (m_FirewallConfig == null)
                {
                    enabled = false;
                }
                else
                {

                    Element<Boolean> firewallStateEle = (Element<Boolean>) m_FirewallConfig.getEnableState();
                    enabled  = ((firewallStateEle == null) || Boolean.TRUE.equals(firewallStateEle.getValue()));
                }

                if (m_PortPanel != null)
                {
                    m_PortPanel.setEnabled(enabled);
                }
            }
        };
        runInEDT(runUpdateUi);
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
     */
    @Override
    public String getTitle()
    {
        return Bundle.FirewallConfig_Title();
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
        return "PASW.Config.FirewallConfiguration";
    }

    /**
     * Make sure to run runUpdateUi on the event dispatcher thread
     * @param runUpdateUi
     */
    private void runInEDT(Runnable runUpdateUi)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runUpdateUi.run();
        }
        else
        {
            SwingUtilities.invokeLater(runUpdateUi);
        }
    }


    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        beeFirewallEnabled = new BooleanElementEditor();
        lbFirewallConfigHint = new javax.swing.JLabel();
        pnlSubPanel = new javax.swing.JPanel();

        setName("pnlFirewallConfiguration"); // NOI18N

        beeFirewallEnabled.setLabel(org.openide.util.NbBundle.getMessage(FirewallConfigPanel.class, "FirewallConfigPanel.firewallEnabled")); // NOI18N
        beeFirewallEnabled.setName("beeFirewallEnabled"); // NOI18N

        // Placeholder text; setConfiguration sets the configured hint or hides the label.
        org.openide.awt.Mnemonics.setLocalizedText(lbFirewallConfigHint, "hint text");
        lbFirewallConfigHint.setName("lbFirewallConfigHint"); // NOI18N

        pnlSubPanel.setName("pnlSubPanel"); // NOI18N
        // The vertical box layout stacks whatever is added to pnlSubPanel, here the port panel.
        pnlSubPanel.setLayout(new javax.swing.BoxLayout(pnlSubPanel, javax.swing.BoxLayout.Y_AXIS));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(beeFirewallEnabled, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbFirewallConfigHint)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(pnlSubPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The vertical order is hint, enable editor, then the sub panel, with spare space at the
        // bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbFirewallConfigHint)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeFirewallEnabled, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSubPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(106, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#reload()
     */
    @Override
    public void reload()
    {

    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#commit()
     */
    @Override
    public void commit()
    {

    }


    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#close()
     */
    @Override
    public void close()
    {
        closeIntern();
    }


    /**
     * Runs whether or not a configuration was bound, so it also serves as the initial reset. The
     * port panel is closed before it is dropped, and removeAll detaches it from the container.
     */
    private void closeIntern()
    {
        // Stop observing
        if (m_FirewallConfig != null)
        {
            m_FirewallConfig.removePropertyChangeListener(m_PropChgLstnr);
        }
        m_FirewallConfig = null;
        beeFirewallEnabled.setElement(null);
        if (m_PortPanel != null)
        {
            m_PortPanel.close();
            m_PortPanel = null;
        }
        pnlSubPanel.removeAll();
    }



    private class PropChgLstnr implements PropertyChangeListener
    {

        /* (non-Javadoc)
         * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
         */
        @Override
        public void propertyChange(PropertyChangeEvent pce)
        {
            // Every event except those whose name ends with ":Failure" revalidates the
            // configuration.
            if (!pce.getPropertyName().endsWith(":Failure"))
            {
                m_FirewallConfig.validate();
            }
            // Only an enable-state change touches the port panel; the suffix match accepts any
            // property name that ends this way.
            if (pce.getPropertyName().endsWith("FIREWALL_ENABLESTATE"))
            {
                enablePortSelect();
            }
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BooleanElementEditor beeFirewallEnabled;
    private javax.swing.JLabel lbFirewallConfigHint;
    private javax.swing.JPanel pnlSubPanel;
    // End of variables declaration//GEN-END:variables
}
