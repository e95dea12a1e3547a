/*
 * Expands a digital-outputs configuration into element descriptions, two per output. accepts picks
 * out the two per-output getters on any IDigitalOutputsConfiguration. expand then walks the
 * configuration's output set and asks ExpanderTool for a description of each setting.
 */
package de.telranix.pasw.webconf.loading.expander;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.webconf.loading.expand.ExpanderTool;
import de.telranix.pasw.webconf.loading.expand.IConfigItemExpander;
import de.telranix.pasw.webconf.loading.expand.IElementDescription;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.openide.util.lookup.ServiceProvider;

@Deprecated
@ServiceProvider(service = IConfigItemExpander.class)
public class DigitalOutputsConfigurationExpander implements IConfigItemExpander {

    @Override
    public boolean accepts(Class clazz, Method method) {
        // Matching is by method name only, so any overload of either getter is accepted.
        return IDigitalOutputsConfiguration.class.isAssignableFrom(clazz) && ("getEventOutMinActivitytime".equals(method.getName()) || "getS0OutValueType".equals(method.getName()));
    }

    @Override
    public List<IElementDescription> expand(Object instance, Method method, String saveId) {
        List<IElementDescription> elementDescriptions = new ArrayList<>();
        IDigitalOutputsConfiguration conf = (IDigitalOutputsConfiguration) instance;
        Set<Types> availableValues = conf.getOutputs();
        for (Types output : availableValues) {
            // The method argument is not consulted, so either accepted getter yields both kinds of
            // entry, time before value type for each output. With two outputs and every
            // description present, the list holds four entries.
            ExpanderTool.createElementDescription(conf.getEventOutMinActivitytime(output),
                    Integer.class, saveId)
                    .ifPresent(elementDescriptions::add);

            ExpanderTool.createElementDescription(conf.getS0OutValueType(output),
                    ValueType.class, saveId)
                    .ifPresent(elementDescriptions::add);
        }

        return elementDescriptions;
    }

}
