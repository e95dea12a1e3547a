/*
 * Opens a scheduling wizard for the export and report data objects found in a lookup, and reports
 * whether scheduling is available for them. The no-argument schedule splits the lookup's
 * ISchedulableDataObject instances into export and report lists, finds the project from the
 * primary file of any one of them, checks the schedule-read permission, and passes the lists with
 * the project's security subject to the three-argument schedule. That overload builds the wizard
 * and shows it as a dialog. isEnabled reads the same lookup result and picks its license check by
 * whether the Premo feature toggle is active, and CreatorFactory registers the class as the Export
 * scheduler provider.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions.schedule;

import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.exports.impl.common.LicenseValidator;
import de.telranix.pasw.exports.impl.common.security.ExportSchedulerPermission;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.filesystems.project.api.ISchedulableDataObject;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.scheduling.IScheduler;
import de.telranix.pasw.scheduling.ISchedulerProviderFactory;
import de.telranix.pasw.scheduling.SchedulableObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;
import org.openide.util.Lookup;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;

public class ExportScheduler implements IScheduler {
    /**
     * Looked up once from the global lookup when the class loads and shared by every instance;
     * isEnabled and isPremoLicensedStandardOrHigher both ask it whether Premo is active.
     */
    private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER = Lookup.getDefault().lookup(
        IPremoFeatureToggleProvider.class);

    /**
     * Live lookup result of schedulable data objects in the given context; every method reads
     * allInstances from it when called, so selection changes are seen without building a new
     * scheduler.
     */
    private final Lookup.Result<ISchedulableDataObject> m_SchedulableDataObjects;

    public ExportScheduler(final Lookup context) {
        // A null context leaves the result null here rather than throwing.
        m_SchedulableDataObjects = (context == null) ? null : context.lookupResult(ISchedulableDataObject.class);

    }

    @Override
    public void schedule(
        ) {
        // Objects that are neither exports nor reports go into neither list, and an object
        // implementing both interfaces would go into both.
        final List<IExportDataObject> eDos =
            m_SchedulableDataObjects.allInstances().stream().filter(obj -> obj instanceof IExportDataObject).map(
                obj -> (IExportDataObject) obj).collect(
                Collectors.toList());
        final List<IReportDataObject> rDos =
            m_SchedulableDataObjects.allInstances().stream().filter(obj -> obj instanceof IReportDataObject).map(
                obj -> (IReportDataObject) obj).collect(
                Collectors.toList());
        // One object's primary file is enough to find the project for the whole selection. An
        // empty lookup, or an object that is not a MultiDataObject, gives null, and then no dialog
        // opens.
        final FileObject pFo = m_SchedulableDataObjects.allInstances().stream().findAny().map(this::getFileObject).orElse(
            null);
        if (pFo != null) {
            final Project project = ProjectQuery.findFor(pFo);
            try {
                final ISubject projSecManager = ProjectSecurity.of(project);
                // Without the permission, the AuthorizationException skips the wizard and is only
                // written to the failsafe log, so the user sees nothing.
                projSecManager.checkPermission(ExportSchedulerPermission.Schedule_READ);
                schedule(eDos, rDos, projSecManager);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }

    }

    /**
     * Takes lists that are already split; unlike the no-argument overload, it makes no permission
     * check before opening the wizard.
     */
    public void schedule(final List<IExportDataObject> eDos, final List<IReportDataObject> rDos,
        final ISubject projSecManager) {

        // Both flags start true, and the same two instances go to the config callable and to the
        // finish handler, so a value set by one is seen by the other while the wizard runs.
        final AtomicBoolean timePlanNotSet = new AtomicBoolean(true);
        final AtomicBoolean serverNotSet = new AtomicBoolean(true);
        final WizardDescriptor wizardDesc =
            ConfigurationWizard.createWithCallable(new CompoundConfigCallable(eDos, rDos, timePlanNotSet,
                    serverNotSet), new CompoundExecuteOnFinish(eDos, rDos, timePlanNotSet, serverNotSet,
                    projSecManager));
        // The format uses only its first argument, so the wizard shows just the title set on the
        // next line.
        wizardDesc.setTitleFormat(new MessageFormat("{0}"));
        wizardDesc.setTitle(Bundle.ExportScheduleDialog_caption());
        final Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        dialog.setVisible(true);
        // toFront raises the dialog above other windows.
        dialog.toFront();
    }

    @Override
    public boolean isEnabled() {

        // Stays false when the lookup holds no schedulable objects, so an empty selection always
        // disables scheduling.
        boolean isScheduleEnabled = false;

        if (!m_SchedulableDataObjects.allInstances().isEmpty()) {

            if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
                /*
                 * check if the project has a Standard+ license; all schedulable objects come from the same project
                 * therefore we can take only the first
                 */
                isScheduleEnabled = isPremoLicensedStandardOrHigher();
            } else {
                // Without Premo, the result depends only on the global scheduling license and not
                // on the project.
                isScheduleEnabled = LicenseValidator.isLicenseValidForScheduling();
            }
        }

        return isScheduleEnabled;
    }

    /**
     * Returns null for data objects that are not MultiDataObjects, and callers treat that as no
     * project found.
     */
    private FileObject getFileObject(ISchedulableDataObject dataObject) {
        FileObject fo = null;
        if (dataObject instanceof MultiDataObject) {
            fo = ((MultiDataObject) dataObject).getPrimaryFile();
        }
        return fo;
    }

    /**
     * Checks the project of one arbitrary schedulable object for a Premo STANDARD license. Returns
     * false when Premo is inactive, when the lookup is empty, or when that object has no primary
     * file.
     */
    private boolean isPremoLicensedStandardOrHigher() {
        boolean isLicensedForP = false;
        if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
            isLicensedForP =
                m_SchedulableDataObjects.allInstances().stream().findAny().map(dataObject -> {
                    FileObject fo = getFileObject(dataObject);
                    if (fo != null) {
                        Project p = ProjectQuery.findFor(fo);
                        // The result comes from the project's IProjectPremoManager, asked about
                        // EPremoEdition.STANDARD.
                        IProjectPremoManager premoManager = p.getLookup().lookup(IProjectPremoManager.class);
                        return premoManager.isValidFor(EPremoEdition.STANDARD);
                    }
                    return false;
                }).orElse(false).booleanValue();
        }
        return isLicensedForP;
    }

    @Override
    public void registerWeakEnableListener(
        final LookupListener lkpListener) {
        // The listener is wrapped weakly, with the lookup result as its source, so registering it
        // does not keep it alive. The caller must hold its own strong reference, or notifications
        // stop once the listener is collected.
        m_SchedulableDataObjects.addLookupListener(WeakListeners.create(LookupListener.class, lkpListener,
                m_SchedulableDataObjects));

    }

    /**
     * Registered in the global lookup as an ISchedulerProviderFactory; it makes a new scheduler
     * for each context and reports the Export object type.
     */
    @ServiceProvider(service = ISchedulerProviderFactory.class)
    public static class CreatorFactory implements ISchedulerProviderFactory {

        @Override
        public IScheduler createFor(Lookup context) {
            return new ExportScheduler(context);
        }

        @Override
        public SchedulableObject getSchedulableObjectType() {
            return SchedulableObject.Export;
        }

    }
}
