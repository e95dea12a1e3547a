/*
 * Single hook each activator implements, receiving the loaded feature settings.
 */
package de.telranix.pasw.feature.activators;

import de.telranix.pasw.feature.FeatureSettings;

import java.io.IOException;

public interface IActivator {
    void activate(FeatureSettings featureSettings) throws IOException;
}
