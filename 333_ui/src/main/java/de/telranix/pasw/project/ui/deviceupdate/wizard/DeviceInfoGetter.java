/*
 * Reads a device's firmware and hardware release through its system-info service and keeps the
 * outcome for later polling. call does the blocking read, which DeviceInformationHolder runs on a
 * background worker, and stores a two-element result. isDone, isError and get let the UI read that
 * result afterwards, and clear resets it before a new read.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class DeviceInfoGetter implements Callable<String[]> {

    private boolean m_IsDone = false;
    private String[] m_Result = null;

    private boolean m_IsError = false;
    private final IDevice m_Device;

    public DeviceInfoGetter(IDevice device) {
        m_Device = device;
    }

    /**
     * Does not reset the error flag; the next call sets that flag again.
     */
    public void clear() {
        m_IsDone = false;
        m_Result = null;
    }

    @Override
    public String[] call() throws IOException, WrongSerialNumberException {
        // Index 0 holds the firmware release and index 1 the hardware release. On failure both
        // hold the error text.
        String[] result = new String[2];
        final ISystemInfoService sysInfo = m_Device.getService(ISystemInfoService.class);
        try {
            result[0] = sysInfo.getFirmwareRelease();
            result[1] = sysInfo.getHardwareRelease();
            m_Result = result;
            m_IsError = false;
        } catch (Exception exc) {
            // Walks down to the deepest Exception in the cause chain so the text describes the
            // root failure. Newlines are then replaced with spaces so the text stays on one line.
            Exception ex = exc;
            while (ex.getCause() instanceof Exception) {
                ex = (Exception) ex.getCause();
            }

            String excString = ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString();
            excString = excString.replace("\n", " ");
            result[0] = excString;
            result[1] = excString;
            m_Result = result;
            m_IsError = true;
        } finally {
            sysInfo.closeService();
            // Done is set after a failure too, so pollers see the error text rather than an
            // in-progress state.
            m_IsDone = true;
        }

        return result;
    }

    public boolean isDone() {
        return m_IsDone;
    }

    /**
     * Returns a copy. Call it only once isDone is true, because m_Result is null before the first
     * call and after clear.
     */
    public String[] get() {
        return Arrays.copyOf(m_Result, m_Result.length);
    }

    public boolean isError() {
        return m_IsError;
    }

}
