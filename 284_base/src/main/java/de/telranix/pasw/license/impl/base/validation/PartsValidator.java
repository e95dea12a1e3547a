/*
 * Validator that checks every serial part stored in a license against its calculator from
 * SerialPartFactory. A part whose key has no calculator marks the installation as corrupt and
 * stops the check at once. Otherwise each calculator returns a float: a value within 0.001 of
 * zero, or a LicensePartException, makes that part invalid. One combined error is added when any
 * part is invalid, and it is not added for a corrupt installation, so the result holds at most one
 * message.
 */
package de.telranix.pasw.license.impl.base.validation;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.exception.LicensePartException;
import de.telranix.pasw.license.core.api.serialpart.ISerialPartCalculator;
import de.telranix.pasw.license.core.api.validation.IValidator;
import de.telranix.pasw.license.core.api.validation.message.IValidationMessageFactory;
import de.telranix.pasw.license.core.api.validation.message.ValidationMessageType;
import de.telranix.pasw.license.core.api.validation.result.IValidationResult;
import de.telranix.pasw.license.core.api.validation.result.IValidationResultFactory;
import de.telranix.pasw.license.impl.base.serialpart.SerialPartFactory;
import de.telranix.pasw.license.impl.base.validation.message.ValidationMessageFactory;
import de.telranix.pasw.license.impl.base.validation.result.ValidationResultFactory;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PartsValidator implements IValidator{

    private static final Logger LOG = Logger.getLogger(PartsValidator.class.getName());
    private final IValidationResultFactory m_ValidationResultFactory = ValidationResultFactory.getDefault();
    private final IValidationMessageFactory m_ValidationMessageFactory = ValidationMessageFactory.getDefault();

    @Override
    public IValidationResult validate(final ILicense license) {
        IValidationResult result = m_ValidationResultFactory.getEmpty();
        final Map<String, String> licenseParts = license.getParts();

        boolean corruptInstallation = false;
        boolean allSerialPartsValid = true;
        for(Map.Entry<String,String> entry : licenseParts.entrySet()){
            // The part's key selects the calculator; the part's value is what the calculator
            // checks.
            final ISerialPartCalculator iSerialPartProvider = SerialPartFactory.getDefault().get(entry.getKey());

            // check for existence of serial part calculator
            if(iSerialPartProvider == null){
                result = result.addMessage(m_ValidationMessageFactory.get(ValidationMessageType.ERROR, Bundle.LicenseCorruptInstallation()));
                corruptInstallation = true;
                // Leaving the loop here means parts after the missing calculator are not checked,
                // and the corrupt flag suppresses the later invalid-part message.
                break;
            }else{
                try{
                    // Each part's result is logged with the calculator key before it is judged.
                    final float ret = iSerialPartProvider.checkSerialPart(entry.getValue());
                    LOG.log(Level.WARNING, String.format("%s=%f", iSerialPartProvider.getUniqueKey(), ret));
                    // Once false the flag stays false, but the loop keeps checking and logging the
                    // remaining parts.
                    allSerialPartsValid = (allSerialPartsValid && isSerialPartValid(ret));
                }catch(LicensePartException ex){
                    LOG.log(Level.SEVERE, String.format("Cannot validate the serial part with the id '%s'!", iSerialPartProvider.getUniqueKey()), ex);
                    allSerialPartsValid = false;
                }
            }
        }

        // valid serial parts
        if(!corruptInstallation && !allSerialPartsValid){
            // Added once no matter how many parts failed; a license with no parts skips the loop
            // and returns the empty result.
            result = result.addMessage(m_ValidationMessageFactory.get(ValidationMessageType.ERROR, Bundle.LicenseNotForThisInstallation()));
        }

        return result;
    }

    /**
     * Only values close to zero fail; e.g. 0.0005 is treated as zero and invalid, while 0.5 or
     * -0.002 are valid.
     */
    private boolean isSerialPartValid(float serialPartResult){
        final boolean serialPartIsZero = (Math.abs(serialPartResult - 0.0F) < 0.001F);
        return !serialPartIsZero;
    }

}
