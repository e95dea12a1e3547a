/*
 * Menu action under Database/Actions that opens the database configuration for the project it is
 * created with. A click first checks the current security subject for the database-configure
 * UPDATE permission. Only if that check passes does it look up the project's DatabaseProject and,
 * through that, the config service that shows the configuration. A denied permission is written to
 * the failsafe log, and the click otherwise has no effect.
 */
package de.telranix.pasw.project.database.action;

import de.telranix.pasw.database.security.DatabaseConfigurePermission;
import de.telranix.pasw.project.DatabaseProject;
import de.telranix.pasw.project.IDatabaseConfigService;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.netbeans.api.project.Project;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

@ActionID(category = "Database", id = "de.telranix.pasw.project.database.action.ConfigureDatabaseAction")
@ActionRegistration(displayName = "#CTL_ConfigureDatabaseAction")
@ActionReference(path = "Database/Actions", position = 100)
public class ConfigureDatabaseAction extends AbstractAction {
    private final Project m_Context;
    
    public ConfigureDatabaseAction(Project context) {
        m_Context = context;
        // "Name" is the key behind Action.NAME, so this sets the menu text from the resource file.
        putValue("Name", ResourceTool.getResource("ConfigureDatabaseAction.title"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ISubject secSubject = SecurityUtils.getSubject();
            secSubject.checkPermission(DatabaseConfigurePermission.UPDATE);
            actionPerformedSecured();
        }
        catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }
    
    /**
     * When the DatabaseProject offers no config service, the click silently does nothing.
     */
    private void actionPerformedSecured() {
        DatabaseProject dbPrj = m_Context.getLookup().lookup(DatabaseProject.class);
        IDatabaseConfigService cfgSrv = dbPrj.getLookup().lookup(IDatabaseConfigService.class);
        
        if (cfgSrv != null) {
            cfgSrv.configDatabase();
        }
    }
}
