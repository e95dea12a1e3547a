/*
 * License backed by a parsed LicenseResponse. The constructor derives the edition, which a testing
 * system property can only lower, and turns the response's tag strings into Tag values. It then
 * caps the device count for two edition and tag pairs by writing it back into the response.
 * Validity is computed lazily: the first isValid or getValidationResult call runs every registered
 * validator against this object and caches the combined result. Most getters read straight from
 * the held response, so later changes to that response object show through.
 */
package de.telranix.pasw.license.impl.base;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.license.model.LicenseResponse;
import de.telranix.license.model.version.IGridVisVersion;
import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.license.core.api.validation.IValidator;
import de.telranix.pasw.license.core.api.validation.result.IValidationResult;
import de.telranix.pasw.license.impl.base.serialpart.SerialParts;
import de.telranix.pasw.license.impl.base.validation.ValidatorFactory;
import de.telranix.pasw.license.impl.base.validation.result.ValidationResultFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * License implementation
 */
public final class License implements ILicense {

    /**
     * System property whose value must be an Edition constant name. When set, it lowers the
     * license's edition for testing.
     */
    private static final String PROP_TEST_DOWNGRADE = "pasw-testing-force-edition-downgrade-to";

    /**
     * A boxed Boolean so that null means "not yet computed". It is filled from the cached
     * validation result on the first isValid call.
     */
    private Boolean m_Valid;
    private final LicenseResponse m_Response;
    private final Edition m_Edition;
    private final Set<Tag> m_Tags;
    private IValidationResult m_ValidationResult;

    /**
     * Creates a new License implementation including version-specific handling (tags, device count)
     */
    License(final LicenseResponse licenseResponse) {
        m_Response = licenseResponse;

        // Edition.valueOf throws IllegalArgumentException for an unknown name, so a response with
        // an unrecognized edition string fails construction.
        m_Edition = calcEdition(m_Response.getEdition());

        // Tag strings that Tag.valueFor maps to null are dropped by the notNull predicate, so
        // m_Tags never contains null.
        m_Tags = Sets.newHashSet(Iterables.filter(
                Iterables.transform(Arrays.asList(m_Response.getTags()), new Function<String, Tag>() {
                    @Override
                    public Tag apply(final String input) {
                        return Tag.valueFor(input);
                    }
                }),
                Predicates.notNull()
        ));

        // limit device count for tagged editions
        limitDevicesForEditionWithTag(Edition.ENTERPRISE, Tag.PLANER, 5);
        // These calls must follow the assignments of m_Edition and m_Tags, because
        // isValidForEdition triggers the first validation run and caches its result. That cached
        // result therefore reflects the device count from before the cap. For example, a valid
        // ULTIMATE license tagged ULTIMATE_SE has its response device count set to 300, whatever
        // the signed value was.
        limitDevicesForEditionWithTag(Edition.ULTIMATE, Tag.ULTIMATE_SE, 300);
    }

    private static Edition calcEdition(final String editionStrFromLicense) throws IllegalStateException {
        final String testingEditionToDowngrade = System.getProperty(PROP_TEST_DOWNGRADE);
        final Edition editionFromLicense = Edition.valueOf(editionStrFromLicense);
        final Edition ret;
        if (Strings.isNullOrEmpty(testingEditionToDowngrade)) {
            // real / non-testing use case: take edition from license
            ret = editionFromLicense;
        } else {
            // test use case: downgrade some higher edition by setting a system property
            final Edition editionToDowngrade = Edition.valueOf(testingEditionToDowngrade);
            // A lower ordinal counts as a lower edition. If the property names an edition with
            // ordinal 0 and the license has ordinal 2, the property's edition wins. An equal or
            // higher edition keeps the license's edition and only logs a warning.
            if (editionToDowngrade.ordinal() < editionFromLicense.ordinal()) {
                Logger.getLogger(License.class.getName()).log(Level.WARNING, "TESTING: Edition downgraded from {0} to {1}", new Object[]{editionFromLicense, editionToDowngrade});
                ret = editionToDowngrade;
            } else {
                ret = editionFromLicense;
                Logger.getLogger(License.class.getName()).log(Level.WARNING, "Property " + PROP_TEST_DOWNGRADE + " can only be used to downgrade.");
            }
        }
        return ret;
    }

    private void limitDevicesForEditionWithTag(final Edition edition, final Tag tag
            , final int maxDeviceCount) {
        // The cap applies only when the license is valid, the given edition passes
        // isValidForEdition against this license's edition, and the tag is present. Otherwise the
        // response's device count is left untouched.
        if (isValidForEdition(edition) && isTagged(tag)) {
            m_Response.setDeviceCount(maxDeviceCount);
        }
    }

    private IValidationResult validate() {

        // Starts from an empty result and appends each validator's result in the order getAll
        // returns them.
        IValidationResult validationResult = ValidationResultFactory.getDefault().getEmpty();

        for (IValidator validator : ValidatorFactory.getDefault().getAll()) {
            validationResult = validationResult.concat(validator.validate(this));
        }

        // a result without errors additionally gets the default valid result
        if (validationResult.isOK()) {
            // The default valid result is appended only when no validator reported a problem, so a
            // valid license carries that extra entry.
            validationResult = validationResult.concat(ValidationResultFactory.getDefault().getDefaultValidResult());
        }
        return validationResult;
    }

    // Implemented interface methods
    @Override
    public Set<Tag> getTags() {
        return Collections.unmodifiableSet(m_Tags);
    }

    public boolean isTagged(final Tag tag) {
        return m_Tags.contains(tag);
    }

    public boolean isTagged(final String target) {
        return isTagged(Tag.valueOf(target));
    }

    @Override
    public IGridVisVersion getActivatedVersion() {
        // The version string is parsed into a new version object on every call, and null is
        // returned when the response has none.
        return m_Response.getActivatedVersion() != null ? VersionFactory.createGridVisVersion(m_Response.getActivatedVersion()) : null;
    }

    public long getDeviceCount() {
        return m_Response.getDeviceCount();
    }

    @Override
    public long getEndDate() {
        return m_Response.getEndDate();
    }

    @Override
    public String getLicenseId() {
        return m_Response.getLicenseId();
    }

    @Override
    public String getLicensee() {
        return m_Response.getLicensee();
    }

    @Override
    public boolean isValid() {
        if (m_Valid == null) {
            m_Valid = getValidationResult().isOK();
        }
        return m_Valid;
    }

    @Override
    public Edition getEdition() {
        return m_Edition;
    }

    @Override
    public boolean isValidForEdition(final Edition e) {
        // Validity is checked first, so an invalid license is never valid for any edition,
        // whatever its stored edition.
        return isValid() && e.isIncludedIn(m_Edition);
    }

    @Override
    public Map<String, String> getParts() {
        // Falls back to a new empty map when the request or its parts are missing, so this never
        // returns null.
        return ( m_Response.getLicenseRequest() != null ) && ( m_Response.getLicenseRequest().getLicenseParts() != null )
                ? m_Response.getLicenseRequest().getLicenseParts() : new HashMap<String, String>();
    }

    @Override
    public String getInstallationType() {
        return ( m_Response.getLicenseRequest() != null ) && ( m_Response.getLicenseRequest().getInstallationType() != null )
                ? m_Response.getLicenseRequest().getInstallationType() : null;
    }

    @Override
    public String getSystemId() {
        // Computed from the local system on every call, not read from the license response.
        return SerialParts.computeSystemID();
    }

    public IValidationResult getValidationResult() {
        // Validation runs on the first call, and later calls reuse the stored result. isValid
        // depends on this cache.
        if (m_ValidationResult == null) {
            m_ValidationResult = validate();
        }
        return m_ValidationResult;
    }

}
