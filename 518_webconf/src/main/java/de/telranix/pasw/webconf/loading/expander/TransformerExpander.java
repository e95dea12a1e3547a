/*
 * Expands a BaseTransformer's primary and secondary settings into element descriptions, each
 * described as an ISingleValue through ExpanderTool. For each voltage input it adds the primary
 * and then the secondary value, then does the same for each current input, so all voltage entries
 * come before any current entry. Entries that ExpanderTool returns empty are left out.
 */
package de.telranix.pasw.webconf.loading.expander;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformer;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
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
public class TransformerExpander implements IConfigItemExpander {

    @Override

    public boolean accepts(Class clazz, Method method) {
        return false;
    }

    @Override

    public List<IElementDescription> expand(Object instance, Method method, String saveId) {
        List<IElementDescription> elementDescriptions = new ArrayList<>();

        // The cast requires a BaseTransformer instance; any other object raises ClassCastException
        // here.
        BaseTransformer transformer = (BaseTransformer) instance;

        Set<IType> voltageInputs = transformer.getVoltageInputs();
        // With two voltage inputs and all values present, this loop adds four entries, primary
        // before secondary for each input.
        for (IType type : voltageInputs) {
            ExpanderTool.createElementDescription(transformer.getVoltagePrimary(type),
                    ISingleValue.class,
                    saveId)
                    .ifPresent(elementDescriptions::add);;
            ExpanderTool.createElementDescription(transformer.getVoltageSecondary(type),
                    ISingleValue.class,
                    saveId)
                    .ifPresent(elementDescriptions::add);;
        }

        // Current inputs are read as a separate set after all voltage entries are added, and they
        // use the same primary-then-secondary order.
        Set<IType> currentInputs = transformer.getCurrentInputs();
        for (IType type : currentInputs) {
            ExpanderTool.createElementDescription(transformer.getCurrentPrimary(type),
                    ISingleValue.class,
                    saveId)
                    .ifPresent(elementDescriptions::add);;
            ExpanderTool.createElementDescription(transformer.getCurrentSecondary(type),
                    ISingleValue.class,
                    saveId)
                    .ifPresent(elementDescriptions::add);;
        }
        return elementDescriptions;
    }
}
