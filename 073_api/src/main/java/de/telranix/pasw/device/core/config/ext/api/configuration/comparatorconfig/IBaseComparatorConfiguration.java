package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

/**
 * This interface provides methods to read/write config.
 *
 */
public interface IBaseComparatorConfiguration extends IConfigurationItem {

    /**Id/PropName of the whole config-object: {@value} */
    public static final String PROPERTY_COMPARATORCONFIGURATION = "COMPARATORCONFIGURATION";
    /** Identifier of the RCM hint-element: {@value} {@link #getRCMHint()} */
    public static final String PROPERTY_COMPARATOR_RCM_HINT = "COMPARATOR_RCM_HINT";
    /** Identifier of the COMMON hint-element: {@value} {@link #getCommonHint()} */
    public static final String PROPERTY_COMPARATOR_COMMON_HINT = "COMPARATOR_COMMON_HINT";


    /**
     * Returns the comparators of this configuration.
     *
     * @return Set of comparators
     */
    Set<Types> getComparators();

    /**
     * Returns a formatted list of (HTML) hints for the given comparator.
     *
     * @param comparator comparator supported
     * @return a (HTML-)string containing the hints
     */
    @IgnoreForElementExtractor
    String getSpecialHint(Types comparator);

    /**
     * Returns common notes for current setting. If not null/empty,
     * should be shown for each (supported) comparator.
     *
     * @return an element with the common hints (null if not supported)
     */
    default Element<String> getCommonHint() {
        // By default, common hints are not supported. Callers must null-check the result before
        // showing it.
        return null;
    }

    /**
     * Returns RCM hints which may contain placeholders to other comparator settings
     *
     * @return comparator notes built from placeholders
     */
    Element<String> getRCMHint();

    /**
     * Returns hints type (format). By default this is {@link RCMHintType#HTML_TEXT}.
     *
     * @return type of expected text
     */
    @IgnoreForElementExtractor
    default RCMHintType getRCMHintType() {
        // Implementations that return plain text must override this. Otherwise the hint is treated
        // as HTML.
        return RCMHintType.HTML_TEXT;
    }

    /** Format of the RCM hint */
    public static enum RCMHintType {

        /** Format: plain text */
        PLAIN_TEXT,
        /** Format: HTML text */
        HTML_TEXT;
    }
}
