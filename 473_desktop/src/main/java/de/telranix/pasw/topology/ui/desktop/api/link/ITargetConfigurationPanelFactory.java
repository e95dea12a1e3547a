package de.telranix.pasw.topology.ui.desktop.api.link;

import org.openide.util.Lookup;

/**
 * Factory service to create new configuration panel for target configuration.
 *
 */
public interface ITargetConfigurationPanelFactory {

    /**
     * Create new target configuration panel with all components to get full
     * configuration from user.The lookup parameter provides first element from
     * source but also elements as required by source configuration of later
     * elements in link.
     *
     * @param lookup with elements.
     * @return {@link ITargetConfigurationPanel} configuration panel.
     */
    ITargetConfigurationPanel createPanel(Lookup lookup);
}
