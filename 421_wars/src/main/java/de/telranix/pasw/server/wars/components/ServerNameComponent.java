/*
 * Lets the user view and change the server name. The initial value is read from the "SERVERNAME"
 * entry in the module preferences for ServerDatabaseProject. On submit, the name is saved to the
 * preferences and then to each project the session's project manager has open. Every failure
 * becomes a feedback error without ending the submit, and each project that reports a successful
 * save adds an info message with its display name.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.ServerDatabaseProject;
import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.server.wars.ServerSession;

import java.util.List;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.NbPreferences;

public class ServerNameComponent extends Panel
{

    private static final Logger LOG = Logger.getLogger(ServerNameComponent.class.getName());
    /**
     * Holds the text field's value between the constructor's preference read and the submit
     * handler.
     */
    private final Model<String> m_ServerName = new Model<String>("");

    public ServerNameComponent(String id)
    {
        super(id);

        Preferences prefs = NbPreferences.forModule(ServerDatabaseProject.class);
        String serverName = prefs.get("SERVERNAME", "");
        m_ServerName.setObject(serverName);

        Form form = new Form("form");
        add(form);

        // Because the field is required, Wicket validation stops an empty name before onSubmit
        // runs, and the feedback border shows that error beside the field.
        form.add(
            new FormComponentFeedbackBorder("border-serverName")
            .add(new TextField<String>("serverName", m_ServerName)
                .setRequired(true)
                .setMarkupId("server-name-input")
                .setOutputMarkupId(true)));

        form.add(new Button("setServerName")
        {
            @Override
            public void onSubmit()
            {
                String serverName = m_ServerName.getObject();
                try
                {
                    ServerNameUtil.saveServerNameToPreferences(serverName);
                }
                catch (BackingStoreException ex)
                {
                    // A preferences failure is reported, but the projects below are still updated.
                    ServerNameComponent.this.error(String.format(" %s %s",
                        ServerNameComponent.this.getString("ServerNameErrorPrefSaving"), ex.getLocalizedMessage()));
                }

                List<IProject> openedProjects = ServerSession.get().getProjectManager().getOpenedProjects();
                for (IProject project : openedProjects)
                {
                    // The display name from the project's ProjectInformation labels both the
                    // success and error messages.
                    ProjectInformation projInfo = project.getLookup().lookup(ProjectInformation.class);
                    try
                    {
                        // An info message appears only when the save returns true; a false result
                        // adds no message.
                        if (ServerNameUtil.saveServerNameToProject(serverName, project))
                        {
                            ServerNameComponent.this.info(String.format(" %s : [%s]",
                                ServerNameComponent.this.getString("ServerNameSaved"), projInfo.getDisplayName()));
                        }
                    }
                    catch (StorageException ex)
                    {
                        // A StorageException affects only this project, and the loop goes on to
                        // the next one.
                        ServerNameComponent.this.error(String.format(" %s : [%s] %s: %s",
                            ServerNameComponent.this.getString("ServerNameErrorSaving"), projInfo.getDisplayName(),
                            ServerNameComponent.this.getString("ServerNameErrorReason"), ex.getLocalizedMessage()));
                    }
                }
            }
        });
    }
}
