/*
 * Registers the browser panel as a graph component service in the NetBeans lookup. Each call
 * builds a fresh BrowserGraphComponent for the given project, and the name, group, localized title
 * and icon describe the service to the code that lists such services.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.project.graph.IGraphComponent;
import de.telranix.pasw.project.graph.IGraphComponentService;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.net.URL;

import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IGraphComponentService.class)
public final class BrowserPanelService implements IGraphComponentService {

    /**
     * Loaded once at class initialisation from the classpath and shared by every call to getIcon.
     */
    private static final URL ICON_URL = BrowserPanelService.class.getResource("/de/telranix/pasw/project/graph/images/event_list.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);

    public IGraphComponent getNewGraphComponent(Project project) {

        return new BrowserGraphComponent(project);
    }

    @Override
    public String getName() {

        return BrowserPanel.SERVICEID_BROWSERPANEL;
    }

    @Override
    public String getGroup() {

        return ResourceTool.getResource("Graph.Group");
    }

    @Override
    public String getDisplayName() {

        return ResourceTool.getResource("BrowserPanel.Title");
    }

    @Override
    public ImageIcon getIcon() {

        return ICON;
    }
}
