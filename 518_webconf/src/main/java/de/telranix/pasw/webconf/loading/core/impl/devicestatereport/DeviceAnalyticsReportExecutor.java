/*
 * Runs a device analysis from a JSON file the user picks. It first asks for an input file and then
 * for an output file, and stops if either dialog is not approved. A background worker then reads
 * the input and passes it to the shared analysis worker, which writes the result and reports
 * success or failure in a dialog.
 */
package de.telranix.pasw.webconf.loading.core.impl.devicestatereport;

import de.telranix.pasw.database.DeviceInformation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JFileChooser;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class DeviceAnalyticsReportExecutor implements Runnable {

    private final DeviceInformation m_DeviceInfo;

    public DeviceAnalyticsReportExecutor(DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        String startDirInput = ""; //NOI18N
        JFileChooser chooserInput = new JFileChooser(startDirInput);
        // addChoosableFileFilter also makes the JSON filter the selected one, but the accept-all
        // filter stays available, so any file can still be chosen.
        chooserInput.addChoosableFileFilter(FileNameFilterFactory.createInputJsonFilter());
        int retvalInput = chooserInput.showOpenDialog(null);

        // Cancel or a dialog error ends the run before the output dialog is shown.
        if (retvalInput != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedInputFile = chooserInput.getSelectedFile();

        String startDirOutput = ""; //NOI18N
        JFileChooser chooserOutput = new JFileChooser(startDirOutput);
        chooserOutput.addChoosableFileFilter(FileNameFilterFactory.createOutputJsonFilter());
        int retvalOutput = chooserOutput.showSaveDialog(null);
        if (retvalOutput == JFileChooser.APPROVE_OPTION) {
            File selectedOutputFile = chooserOutput.getSelectedFile();
            // execute() returns at once, so run() finishes before the analysis does and the result
            // is reported later from done().
            new DeviceAnalyzeWorker(m_DeviceInfo, selectedInputFile, selectedOutputFile).execute();
        }
    }

    private static class DeviceAnalyzeWorker extends AbstractDeviceAnalyzeWorker {

        private final File m_InputFile;

        public DeviceAnalyzeWorker(DeviceInformation deviceInfo, File inputFile, File outputFile) {
            super(deviceInfo, outputFile);
            m_InputFile = inputFile;
        }

        @Override
        protected String getInputJson() throws IOException {
            // openInputStream fails for a missing file or a directory, and that IOException
            // reaches the error dialog through done(); try-with-resources closes the stream in
            // both cases.
            try (InputStream stream = FileUtils.openInputStream(m_InputFile)) {
                return IOUtils.toString(stream, StandardCharsets.UTF_8.name());
            }
        }
    }
}
