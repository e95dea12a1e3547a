package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Collections;
import java.util.Set;

/**
 * this is the configuration interface which allows to configure rcm check related values
 */
public interface IRcmCheckConfiguration extends IConfigurationItem {

    /**
     * Key that identifies this property
     */
    public static final String CHECK_TIME_INTERVAL_KEY = "CHECK_TIME_INTERVAL_KEY";


    /**
     * @return currently selected time interval between rcm checks<br>
     * Dependent on {@link #CHECK_TIME_INTERVAL_KEY}<br>
     */
    @ElementSelectionSource(key = CHECK_TIME_INTERVAL_KEY)
    default Element<IRcmCheckTimeIntervalValues> getRcmCheckTimeInterval() {
        // The default yields null, not an Element, so callers must check for null. An
        // implementation that overrides this should also override getRcmCheckTimeIntervalValues,
        // which shares CHECK_TIME_INTERVAL_KEY as its selection key.
        return null;
    }


    /**
     * @return all possible values that can be selected<br>
     * Dependent on {@link #CHECK_TIME_INTERVAL_KEY}<br>
     */
    @ElementSelectionSourceProvider(key = CHECK_TIME_INTERVAL_KEY)
    default Set<? extends IRcmCheckTimeIntervalValues> getRcmCheckTimeIntervalValues() {
        // The default offers nothing to select: an empty, immutable set, never null.
        return Collections.emptySet();
    }

    /**
     * @return timestamp of the last rcm check<br>
     */
    public Element<String> getTimestampOfLastRcmCheck();


    /**
     * @return timestamp of the next rcm check<br>
     */
    public Element<String> getTimestampOfNextRcmCheck();
}
