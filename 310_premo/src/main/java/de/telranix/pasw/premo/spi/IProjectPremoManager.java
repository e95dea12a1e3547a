package de.telranix.pasw.premo.spi;

import de.telranix.pasw.premo.api.EPremoLimitType;
import de.telranix.pasw.premo.api.IProjectLicenseInformation;
import de.telranix.pasw.premo.api.signature.ISignatureVerifierFactory;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.edition.EPremoFeature;

import java.beans.PropertyChangeListener;

/**
 * Per-project licensing entry point. getProjectLicenseInformation() returns JSON, while the Object
 * variant returns the same information as typed parts. syncImmediately() starts a sync at once,
 * while sync() only triggers an existing offline request when an offline license is configured.
 * submitCommissioningCode() reports failures in its returned message rather than throwing.
 */
public interface IProjectPremoManager {

    /**
     * Property name fired to registered listeners after a successful sync. Compare event names
     * against this constant rather than a copied literal.
     */
    public static final String LICENSE_CHANGED = "LICENSE_CHANGED";

    /**
     * Lets callers check initialization before relying on edition, limits or license queries.
     */
    public boolean isInitialized();

    /**
     * The edition for the current project.
     * 
     * @return the edition for the project.
     */
    public EPremoEdition getEdition();

    /**
     * True when we are in trial mode.
     *
     * @return true if the user is in trial
     */
    public boolean isTrial();

    /**
     * Checks whenever the given edition is valid for the current project.
     * 
     * @param neededEdition The edition which should be tested for validity.
     * @return true, if the edition is valid.
     */
    public boolean isValidFor(EPremoEdition neededEdition);

    /**
     * The limit of the given type for the current project.
     * 
     * @return The limit.
     */
    public int getLimitFor(EPremoLimitType type);

    /**
     * The validator determines whether the given feature is valid for the
     * current project.
     * 
     * @return The validator for this item.
     */
    public IPremoFeatureValidator getFeatureValidator(EPremoFeature item);

    /**
     * Returns an instance signature verifier factory. The factory itself is
     * stateless, but requires information about the current project.
     * 
     * @return The verifier factory.
     */
    public ISignatureVerifierFactory getSignatureVerifierFactory();

    /**
     * @return The license information for the current project as JSON string.
     */
    public String getProjectLicenseInformation();

    /**
     * @return The license information for the current project as object.
     */
    public IProjectLicenseInformation getProjectLicenseInformationObject();

    /**
     * Instantly triggers a sync job from IDs, without waiting some time for
     * this.
     */
    public void syncImmediately();

    /**
     * Triggers an existing offline request, if an offline license is configured
     * to do that.
     */
    public void sync();

    /**
     * Attemps to get the current offline installable request, if possible.
     *
     * @return The request as JSON file.
     */
    public String getOfflineRequestJson();

    /**
     * If projects revert back to offline mode, they can change their ID to an
     * offline license.
     *
     * @param path The path to the new license object file.
     * @return true, if the upload was successful. False, if that was not
     *         possible.
     */
    public boolean uploadOfflineLicenseFile(String path);

    /**
     * Physically assigns a license to this project. This is done in the IDs
     * Cloud.
     */
    public void assignToLicense(final String licenseDocId, final String projectLicenseKey);

    /**
     * Submits the commissioning code if it is a valid one.
     *
     * @return The message of the response. Can be the successful message, or an
     *         error.
     */
    public String submitCommissioningCode(String commissioningCode, boolean override);

    /**
     * Check, if the license has been assigned and is known by the server.
     *
     * @return true, if the license has been assigned.
     */
    public boolean isLicenseAssigned();

    /**
     * Check, if an code has been assigned.
     *
     * @return true, if a commissioning code has been assigned.
     */
    public boolean isCommissioningCodeAssigned();

    /**
     * Can be used to listen to the {@link IProjectPremoManager#LICENSE_CHANGED}
     * event, which is fired after a successful sync.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a property change listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
}
