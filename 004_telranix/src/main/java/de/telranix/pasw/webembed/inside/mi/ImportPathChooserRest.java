/*
 * Exposes a GET endpoint that opens an ImportPathChooser for the requested extension and blocks
 * until the dialog closes. It runs the JavaFX dialog on the FX thread when a stage is injected and
 * the Swing dialog on the event dispatch thread otherwise. A chosen file yields JSON with its
 * absolute path, its size from Files.size, a fixed maxSize and a warning text. The file's parent
 * directory is kept in a field, so later calls on the same instance start the dialog there.
 * Cancelling, failing to read the size or a failure while showing the dialog ends the request with
 * an exception.
 */
package de.telranix.pasw.webembed.inside.mi;

import de.telranix.pasw.energy.wars.rest.util.JsonUtil;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.stage.Stage;

import javax.inject.Inject;
import javax.json.JsonObject;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * Rest Endpoint for opening a file chooser.
 *
 */
@Path("importPathChooser")
public class ImportPathChooserRest {

    @Inject
    Stage m_Stage; // JavaFX parent stage

    @Inject
    JComponent m_Comp; // Swing parent component

    /**
     * Null until a file has been chosen, so the first dialog opens in its default directory.
     */
    File currentDirectory = null;

    @GET
    public String get(@QueryParam("ext") String ext) {
        final String className = ImportPathChooserRest.class.getName();
        final Logger log = Logger.getLogger(className);

        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (isLevelFinerLoggable) {
            log.entering(className, "get", new Object[0]);
        }

        final ImportPathChooser importPathChooser = new ImportPathChooser(m_Stage, m_Comp, ext);

        // Carries the selected file out of the lambda, which runs on another thread.
        final AtomicReference<File> fileRef = new AtomicReference<File>(null);

        try {
            if (m_Stage != null) {
                // The JavaFX dialog has to run on the FX thread; get() blocks the request thread
                // until the dialog closes.
                final FutureTask<File> task = new FutureTask<>(() -> importPathChooser.open(currentDirectory));
                Platform.runLater(task);
                fileRef.set(task.get());
            } else {
                // invokeAndWait runs the dialog on the Swing event thread and waits for it. This
                // branch is also taken when both parents are null. The chooser then returns null
                // and the request ends with "Could not select path".
                SwingUtilities.invokeAndWait(() -> {
                    final File selectedFile = importPathChooser.open(currentDirectory);
                    fileRef.set(selectedFile);
                });
            }
        } catch (InterruptedException | InvocationTargetException | ExecutionException ex) {
            // An interrupt, or an exception thrown while showing the dialog, is rethrown as
            // IllegalStateException.
            throw new IllegalStateException("Could not read file", ex);
        }
        final File file = fileRef.get();

        if (file != null) {
            try {
                // Updated only after a successful selection, so a cancelled dialog keeps the
                // previous directory.
                currentDirectory = file.getParentFile();

                // maxSize is a fixed value sent alongside the actual size. This method does not
                // compare the two.
                JsonObject obj = JsonUtil.FACTORY.createObjectBuilder()
                        .add("path", file.getAbsolutePath())
                        .add("size", Files.size(file.toPath()))
                        .add("maxSize", 50000000L)
                        .add("warning", IImportConfig.getImportFileSizeWarning())
                        .build();
                final String objStr = obj.toString();
                if (isLevelFinerLoggable) {
                    log.exiting(className, "get", objStr);
                }
                return objStr;
            } catch (IOException ex) {
                // A failed size read answers with status 500, even though a file was selected.
                throw new WebApplicationException("Could not get size", Response.Status.INTERNAL_SERVER_ERROR);
            }
        }

        // Reached when no file was selected, for example on cancel, and answers with status 500.
        throw new WebApplicationException("Could not select path", Response.Status.INTERNAL_SERVER_ERROR);
    }
}
