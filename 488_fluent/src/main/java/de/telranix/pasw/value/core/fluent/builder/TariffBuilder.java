package de.telranix.pasw.value.core.fluent.builder;

import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;

import org.openide.util.Lookup;

/**
 * a builder for ITariff-things, service for ITariffFactory
 */
@SuppressWarnings("WeakerAccess")
public class TariffBuilder {

    /**
     * string-name associated with a tariff
     * @param name the name of a wanted tariff
     * @return a tariff with the given name
     */
    public static ITariff name(String name){
        return getTF().byName(name);
    }

    /**
     * service-lookup - util
     * @return the service
     */
    private static ITariffFactory getTF() {
        // Looked up anew each time, so every call uses the factory registered at that moment.
        ITariffFactory tf = Lookup.getDefault().lookup(ITariffFactory.class);
        // Only enforced with assertions enabled; otherwise null is returned and name() or index()
        // fail with a NullPointerException.
        assert tf != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl:builder:X:test, if runtime:its broken";
        return tf;
    }

    /**
     * index associated with a tariff
     * @param idx the index of a wanted tariff
     * @return a tariff with the index
     */
    public static ITariff index(int idx) {
        return getTF().byIndex(idx);
    }
}
