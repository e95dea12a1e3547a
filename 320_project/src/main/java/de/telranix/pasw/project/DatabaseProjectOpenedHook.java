package de.telranix.pasw.project;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.base.state.StateHandler;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.ProjectState;
import org.netbeans.spi.project.ui.ProjectOpenedHook;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Lookup;

class DatabaseProjectOpenedHook extends ProjectOpenedHook {

    private final DatabaseProject m_Project;
    /**
     * Static and shared by all projects, keyed by directory path; a path stays marked while
     * its project is open and is removed when the project is closed.
     */
    private static final ConcurrentHashMap<String,Boolean> PROJECT_NAMES = new ConcurrentHashMap<>();
    
    public DatabaseProjectOpenedHook(DatabaseProject project) {
        m_Project = project;
    }
    
    @Override
    protected void projectOpened() {
        Project prj = m_Project.getLookup().lookup(Project.class);
        ILicense license = LicenseManager.getDefault().getLicense();
        
        // End date is compared as epoch milliseconds against the current time.
        if(license.isTagged(Tag.TRIAL) && license.getEndDate() < System.currentTimeMillis()) {
            // Trial License expired, close project
            OpenProjects.getDefault().close(new Project[] {prj});
            Runnable runner = () -> {
                StringBuilder msg = new StringBuilder(ResourceTool.getResource("GridVisProject.TrialLicenseExpiredLine1"));
                msg.append("\n");
                msg.append(ResourceTool.getResource("GridVisProject.TrialLicenseExpiredLine2"));
                msg.append("\n");
                msg.append("[");
                msg.append(prj.getLookup().lookup(DatabaseProjectInfo.class).getName());
                msg.append("]");
                NotifyDescriptor desc = new NotifyDescriptor.Message(msg.toString(), NotifyDescriptor.WARNING_MESSAGE);
                DialogDisplayer.getDefault().notifyLater(desc);
            };
            // Runs on the calling thread right after the close; notifyLater shows the dialog
            // asynchronously.
            runner.run();
        } else if(!license.isValidForEdition(Edition.PROFESSIONAL) && OpenProjects.getDefault().getOpenProjects().length>1){
            // Limited License can not handle two projects, close project
            OpenProjects.getDefault().close(new Project[] {prj});
            // Reached when the license is not valid for PROFESSIONAL and more than one project is
            // open.
            Runnable runner = () -> {
                String msg = ResourceTool.getResource("GridVisProject.LicenseLimitedOneProject");
                NotifyDescriptor desc = new NotifyDescriptor.Message(msg, NotifyDescriptor.WARNING_MESSAGE);
                DialogDisplayer.getDefault().notifyLater(desc);
            };
            runner.run();
        } else {
            // checks if project was already opened, so the StateHandler is only started once
            boolean alreadyLoaded = checkIfProjectWasLoadedBefore(prj);
            // Only the first open of a given directory path starts the StateHandler; opening it again
            // while it is open skips it, opening it after closing starts it again.
            if(!alreadyLoaded){
                // open project successfully
                StateHandler stateHandler = prj.getLookup().lookup(StateHandler.class);
                Logger.getLogger(DatabaseProject.class.getName()).info(String.format("Starting StateHandler '%s'", stateHandler));
                stateHandler.startProject();
            } else {
                Logger.getLogger(DatabaseProjectOpenedHook.class.getName()).log(Level.INFO, "Skipping Project since it was already opened.");
            }
        }
        
    }
    
    /**
     * Checks whether the project was already opened before and marks it as opened.
     * @param prj the project
     * @return true if the project was opened before
     */
    private boolean checkIfProjectWasLoadedBefore(Project prj) {
        boolean alreadyLoaded;
        // The lock makes the read and the mark one step, so concurrent opens of the same path
        // start the handler once.
        synchronized(PROJECT_NAMES){
            String projId = prj.getProjectDirectory().getPath();
            // An absent path counts as not loaded.
            alreadyLoaded = Boolean.TRUE.equals(PROJECT_NAMES.getOrDefault(projId, Boolean.FALSE));
            PROJECT_NAMES.put(projId, Boolean.TRUE);
        }
        return alreadyLoaded;
    }

    @Override
    protected void projectClosed() {
        Lookup projectLookup = m_Project.getLookup();
        PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
        Configuration cfg = propertiesWrapper.getProperties();
        // is there configuration to save?
        if(!cfg.isEmpty()) {
            // Saved only when the configuration holds entries; an IOException is logged and
            // closing continues with the disconnect.
            try {
                // Save configuration
                m_Project.closeAndSaveConfiguration();
            } catch (IOException ex) {
                Logger.getLogger(DatabaseProjectOpenedHook.class.getName()).log(Level.SEVERE, "Error saving config", ex);
            }
        }
        // Database manager and database are optional; when either is missing the disconnect is
        // skipped.
        IDatabaseManager dbm = projectLookup.lookup(IDatabaseManager.class);
        if (dbm != null){
            IDatabase db = dbm.getLookup().lookup(IDatabase.class);
            if (db != null){
                try {
                    db.disconnect();
                } catch (StorageException ex) {
                    Logger.getLogger(DatabaseProjectOpenedHook.class.getName()).log(Level.WARNING, "could not disconnect DB", ex);
                }
            }
        }
        // Always reached, even after a failed save or disconnect; the path is unmarked in
        // PROJECT_NAMES, so the next open starts the project again.
        Project prj = m_Project.getLookup().lookup(Project.class);
        PROJECT_NAMES.remove(prj.getProjectDirectory().getPath());
        StateHandler stateHandler = prj.getLookup().lookup(StateHandler.class);
        stateHandler.closeProject();
        // A project's start runs once per project object; the project manager forgets the closed
        // one, so opening its folder again loads a new project.
        m_Project.getLookup().lookup(ProjectState.class).notifyDeleted();
    }

}
