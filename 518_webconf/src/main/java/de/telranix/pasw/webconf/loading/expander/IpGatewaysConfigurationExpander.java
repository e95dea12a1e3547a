/*
 * Expands the indexed name-server getter of an IIPConfiguration into one element description per
 * name server.
 */
package de.telranix.pasw.webconf.loading.expander;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.webconf.loading.expand.ExpanderTool;
import de.telranix.pasw.webconf.loading.expand.IConfigItemExpander;
import de.telranix.pasw.webconf.loading.expand.IElementDescription;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.lookup.ServiceProvider;

@Deprecated
@ServiceProvider(service = IConfigItemExpander.class)
public class IpGatewaysConfigurationExpander implements IConfigItemExpander {

    @Override
    public boolean accepts(Class clazz, Method method) {
        // Only the getNameServer name is matched; the count getter is not expanded itself.
        return IIPConfiguration.class.isAssignableFrom(clazz) && "getNameServer".equals(method.getName());
    }

    @Override
    public List<IElementDescription> expand(Object instance, Method method, String saveId) {
        List<IElementDescription> elementDescriptions = new ArrayList<>();
        IIPConfiguration conf = (IIPConfiguration) instance;
        int availableValues = conf.getNumberNameServer();
        // Indices run from 0 to count minus one, so a count of 3 asks for servers 0, 1 and 2, and
        // a count of zero or less yields an empty list. Descriptions that ExpanderTool returns
        // empty are dropped.
        for (int i = 0; i < availableValues; i++) {
            ExpanderTool.createElementDescription(conf.getNameServer(i),
                    IPAddress.class, saveId)
                    .ifPresent(elementDescriptions::add);
        }

        return elementDescriptions;
    }
}
