/*
 * Adds to a topology's lookup an IValueNameFormatterFactory that is resolved lazily from the
 * project owning the topology. The lookup holds a convertor entry instead of an instance. When the
 * factory is requested from the lookup, convert finds the project through the topology's lookup
 * and returns that project's factory.
 */
package de.telranix.pasw.topology.project.impl.provider;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Bridge Klasse zwischen Project (Project.lookup) und Topologykontext
 * (Topology.lookup).
 */
public class PerTopologyValueNameFormatter {

    private final ITopology m_Topo;

    private final AbstractLookup m_AL;
    private final InstanceContent m_IC;

    public PerTopologyValueNameFormatter(Lookup lkp) {
        // Only the topology is kept here; the project is looked up only when the factory is
        // requested.
        m_Topo = lkp.lookup(ITopology.class);
        m_IC = new InstanceContent();
        m_AL = new AbstractLookup(m_IC);
        // The class object is the convertor key; type and id let the lookup match this entry
        // without creating the factory.
        m_IC.add(IValueNameFormatterFactory.class, new ValueNameFormatterFactoryConverter());
    }

    public Lookup getLookup() {
        return m_AL;
    }

    public static class TopoConfig2ITopologyBridgeInjector implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {
            return new PerTopologyValueNameFormatter(lkp).getLookup();
        }

    }

    private class ValueNameFormatterFactoryConverter implements InstanceContent.Convertor<Class<IValueNameFormatterFactory>, IValueNameFormatterFactory> {

        @Override
        public String displayName(Class<IValueNameFormatterFactory> obj) {
            return "lazy IValueNameFormatterFactory"; //NOI18N
        }

        @Override
        public String id(Class<IValueNameFormatterFactory> obj) {
            return "IValueNameFormatterFactory";
        }

        @Override
        public Class<? extends IValueNameFormatterFactory> type(Class<IValueNameFormatterFactory> obj) {
            return IValueNameFormatterFactory.class;
        }

        @Override
        public IValueNameFormatterFactory convert(Class<IValueNameFormatterFactory> obj) {
            // Expects the topology lookup to hold its Project and that project to hold a factory;
            // the assert below is checked only when assertions are enabled.
            Project p = m_Topo.getLookup().lookup(Project.class);
            IValueNameFormatterFactory fac = p.getLookup().lookup(IValueNameFormatterFactory.class);
            assert fac != null : "IValueNameFormatterFactory must be inside project lkp.";
            return fac;
        }

    }

}
