/*
 * Declares a single no-argument, no-result init callback for implementations to run.
 */
package de.telranix.pasw.topology.core.spi;

public interface ITopologyLookupInit {

    public void init();
}
