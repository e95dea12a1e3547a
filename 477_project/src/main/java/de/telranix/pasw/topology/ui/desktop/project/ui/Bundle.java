package de.telranix.pasw.topology.ui.desktop.project.ui;

import org.openide.util.NbBundle;

/**
 * Localized titles for palette groups, read from the Bundle properties in this package.
 */
class Bundle {
    /**
     * Returns the internationalized title for a Historical Topology
     */
    static String TopologyHistorical_Title() {
        return NbBundle.getMessage(Bundle.class, "TopologyHistorical.Title");
    }

    /**
     * Returns the internationalized title for a Online Topology
     */
    static String TopologyOnline_Title() {
        return NbBundle.getMessage(Bundle.class, "TopologyOnline.Title");
    }

    /**
     * Returns the internationalized title for a Static Topology
     */
    static String TopologyStatic_Title() {
        return NbBundle.getMessage(Bundle.class, "TopologyStatic.Title");
    }

    private Bundle() {}
}
