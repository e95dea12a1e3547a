/*
 * Gives DeviceInfoTool.fetchDeviceInfo a fake ISystemInfoService and checks the holder it returns.
 * In the first case the service lists three items in the order firmware, extended device type,
 * serial number. It answers each item with "value-" plus the item's id string. The message must
 * show the serial number before the firmware and must not mention the extended device type. In the
 * second case every item lookup throws a WrongSerialNumberException. The holder must then report
 * an exception, with that exception's localized message as its text.
 */
package de.telranix.pasw.device.ui.connection.connectiontest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The connection test shows the device's system info items ordered by their sort position and
 * leaves out items without a display name; a wrong serial number becomes an error message.
 */
public class DeviceInfoToolTest {

    @Test
    public void itemsAreSortedAndUnnamedItemsLeftOut() throws IOException {
        // The items are supplied in an order unlike the expected output, so passing shows the tool
        // sorts them instead of keeping the service's order.
        FakeService service = new FakeService(false,
                SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem(),
                SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem(),
                SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem());
        IDeviceInfoHolder info = DeviceInfoTool.fetchDeviceInfo(service);
        assertFalse(info.isException());
        String msg = info.getMessageString();
        // indexOf gives -1 for a missing value; serial > 0 also requires some text before the
        // serial entry, and firmware > serial fixes their order.
        int serial = msg.indexOf("value-SystemInfoBaseItems.SERIALNUMBER");
        int firmware = msg.indexOf("value-SystemInfoBaseItems.FIRMWARE_RELEASE");
        assertTrue(serial > 0 && firmware > serial);
        // The id strings contain the enum names, as the searches above show, so any trace of this
        // item in the message fails the test.
        assertFalse(msg.contains("EXTENDED_DEVICE_TYPE"));
    }

    @Test
    public void wrongSerialNumberGivesErrorHolder() throws IOException {
        FakeService service = new FakeService(true, SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem());
        IDeviceInfoHolder info = DeviceInfoTool.fetchDeviceInfo(service);
        assertTrue(info.isException());
        // The holder's text is the override's message: "wrong serial " plus the serial 4711 passed
        // to the exception.
        assertEquals("wrong serial 4711", info.getMessageString());
    }

    /**
     * Test double whose supported items keep their insertion order through a LinkedHashSet. The
     * remaining service methods are no-ops or fixed answers: null releases and serial, and true
     * for openService and isValid.
     */
    private static final class FakeService implements ISystemInfoService {
        private final boolean m_WrongSerial;
        private final Set<ISystemInfoItem> m_Items;

        FakeService(boolean wrongSerial, ISystemInfoItem... items) {
            m_WrongSerial = wrongSerial;
            m_Items = new LinkedHashSet<>(Arrays.asList(items));
        }

        @Override
        public Set<ISystemInfoItem> getSupportedItems() {
            return m_Items;
        }

        @Override
        public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
            if (m_WrongSerial) {
                // An anonymous subclass lets the test fix the message text it expects, independent
                // of the exception class's own message.
                throw new WrongSerialNumberException("4711") {
                    @Override
                    public String getLocalizedMessage() {
                        return "wrong serial " + getSerialNumber();
                    }
                };
            }
            // getIDString is the only part of the item used here, so the message shows which item
            // each value belongs to.
            return "value-" + item.getIDString();
        }

        @Override
        public String getSerialNumber() {
            return null;
        }

        @Override
        public String getHardwareRelease() {
            return null;
        }

        @Override
        public String getFirmwareRelease() {
            return null;
        }

        @Override
        public void reset() {
        }

        @Override
        public void addMessageListener(MessageListener listener) {
        }

        @Override
        public void removeMessageListener(MessageListener listener) {
        }

        @Override
        public void sendMessage(Message msg) {
        }

        @Override
        public boolean openService() {
            return true;
        }

        @Override
        public void closeService() {
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void invalidate() {
        }

        @Override
        public void addInvalidationListener(IInvalidationListener listener) {
        }

        @Override
        public void removeInvalidationListener(IInvalidationListener listener) {
        }
    }
}
