/*
 * Tests the connection to one device when its action is clicked. The code resets the device's
 * system-info service and reads the serial number and firmware release. It then shows them, or a
 * localized failure heading with the exception text, in one session message. Devices without that
 * service get a "not configured" message and no connection attempt. The service is closed on every
 * path through the try block.
 */
package de.telranix.pasw.server.wars.actions;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.server.wars.ServerSession;
import de.telranix.pasw.server.wars.WicketApplication;
import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;
import de.telranix.pasw.server.wars.tools.Utils;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.apache.wicket.request.resource.PackageResourceReference;

public class ConnectionTest extends DeviceAction {

    public ConnectionTest(IModel<SimpleDevice> dev) {
        super(dev, new PackageResourceReference(WicketApplication.class, "device_connection_test.png"), Utils.getString("ConnectionTest"));
    }

    @Override
    public void onClick(AjaxRequestTarget target) {
        String devInfo = "";
        String txtMsg1 = "";
        String txtMsg2 = "";

        // Walks from the action's model to the SimpleDevice, then to its device information and
        // the device itself; the model is read at click time, not when the action is built.
        IDevice device = this.getDeviceModel().getObject().getDevInfo().getDevice();
        if (device.hasService(ISystemInfoService.class)) {
            ISystemInfoService Service = device.getService(ISystemInfoService.class);
            try {
                // If reset or either read throws, devInfo stays empty and the message shows only
                // the failure heading and text.
                Service.reset();
                String serialNr = Service.getSerialNumber();
                String firmware = Service.getFirmwareRelease();
                String format = "%s:%s\n%s:%s";
                String serialNrRes = Utils.getString("Device.SerialNumber");
                String firmwareRes = Utils.getString("Device.Firmware");
                // With serial "A1" and firmware "3.0" this gives "<serial label>:A1", a newline,
                // then "<firmware label>:3.0"; the labels come from the resource strings.
                devInfo = String.format("%s:%s\n%s:%s", serialNrRes, serialNr, firmwareRes, firmware);

            } catch (WrongSerialNumberException ex) {
                txtMsg1 = Utils.getString("PASW.ConnectiontestDevice.WrongDeviceType");
                txtMsg2 = ex.getLocalizedMessage();
            } catch (WrongFirmwareException ex) {
                txtMsg1 = Utils.getString("PASW.ConnectiontestDevice.WrongFirmware");
                txtMsg2 = ex.getLocalizedMessage();
            } catch (UnknownHostException uex) {
                txtMsg1 = Utils.getString("PASW.ConnectiontestDevice.UnknownHost");
                txtMsg2 = " " + uex.getLocalizedMessage();
            } catch (IOException ioexc) {
                Exception ex = ioexc;
                // Follows the cause chain to the innermost cause that is an Exception, so a
                // wrapped socket timeout shows its own message. It stops at a null cause or at a
                // cause that is not an Exception.
                while (ex.getCause() instanceof Exception) {
                    ex = (Exception) ex.getCause();
                }
                txtMsg1 = Utils.getString("PASW.ConnectiontestDevice.TestNotOK");
                txtMsg2 = " " + ex.getLocalizedMessage();
            } finally {
                // Runs after success, after each caught exception and when an uncaught one leaves
                // the method, so the service is always released.
                Service.closeService();
            }
        } else {
            txtMsg1 = Utils.getString("PASW.ConnectiontestDevice.ConnectionNotConfigured");
            txtMsg2 = " ";
        }

        // The three parts are joined by HTML line breaks; parts left empty simply give blank
        // lines. On success both message parts stay empty.
        ServerSession.get().showMessage(target, String.format("%s<br/>%s<br/>%s<br/>", devInfo, txtMsg1, txtMsg2), Utils.getString("ConnectionTestTitle"));
    }
}
