/*
 * Singleton that turns license text or a license file into an ILicense. The license file manager
 * wraps the text and splits out a signature. Signed content must verify and parse into a
 * LicenseResponse before it becomes a License. Unsigned content is rejected under one branding;
 * elsewhere it is accepted only as a basic license rebuilt from fixed values. Signature and XML
 * failures produce an InvalidLicense with a localized error message instead of an exception. The
 * File overload throws only for a missing or unreadable file.
 */
package de.telranix.pasw.license.impl.base;

import de.telranix.license.model.LicenseResponse;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseFactory;
import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;
import de.telranix.pasw.license.core.api.exception.LicenseFileNotFoundException;
import de.telranix.pasw.license.core.api.exception.LicenseFileNotReadableException;
import de.telranix.pasw.license.core.api.exception.LicenseXMLInvalidException;
import de.telranix.pasw.license.core.api.exception.SignatureVerificationException;
import de.telranix.pasw.license.core.api.file.ILicenseFile;
import de.telranix.pasw.license.core.api.validation.message.IValidationMessageFactory;
import de.telranix.pasw.license.core.api.validation.message.ValidationMessageType;
import de.telranix.pasw.license.core.api.validation.result.IValidationResultFactory;
import de.telranix.pasw.license.impl.base.file.LicenseFileManager;
import de.telranix.pasw.license.impl.base.serialization.LicenseRequestFactory;
import de.telranix.pasw.license.impl.base.serialization.LicenseResponseFactory;
import de.telranix.pasw.license.impl.base.validation.message.ValidationMessageFactory;
import de.telranix.pasw.license.impl.base.validation.result.ValidationResultFactory;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public final class LicenseFactory implements ILicenseFactory {

    private static final ILicenseFactory INSTANCE = new LicenseFactory();
    private static final Logger LOG = Logger.getLogger(LicenseFactory.class.getName());

    // Licensee of licenses instantiated by LicenseFactory during initial setup process (without having a valid license)
    public static final String BASIC_LICENSEE = "Basic License";

    // Device Count of licenses instantiated by LicenseFactory during initial setup process (without having a valid license)
    public static final int BASIC_DEVICE_COUNT =
                            !"ecoexgo".equals( NbBundle.getBranding())  &&  !isBasicDeviceUnlimited()
                            ? 5      // use usually five devices in pasw (except in ecoexgo-branding)
                            : -1     // or unlimited devices in ecoexgo branding or with the unlimited devices setting
                            ;

    /**
     * Message and result factories used to build the error results attached to InvalidLicense.
     */
    private final IValidationMessageFactory m_ValidationMessageFactory = ValidationMessageFactory.getDefault();
    private final IValidationResultFactory m_ValidationResultFactory = ValidationResultFactory.getDefault();

    private LicenseFactory() {
    }

    public static ILicenseFactory getDefault() {
        return INSTANCE;
    }

    /**
     * Was unlimited basic devices switched on?
     */
    private static Boolean isBasicDeviceUnlimited(){
        // Boolean.valueOf accepts "true" in any letter case. Any other value, including the
        // "false" default, keeps the device count limited.
        return Boolean.valueOf(System.getProperty("pasw-feature-basic-unlimited-devices", "false"));
    }

    /**
     * Provides information weather this installation is a GridVis branding version or PASW.
     *
     * @return information weather this installation is a GridVis branding version or PASW.
     */
    private static boolean isGridVis() {
        return "gridvis".equals(NbBundle.getBranding());
    }

    @Override
    public ILicense get(final String fileContent) {

        final ILicenseFile sigfile = LicenseFileManager.getDefault().create(fileContent);
        // A non-empty signature selects the signed path. An empty one means the content is
        // unsigned.
        if ( ! sigfile.getSignature().isEmpty() ) {
            try {
                // A signature that fails verification returns the default invalid license with no
                // specific message, unlike the exception path below.
                if ( ! sigfile.verifySignature() ) {
                    return new InvalidLicense();
                }
            } catch (final SignatureVerificationException ex) {
                LOG.log(Level.SEVERE, "License is invalid. Cannot verify the signature of the license!", ex);
                return new InvalidLicense( m_ValidationResultFactory.get( m_ValidationMessageFactory.get( ValidationMessageType.ERROR, Bundle.LicenseInvalidSignature() ) ) );
            }

            try {
                // Only content whose signature verified reaches the XML parser here.
                final LicenseResponse licResp = LicenseResponseFactory.getDefault().create(sigfile.getContent());
                return new License(licResp);
            } catch (final LicenseXMLInvalidException ex) {
                LOG.log(Level.SEVERE, "License is invalid. Cannot read XML containing license!", ex);
                return new InvalidLicense( m_ValidationResultFactory.get( m_ValidationMessageFactory.get( ValidationMessageType.ERROR, Bundle.LicenseXMLInvalid() ) ) );
            }

        } else if ( isGridVis() ) {
            // Under this branding, unsigned content is never accepted as any license.
            return new InvalidLicense();
  
        } else {  // is PASW

            // unsigned content is only accepted as basic license
            try {
                // Unsigned text is accepted only through initSafeBasicLicense, which rebuilds it
                // as a BASIC license.
                return new License(initSafeBasicLicense(sigfile.getContent()));
            } catch (final LicenseXMLInvalidException ex) {
                LOG.log(Level.SEVERE, "License is invalid. Cannot read XML containing trial license!", ex);
                return new InvalidLicense( m_ValidationResultFactory.get( m_ValidationMessageFactory.get( ValidationMessageType.ERROR, Bundle.LicenseXMLInvalid() ) ) );
            }
        }
    }

    private LicenseResponse initSafeBasicLicense( final String licenseText ) throws LicenseXMLInvalidException {
        final LicenseResponse mayBeBasic = LicenseResponseFactory.getDefault().create(licenseText);
        // Only the end date is copied from the unsigned text. Edition, device count, licensee,
        // version, request and ID are set here. So unsigned text that claims ULTIMATE with 1000
        // devices still yields BASIC with BASIC_DEVICE_COUNT devices.
        if ( BASIC_LICENSEE.equals( mayBeBasic.getLicensee() ) ){
            final LicenseResponse licResp = new LicenseResponse();
            licResp.setEndDate( mayBeBasic.getEndDate() );
            licResp.setDeviceCount(BASIC_DEVICE_COUNT);
            licResp.setLicensee(BASIC_LICENSEE);
            licResp.setEdition( Edition.BASIC.name() );
            // The activated version is the running application's version, taken from the lookup
            // service.
            licResp.setActivatedVersion(Lookup.getDefault().lookup(IApplicationNameService.class).getApplicationVersion());
            licResp.setLicenseRequest( LicenseRequestFactory.getDefault().create( BASIC_LICENSEE ) );
            licResp.setLicenseId(BASIC_LICENSEE);
            return licResp;
        } else {
            return null;
        }
    }

    @Override
    public ILicense get(final File file) throws InvalidLicenseException {
        // The initial capacity is only a sizing hint, and the builder grows for longer files.
        final StringBuilder licenseBuilder = new StringBuilder(250); // ~5 lines, 50 chrs per line
        try (  FileInputStream inStream = new FileInputStream( file );
               BufferedReader reader = new BufferedReader( new InputStreamReader(inStream, Charset.forName("utf-8")) ) ) {
            String line;
            // readLine strips line endings, and each line is re-appended with a single '\n'. So
            // CRLF files become LF, and a trailing newline is always present.
            while( (line = reader.readLine()) != null ){
                licenseBuilder.append(line);
                licenseBuilder.append('\n');
            }
        } catch ( final FileNotFoundException ex ){
            throw new LicenseFileNotFoundException( "License file not found!", ex );
        } catch ( final IOException ex ) {
            throw new LicenseFileNotReadableException( "License file not readable!", ex );
        }
        // After reading, the text goes through the same signature and parsing path as the string
        // overload.
        return LicenseFactory.getDefault().get( licenseBuilder.toString() );
    }
}
