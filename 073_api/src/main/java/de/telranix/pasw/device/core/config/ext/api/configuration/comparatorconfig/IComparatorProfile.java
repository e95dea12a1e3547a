package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * A summary of all comparators configurations within a comparator module that
 * can be selected as a convenient way to configure
 */
public interface IComparatorProfile extends IElementContentDisplayer {

}
