/*
 * Configuration page for transients that stacks one TransientLinePanel for each input of the
 * transient item. Each setConfiguration call discards the existing line panels and builds a fresh
 * set for the new configuration.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITransientConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Set;

import javax.swing.JPanel;

public class TransientPanel extends JPanel implements IConfigurationSubPanel
{
    private JPanel pnlLines;

    /**
     * Creates new form TransientPanel
     */
    public TransientPanel()
    {
        initComponents();
        updateLanguage();
    }
    
    /**
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    public void updateLanguage()
    {
        
    }
    
    /**
     * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
     */
    public String getTitle()
    {
        // The title comes from a resource key, and the help ID is the fixed string below.
        return ResourceTool.getResource("TransientPanel.Title");
    }
    
    /**
     * @see de.telranix.pasw.ui.ITelranixPanel#getOKAction()
     */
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
        return "PASW.Config.Transients";
    }
    
    /**
     * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#setConfiguration(de.telranix.pasw.device.configuration.IConfiguration)
     */
    public void setConfiguration(IConfiguration configuration)
    {
        ITransientConfiguration transientConfig = (ITransientConfiguration)configuration.getConfigurationItem(ITransientConfiguration.class);
        TransientLinePanel tlpTemp;
        
        // Discards the line panels of any earlier configuration; those that were displayed
        // unregister their listeners in removeNotify.
        pnlLines.removeAll();
        
        // The double cast converts getInputs' declared type to Set<Input> without a compile-time
        // check.
        for(Input input : (Set<Input>) (Set) transientConfig.getInputs())
        {
            tlpTemp = new TransientLinePanel();
            // Configured before being added, so addNotify finds the items bound and can attach the
            // listeners.
            tlpTemp.setConfiguration(configuration, input);
            pnlLines.add(tlpTemp);
            tlpTemp.updateLanguage();
        }
    }
    
    private void initComponents()
    {
        pnlLines = new JPanel();

        setLayout(new BorderLayout());

        // Zero rows means any number of rows in one column, each line panel getting an equal
        // height.
        pnlLines.setLayout(new GridLayout(0, 1));

        add(pnlLines, BorderLayout.CENTER);

    }

}
