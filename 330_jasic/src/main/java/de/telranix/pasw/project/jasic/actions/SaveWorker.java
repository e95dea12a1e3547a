package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.jasic.cookies.JasicSaveAsCookie;
import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * SwingWorker to save a jasic file under a new name.
 */
class SaveWorker extends SwingWorker<Void, Void> {

    private final JasicDataObject m_JasicDO;
    private final File m_File;

    /**
     * @param jdo Jasic DataObject that is going to be saved
     * @param file File to be saved
     */
    SaveWorker(JasicDataObject jdo, File file) {
        m_JasicDO = jdo;
        m_File = file;
    }

    @Override
    protected Void doInBackground() throws IOException, DataObjectNotFoundException {
        // The save-as cookie is taken from the data object's lookup when the background task runs.
        JasicSaveAsCookie saveAsCookie = m_JasicDO.getLookup().lookup(JasicSaveAsCookie.class);
        saveAsCookie.save2File(m_File);
        return null;
    }

    /**
     * This method ist best effort due to it's implementation. It will ALWAYS(?)
     * work on an open TopComponent.
     *
     * @return Optional TopComponent
     */
    private Optional<TopComponent> findSourceTopComponent() {
        Set<TopComponent> opened = WindowManager.getDefault().getRegistry().getOpened();
        // Collects the open editors whose JasicDataObject equals the one being saved.
        Set<TopComponent> tcs = opened.stream().filter((tc) -> {
            JasicDataObject existingDo = tc.getLookup().lookup(JasicDataObject.class);
            return existingDo != null && m_JasicDO.equals(existingDo);
        }).collect(Collectors.toSet());

        // A result is returned only for exactly one match. With zero or several matches the result
        // is empty and no editor is closed. The assert only fires when assertions are enabled.
        boolean isAvailable = tcs != null && tcs.size() == 1;
        assert isAvailable : "There should be EXACTLY 1 TopComponent!";

        return Optional.ofNullable(isAvailable ? tcs.iterator().next() : null);
    }

    /**
     * Finds optional Jasic DataObject of a given File. At this point the File
     * is already existing and saved.
     *
     * @return Optional JasicDataObject or Optional.empty if everything fails.
     * @throws DataObjectNotFoundException if file couldn't be found on disk.
     */
    private Optional<JasicDataObject> findTargetDataObject() throws DataObjectNotFoundException {
        DataObject find = DataObject.find(FileUtil.toFileObject(m_File));
        Optional<JasicDataObject> jDoOpt;
        // If the saved file is not recognised as a JasicDataObject, the result is empty and
        // nothing is opened.
        if (find instanceof JasicDataObject) {
            jDoOpt = Optional.of((JasicDataObject) find);
        } else {
            jDoOpt = Optional.empty();
        }
        return jDoOpt;
    }

    /**
     * Discards and closes the source control's copy.
     *
     * @param tc TopComponent that is going to be closed.
     * @throws IOException Thrown if discard is not possible.
     */
    private void closeSource(TopComponent tc) throws IOException {
        // If discard throws, the editor is not closed.
        m_JasicDO.discard();
        tc.close();
    }

    /**
     * Opens the newly created program as control.
     *
     * @param jDo target Jasic DataObject.
     */
    private void openTarget(JasicDataObject jDo) {
        ActionEvent actionEvent = new ActionEvent(jDo.getNodeDelegate(), ActionEvent.ACTION_PERFORMED, "");
        OpenJasicFileAction.openJasicFile(jDo, actionEvent);
    }

    @Override
    protected void done() {
        super.done();
        StringBuilder sb = new StringBuilder();
        try {
            get();

            // Runs only after a successful save, since a failure in doInBackground goes to the
            // ExecutionException branch. Both lookups happen before anything is closed, so a
            // failed target lookup leaves the source editor open.
            Optional<TopComponent> sourceTopComponent = findSourceTopComponent();
            Optional<JasicDataObject> targetDataObject = findTargetDataObject();

            // The source editor is closed before the new file is opened.
            sourceTopComponent.ifPresent((tc) -> {
                try {
                    closeSource(tc);
                } catch (IOException ex) {
                    // A failed close is reported, but the target is still opened and the success
                    // message still follows.
                    showMessage(buildErrorString(ex.getLocalizedMessage()));
                }
            });
            targetDataObject.ifPresent((tDObj) -> {
                openTarget(tDObj);
            });
            sb.append(ResourceTool.getResource("SaveJasicAction.SaveReady"));
            showMessage(sb.toString());
        } catch (InterruptedException | DataObjectNotFoundException ex) {
            showMessage(buildErrorString(ex.getLocalizedMessage()));
        } catch (ExecutionException ex) {
            // Shows the cause thrown by doInBackground, not the wrapping exception.
            showMessage(buildErrorString(ex.getCause().getLocalizedMessage()));
        }
    }

    private String buildErrorString(String excMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append(ResourceTool.getResource("SaveJasicAction.WriteFailed"));
        sb.append("\n");
        sb.append(excMsg);
        return sb.toString();
    }

    private void showMessage(String msg) {
        NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg);
        DialogDisplayer.getDefault().notify(desc);
    }

}
