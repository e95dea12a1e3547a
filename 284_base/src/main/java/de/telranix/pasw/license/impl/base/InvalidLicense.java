/*
 * Null-object license used when license text cannot be verified or parsed. Every query returns a
 * fixed negative or empty answer: not valid, no edition, end date 0, ID "-1", licensee "INVALID",
 * no tags and empty parts. Callers can therefore handle it like any other ILicense. Only the
 * validation result varies: it holds the default invalid result, followed by any error result
 * passed in.
 */
package de.telranix.pasw.license.impl.base;

import de.telranix.license.model.version.IGridVisVersion;
import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.license.core.api.validation.result.IValidationResult;
import de.telranix.pasw.license.impl.base.validation.result.ValidationResultFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InvalidLicense implements ILicense {

    private final IGridVisVersion m_ActivatedVersion = VersionFactory.createGridVisVersion("0.0");
    private final long m_DeviceCount = 0L;
    private final Edition m_Edition = null;
    private final long m_EndDate = 0L;
    private final String m_LicenseId = "-1";
    private final String m_Licensee = "INVALID";
    private final String m_SystemId;
    private final Set<Tag> m_Tags = Collections.emptySet();
    private final boolean m_Valid = false;
    /**
     * This field is not final because the one-argument constructor appends a caller-supplied
     * result to this default.
     */
    private IValidationResult m_ValidationResult = ValidationResultFactory.getDefault().getDefaultInvalidResult();

    InvalidLicense() {
        m_SystemId = null;
    }

    InvalidLicense(final IValidationResult validationResult) {
        this();
        // concat keeps the default invalid result first, followed by the specific error, such as
        // the signature or XML message built in LicenseFactory.
        m_ValidationResult = m_ValidationResult.concat(validationResult);

    }

    @Override
    public IGridVisVersion getActivatedVersion() {
        return m_ActivatedVersion;
    }

    public long getDeviceCount() {
        return 0;
    }

    @Override
    public Edition getEdition() {
        // The edition is null here, so code that compares or switches on getEdition() has to
        // handle null.
        return m_Edition;
    }

    @Override
    public long getEndDate() {
        return 0;
    }

    @Override
    public String getLicenseId() {
        return "-1";
    }

    @Override
    public String getLicensee() {
        return "INVALID";
    }

    @Override
    public String getSystemId() {
        return m_SystemId;
    }

    @Override
    public Set<Tag> getTags() {
        return m_Tags;
    }

    public boolean isTagged(final String target) {
        return false;
    }

    public boolean isTagged(final Tag tag) {
        return false;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean isValidForEdition(final Edition e) {
        return false;
    }

    @Override
    public Map<String, String> getParts() {
        // A fresh mutable map is returned on each call, so a caller's changes never show up in
        // later calls.
        return new HashMap<>();
    }

    @Override
    public String getInstallationType() {
        return null;
    }

    public IValidationResult getValidationResult() {
        return m_ValidationResult;
    }

}
