/*
 * Validator that compares the feature version a license was activated for with the running
 * application's version. The running version comes from IApplicationNameService in the global
 * Lookup. A current major version of 999 bypasses every check, a license without activated version
 * fails, and a current feature version newer than the activated one fails. An equal or older
 * current version passes.
 */
package de.telranix.pasw.license.impl.base.validation;

import de.telranix.license.model.version.IGridVisVersion;
import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.validation.IValidator;
import de.telranix.pasw.license.core.api.validation.message.IValidationMessageFactory;
import de.telranix.pasw.license.core.api.validation.message.ValidationMessageType;
import de.telranix.pasw.license.core.api.validation.result.IValidationResult;
import de.telranix.pasw.license.core.api.validation.result.IValidationResultFactory;
import de.telranix.pasw.license.impl.base.validation.message.ValidationMessageFactory;
import de.telranix.pasw.license.impl.base.validation.result.ValidationResultFactory;
import de.telranix.pasw.tools.IApplicationNameService;

import org.openide.util.Lookup;

public class VersionValidator implements IValidator{

    private final IValidationResultFactory m_ValidationResultFactory = ValidationResultFactory.getDefault();
    private final IValidationMessageFactory m_ValidationMessageFactory = ValidationMessageFactory.getDefault();

    
    @Override
    public IValidationResult validate(final ILicense license) {
        final IGridVisVersion activatedVersion = license.getActivatedVersion();
        final IGridVisVersion currentVersion = getCurrentGridvisVersion();
        

        // Major version 999 -> skip all checks
        if(currentVersion.getFeatureVersion().getMajor().equals(999)) {
            return m_ValidationResultFactory.getEmpty();
        }
        else if (activatedVersion == null) {
            return m_ValidationResultFactory.get(m_ValidationMessageFactory.get(ValidationMessageType.ERROR, Bundle.ActivationFile_Missing_Version_Information()));
        } else if (currentVersion.getFeatureVersion().compareTo(activatedVersion.getFeatureVersion()) > 0) {
            return m_ValidationResultFactory.get(m_ValidationMessageFactory.get(ValidationMessageType.ERROR, Bundle.UnactivatedVersionInUse(currentVersion, activatedVersion.getFeatureVersion().getXVersionString())));
        } else {
            return m_ValidationResultFactory.getEmpty();
        }        
    }

    private IGridVisVersion getCurrentGridvisVersion(){
        final IApplicationNameService appNameServ = Lookup.getDefault().lookup(IApplicationNameService.class);

        final String applicationVersion = appNameServ.getApplicationVersion();
        // An application version string starting with "JAVA_11" is replaced by the fixed version
        // 8.0.40; any other string is parsed as it stands.
        return applicationVersion.startsWith("JAVA_11") ? VersionFactory.createGridVisVersion("8.0.40") : VersionFactory.createGridVisVersion(applicationVersion);
    }

}
