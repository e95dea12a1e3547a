package de.telranix.pasw.value.core.fluent.builder;

import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.builder.ITypeBuilderFactory;
import de.telranix.pasw.value.core.api.lightweight.ITypeToken;
import de.telranix.pasw.value.core.api.tag.IType;

import org.openide.util.Lookup;

/**
 * class to access TypeBuilder.
 * {@link Lookup#getDefault()} and
 * {@link Lookup#lookup(Class)} to access
 * of(ITypeToken) and of(IType).
 */
public class TypeBuilder {

    /**
     * access to parser token - type relations
     * @param t parser token
     * @return the associated type builder
     */
    public static ITypeBuilder of(ITypeToken t) {
        return getTB().of(t);
    }

    /**
     * access to type builders via a type
     * @param t a type
     * @return the associated type builder
     */
    public static ITypeBuilder of(IType t) {
        return getTB().of(t);
    }

    //util methods
    private static ITypeBuilderFactory getTB() {
        // Lookup yields null if no ITypeBuilderFactory is registered, and the first match if
        // several are.
        ITypeBuilderFactory tb = Lookup.getDefault().lookup(ITypeBuilderFactory.class);
        // Active only under -ea; without it both of() overloads hit a NullPointerException on a
        // missing factory.
        assert tb != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl:builder:X:test, if runtime:its broken";
        return tb;
    }
}
