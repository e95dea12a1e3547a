/*
 * Entry point for listing ready projects and reading the proxy settings.
 */
package de.telranix.servicecontainer.api;

import java.util.List;

public interface IGridVis {

    List<IGridVisProject> getReadyProjects();

    ProxyConfiguration getProxyConfiguration();
}
