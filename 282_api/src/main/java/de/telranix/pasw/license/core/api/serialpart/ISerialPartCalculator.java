package de.telranix.pasw.license.core.api.serialpart;

import de.telranix.pasw.license.core.api.exception.LicensePartException;

import org.openide.util.Lookup;

/**
 * an interface whose instances compute/check parts / properties of a target /
 * component to be licensed
 *
 */
public interface ISerialPartCalculator {

    /**
     * calculate and store the property(s) of the target
     *
     * @return the property itself
     */
    String getSerialPart() throws LicensePartException;

    /**
     * check the target's properties against the properties stored in the `arg`
     * string.
     *
     * @param arg the stored properties to check against
     * @return how well the property calculation matches `arg`
     * @throws LicensePartException an error occurred
     */
    float checkSerialPart(String arg) throws LicensePartException;

    /**
     * determine the uniquekey
     *
     * used as map keys
     *
     * @return the uniquekey
     */
    String getUniqueKey();

    /**
     * set the Lookup from which to get some objects from
     *
     * @param lookup the Lookup
     */
    void setLookup(Lookup lookup);
}
