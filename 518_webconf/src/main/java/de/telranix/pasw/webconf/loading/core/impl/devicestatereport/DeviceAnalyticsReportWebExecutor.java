/*
 * Runs a device analysis synchronously on the calling thread and returns the result JSON as a
 * string, with no dialogs or files. It uses the supplied input JSON, or falls back to the device's
 * default input.
 */
package de.telranix.pasw.webconf.loading.core.impl.devicestatereport;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.deviceanalytics.IDeviceAnalyticsSupportService;
import de.telranix.pasw.device.deviceanalytics.AnalyzationExecutor;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class DeviceAnalyticsReportWebExecutor {

    private final DeviceInformation m_DeviceInfo;
    private final String m_InputJson;

    public DeviceAnalyticsReportWebExecutor(DeviceInformation deviceInfo, String inputJson) {
        m_DeviceInfo = deviceInfo;
        m_InputJson = inputJson;
    }

    public String execute() throws IOException {
        String inputJson = m_InputJson;
        // Null, empty and whitespace-only input all count as blank; for example "  " leads to the
        // default input being fetched.
        if (StringUtils.isBlank(inputJson)) {
            IDeviceAnalyticsSupportService analyticsSupportService = m_DeviceInfo.getDevice().getService(IDeviceAnalyticsSupportService.class);
            // The support service is closed whether or not fetching the default succeeds.
            try {
                inputJson = analyticsSupportService.getDefaultInputJson();
            } finally {
                analyticsSupportService.closeService();
            }
        }

        return new AnalyzationExecutor().performAnalyzation(m_DeviceInfo.getDevice(), inputJson);
    }

}
