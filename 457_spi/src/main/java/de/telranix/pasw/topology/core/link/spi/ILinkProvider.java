/*
 * Describes a link provider that has a unique and a display name, exposes a Lookup, and builds an
 * IOpener from a link configuration.
 */
package de.telranix.pasw.topology.core.link.spi;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;

import org.openide.util.Lookup;

public interface ILinkProvider 
{
    String getUniqueName();
    String getDisplayName();
    Lookup getLookup();
    IOpener createOpener(ILinkConfiguration aConfig);
}
