/*
 * Deletes the selected export objects in three stages. The first is a synchronous pass that checks
 * the delete permission against each object's project and asks the user to confirm each object.
 * The second is a background worker that removes the stored data exports matching each confirmed
 * object's file name. When that worker succeeds, its done() callback runs the inherited delete
 * handling with the original event and then starts a second worker that removes preview files. If
 * the database stage fails, the later stages never run.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions;

import de.telranix.pasw.exports.impl.common.security.ExportPermission;
import de.telranix.pasw.exports.project.api.contextinterfaces.IPreviewService;
import de.telranix.pasw.exports.project.impl.db.save.DataExportFromDbDeleter;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.filesystems.ui.desktop.common.actions.AbstractDeleteAction;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;
import org.openide.util.Lookup;

/**
 * @see AbstractDeleteAction
 */
public class DeleteExportAction extends AbstractDeleteAction<MultiDataObject> {
    
    /**
     * Shared by both workers to report failures from their done() callbacks.
     */
    private static final Logger LOGGER = Logger.getLogger(DeleteExportAction.class.getName());
  
    // Constructors(s)
    public DeleteExportAction(List<MultiDataObject> context) {
      super(context);
    }
    
    /**
     * Checked against each object's own project before its confirmation dialog is shown; a null
     * result would skip the check entirely.
     */
    @Override
    protected IPermissionDescriptor neededPermission() {
      return ExportPermission.DELETE;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Each object gets its own permission check and its own Yes/No dialog, and only the
        // objects answered with Yes are collected into the list.
        List<MultiDataObject> context = getContext();
        List<MultiDataObject> confirmed = new ArrayList<>();
        for (MultiDataObject dataObject : context) { 
            Project project = ProjectQuery.findFor(dataObject.getPrimaryFile());
            try {
                IPermissionDescriptor neededPermission = neededPermission();
                if (neededPermission != null) {
                    // A denied permission throws AuthorizationException, which skips the dialog
                    // for this object, so it is never added to the confirmed list.
                    ProjectSecurity.of(project).checkPermission(neededPermission());
                }

            final NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
                    Bundle.DeleteExportAction_Messagebox_Delete_Text(),
                    Bundle.DeleteExportAction_Messagebox_Delete_Title(),
                    NotifyDescriptor.YES_NO_OPTION,
                    NotifyDescriptor.WARNING_MESSAGE);
            // notify blocks until the dialog closes; answering No or closing the dialog leaves the
            // object out.
            DialogDisplayer.getDefault().notify(nd);
            if (nd.getValue() == NotifyDescriptor.YES_OPTION) { 
                confirmed.add(dataObject);
            }
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
            // In single-operation mode the loop ends after the first object, even if that object
            // failed the permission check.
            if (isSingleOperation()) {
                break;
            }
        }
        // With nothing confirmed, no worker starts and nothing is deleted.
        if (!confirmed.isEmpty()) {
            final DataExportFromDbDeleter deleteService = new DataExportFromDbDeleter();
            // The event is passed along so that the inherited delete can run with it once the
            // database work has finished.
            DeleteFromDatabaseWorker deleteWorker = new DeleteFromDatabaseWorker(evt, deleteService, confirmed);
            deleteWorker.execute();
        }
    }
    
    /**
     * Runs only from the database worker's done(), after every database deletion has succeeded, so
     * the inherited delete follows the database removal and the preview files go last.
     */
    private void deleteConfigAndPreview(ActionEvent evt, List<MultiDataObject> dataObjects) {
        super.actionPerformed(evt);
        new DeletePreviewWorker(dataObjects).execute();
    }
    
    /**
     * Deletes, for every confirmed MultiDataObject, the stored data exports whose name equals
     * the primary file's name.
     */
    private class DeleteFromDatabaseWorker extends SwingWorker<Void, Void> {
        
        private final ActionEvent m_Evt;
        /**
         * One deleter instance is used for every object in the batch.
         */
        private final DataExportFromDbDeleter m_DeleteService;
        private final List<MultiDataObject> m_DataObjects;
        
        public DeleteFromDatabaseWorker(ActionEvent evt, DataExportFromDbDeleter deleteService,
                List<MultiDataObject> dataObjects) {
            m_Evt = evt;
            m_DeleteService = deleteService;
            m_DataObjects = dataObjects;
        }
        
        @Override
        protected Void doInBackground() throws Exception {
            // The name used for deletion is the primary file's name without its extension; for
            // example, a file named Monthly.xml deletes the data exports named Monthly in that
            // file's project.
            for (MultiDataObject dObj : m_DataObjects) {
                // mark the node as deleted by this action
                dObj.getNodeDelegate().setValue("customDelete", Boolean.TRUE);

                FileObject primaryFile = dObj.getPrimaryFile();
                String dataExportName = primaryFile.getName();
                // get the project
                org.netbeans.api.project.Project project = ProjectQuery.findFor(primaryFile);
                // The project's lookup supplies the IProject that the deleter works on.
                IProject p = project.getLookup().lookup(IProject.class);
                m_DeleteService.deleteDataExportsByName(p, dataExportName);
            }
            return null;
        }

        @Override
        protected void done() {
            // get() rethrows any exception from doInBackground as an ExecutionException. One
            // failed object therefore stops the remaining database deletions and also skips the
            // config and preview deletion for the whole batch.
            try {
                super.done();
                get();
                deleteConfigAndPreview(m_Evt, m_DataObjects);
            } catch (InterruptedException | ExecutionException ex) {
                String msg = String.format("Error occurred when deleting DataExport and its Documents from database!");
                LOGGER.log(Level.WARNING, msg, ex);
            }
        }
        
    }
    
    /**
     * Deletes each confirmed object's preview file, if the preview service reports one.
     */
    private class DeletePreviewWorker extends SwingWorker<Void, Void> {

        private final List<MultiDataObject> m_DataObjects;

        public DeletePreviewWorker(List<MultiDataObject> dataObjects) {
            m_DataObjects = dataObjects;
        }

        @Override
        protected Void doInBackground() throws Exception {
            // The preview service is looked up once and reused for every object in the list.
            final IPreviewService previewService = Lookup.getDefault().lookup(IPreviewService.class);
            for (MultiDataObject dObj : m_DataObjects) {
                FileObject primaryFile = dObj.getPrimaryFile();
                try {
                    // An empty Optional means there is no preview to remove. An IOException is
                    // logged at INFO level and the loop continues with the next object.
                    Optional<File> previewFile = previewService.getPreviewFile(primaryFile);
                    previewFile.ifPresent(File::delete);
                } catch (IOException ex) {
                    String msg = String.format("Could not delete Preview File for %s", primaryFile.getName());
                    Logger.getLogger(DeleteExportAction.class.getName()).log(Level.INFO, msg, ex);
                }
            }
            return null;
        }

        @Override
        protected void done() {
            // Surfaces any exception that escaped doInBackground, other than the IOExceptions
            // already handled per object.
            try {
                get();
            } catch (ExecutionException | InterruptedException e) {
                LOGGER.log(Level.WARNING, "DeletePreviewWorker execution failed", e);
            }
        }
        
    }
}
