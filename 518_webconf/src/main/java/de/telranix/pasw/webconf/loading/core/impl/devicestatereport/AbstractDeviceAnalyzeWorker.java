package de.telranix.pasw.webconf.loading.core.impl.devicestatereport;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.deviceanalytics.AnalyzationExecutor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Abstract class which provides a basic implementation of a
 * SwingWorker for the de.telranix.pasw.device.deviceanalytics.AnalyzationExecutor.<br/>
 * The method {@code getInputJson} is called in doInBackground before the
 * AnalyzationExecutor is started.
 *
 */
public abstract class AbstractDeviceAnalyzeWorker extends SwingWorker<Void, Void> {

    private final DeviceInformation m_DeviceInfo;
    private final File m_OutputFile;

    /**
     * Constructor
     *
     * @param deviceInfo The Device information
     * @param outputFile The file for writing the result
     */
    protected AbstractDeviceAnalyzeWorker(DeviceInformation deviceInfo, File outputFile) {
        m_DeviceInfo = deviceInfo;
        m_OutputFile = outputFile;
    }

    /**
     * <p>
     * This method is called in the context of {@code doInBackground} before
     * calling the AnalyzationExecutor.
     * </p>
     * <p>
     * Implement this method is such a way that it collects the JSON-Data from a
     * source and returns it to be used as the input roster for the
     * de.telranix.pasw.device.deviceanalytics.AnalyzationExecutor
     * </p>
     *
     * @return String containing the JSON-Data to be used as the input roster.
     * @throws IOException if the JSON-Data cannot be read
     */
    protected abstract String getInputJson() throws IOException;

    @Override
    protected Void doInBackground() throws IOException {
        String inputJson = getInputJson();
        String outputJson = new AnalyzationExecutor().performAnalyzation(m_DeviceInfo.getDevice(), inputJson);

        FileUtils.writeStringToFile(m_OutputFile, outputJson, StandardCharsets.UTF_8.name());
        return null;
    }

    @Override
    protected void done() {
        super.done();
        try {
            get();
            NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
                    Bundle.DeviceStateReportAction_Notification_Success(m_DeviceInfo.getName(), m_OutputFile.getAbsolutePath()), NotifyDescriptor.INFORMATION_MESSAGE);
            DialogDisplayer.getDefault().notify(nd);
        } catch (InterruptedException ex) {
            Logger.getLogger(AbstractDeviceAnalyzeWorker.class.getName()).log(Level.SEVERE, ex, () -> String.format("error creating device analyze report (device = %s)", m_DeviceInfo.getName()));
            showErrorMessageDialog(ex.getLocalizedMessage());
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        } catch (ExecutionException ex) {
            Logger.getLogger(AbstractDeviceAnalyzeWorker.class.getName()).log(Level.SEVERE, ex, () -> String.format("error creating device analyze report (device = %s)", m_DeviceInfo.getName()));
            // The cause is the exception thrown by getInputJson, by the analysis or by the file
            // write.
            showErrorMessageDialog(ex.getCause().getLocalizedMessage());
        }
    }

    private void showErrorMessageDialog(String msg) {
        String text = String.format("%s\n%s", Bundle.DeviceStateReportAction_Notification_Failure(m_DeviceInfo), msg);
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(text));
    }
}
