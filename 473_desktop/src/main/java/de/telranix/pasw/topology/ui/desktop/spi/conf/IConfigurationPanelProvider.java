package de.telranix.pasw.topology.ui.desktop.spi.conf;

import javax.swing.JPanel;

/**
 * Configuration panel provider.Provider needs to be registered with
 * {@link org.openide.util.lookup.ServiceProvider} annotation as
 * {@link IConfigurationPanelProvider} to make configuration panel visible in
 * configuration tabs for topology.
 *
 * @see #creatConfigurationPanel()
 *
 */
public interface IConfigurationPanelProvider {

    /**
     * Create configuration panel.
     *
     * @return {@link JPanel} configuration panel.
     */
    JPanel creatConfigurationPanel();
}
