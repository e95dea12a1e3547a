package de.telranix.pasw.device.ui.connection.connectiontest;

import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.ui.connection.connectiontest.systeminfo.SystemInfoTranslator;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Reads the system information of a connected device and shows it, or the failure of the
 * connection test, in a dialog.
 */
public final class DeviceInfoTool {

    private DeviceInfoTool() {
        // Private tool constructor
    }

    /**
     * Reads every supported system info item, ordered by its sort position, into an HTML table of
     * display name and value. Items without a display name are left out. A wrong serial number or
     * firmware gives a holder marked as exception with the exception's message; any other
     * IOException reaches the caller.
     *
     * @param service an open system info service
     * @return the information to show, never null
     * @throws IOException in case of a device error
     */
    public static IDeviceInfoHolder fetchDeviceInfo(ISystemInfoService service) throws IOException {
        try {
            List<ISystemInfoItem> items = new ArrayList<>(service.getSupportedItems());
            items.sort(Comparator.comparingInt(ISystemInfoItem::getSortPosition));
            StringBuilder message = new StringBuilder("<html><table>");
            for (ISystemInfoItem item : items) {
                String name = SystemInfoTranslator.getDisplayNameForSystemInfoItem(item);
                if (name != null) {
                    String value = item.translateResultString(service.getSystemInfoItem(item));
                    message.append(String.format("<tr><td valign=\"top\">%s:</td><td valign=\"top\">%s</td></tr>", name, value));
                }
            }
            message.append("</table>");
            return new DeviceInfoHolder(false, message.toString());
        } catch (WrongSerialNumberException | WrongFirmwareException exc) {
            return new DeviceInfoHolder(true, exc.getLocalizedMessage());
        }
    }

    /**
     * Shows the fetched information, or the error it holds. A null holder (no system info
     * service) shows nothing.
     *
     * @param deviceInfo the information from {@link #fetchDeviceInfo(ISystemInfoService)}
     */
    public static void showDeviceInfo(IDeviceInfoHolder deviceInfo) {
        if (deviceInfo != null) {
            if (deviceInfo.isException()) {
                JOptionPane.showMessageDialog(null, deviceInfo.getMessageString(),
                        ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(null, deviceInfo.getMessageString(),
                        ResourceTool.getResource("PASW.DeviceInfoAction"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Shows an error dialog with the text followed by the message of the exception's top-most
     * cause that has one.
     *
     * @param title dialog title
     * @param text text to show before the exception message
     * @param exc the failure
     */
    public static void showExceptionMsg(String title, String text, Throwable exc) {
        ExceptionMessageHandler.showErrMessage(title, ExceptionMessageHandler.genErrMessage(exc, text));
    }

    private static final class DeviceInfoHolder implements IDeviceInfoHolder {

        private final boolean m_Exception;
        private final String m_Message;

        DeviceInfoHolder(boolean exception, String message) {
            m_Exception = exception;
            m_Message = message;
        }

        @Override
        public boolean isException() {
            return m_Exception;
        }

        @Override
        public String getMessageString() {
            return m_Message;
        }
    }
}
