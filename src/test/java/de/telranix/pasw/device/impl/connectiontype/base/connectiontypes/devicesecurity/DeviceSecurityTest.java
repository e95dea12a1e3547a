/*
 * Round-trips DeviceSecurity settings through SettingTools' connection-string building and
 * splitting, and also reads a string in the older plain form.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;

import org.junit.Test;

public class DeviceSecurityTest {

    /**
     * Copies values to and from each element unchanged, so the test sees exactly what
     * setConnParameters parsed.
     */
    private static final IElementAccessor SETTER = new IElementAccessor() {
        @Override
        public <V> void setValue(Element<V> element, V value) {
            element.setValue(value);
        }

        @Override
        public <V> V getValue(Element<V> element) {
            return element.getValue();
        }
    };

    private static DeviceSecurity read(String connString) {
        DeviceSecurity read = new DeviceSecurity();
        read.setConnParameters(SettingTools.splitSettings(connString), SETTER);
        return read;
    }

    /** A "|" in user name or password survives save and restore; a stored "%" reads as before. */
    @Test
    public void delimiterInCredentialsSurvivesRoundTrip() {
        DeviceSecurity saved = new DeviceSecurity();
        saved.setUsername("ad|min");
        saved.setPassword("p|w%7C");
        saved.setEncrypted(false);
        // The parameter list is joined into one string, split again and applied to a new instance.
        // The literal %7C in the password must come back as typed, not as a decoded "|".
        DeviceSecurity restored = read(SettingTools.buildConnectionString(saved.getParameterListForConnectionString()));
        assertEquals("ad|min p|w%7C false", restored.getUserName() + " " + restored.getPassword() + " " + restored.isEncrypted());
        // The older form lists user, password and the encrypted flag, with 1 read as true. The
        // bare "%" in 50%off must stay as stored.
        DeviceSecurity old = read("admin|50%off|1");
        assertEquals("admin 50%off true", old.getUserName() + " " + old.getPassword() + " " + old.isEncrypted());
    }
}
