package de.telranix.pasw.topology.impl.common.lookup;

import de.telranix.pasw.topology.core.api.lookup.ILookupModifier;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * provides a changable Lookup
 *
 */
public class LookupModifier implements ILookupModifier, Lookup.Provider {

    private final InstanceContent m_IC = new InstanceContent();
    private final AbstractLookup m_LookupIC = new AbstractLookup(m_IC);

    /**
     * default Constructor. <br/> will add itself with the ILookupModifier type to the content.
     */
    public LookupModifier() {
        // Registering itself lets any holder of the lookup find this modifier and change its
        // content.
        m_IC.add(this);
    }

    @Override
    public Lookup getLookup() {
        return m_LookupIC;
    }

    @Override
    public synchronized <T> void replaceContent(Class<T> cl, T... newInstances) {
        // Removes every instance assignable to cl, subclasses included; replacing ILookupModifier
        // would also drop this modifier.
        for (Object inst : m_LookupIC.lookupAll(cl)) {
            m_IC.remove(inst);
        }
        for (T newInst : newInstances) {
            // Null entries are skipped, so an empty or all-null array simply clears the type.
            if (newInst != null) {
                m_IC.add(newInst);
            }
        }
    }

    /**
     * LookupFactory for Topology: provides the Lookup of a new LookupModifier, so the lookup of the handled
     * object can be modified.
     */
    public static class LookupFac implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {
            // Each call yields a fresh, separate content; the passed lookup is not used.
            return new LookupModifier().getLookup();
        }
    }

    public static class LookupFacPanel implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {
            return new LookupModifier().getLookup();
        }
    }
}
