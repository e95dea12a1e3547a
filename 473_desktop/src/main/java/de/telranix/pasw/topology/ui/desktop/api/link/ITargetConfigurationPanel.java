package de.telranix.pasw.topology.ui.desktop.api.link;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;

import javax.swing.JPanel;

/**
 * Panel to configure single target config.
 * Panel is created by a {@link ITargetConfigurationPanelFactory}, which needs to be
 * registered with {@link org.openide.util.lookup.ServiceProvider} annotation.
 * 
 */
public interface ITargetConfigurationPanel {
    /**
     * Get configuration panel.
     * @return JPanel configuration panel.
     */
    JPanel getPanel();
    
    /**
     * Get configuration for components in panel.
     * @return {@link ILinkConfiguration} configuration.
     */
    ILinkConfiguration getConfig();
}
