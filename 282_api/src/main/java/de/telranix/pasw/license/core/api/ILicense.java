package de.telranix.pasw.license.core.api;

import de.telranix.license.model.version.IGridVisVersion;
import de.telranix.pasw.license.core.api.validation.result.IValidationResult;

import java.util.Map;
import java.util.Set;

/**
 * a (internal PaSW) license
 *
 */
public interface ILicense {

    /**
     * get date when the license period ends
     *
     * @return  a number > 0: end time of license as a system timestamp<br/>
     *          -1: license does not expire
     * @see     System#currentTimeMillis()
     */
    long getEndDate();

    /**
     * get the Edition of the license
     *
     * @return Edition
     * @see    de.telranix.pasw.license.core.api.Edition
     */
    Edition getEdition();

    /**
     * get the count of devices this license covers
     *
     * @return  a number > 0: there are restrictions in how many devices can be added to a project<br/>
     *          -1: device is not restricted
     */
    long getDeviceCount();

    /**
     * list of additional file related information that are contained in this license.
     * these tags may lead to modifications in app behavior (some configuration dialogs may not appear, etc.)
     *
     * @return Set&lt;Tag&gt; a list of all tags this license has
     * @see    de.telranix.pasw.license.core.api.Tag
     */
    Set<Tag> getTags();

    /**
     * returns if a given tag is "associated" with this license
     *
     * @param t Tag the tag to check for
     * @return  true if tag is found in the license<br/>
     *          false otherwise
     */
    boolean isTagged(Tag t);

    /**
     * returns if a tag given by its string is "associated" with this license
     *
     * @param t String the tag to check for
     * @see #isTagged(de.telranix.pasw.license.core.api.Tag)
     */
    boolean isTagged(String t);

    /**
     * @return  true if license has not expired<br/>
     *          false otherwise
     */
    boolean isValid();
    
    /**
     * Returns the result of the validation of this license. This result contains
     * all found validation messages. The result needs to be explicitly evaluated
     * by the caller! 
     * 
     * @return the validation result of the {@link ILicense}!
     */
    IValidationResult getValidationResult();

    /**
     * checks if the licensed edition also includes a more specific Edition
     *
     * @param e the Edition to check
     * @return  true if `e` is included in license<br/>
     *          false if `e` is *not* included in license
     */
    boolean isValidForEdition(Edition e);

    /**
     * since every license contains redundant information about its validity,
     * a map made up of key-value pairs provides the contents. the key consists
     * of its checksum
     *
     * @return a map consisting of partially redundant license data
     */
    Map<String, String> getParts();

    /**
     * the name of the licensee. may for example be the name of the publisher or
     * a company name.
     *
     * @return the name of the license holder
     */
    String getLicensee();

    /**
     * No null or format contract is declared for these identifiers;
     * ILicenseManager.createLicenseRequest likewise takes a system ID as a plain string.
     */
    String getSystemId();

    String getLicenseId();

    /**
     * Returned as a string, not an enum, so values are not checked at compile time.
     */
    String getInstallationType();

    /**
     * return the version that is activated for this license
     *
     * @return the activated version, or null if version info is not present
     * within this license
     */
    IGridVisVersion getActivatedVersion();
}
