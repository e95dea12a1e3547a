/*
 * Writes one INFO log record giving the mode and, for every feature in name order, its effective
 * boolean, its raw value and, for user-set features, the user source between double stars. Because
 * isEnabled throws on an unsupported value, a single bad entry aborts the whole dump before
 * anything is logged.
 */
package de.telranix.pasw.feature.impl.activators;

import de.telranix.pasw.feature.impl.FeatureSettings;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DumpToLogActivator implements IActivator {

    @Override
    public void activate(FeatureSettings featureSettings) {
        StringBuilder sb = new StringBuilder();
        sb.append("Feature Settings:\n");
        sb.append("Current Version:\t\t").append(featureSettings.isPreview()? "PREVIEW" : "STABLE").append("\n");
        featureSettings.getFeatures().stream().sorted().forEach(feature -> {
            sb.append(feature).append(" = ").append(Boolean.toString(featureSettings.isEnabled(feature)));
            sb.append("\t\t\t\t\t\t").append(featureSettings.getOnStr(feature)).append("\t\t");
            if(featureSettings.isSetByUser(feature)) {
                sb.append(" **").append(featureSettings.getSetByUserSource(feature)).append("**");
            }
            sb.append("\n");
        });
        Logger.getLogger(DumpToLogActivator.class.getName()).log(Level.INFO, sb.toString());
    }

}
