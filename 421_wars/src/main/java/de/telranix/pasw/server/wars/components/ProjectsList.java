/*
 * Drop-down of the names of all projects the session's project manager has open, preselected with
 * the session's current project. Choosing a name switches the session's project over Ajax and
 * reloads the page class given to the constructor. A null choice restores the previous selection
 * instead.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.ServerSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;
import org.netbeans.api.project.ProjectInformation;

/**
 * Shows available Projects as a Dropdown list. Supports switching between Projects.
 */
public class ProjectsList extends Panel{

	/**
	 * Bound by name through a PropertyModel, so renaming it breaks the drop-down.
	 */
	private String selected = null;
	private final Class reponsePage;

	public ProjectsList(Class reponsePage, String id) {
		super(id);
		this.reponsePage = reponsePage;
		// collect names of all opened projects
		List<IProject> openedProjects = ServerSession.get().getProjectManager().getOpenedProjects();
		List<String> list = new ArrayList<>(openedProjects.size());
		for(IProject iProject : openedProjects){
			list.add((iProject.getLookup()
				.lookup(ProjectInformation.class)).getName());
		}
		// The list is built once at construction; projects opened later appear only when a new
		// panel is created.
		selected = ServerSession.get().getProjectName();
		final DropDownChoice choice = new DropDownChoice("projects-select", new PropertyModel(this, "selected"),
			list);
		choice.add(new AjaxFormComponentUpdatingBehavior("change") {
			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				if(selected != null){
					ServerSession.get().setProject(selected);
					setResponsePage(ProjectsList.this.reponsePage);
				} else {
					//switched to null, revert
					selected = ServerSession.get().getProjectName();
					target.add(choice);
				}
			}
		});
		add(choice);
	}
}
