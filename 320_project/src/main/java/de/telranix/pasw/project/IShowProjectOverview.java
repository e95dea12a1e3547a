/*
 * Contract for opening a project's overview, either with an activation flag or for a given
 * overview cookie.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.project.cookies.IOverviewCookie;

public interface IShowProjectOverview {
    
    void showOverview( GridVisProject project, boolean requestActive );
    
    void showOverview( GridVisProject project, IOverviewCookie overviewCookie );
    
}
