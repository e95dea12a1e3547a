/*
 * Removes the configured security realm after the user confirms. If a realm is found in the
 * security manager's lookup, a background worker first finds the open projects bound to that
 * realm's UUID. It offers to unbind them and then clears the realm configuration by storing null.
 * If any chosen project fails to unbind, the worker throws before the store. The realm then stays
 * configured, and the exception carries an English log message and a localized message listing
 * those projects.
 */
package de.telranix.pasw.secrealmui;

import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.IProjectSecurityBinding;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public final class SecurityRealmWizardDeleteAction implements ActionListener {

    private static final Logger LOGGER = Logger.getLogger(SecurityRealmWizardDeleteAction.class.getName());

    @Override
    public void actionPerformed(ActionEvent e) {
        // The confirmation is built up front but is shown only when a realm configuration exists.
        NotifyDescriptor.Confirmation confirmation = new NotifyDescriptor.Confirmation(Bundle.SecWizard_Delete_Confirm());
        IRealmConfiguration currentRealmCfg = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).getCurrent();
        
        if (currentRealmCfg == null) {
            NotifyDescriptor nd = new NotifyDescriptor.Message(Bundle.SecWizard_Delete_Error(), NotifyDescriptor.WARNING_MESSAGE);
            DialogDisplayer.getDefault().notify(nd);
        } else if (DialogDisplayer.getDefault().notify(confirmation) == NotifyDescriptor.YES_OPTION) {
            disconnectSecurityRealm();
        }

    }

    /**
     * The provider and the realm are looked up on the calling thread. The worker then uses those
     * captured references.
     */
    private void disconnectSecurityRealm() {
        ISecurityManager secUtils = SecurityUtils.getDefault();
        final ISecurityRealmConfigProvider realmCfgPro = secUtils.getLookup().lookup(ISecurityRealmConfigProvider.class);
        final ISecurityRealm currentRealm = secUtils.getLookup().lookup(ISecurityRealm.class);
        ErrorDisplayingWorker worker = new ErrorDisplayingWorker() {
            @Override
            protected Void doInBackground() throws Exception {
                // If no realm is registered in the lookup, the unbinding step is skipped but the
                // configuration is still cleared.
                if (currentRealm != null) {
                    optionallyUnbindCurrentRealmFromProjects(currentRealm.getUUID());
                }
                // This is reached only if the unbinding did not throw. A failed unbind therefore
                // leaves the current configuration in place.
                realmCfgPro.store(null);
                return null;
            }
        };
        worker.execute();
    }

    /**
     * If the user declines the unbinding, the method returns normally and the caller still clears
     * the configuration, so those projects stay bound.
     */
    private void optionallyUnbindCurrentRealmFromProjects(String currentRealmUuid) throws JanSecurityException {
        List<Project> projects = getOpenProjectsProtectedWithCurrentRealmId(currentRealmUuid);
        final List<String> errProjects = new ArrayList<>();
        
        if (!projects.isEmpty()) {
            // Projects are named by their directory name, both in the dialog and in the error
            // messages.
            List<String> projectNames = projects.stream().map(p -> p.getProjectDirectory().getName()).collect(Collectors.toList());
            NotifyDescriptor.Confirmation unbindFromProjects = new NotifyDescriptor.Confirmation(Bundle.SecWizard_Delete_Confirm_Projects(projectNames));
            if (DialogDisplayer.getDefault().notify(unbindFromProjects) == NotifyDescriptor.YES_OPTION) {
                // Every project is tried even after a failure. For example, with projects a and b,
                // if only b fails, errProjects becomes [b], a warning is logged for b, and a stays
                // unbound.
                projects.forEach(p -> {
                    try {
                        unbindRealmFromProject(p);
                    } catch (JanSecurityException ex) {
                        String pName = p.getProjectDirectory().getName();
                        errProjects.add(pName);
                        String unbindErrMsg = getMissingPermissionsErrorMsgForLogs(pName);
                        LOGGER.log(Level.WARNING, unbindErrMsg, ex);
                    }
                });
                if(!errProjects.isEmpty()) {
                    // getMessage carries the English text for logs, while getLocalizedMessage
                    // returns the same message in the user's locale with the names as a List. For
                    // errProjects [b], the log text gets "[b]" in place of {0}.
                    throw new JanSecurityException(getMissingPermissionsErrorMsgForLogs(errProjects.toArray())) {
                        @Override
                        public String getLocalizedMessage() {
                            return Bundle.SecWizard_Delete_Atomic_Operation_Error(errProjects);
                        }
                    };
                }
            }
        }
    }

    /**
     * The bundle is read in English so log text does not depend on the user's locale. A single
     * name passed from the unbind loop becomes a one-element array, giving "[a]". The Object[]
     * from toArray is used as the varargs array itself, giving "[a, b]".
     */
    private String getMissingPermissionsErrorMsgForLogs(Object... projectNames) throws MissingResourceException {
        ResourceBundle bundle = NbBundle.getBundle(findBundleName(), Locale.ENGLISH);
        String bundleString = bundle.getString("SecWizard.Delete.Atomic.Operation.Error");
        return MessageFormat.format(bundleString, Arrays.toString(projectNames));
    }

    private List<Project> getOpenProjectsProtectedWithCurrentRealmId(String realmId) {
        LOGGER.log(Level.FINE, "Searching for Projects with realm: {0}", new Object[]{realmId});
        // Only currently open projects are checked, so bound projects that are closed are not
        // unbound here.
        return Stream.of(OpenProjects.getDefault().getOpenProjects())
                .filter(p -> isProjectProtectedWithRealmId(p, realmId))
                .collect(Collectors.toList());
    }

    private boolean isProjectProtectedWithRealmId(Project p, String realmId) {
        IProjectSecurityBinding projSecBinding = p.getLookup().lookup(IProjectSecurityBinding.class);
        Optional<String> projSecUuid = projSecBinding.check();
        LOGGER.log(Level.FINE, "Project {0} has realm: {1}", new Object[]{p.getProjectDirectory().getName(), projSecUuid});
        // A project whose binding check returns an empty Optional counts as not protected by this
        // realm.
        return projSecUuid.isPresent() ? Objects.equals(projSecUuid.get(), realmId) : false;
    }

    private void unbindRealmFromProject(Project p) throws JanSecurityException {
        IProjectSecurityBinding projSecBinding = p.getLookup().lookup(IProjectSecurityBinding.class);
        projSecBinding.unbind();
    }
    
    /**
     * Derives the resource bundle name from this class's package. Here it gives
     * "de.telranix.pasw.secrealmui.Bundle"; for a class in the default package it falls back to
     * "Bundle".
     */
    private String findBundleName() {
        String pref = getClass().getName();
        int last = pref.lastIndexOf('.');
        if (last >= 0) {
            // last + 1 keeps the trailing dot, so appending "Bundle" yields a qualified name.
            pref = pref.substring(0, last + 1);
            return pref + "Bundle";
        }
        return "Bundle";
    }
}
