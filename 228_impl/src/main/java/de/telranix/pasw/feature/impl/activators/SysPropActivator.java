/*
 * Publishes each configured feature's enabled state as a system property named after the feature,
 * valued "true" or "false". Before that, it logs a SEVERE message listing any existing system
 * property whose name starts with pasw-feature.
 */
package de.telranix.pasw.feature.impl.activators;

import de.telranix.pasw.feature.impl.FeatureSettings;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class SysPropActivator implements IActivator {

    @Override
    public void activate(FeatureSettings featureSettings) {
        // The check runs before the write, so it reports only properties present before this call,
        // not the ones set here.
        warnIfSetJvmParameter();
        setToSystemProperties(featureSettings);
    }
    
    private void setToSystemProperties(FeatureSettings featureSettings) {

        featureSettings.getFeatures().forEach(s -> {
            System.setProperty(s, Boolean.toString(featureSettings.isEnabled(s)));
        });
    }

    private void warnIfSetJvmParameter() {
        // The cast requires every system property key to be a String.
        List<String> directProps = System.getProperties().keySet().stream()
                .map(l -> (String) l)
                .filter(l -> l.startsWith("pasw-feature"))
                .collect(Collectors.toList());
        if (!directProps.isEmpty()) {
            Logger.getLogger(SysPropActivator.class.getName()).log(Level.SEVERE,
                    "Do not set feature via -J-Dfeature=XY anymore."
                    + "Check https://intranet.example/confluence/display/GRIDVIS/Feature+Toggles"
                    + "Offending Features: "
                    + directProps.stream()
                            .collect(Collectors.joining(",")));
        }
    }

}
