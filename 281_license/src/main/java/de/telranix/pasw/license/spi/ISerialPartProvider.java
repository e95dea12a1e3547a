/*
 * Produces one keyed serial part, scores a given part as a float, and accepts a Lookup.
 */
package de.telranix.pasw.license.spi;

import org.openide.util.Lookup;

public interface ISerialPartProvider {

    String getSerialPart() throws LicensePartException;

    float checkSerialPart(String serialPart) throws LicensePartException;

    String getUniqueKey();

    void setLookup(Lookup lkp);
}
