/*
 * Service registered in the lookup for IShowProjectOverview that opens the overview window
 * returned by findInstance. The second variant always activates the window and then passes the
 * project and cookie to it for display.
 */
package de.telranix.pasw.project.ui.overview;

import de.telranix.pasw.project.GridVisProject;
import de.telranix.pasw.project.IShowProjectOverview;
import de.telranix.pasw.project.cookies.IOverviewCookie;

import org.openide.util.lookup.ServiceProvider;

/**
 * Opens the overview window, which shows the overview of the selected node or of the given
 * overview cookie.
 */
@ServiceProvider(service = IShowProjectOverview.class)
public class ShowProjectOverview implements IShowProjectOverview {

    @Override
    public void showOverview(GridVisProject project, boolean requestActive) {
        // Opens the window; it is activated only when requestActive is true.
        ProjectOverviewTopComponent overview = ProjectOverviewTopComponent.findInstance();
        overview.open();
        if (requestActive) {
            overview.requestActive();
        }
    }

    @Override
    public void showOverview(GridVisProject project, IOverviewCookie overviewCookie) {
        // Opens and activates first, then makes the window show the cookie's overview.
        showOverview(project, true);
        ProjectOverviewTopComponent.findInstance().showOverview(project, overviewCookie);
    }
}
