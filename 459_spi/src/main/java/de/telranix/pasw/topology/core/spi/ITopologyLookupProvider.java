package de.telranix.pasw.topology.core.spi;

import org.openide.util.Lookup;

/**
 * This interface is implemented to add lookups to the <tt>Lookup</tt> of a <tt>Topology</tt>.
 */
public interface ITopologyLookupProvider {

    /**
     * Create an additional lookup for the given <code>localLookup</code>.
     *
     * @param localLookup the <tt>Topology</tt> specific <tt>Lookup</tt>
     *  to which the new lookup is to be added
     */
    Lookup createAdditionalLookup(Lookup localLookup);

}
