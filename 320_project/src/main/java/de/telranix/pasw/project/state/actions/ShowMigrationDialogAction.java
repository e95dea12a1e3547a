/*
 * Runs the database upgrade for one project as an IStateAction. call checks that the current
 * subject holds the migration update permission, and only then builds and calls an UpgradeCallable
 * for the stored project. No extra keys are exposed.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.database.security.DatabaseMigrationPermission;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.database.action.UpgradeCallable;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.Collection;
import java.util.Collections;

import org.netbeans.api.project.Project;

/**
 *  Action to opens the UpgradeDialog.
 *
 * @see IStateAction
 * @see UpgradeCallable
 */
public class ShowMigrationDialogAction implements IStateAction {

    private Project m_Project;

    public ShowMigrationDialogAction(Project project) {
        m_Project = project;
    }

    /**
     * @return Actions name.
     */
    @Override
    public String getDisplayName() {
        return Bundle.MigrationDialog_MigrateDatabase();
    }

    public String getDescription() {
        return Bundle.MigrationDialog_StartMigration();
    }

    /**
     *
     * @return Empty Set.
     */
    @Override
    public Collection<String> getKeys() {
        return Collections.EMPTY_SET;
    }

    /**
     *
     * @param key
     * @return null.
     */
    @Override
    public Object getValue(String key) {
        return null;
    }

    /**
     * Opens UpgradeDialog if the migration permission is granted.
     *
     * @return false.
     * @throws Exception
     */
    @Override
    public Boolean call() throws Exception {
        try {
            ISubject secSubject = SecurityUtils.getSubject();
            // A missing permission throws AuthorizationException, which skips the upgrade. The
            // catch writes it to the failsafe log instead of passing it on.
            secSubject.checkPermission(DatabaseMigrationPermission.UPDATE);
            final UpgradeCallable ugc = new UpgradeCallable(m_Project);
            // Other exceptions from the upgrade are not caught and leave call.
            ugc.call();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
        // Returns false on every normal path, whether the upgrade ran or was denied.
        return false;
    }

}
