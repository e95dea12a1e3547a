package de.telranix.pasw.value.core.fluent.builder;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.builder.IValueBuilderFactory;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;

import org.openide.util.Lookup;

/**
 * class to access ValueBuilder.
 * {@link Lookup#getDefault()} and
 * {@link Lookup#lookup(Class)} to access
 * of(IValueToken) and of(IValue).
 */
public class ValueBuilder {

    /**
     * access to the builder via the token representation of a value.
     * @param t a parser - token
     * @return the associated ValueBuilder instance
     */
    public static IValueBuilder of(IValueToken t) {
        return getVB().of(t);
    }

    /**
     * access to the builder via a value
     * @param v a value
     * @return the associated IValueBuilder
     */
    public static IValueBuilder of(IValue v) {
        return getVB().of(v);
    }

    /**
     * service-lookup - util
     * @return the service
     */
    private static IValueBuilderFactory getVB() {
        // Not cached: each of() call repeats the lookup, so a factory registered later is still
        // found; null when none is registered.
        IValueBuilderFactory vb = Lookup.getDefault().lookup(IValueBuilderFactory.class);
        // With assertions disabled this check is skipped and of() throws a NullPointerException
        // instead.
        assert vb != null : "if (in test){ add test dependency e.g. 'de.telranix.pasw.value.impl:builder:X:test' }, if (runtime) { its broken }";
        return vb;
    }
}
