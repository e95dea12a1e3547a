/*
 * Time-period detail with a fixed group id and a localized group name that offers no lookups:
 * lookup always returns an empty Optional, and lookupAll returns an empty list.
 */
package de.telranix.pasw.configuration.impl.loader;

import de.telranix.pasw.tm.core.api.tp.ITimePeriodDetails;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

public class FakeTmDetailsAlways implements ITimePeriodDetails {

    private static final String FAKE_ALWAYS_GROUP_ID = "FAKE_TM_DETAILS_ALWAYS";

    public String getGroupName() {
        return Bundle.TmDetailsAlways_DisplayName();
    }

    @Override
    public String getGroupId() {
        return FAKE_ALWAYS_GROUP_ID;
    }

    public <T> Optional<T> lookup(Class<T> type) {
        return Optional.empty();
    }

    public <T> Collection<? extends T> lookupAll(Class<T> type) {
        // Collections.EMPTY_LIST is immutable, so callers cannot add to the returned collection.
        return Collections.EMPTY_LIST;
    }

}
