/*
 * Resolves Everrest dependency requests by looking the requested type up in the given lookup, null
 * when none is registered.
 */
package de.telranix.pasw.webembed.impl.rest;

import org.everrest.core.BaseDependencySupplier;
import org.openide.util.Lookup;

public class LookupDependencySupplier extends BaseDependencySupplier {

    private final Lookup m_Ctx;

    public LookupDependencySupplier(Lookup ctx) {
        this.m_Ctx = ctx;
    }

    @Override
    public Object getInstance(Class<?> type) {
        return m_Ctx.lookup(type);
    }
}
