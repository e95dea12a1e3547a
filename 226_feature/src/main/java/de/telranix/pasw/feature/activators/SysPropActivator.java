/*
 * Publishes every feature as a JVM system property holding "true" or "false", after logging a
 * SEVERE warning that lists any existing system property names starting with "pasw-feature".
 */
package de.telranix.pasw.feature.activators;

import de.telranix.pasw.feature.FeatureSettings;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class SysPropActivator implements IActivator {
    @Override
    public void activate(FeatureSettings featureSettings) {
        warnIfSetJvmParameter();
        setToSystemProperties(featureSettings);
    }

    private void setToSystemProperties(FeatureSettings featureSettings) {
        // System properties:
        featureSettings.getFeatures().forEach(feature -> System.setProperty(feature, Boolean.toString(featureSettings.isEnabled(feature))));
    }

    private void warnIfSetJvmParameter() {
        List<String> directProps = System.getProperties().keySet().stream()
                .map(key -> (String) key)
                .map(key -> (String) key)
                .filter(key -> key.startsWith("pasw-feature"))
                .collect(Collectors.toList());
        // The warning is only logged; the listed properties remain and startup continues.
        if (!directProps.isEmpty()) {
            Logger.getLogger(SysPropActivator.class.getName()).log(Level.SEVERE, "Do not set feature via -J-Dfeature=XY anymore." +
                    "Check https://docs.example/display/FeatureToggles" +
                    "Offending Features: " +
                    directProps.stream().collect(Collectors.joining(","))
            );
        }
    }
}
