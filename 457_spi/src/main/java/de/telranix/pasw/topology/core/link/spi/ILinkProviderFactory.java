/*
 * Creates an ILinkProvider from a given Lookup, so a provider is built only when a factory is
 * asked for one.
 */
package de.telranix.pasw.topology.core.link.spi;

import org.openide.util.Lookup;

public interface ILinkProviderFactory 
{
    ILinkProvider create(Lookup aLookup);
}
