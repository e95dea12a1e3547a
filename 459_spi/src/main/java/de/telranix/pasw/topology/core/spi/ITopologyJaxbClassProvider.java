/*
 * Exposes a single accessor returning an array of raw Class objects.
 */
package de.telranix.pasw.topology.core.spi;

public interface ITopologyJaxbClassProvider {

    public Class[] getClassesList();
}
