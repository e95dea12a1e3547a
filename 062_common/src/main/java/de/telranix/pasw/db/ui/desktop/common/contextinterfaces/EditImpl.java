/*
 * Opens the configuration wizard for one database action data object, but only after the project
 * owning its primary file grants update permission. The wizard pulls the action's configuration
 * through a callable and, on completion, writes the edited configuration back into the data object
 * found for the same file. A failed permission check is only logged through the failsafe security
 * log, and no dialog opens.
 */
package de.telranix.pasw.db.ui.desktop.common.contextinterfaces;

import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.impl.common.security.DatabaseActionPermission;
import de.telranix.pasw.db.project.api.IDatabaseActionDataObject;
import de.telranix.pasw.db.project.api.contextinterfaces.IEdit;
import de.telranix.pasw.db.project.impl.dataobject.DatabaseActionDataObject;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.text.MessageFormat;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.loaders.DataObject;

public class EditImpl implements IEdit {

    private final IDatabaseActionDataObject m_Content;

    public EditImpl(IDatabaseActionDataObject content) {
        this.m_Content = content;
    }

    /**
     * Resolves the owning project from the primary file on each call rather than caching it.
     */
    private Project retrieveProject() {
        return ProjectQuery.findFor(m_Content.getPrimaryFile());
    }

    @Override
    public void edit() {
        Project project = retrieveProject();
        try {
            ProjectSecurity.of(project).checkPermission(DatabaseActionPermission.UPDATE);
            editSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void editSecured() {
        WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
                () -> {
                    // Reads the configuration only when the wizard asks for it, then passes it to
                    // hide along with the schedule item class from its lookup and the server data
                    // list and email item types.
                    IDatabaseActionConfiguration cfg = m_Content.getConfiguration();
                    IScheduleConfigInfo sCfgInfo = cfg.getLookup().lookup(IScheduleConfigInfo.class);
                    return FilterConfigItemConfiguration.hide(
                            cfg,
                            sCfgInfo.getCfgItemClass(),
                            IServerDataListConfigSubItem.class,
                            IConfigurationItemEmail.class
                    );
                },
                config -> {
                    // Looks up the DataObject for the file again and casts it to
                    // DatabaseActionDataObject, the implementation that offers setConfiguration.
                    DatabaseActionDataObject exportDataObject = (DatabaseActionDataObject) DataObject.find(m_Content.getPrimaryFile());
                    exportDataObject.setConfiguration((IConfiguration) config);
                }
        );

        // A bare {0} format makes the dialog title exactly the localized Wizard.Edit.Title text.
        wizardDesc.setTitleFormat(new MessageFormat("{0}"));
        wizardDesc.setTitle(Bundle.Wizard_Edit_Title());

        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        dialog.setVisible(true);
        dialog.toFront();
    }
}
