/*
 * Checks that DeviceInfoGetter records an error when the device's release getters throw an
 * IOException without a message. Proxies stand in for the system-info service and the device.
 * call() is invoked directly on the test thread, and both its returned array and get() are then
 * inspected.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;

import java.io.IOException;
import java.lang.reflect.Proxy;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Reading firmware and hardware release of a device for the upgrade wizard.
 */
public class DeviceInfoGetterTest {

    @Test
    public void failureWithoutMessageIsStoredAsError() throws Exception {
        // The device cannot be read and reports an IOException without message.
        ISystemInfoService sysInfo = (ISystemInfoService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISystemInfoService.class}, (proxy, method, args) -> {
                    // Every method named get…Release throws; all other calls return null.
                    if (method.getName().startsWith("get") && method.getName().endsWith("Release")) {
                        throw new IOException();
                    }
                    return null;
                });
        // Every getService call returns the system-info proxy.
        IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDevice.class}, (proxy, method, args) ->
                "getService".equals(method.getName()) ? sysInfo : null);

        DeviceInfoGetter getter = new DeviceInfoGetter(device);
        // call() runs synchronously here, so isError, isDone and get() are checked against the
        // state it leaves behind.
        String[] result = getter.call();

        assertTrue(getter.isError());
        assertTrue(getter.isDone());
        // Both slots must hold non-null values even though the exception carries no message text.
        assertNotNull(result[0]);
        assertNotNull(getter.get()[1]);
    }
}
