package de.telranix.pasw.webconf;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.cookies.IConfigureCookie;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Configuring a device on its web page from the device node: the registered configure cookie for
 * the web configuration, and the page address that names the project and device of the session.
 */
public class WebConfigurationTopComponentTest {

    @Test
    public void webConfigurationOfADevice() throws Exception {
        assertTrue("web configuration cookie registered", Lookup.getDefault().lookupAll(IConfigureCookie.class).stream()
                .anyMatch(cookie -> cookie instanceof WebConfigurationCookie && cookie.isWebConfiguration()));

        ProjectInformation info = (ProjectInformation) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ProjectInformation.class},
                (p, method, args) -> "getName".equals(method.getName()) ? "My Plant & Co" : null);
        Project project = (Project) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Project.class},
                (p, method, args) -> "getLookup".equals(method.getName()) ? Lookups.fixed(info) : null);
        DeviceInformation device = new DeviceInformation();
        device.setDeviceId(7);
        assertEquals("webconfig.html?projectName=My%20Plant%20%26%20Co&deviceId=7", WebConfigurationTopComponent.getPage(project, device));
    }
}
