/*
 * Creates empty topologies and reads and writes them as XML through JAXB. Every JAXB context is
 * built from the classes that all registered `ITopologyJaxbClassProvider` services return; the
 * nested `JaxbRegister` contributes the base XML types. `load` and `createNew` both wrap a
 * `TopologyType` in a `Topology`. They then run its `init` through the `ITopologyWriteExecutor`
 * found in the caller's lookup and wait for it. `save` marshals the `TopologyType` held in the
 * topology's own lookup and then clears its modified flag.
 */
package de.telranix.pasw.topology.impl.base;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.ITopologyIO;
import de.telranix.pasw.topology.core.api.execeptions.TopologyException;
import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import de.telranix.pasw.topology.core.spi.ITopologyWriteExecutor;
import de.telranix.pasw.topology.impl.xml.ItemType;
import de.telranix.pasw.topology.impl.xml.ObjectFactory;
import de.telranix.pasw.topology.impl.xml.SkillModel;
import de.telranix.pasw.topology.impl.xml.TopologyType;

import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITopologyIO.class)
public class TopologyIO implements ITopologyIO {

    private JAXBContext m_Instance;

    @Override
    public ITopology createNew(final Lookup lkp) {
        // `executeAndWait` blocks until `init` has run, so the topology is returned already
        // initialised; the caller's lookup must supply an `ITopologyWriteExecutor`, or the lookup
        // yields null.
        final Topology topology = new Topology(new ObjectFactory()
                .createTopologyType());
        lkp.lookup(ITopologyWriteExecutor.class)
                .executeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        topology.init(lkp);
                    }
                });
        return topology;
    }

    @Override
    public void save(ITopology top, Writer w) throws TopologyException {
        // The XML root comes from the topology's lookup, not from the `ITopology` interface, so
        // only topologies exposing a `TopologyType` there can be saved.
        TopologyType t = top.getLookup().lookup(TopologyType.class);
        try {
            // create an instance of `JAXBContext`

            JAXBContext newInstance = getJaxbContext();

            JAXBElement<TopologyType> jaxbElement = new ObjectFactory()
                    .createTopology(t);
            // create an instance of `Marshaller`
            Marshaller marshaller = newInstance.createMarshaller();

            marshaller.marshal(jaxbElement, w);
            // The modified flag is reset only after `marshal` returns normally; a `JAXBException`
            // skips this, leaves the flag unchanged and is rethrown wrapped in a
            // `TopologyException`.
            top.getLookup().lookup(TopologyChangeSupport.class).setModified(
                    false);

        } catch (JAXBException ex) {
            throw new TopologyException(ex);
        }

    }

    /**
     * The context is rebuilt on every call from the providers present at that moment, so classes
     * registered later are still picked up. `synchronized` keeps concurrent builds and writes to
     * `m_Instance` from overlapping.
     */
    private synchronized JAXBContext getJaxbContext() throws JAXBException {
        Collection<? extends ITopologyJaxbClassProvider> allProvs = Lookup
                .getDefault().lookupAll(ITopologyJaxbClassProvider.class);
        ArrayList<Class> arrayList = new ArrayList<Class>();
        for (ITopologyJaxbClassProvider iTopologyJaxbClassProvider : allProvs) {
            arrayList.addAll(Arrays.asList(iTopologyJaxbClassProvider
                    .getClassesList()));
        }
        m_Instance = JAXBContext.newInstance(arrayList
                .toArray(new Class[arrayList.size()]));
        return m_Instance;
    }

    @Override
    public Topology load(final Lookup lkp, Reader r) throws TopologyException {
        try {
            Object unmarshal = getJaxbContext().createUnmarshaller().unmarshal(
                    r);
            // Only a `JAXBElement` result is accepted as a topology root; any other unmarshalled
            // object is rejected, with the object itself in the exception message.
            if (unmarshal instanceof JAXBElement) {
                final Topology topology = new Topology(
                        ((JAXBElement<TopologyType>) unmarshal).getValue());
                ((ITopologyWriteExecutor) lkp.lookup(ITopologyWriteExecutor.class))
                        .executeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                topology.init(lkp);
                            }
                        });
                return topology;

            } else {
                throw new TopologyException("Not the correct type, got:"
                        + unmarshal);
            }

        } catch (JAXBException ex) {
            throw new TopologyException(ex);
        }
    }

    /**
     * Registers the base document types with every context built by `getJaxbContext`, so
     * `TopologyType` roots, items and skill models can be bound.
     */
    @ServiceProvider(service = ITopologyJaxbClassProvider.class)
    public static class JaxbRegister implements ITopologyJaxbClassProvider {

        @Override
        public Class[] getClassesList() {
            return new Class[] { TopologyType.class, ItemType.class,
                    SkillModel.class };
        }
    }
}
