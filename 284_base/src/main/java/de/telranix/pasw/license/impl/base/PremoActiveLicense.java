/*
 * Supplies a fixed license used when the Premo feature toggle is on: ULTIMATE edition, valid for
 * every edition, with Long.MAX_VALUE as device count and end date, and no tags. Only the activated
 * version and the validation result are computed, both once in the constructor; every other getter
 * returns a constant or a new empty map.
 */
package de.telranix.pasw.license.impl.base;

import de.telranix.license.model.version.IGridVisVersion;
import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.license.core.api.validation.result.IValidationResult;
import de.telranix.pasw.license.impl.base.validation.result.ValidationResultFactory;
import de.telranix.pasw.tools.IApplicationNameService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

public class PremoActiveLicense implements ILicense {

    private final IGridVisVersion m_ActivatedVersion;
    /**
     * Long.MAX_VALUE is the largest possible long; the same value is used for m_EndDate.
     */
    private final long m_DeviceCount = Long.MAX_VALUE;
    private final Edition m_Edition = Edition.ULTIMATE;
    private final long m_EndDate = Long.MAX_VALUE;
    private final String m_LicenseId = "-1";
    private final String m_Licensee = "PREMO";
    private final String m_SystemId = null;
    /**
     * Collections.EMPTY_SET is raw and immutable, so callers cannot add tags to it.
     */
    private final Set<Tag> m_Tags = Collections.EMPTY_SET;
    private final boolean m_Valid = true;
    private final IValidationResult m_ValidationResult;

    PremoActiveLicense() {
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        String currentVersion = ans.getApplicationVersion();
        // An application version starting with "JAVA_11" is replaced by the fixed version
        // "8.0.40"; any other string is handed to VersionFactory unchanged.
        if (currentVersion.startsWith("JAVA_11")) {
            m_ActivatedVersion = VersionFactory.createGridVisVersion("8.0.40");
        } else {
            m_ActivatedVersion = VersionFactory.createGridVisVersion(currentVersion);
        }
        // The default valid result from ValidationResultFactory, fetched once here and returned by
        // getValidationResult.
        m_ValidationResult = ValidationResultFactory.getDefault().getDefaultValidResult();
    }

    @Override
    public IGridVisVersion getActivatedVersion() {
        return this.m_ActivatedVersion;
    }

    public long getDeviceCount() {
        return this.m_DeviceCount;
    }

    @Override
    public Edition getEdition() {
        return this.m_Edition;
    }

    @Override
    public long getEndDate() {
        return this.m_EndDate;
    }

    @Override
    public String getLicenseId() {
        return this.m_LicenseId;
    }

    @Override
    public String getLicensee() {
        return this.m_Licensee;
    }

    @Override
    public String getSystemId() {
        return this.m_SystemId;
    }

    @Override
    public Set<Tag> getTags() {
        return this.m_Tags;
    }

    /**
     * Both isTagged overloads return false for any input, consistent with the empty tag set.
     */
    public boolean isTagged(String target) {
        return false;
    }

    public boolean isTagged(Tag tag) {
        return false;
    }

    @Override
    public boolean isValid() {
        return m_Valid;
    }

    @Override
    public boolean isValidForEdition(final Edition e) {
        // Accepts every edition, null included, without looking at m_Edition.
        return true;
    }

    @Override
    public Map<String, String> getParts() {
        // A new empty HashMap on each call, so changes a caller makes are not kept.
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
