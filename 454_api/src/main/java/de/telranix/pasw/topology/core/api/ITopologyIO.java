package de.telranix.pasw.topology.core.api;

import de.telranix.pasw.topology.core.api.execeptions.TopologyException;

import java.io.Reader;
import java.io.Writer;

import org.openide.util.Lookup;

/**
 * Persists topologies as character streams. load and createNew both take the lookup the topology
 * should use. Failures surface only as TopologyException, since no IOException is declared.
 */
public interface ITopologyIO {

    /**
     * Saves a topology
     *
     * @param topology the topology to be saved
     * @param writer the writer to write the data
     * @throws TopologyException thrown if an error occurs
     */
    void save(ITopology topology, Writer writer) throws TopologyException;

    /**
     * Loads a topology from a reader
     * @param lookup the topology's instance lookup
     * @param reader the reader to read the data
     * @return the loaded topology
     * @throws TopologyException thrown if an error occurs
     */
    ITopology load(Lookup lookup, Reader reader) throws TopologyException;

    /**
     * @param lookup the topology's instance lookup
     * @return a new empty topology
     */
    ITopology createNew(Lookup lookup);
    
}
