/*
 * Exports the configuration of the active GSD creator to a .gsd file. actionPerformed first checks
 * the configuration's three length error flags. If any is set, it shows one error dialog listing
 * them and stops. Otherwise export asks for a target file, remembers its directory in module
 * preferences and starts ExportWorker. The worker renders the text with GSDExporter and writes it
 * off the event thread, and done then reports success or the root cause of a failure.
 */
package de.telranix.pasw.project.ui.device.gsd.actions;

import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;
import de.telranix.pasw.project.ui.device.gsd.tools.GSDExporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;
import org.openide.util.NbPreferences;

/**
 * handle the event if the user presses the export button
 *
 */
@ActionID(category = "Config", id = "de.telranix.pasw.project.ui.device.gsd.actions.GSDExportAction")
@ActionRegistration(displayName = "#CTL_GSDExportAction")
@ActionReferences({
    // GSDUMG503TopComponent loads this toolbar folder into its toolbar when activated, so the
    // button appears there; D-E binds the platform's default modifier plus E.
    @ActionReference(path = "TCToolbars/GSDCreator", position = 200),
    @ActionReference(path = "Shortcuts", name = "D-E")
 })
public final class GSDExportAction implements ActionListener {
    /**
     * key for storing the last directory
     */
    private static final String LASTUSERDIR = "LastUserPath";

    /**
     * since we have the context based menu entries the current data set is
     * necessary
     */
    private final GSDConfiguration m_Context;

    /**
     * constructor for the local version
     * @param context the GSD configuration
     */
    public GSDExportAction(GSDConfiguration context) {
        // The platform creates the action with the GSDConfiguration found in the active context,
        // which the GSD creator top component places in its lookup, so the action works on the
        // object both tabs share.
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        StringBuilder sbuild = new StringBuilder(0);
        // first suppresses the separator before the first warning, so warnings are joined by
        // newlines: with the input and user-parameter errors set, the text is Warn1, newline,
        // Warn3.
        boolean first = true;
        if (m_Context.isErrorInputLength()) {
            if (!first) {
                sbuild.append("\n");
            }
            first = false;
            sbuild.append(Bundle.GSDExportProfiWarn1());
        }
        if (m_Context.isErrorOutputLength()) {
            if (!first) {
                sbuild.append("\n");
            }
            first = false;
            sbuild.append(Bundle.GSDExportProfiWarn2());
        }
        if (m_Context.isErrorUsrprmLength()) {
            if (!first) {
                sbuild.append("\n");
            }
            first = false;
            sbuild.append(Bundle.GSDExportProfiWarn3());
        }
        boolean ok = true;
        // Any warning blocks the export; the dialog puts the range-exceeded message on its first
        // line, followed by the collected warnings.
        if (!sbuild.toString().isEmpty()) {
            StringBuilder msg = new StringBuilder(Bundle.GSDExportRangeExceededMsg());
            msg.append("\n");
            msg.append(sbuild);
            NotifyDescriptor.Message desc =
                    new NotifyDescriptor.Message(msg.toString());
            desc.setTitle(Bundle.GSDExportErrorMsg());
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
            ok = false;
        }
        if (ok) {
            export();
        }
    }

    /**
     * open a file chooser dialog and start the export worker
     * for the selected file
     */
    private void export() {
        Preferences prefs = NbPreferences.forModule(GSDExportAction.class);
        // The directory stored under LASTUSERDIR by a previous export is where the chooser opens.
        String startDir = prefs.get(LASTUSERDIR, "");
        JFileChooser chooser = new JFileChooser(startDir);
        String textfile = Bundle.GSDExportGSDFilter();
        FileNameExtensionFilter filter = new FileNameExtensionFilter(textfile, "gsd");
        chooser.addChoosableFileFilter(filter);

        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            // get choosed file
            File selectedFile = chooser.getSelectedFile();
            FileFilter fileFilter = chooser.getFileFilter();
            // When the active filter is an extension filter, its first extension is appended if
            // missing, e.g. dev becomes dev.gsd. The check is case-sensitive, so dev.GSD becomes
            // dev.GSD.gsd. With the all-files filter the name is kept as typed.
            if (fileFilter instanceof FileNameExtensionFilter) {
                String ext = ((FileNameExtensionFilter) fileFilter).getExtensions()[0];
                if (!selectedFile.getAbsolutePath().endsWith("." + ext)) {
                    String fileName = selectedFile.getAbsolutePath() + "." + ext;
                    selectedFile = new File(fileName);
                }
            }
            // store the current directory into the last path
            prefs.put(LASTUSERDIR, selectedFile.getParent());
            new ExportWorker(m_Context, selectedFile).execute();
        }
    }

    /**
     * perform the export in a worker thread
     */
    private static class ExportWorker extends SwingWorker<Void, Void> {
        /**
         * the configuration to export
         */
        private final GSDConfiguration m_Config;
        /**
         * the Goal file
         */
        private final File m_File;

        /**
         * constructor of the worker
         * @param config the current configuration
         * @param file the target file
         */
        public ExportWorker(GSDConfiguration config, File file) {
            m_Config = config;
            m_File = file;
        }

        @Override
        protected Void doInBackground() throws IOException {
            // Building and writing happen in doInBackground, so an IOException from opening or
            // writing the file reaches done wrapped in an ExecutionException; the finally block
            // closes the writer on both paths.
            final StringBuilder sbuild = GSDExporter.config2GSDFile(m_Config);
            FileWriter writer = new FileWriter(m_File);
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            try {
                bufferedWriter.append(sbuild.toString());
                bufferedWriter.flush();
            } finally {
                bufferedWriter.close();
            }
            return null;
        }

        @Override
        protected void done() {
            super.done();
            // done runs on the event dispatch thread; get rethrows the background failure, which
            // decides between the success and the error dialog.
            try {
                get();
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.GSDExportDone());
                desc.setMessageType(NotifyDescriptor.INFORMATION_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            } catch (InterruptedException ex) {
                showErrorMsg(ex);
            } catch (ExecutionException ex) {
                showErrorMsg(ex.getCause());
            }
        }

        /**
         * display an error message as dialog, can be in the EDT because the worker
         * is already processed.
         * @param thrw the exception to show in a dialog
         */
        private void showErrorMsg(final Throwable thrw) {
            Throwable ex = thrw;
            // Walks to the innermost cause, so the dialog shows the underlying reason rather than
            // an outer wrapper.
            while (ex.getCause() != null) {
                ex = (Exception) ex.getCause();
            }
            StringBuilder message = new StringBuilder(Bundle.GSDExportError());
            // The localized message is preferred and the plain message is the fallback; when both
            // are null, only the generic export error text is shown.
            if (ex.getLocalizedMessage() != null) {
                message.append("\n");
                message.append(ex.getLocalizedMessage());
            } else if (ex.getMessage() != null) {
                message.append("\n");
                message.append(ex.getMessage());
            }
            NotifyDescriptor.Message desc =
                    new NotifyDescriptor.Message(message.toString());
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
    }
}
