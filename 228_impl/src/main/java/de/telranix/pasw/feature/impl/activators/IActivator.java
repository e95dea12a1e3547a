/*
 * A single step run against loaded feature settings; it may fail with IOException.
 */
package de.telranix.pasw.feature.impl.activators;

import de.telranix.pasw.feature.impl.FeatureSettings;

import java.io.IOException;

public interface IActivator {

    public void activate(FeatureSettings featureSettings) throws IOException;

}
