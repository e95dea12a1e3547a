package de.telranix.pasw.application.tools;

import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongFirmwareException;
import de.telranix.pasw.device.services.WrongSerialNumberException;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JOptionPane;

public final class DeviceInfoTool
{

    private DeviceInfoTool()
    {

        // Private tool constructor
    }

    /**
     * Shows a Dialog with information from the connected device:<br />
     * <ul>
     * <li>Serial number</li>
     * <li>Hardware revision number</li>
     * <li>Firmware version number</li>
     * </ul>
     * 
     * @param parent
     *            parent ui component or null
     * @param systemInfoService
     *            an existing system info service instance
     * @throws IOException
     *             in case of an device error
     */
    public static void showDeviceInfo(final Component parent, final ISystemInfoService systemInfoService)
            throws IOException
    {

        // A null title leaves the caption without a suffix.
        DeviceInfoTool.showDeviceInfo(parent, systemInfoService, null);
    }

    /**
     * Shows a Dialog with information from the connected device:<br />
     * <ul>
     * <li>Serial number</li>
     * <li>Hardware revision number</li>
     * <li>Firmware version number</li>
     * </ul>
     * 
     * @param parent
     *            parent ui component or null
     * @param systemInfoService
     *            an existing system info service instance
     * @param title
     *            title suffix
     * @throws IOException
     *             in case of an device error
     */
    public static void showDeviceInfo(final Component parent, final ISystemInfoService systemInfoService,
            final String title)
                    throws IOException
    {

        // Only the serial-number and firmware exceptions become an error dialog here. Any other
        // IOException from the service calls reaches the caller, and no dialog is shown.
        try {
            // All three device queries run before any dialog opens, so a failing query shows only
            // the error dialog. The HTML table keeps the labels and values in top-aligned columns.
            String message = String.format("<html><table><tr><td valign=\"top\">%s:</td><td valign=\"top\">%s</td></tr>"
                    + "<tr><td valign=\"top\">%s:</td><td valign=\"top\">%s</td></tr>"
                    + "<tr><td valign=\"top\">%s:</td><td valign=\"top\">%s</td></tr></table>",
                    ResourceTool.getResource("Device.SerialNumber"),
                    systemInfoService.getSerialNumber(),
                    ResourceTool.getResource("Device.HardwareRevision"),
                    systemInfoService.getHardwareRelease(),
                    ResourceTool.getResource("Device.Firmware"),
                    systemInfoService.getFirmwareRelease());
            String caption = ResourceTool.getResource("PASW.DeviceInfoAction");
            // A null or empty title keeps the plain caption. Otherwise it is appended in brackets,
            // e.g. caption "Info" with title "A" gives "Info (A)".
            if (title != null && !title.isEmpty()) {
                caption = String.format("%s (%s)", caption, title);
            }
            JOptionPane.showMessageDialog(parent, message, caption, JOptionPane.INFORMATION_MESSAGE);
        } catch (WrongSerialNumberException e) {
            /*
             * The device returned a wrong serial number.
             * The current operation cannot be completed.
             */
            String caption = ResourceTool.getResource("PASW.Error");
            if (title != null && !title.isEmpty()) {
                caption = String.format("%s (%s)", caption, title);
            }
            JOptionPane.showMessageDialog(parent, e.getLocalizedMessage(), caption, JOptionPane.ERROR_MESSAGE);
        } catch (WrongFirmwareException e) {
            /*
             * The firmware check has failed.
             * The current operation is canceled.
             */
            String caption = ResourceTool.getResource("PASW.Error");
            if (title != null && !title.isEmpty()) {
                caption = String.format("%s (%s)", caption, title);
            }
            JOptionPane.showMessageDialog(parent, e.getLocalizedMessage(), caption, JOptionPane.ERROR_MESSAGE);
        }
    }

}
