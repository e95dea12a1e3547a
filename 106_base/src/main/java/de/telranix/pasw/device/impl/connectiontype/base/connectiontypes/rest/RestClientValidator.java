package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.rest;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.IRestIdentItem;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Validator for rest-client connection
 */
public final class RestClientValidator {

    private RestClientValidator() {
    }

    /**
     * Validates the current settings
     *
     * @param conType connection type to validate
     * @param errList list of found errors
     * @return true if valid, else false
     */
    public static boolean validateSettings(IConnectionTypeRestClient conType, List<String> errList) {
        boolean result = validateHostURL(conType.getHostURLStringConfig(), errList);
        // The non-short-circuit &= runs every check, so each element gets marked even after an
        // earlier check fails.
        result &= validateProjectName(conType.getProjectNameConfig(), errList);
        result &= validateIdentItem(conType, errList);
        return result;
    }

    /**
     * Validate the host url element
     *
     * @param hostUrlEle element to check
     * @param errList list of found errors
     * @return true if element is valid, else false
     */
    private static boolean validateHostURL(Element<String> hostUrlEle, List<String> errList) {
        return ValidationTools.checkStringEle(hostUrlEle, errList, Bundle::RestClientConfig_HostURLMissing);
    }

    /**
     * Validate the project name element
     *
     * @param projectNameEle element to check
     * @param errList list of found errors
     * @return true if element is valid, else false
     */
    private static boolean validateProjectName(Element<String> projectNameEle, List<String> errList) {
        return ValidationTools.checkStringEle(projectNameEle, errList, Bundle::RestClientConfig_ProjectNameMissing);
    }

    /**
     * Validate the ident item values of the given connection type
     *
     * @param connType connection type to validate
     * @param errList list of found errors
     * @return true if element is valid, else false
     */
    private static boolean validateIdentItem(IConnectionTypeRestClient connType, List<String> errList) {
        // Both ident checks can report the same text. Collecting into a set adds it to errList
        // only once.
        Set<String> errMessages = new HashSet<>();
        boolean result = validateIdentTypeConfig(connType, errMessages);
        result &= validateIdentItemConfig(connType, errMessages);
        errList.addAll(errMessages);
        return result;
    }

    /**
     * Validate ident type config
     *
     * @param connType connection type to check
     * @param errMessages validation error messages
     * @return true if element is valid, else false
     */
    private static boolean validateIdentTypeConfig(IConnectionTypeRestClient connType, Set<String> errMessages) {
        boolean result;

        Optional<Element<IRestIdentItem>> identTypeEleOpt = Optional.ofNullable(connType.getSelectIdentItemConfig());
        // Valid only if the element exists, its value is non-null and the supported set contains
        // that value.
        boolean isIdentTypeValid = identTypeEleOpt.map(Element::getValue)
                .filter(connType.getSupportedDevicePathIdent()::contains)
                .isPresent();

        // With no element there is nothing to mark, so this check passes.
        if (!identTypeEleOpt.isPresent()) {
            result = true;
        } else if (!isIdentTypeValid) {
            result = false;
            String errText = Bundle.RestClientConfig_DeviceIdMissionOrInvalid();
            // Marks the element itself with the failure. The else branch clears any earlier mark.
            identTypeEleOpt.get().setFailure(true, errText);

            if (!errMessages.contains(errText)) {
                errMessages.add(errText);
            }
        } else {
            result = true;
            identTypeEleOpt.get().resetFailure();
        }
        return result;
    }

    /**
     * Validate ident item config
     *
     * @param connType connection type to check
     * @param errMessages validation error messages
     * @return true if element is valid, else false
     */
    private static boolean validateIdentItemConfig(IConnectionTypeRestClient connType, Set<String> errMessages) {
        boolean result;
        Optional<IRestIdentItem> identTypeOpt = Optional.ofNullable(connType.getSelectIdentItemConfig())
                .map(Element::getValue);

        Optional<Element<String>> identItemEleOpt = Optional.ofNullable(connType.getDevicePathIdentConfig());
        Optional<String> identItemOpt = identItemEleOpt.map(Element::getValue);

        // Goes through the overload that builds a new value object. A null or unsupported item, or
        // a missing string, makes the ident invalid.
        boolean isIdentItemValid = identTypeOpt.map(connType::getDevicePathIdent)
                .map(identValue -> identItemOpt.isPresent() && identValue.isValid(identItemOpt.get()))
                .orElse(false);

        // As above, a missing element counts as valid.
        if (!identItemEleOpt.isPresent()) {
            result = true;
        } else if (!isIdentItemValid) {
            result = false;
            String errText = Bundle.RestClientConfig_DeviceIdMissionOrInvalid();
            identItemEleOpt.get().setFailure(true, errText);
            if (!errMessages.contains(errText)) {
                errMessages.add(errText);
            }
        } else {
            identItemEleOpt.get().resetFailure();
            result = true;
        }
        return result;
    }
}
