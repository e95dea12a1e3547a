/*
 * Each run fetches the device's debug text for one program ID and appends it to the output tab;
 * close releases both the tab and the service.
 */
package de.telranix.pasw.project.jasic.ui.debuglog;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateDebugRunner implements Runnable, Closeable {

    private final IBasicService m_Service;
    private final InOutWrapper m_InOutDebug;
    private final int m_PrgId;

    public UpdateDebugRunner(DeviceInformation devInfo, int prgId, InOutWrapper ioWrapper) {
        m_PrgId = prgId;
        // The service is looked up once here and reused by every later run.
        m_Service = devInfo.getDevice().getService(IBasicService.class);
        m_InOutDebug = ioWrapper;
    }

    @Override
    public void run() {
        try {
            String debugTxt = m_Service.getDebugText(m_PrgId);
            // Null or empty text is skipped, so idle polls write nothing.
            if (!Strings.isNullOrEmpty(debugTxt)) {
                // Using print rather than println lets text split across polls join up unchanged.
                m_InOutDebug.print(debugTxt);
            }
        } catch (IOException ex) {
            // Catching and logging here keeps the fixed-rate schedule running after a failed
            // fetch.
            Logger.getLogger(UpdateDebugRunner.class.getName()).log(Level.SEVERE, "failure while logging debug message", ex);
        }
    }

    @Override
    public void close() {
        m_InOutDebug.close();
        m_Service.closeService();
    }

}
