/*
 * Validator that checks a license against the current installation type. The type comes from an
 * IInstallationTypeProvider in the global Lookup; with no provider registered the license passes.
 * It first requires the license's installation type string to equal the provider's type name, then
 * rejects server installations unless the license edition is SERVICE or ULTIMATE. At most one
 * error message is returned.
 */
package de.telranix.pasw.license.impl.base.validation;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.validation.IValidator;
import de.telranix.pasw.license.core.api.validation.message.IValidationMessageFactory;
import de.telranix.pasw.license.core.api.validation.message.ValidationMessageType;
import de.telranix.pasw.license.core.api.validation.result.IValidationResult;
import de.telranix.pasw.license.core.api.validation.result.IValidationResultFactory;
import de.telranix.pasw.license.core.spi.IInstallationTypeProvider;
import de.telranix.pasw.license.core.spi.InstallationType;
import de.telranix.pasw.license.impl.base.validation.message.ValidationMessageFactory;
import de.telranix.pasw.license.impl.base.validation.result.ValidationResultFactory;

import org.openide.util.Lookup;

public class InstallationTypeValidator implements IValidator {

    private final IValidationResultFactory m_ValidationResultFactory = ValidationResultFactory.getDefault();
    private final IValidationMessageFactory m_ValidationMessageFactory = ValidationMessageFactory.getDefault();
    
    @Override
    public IValidationResult validate(final ILicense license) {
        // A missing provider skips both checks and yields an empty result.
        final IInstallationTypeProvider insttype = Lookup.getDefault().lookup(IInstallationTypeProvider.class);
        if (insttype != null) {
            // The comparison is by exact enum name, case-sensitive, so a license stating "server"
            // does not match an installation type SERVER.
            if (!insttype.getInstallationType().name().equals(license.getInstallationType())) {
                return m_ValidationResultFactory.get(m_ValidationMessageFactory.get(ValidationMessageType.ERROR, Bundle.LicenseNotAllowedWithInstallationType()));
            } else if (desktopLicenseForServiceInstallation(insttype, license)) {
                return m_ValidationResultFactory.get(m_ValidationMessageFactory.get(ValidationMessageType.ERROR, Bundle.NonServiceEditionLicenseNotAllowedWithService()));
            }
        }

        return m_ValidationResultFactory.getEmpty();
    }

    /**
     * True only for a SERVER installation whose license edition is neither SERVICE nor ULTIMATE;
     * e.g. SERVER with ULTIMATE gives false, so the license passes.
     */
    private boolean desktopLicenseForServiceInstallation(final IInstallationTypeProvider insttype, final ILicense license) {
        boolean isServiceInstallation = (insttype.getInstallationType() == InstallationType.SERVER);
        boolean isWebLicense = (license.getEdition() == Edition.SERVICE || license.getEdition() == Edition.ULTIMATE);

        return isServiceInstallation && !isWebLicense;
    }
}
