/*
 * Exposes a separate Lookup from which component factories can be obtained.
 */
package de.telranix.pasw.configuration.spi;

import org.openide.util.Lookup;

public interface IProvidesComponentFactory
{
    Lookup getComponentFactoryLookup();
}
