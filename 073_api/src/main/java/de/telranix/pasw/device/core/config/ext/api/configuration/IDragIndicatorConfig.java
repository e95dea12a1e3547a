/*
 * Declares the configuration item of a drag indicator: period length, sync mode and boundary time
 * as elements, with unit strings and selection sets beside them. The period length comes in two
 * forms, a plain integer element or a choice among predefined time bases, and both default to
 * null, so an implementation overrides only the form it offers.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.WebconfigCategory;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public interface IDragIndicatorConfig extends IConfigurationItem {

    /**
     * The same key appears on the selection source and on the source provider, which ties
     * getPeriodLengthForPredefinedOptions to the time bases returned by getSupportedTimebases.
     */
    public final static String TIMEBASES_KEY = "TIMEBASES";

    /**
     * The default is null, so callers must expect no plain period-length element unless an
     * implementation overrides this.
     */
    default Element<Integer> getPeriodLength() {
        return null;
    }
    
    @ElementSelectionSource( key=TIMEBASES_KEY )
    default Element<ITimeBaseValues> getPeriodLengthForPredefinedOptions() {
        return null;
    }
    
    @IgnoreForElementExtractor
    String getPeriodLengthUnit();
    
    @IgnoreForElementExtractor
    Set<IInOutChannelIndex> getSyncModeSelection();
    
    /**
     * The choices for this element are named by method, as getSyncModeSelection, rather than by
     * key.
     */
    @ElementSelectionSource( method="getSyncModeSelection" )
    Element<IInOutChannelIndex> getSyncMode();
    
    Element<Integer> getBoundaryTime();
    
    @IgnoreForElementExtractor
    String getBoundaryTimeUnit();
    
    @IgnoreForElementExtractor
    Optional<String> getOverallHint();


    /**
     * The default is an empty set, so the predefined-options element has nothing to choose from
     * unless this is overridden.
     */
    @ElementSelectionSourceProvider( key=TIMEBASES_KEY )
    default Set<? extends ITimeBaseValues> getSupportedTimebases() {
        return Collections.<ITimeBaseValues>emptySet();
    }


    @Override
    default WebconfigCategory getCategory() {
        return WebconfigCategory.COMMON;
    }
}
