/*
 * Builds one multi-line INFO log entry with the current mode and, for each feature, its effective
 * flag, its raw state string and, if set by the user, its source marker.
 */
package de.telranix.pasw.feature.activators;

import de.telranix.pasw.feature.FeatureSettings;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DumpToLogActivator implements IActivator {
        @Override
        public void activate(FeatureSettings featureSettings) {
            StringBuilder sb = new StringBuilder();
            sb.append("Feature Settings:\n");
            sb.append("Current Version:\t\t").append(featureSettings.isPreview() ? "PREVIEW" : "STABLE").append("\n");
            // Sorted by id so the dump order does not depend on HashMap order; an unsupported
            // state string in isEnabled throws and ends the dump before anything is logged.
            featureSettings.getFeatures().stream()
                    .sorted()
                    .forEach( feature -> {
                        sb.append(feature).append(" = ").append(Boolean.toString(featureSettings.isEnabled(feature)));
                        sb.append("\t\t\t\t\t\t").append(featureSettings.getOnStr(feature)).append("\t\t");
                        if (featureSettings.isSetByUser(feature)) {
                            sb.append(" **").append(featureSettings.getSetByUserSource(feature)).append("**");
                        }
                        sb.append("\n");
                    });
            Logger.getLogger(DumpToLogActivator.class.getName()).log(Level.INFO, sb.toString());
        }
    }
