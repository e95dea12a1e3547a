/*
 * Runs a device analysis that asks the user only for an output file. The input JSON is the default
 * that the device's analytics support service provides, fetched on the worker thread. The result
 * is written and reported by the shared base worker.
 */
package de.telranix.pasw.webconf.loading.core.impl.devicestatereport;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.deviceanalytics.IDeviceAnalyticsSupportService;

import java.io.File;

import javax.swing.JFileChooser;

public class DeviceAnalyticsReportStandardInputExecutor implements Runnable {

    private final DeviceInformation m_DeviceInfo;

    public DeviceAnalyticsReportStandardInputExecutor(DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        String startDir = ""; //NOI18N
        JFileChooser chooser = new JFileChooser(startDir);
        chooser.addChoosableFileFilter(FileNameFilterFactory.createOutputJsonFilter());

        int retval = chooser.showSaveDialog(null);
        if (retval == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            new DeviceAnalyzeWorker(m_DeviceInfo, selectedFile).execute();
        }
    }

    private static class DeviceAnalyzeWorker extends AbstractDeviceAnalyzeWorker {

        /**
         * The base class keeps its device field private, so this subclass holds its own copy for
         * getInputJson.
         */
        private final DeviceInformation m_DeviceInfo;

        public DeviceAnalyzeWorker(DeviceInformation deviceInfo, File outputFile) {
            super(deviceInfo, outputFile);
            m_DeviceInfo = deviceInfo;
        }

        @Override
        protected String getInputJson() {
            // The service is always closed in the finally block, even when getDefaultInputJson
            // throws; that exception then passes through doInBackground to the failure dialog.
            IDeviceAnalyticsSupportService analyticsSupportService = m_DeviceInfo.getDevice().getService(IDeviceAnalyticsSupportService.class);
            try {
                return analyticsSupportService.getDefaultInputJson();
            } finally {
                analyticsSupportService.closeService();
            }
        }
    }
}
