/*
 * Runs when the session has no current project, and lets the user pick one from the opened
 * projects or go to project setup. The constructor first checks for states where this page is not
 * needed and throws a restart exception for them. It goes to SetupProjectPage if a project is
 * already set. If a project is open, it selects that project and renders HomePage. Otherwise it
 * builds a list of opened project names, each linking to HomePage after setting the session
 * project.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.IProjectManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.RestartResponseException;
import org.apache.wicket.core.request.handler.PageProvider;
import org.apache.wicket.core.request.handler.RenderPageRequestHandler;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.request.resource.PackageResourceReference;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

@SuppressWarnings("serial")
public class NoProjectErrorPage extends BasePage {

    public NoProjectErrorPage() {
        
        IProjectManager prjManager = Lookup.getDefault().lookup(IProjectManager.class);
        IProject curProject = ServerSession.get().getCurrentProject();
        // prüfen ob es ein Projekt gibt oder wir setzen dies neu
        if (curProject != null) {
            // Throwing from the constructor stops this page from being built and restarts the
            // request on the setup page.
            throw new RestartResponseException (SetupProjectPage.class);
        };
        // With at least one project open, the first project from the looked-up manager is made
        // current. HomePage is rendered with no redirect, so the user never sees this page.
        if (ServerSession.get().getProjectManager().getOpenedProjects().size() >= 1) {
            ServerSession.get().setProject(
                    ProjectUtils.getInformation((Project) prjManager.getOpenedProjects().get(0)).getName());
            throw new RestartResponseException(new PageProvider(HomePage.class),
                RenderPageRequestHandler.RedirectPolicy.NEVER_REDIRECT);
        }
        // curProject is always null here, because a non-null project already threw, so this label
        // is visible.
        add(new Component[]{new Label("no-project-in-session", getString("NoProjectAttachedToSession")).setVisible(curProject == null),
        });
        // Names are collected in the manager's iteration order, and the list view shows them in
        // that order.
        List<String> list = new ArrayList<String>(5);
        final Iterator<IProject> it = prjManager.getOpenedProjects().iterator();
        while (it.hasNext()) {
            IProject prj = it.next();
            list.add(ProjectUtils.getInformation(prj).getName());
        }
        
        // The container and the info label are toggled in opposite ways: with an empty list only
        // the "no opened projects" hint shows, otherwise only the container shows.
        add (new WebMarkupContainer("listview-opened-list").setVisible(!list.isEmpty()));
        add (new Label("info-no-opened-projects", getString("NoOpenedProjectClickToOpen")).setVisible(list.isEmpty()));

        add (new Link("button-open-project") {
            @Override
            public void onClick() {
                setResponsePage(SetupProjectPage.class);
            }
        });
         ListView<String> listView = new ListView<String>("listview-opened-proj", list) {

            @Override
            public boolean isVisible() {
                // Hides the whole list when it has no rows, the same case in which the info label
                // above appears.
                return getViewSize() != 0;
            }

            @Override
            protected void populateItem(final ListItem<String> item) {
                item.add(new Link("link", item.getModel()) {
                    @Override
                    public void onClick() {
                        // The row's model object is a project name, so the session project is
                        // chosen by name, just as the redirect above sets it.
                        ServerSession.get().setProject(item.getModelObject());
                        setResponsePage(HomePage.class);
                    }
                }.add(new Label("link-text", item.getModelObject())));
                
            }
        };
        add(listView);
    
        add(new Image("header-image",
                new PackageResourceReference(WicketApplication.class, "error32.png")));
    }
}
