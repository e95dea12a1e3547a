/*
 * Wraps another value name formatter and, for values that carry a time period tag, appends that
 * period's group name in brackets. The project comes from the factory and is looked up again on
 * each call. Types are passed through unchanged.
 */
package de.telranix.pasw.value.project.format;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tag.ITimePeriodTag;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;

import java.util.Optional;

/**
 * Gets VALUE name formatter for the actual project and decorate the {@link IValueNameFormatter#format(de.telranix.pasw.value.core.api.IValue)} method
 *
 */
@SuppressWarnings("ClassWithoutLogger")
class TariffNameFormatterImpl implements IValueNameFormatter {

    private final IValueNameFormatter forValueTypeDefault;
    private final ValueNameFormatterFactoryPerProject factory;

    public TariffNameFormatterImpl(IValueNameFormatter forValueTypeDefault, ValueNameFormatterFactoryPerProject factory) {
        this.factory = factory;
        this.forValueTypeDefault = forValueTypeDefault;
    }

    @Override
    public String format(IValue value) {

        final String format = this.forValueTypeDefault.format(value);

        StringBuilder sb = new StringBuilder(format);

        // Values without a time period tag keep the delegate's text exactly as it is.
        value.lookup(ITimePeriodTag.class).ifPresent(tpt -> {

            // A null project, a project lookup without time management, or time management without
            // a period provider all end in IllegalStateException instead of a name with no suffix.
            final ITimePeriodProvider periodProvider = Optional.ofNullable(factory.getProject())
                    .map(project -> project.getLookup().lookup(ITimeManagement.class))
                    .flatMap(tm -> tm.lookup(ITimePeriodProvider.class))
                    .orElseThrow(() -> new IllegalStateException("TimePeriod ID to groupname failed!"));

            // For example, a delegate result "Voltage" with group name "HT" becomes "Voltage
            // [HT]".
            sb.append(String.format(" [%s]", periodProvider.getGroupNameById(tpt.getId())));
        });

        return sb.toString();
    }

    @Override
    public String format(IType type) {
        return this.forValueTypeDefault.format(type);
    }
}
