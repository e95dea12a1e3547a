/*
 * Loads the values of the given devices that match a tag predicate, using the historical-energy
 * mode, value types and a union join.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

public class FilteredIValueLoader extends LoadValuesWorker<IValue> {

    private final Predicate<ITag> m_Tags;

    public FilteredIValueLoader(final AtomicReference<LoadValuesWorker> currentLoader, final List<DeviceInformation> selDevices, final Predicate<ITag> requiredTags) {
        super(currentLoader, selDevices);
        m_Tags = requiredTags;
    }

    @Override
    public Set<IValue> load(final List<DeviceInformation> devInfos) {
        // Uses the device list handed to load and the tag predicate given to the constructor; the
        // mode, type and join mode are fixed.
        return ValuesLoaderIValue.loadGeneric(devInfos, m_Tags, EValuesMode.HIST_ENERGY, EValuesModeType.ValueTypes, EJoinMode.UNION);
    }
}
