package de.telranix.pasw.value.impl.format;

import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.specs.IUnitSpec;
import de.telranix.pasw.format.impl.format.FormatContext;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;

import org.openide.util.lookup.ServiceProvider;

/**
 * The global format context of a value: the default specs of every registered spec factory, with
 * the value's unit suffix as unit. A project overlays its own settings on it (ProjectFormat).
 */
@ServiceProvider(service = IValueFormatContextProvider.class)
public class ValueFormatContextProvider implements IValueFormatContextProvider {

    @Override
    public IFormatContext forValue(IValue value) {
        IFormatContext ctx = new FormatContext();
        ctx.lookup(IUnitSpec.class).ifPresent(spec -> spec.setUnit(value.getSymbol()));
        return ctx;
    }
}
