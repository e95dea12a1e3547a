/*
 * Picks which registered IConfigureCookie handles a configure request for a device.
 * findConfigureCookie first decides whether the device is DeCo-compatible: the ISupportsDeco trait
 * must be present and active for desktop, and the request must not be forced to Swing. It then
 * scans every IConfigureCookie in the global lookup and takes the first one that
 * ConfigCookiePredicate accepts for that button and compatibility. The chosen cookie gets the data
 * object set on it before it is returned.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IConfigureCookie;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class DeviceConfigurationHelper {

    /**
     * The button that started the request. It flips which configuration kind, web or not, the
     * predicate accepts.
     */
    public static enum SourceButton {
        /**
         * old button
         */
        Old,
        /**
         * new button
         */
        New
    }

    /**
     * ForcedSwing turns DeCo compatibility off even when the device supports DeCo.
     */
    public static enum DeCoButton {
        /**
         * Es handelt sich um den alten Knopf.
         */
        Old,
        /**
         * Es handelt sich um den alten Swing-Dialog.
         */
        ForcedSwing
    }

    /**
     * Find configure cookie for SourceButton and DeCo availability
     *
     * @param node the device data object the cookie is assigned to
     * @param button the source button
     * @param deCoButton the DeCo button
     * @return the matching cookie or null if none was found
     */
    public static IConfigureCookie findConfigureCookie(DeviceDataObject node, SourceButton button, DeCoButton deCoButton) {
        // The data object must carry a DeviceInformation with a device attached, or these chained
        // calls throw.
        DeviceInformation devInf = node.getLookup().lookup(DeviceInformation.class);
        String uniqueName = devInf.getDevice().getDeviceInformation().getUniqueName();
        Logger.getLogger(DeviceConfigurationHelper.class.getName()).log(Level.FINE, "*** Device UniqueName: {0}", uniqueName);

        Optional<ISupportsDeco> decoSupport = Optional.ofNullable(devInf.getDevice().getLookup().lookup(ISupportsDeco.class));

        final boolean isDecoCompatible;
        // Example: with ISupportsDeco present and active and deCoButton Old, the device is
        // compatible. With ForcedSwing it is not. When the trait is missing or inactive, the
        // device is incompatible whatever the button.
        if (decoSupport.map(v -> v.isActiveForDesktop()).orElse(false)) {
            isDecoCompatible = !DeCoButton.ForcedSwing.equals(deCoButton);
        } else {
            isDecoCompatible = false;
        }

        // When several cookies match, the order of the default lookup decides the winner, since
        // only the first is taken.
        final Optional<? extends IConfigureCookie> cfgCookieOld
                = Lookup.getDefault().lookupAll(IConfigureCookie.class).stream()
                        .filter((IConfigureCookie cfgCookie) -> {
                            return checkCookie(cfgCookie, button, isDecoCompatible);
                        })
                        .findFirst();

        final IConfigureCookie result;
        if (cfgCookieOld.isPresent()) {
            result = cfgCookieOld.get();
            // The cookie comes from the global lookup rather than being created here. Its data
            // object is therefore set on each call and replaced by the next lookup that picks the
            // same cookie.
            result.setDeviceDataObject(node);
        } else {
            // Null tells the caller that no registered cookie fits this button and compatibility.
            result = null;
        }
        return result;
    }

    private static boolean checkCookie(IConfigureCookie cookie, SourceButton button, boolean deviceDecoCompatible) {
        return new ConfigCookiePredicate(button, deviceDecoCompatible).test(cookie);
    }

    /**
     * Old accepts a web-configuration cookie exactly when the device is DeCo-compatible; New
     * accepts the opposite kind. Worked cases: Old with compatible gives web, New with compatible
     * gives non-web, Old with not compatible gives non-web, New with not compatible gives web.
     */
    private static class ConfigCookiePredicate implements Predicate<IConfigureCookie> {

        private final SourceButton m_Button;
        private final boolean m_DeCoCompatible;

        public ConfigCookiePredicate(SourceButton button, boolean isDecoCompatible) {
            this.m_Button = button;
            this.m_DeCoCompatible = isDecoCompatible;
        }

        @Override
        public boolean test(IConfigureCookie t) {
            return m_Button == SourceButton.Old ? testForSourceButtonOld(t) : testForSourceButtonNew(t);
        }

        private boolean testForSourceButtonOld(IConfigureCookie t) {
            if (m_Button != SourceButton.Old) {
                return false;
            }

            return (m_DeCoCompatible && t.isWebConfiguration()) || (!m_DeCoCompatible && !t.isWebConfiguration());
        }

        private boolean testForSourceButtonNew(IConfigureCookie t) {
            if (m_Button != SourceButton.New) {
                return false;
            }

            return (m_DeCoCompatible && !t.isWebConfiguration()) || (!m_DeCoCompatible && t.isWebConfiguration());
        }

    }
}
