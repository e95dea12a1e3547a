/*
 * Panel with a one-field form. On submit it checks that the typed path exists and is a project,
 * opens it through the IProjectManager service and makes its name the session's current project.
 * Any failure, including a missing service, ends as a warning message on the panel instead of an
 * exception.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.IProjectManager;
import de.telranix.pasw.server.wars.ServerSession;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Lookup;

/**
 * Loads the Project that was made available on Server
 */
public final class LoadProjectComponent extends Panel{

	/**
	 * A raw model; the required text field keeps it from being empty when onSubmit runs.
	 */
	private final Model m_ProjectPath = new Model("");

	public LoadProjectComponent(String id) {
		super(id);
		Form form = new Form("form");
		add(form);

		form.add(new TextField("projectPath", m_ProjectPath).setRequired(true));
		form.add(new Button("load"){

			@Override
			public void onSubmit() {
				try {
					File file = new File(m_ProjectPath.getObject().toString());
					if(!file.exists()){
						// The message gets the File as its model so the localized text can insert
						// the path.
						throw new FileNotFoundException(LoadProjectComponent.this.getString("FileNotFound",Model.of(file)));
					}
					IProjectManager manager = Lookup.getDefault().lookup(IProjectManager.class);
					if(!manager.isProject(file)){
						throw new IllegalArgumentException(LoadProjectComponent.this.getString("NoProject",Model.of(file)));
					}

					IProject openedProject = manager.openProject(file.getAbsolutePath());
					// The session stores the project by its display name from ProjectInformation,
					// the same name ProjectsList shows and passes back.
					ServerSession.get().setProject((openedProject.getLookup().
								lookup(ProjectInformation.class)).getName());


				} catch(Exception e){
					warn(getString("LoadProjectFail", Model.of(e)));
				}
			}
		});
	}
}
