package de.telranix.pasw.project.ui.device.ui.list.fx;

/**
 * Contract for {@link org.openide.nodes.Node.Cookie} who trigger export of device list
 *
 */
public interface ICreateDeviceOverviewExportCookie {

    /**
     * Exports device list into an excel document
     */
    public void export();

}
