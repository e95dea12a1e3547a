/*
 * Checks that loading a ConfigurationItemValueDescriptionList whose device list is empty, so that
 * no available values exist yet, keeps a value description that was selected before the load.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueDescriptionListItem;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Loading the stored value selection.
 */
public class ConfigurationItemValueDescriptionListTest {

    @Test
    public void loadBeforeValuesAreLoadedKeepsSelection() {
        final ConfigurationItemValueDescriptionList item = new ConfigurationItemValueDescriptionList(new ConfigurationItemDeviceList(Collections.emptyList()));
        final ValueDescription selected = new ValueDescription();
        selected.setValueType(ValueType.valueOf(Values.ActiveEnergy, Types.L1));
        selected.setTimeBase(60);
        item.getSelectedElementsList().setValue(Collections.singletonList(new ValueDescriptionListItem(selected)));

        // the available values are not loaded yet
        item.load(new IConfigLoader() {
            // The stub loader reports no keys, and both getValue forms answer every key with one
            // text that carries the selected description's Values, Types and time base.
            @Override
            public Set<String> getKeys() {
                return Collections.emptySet();
            }

            @Override
            public String getValue(String key, String coderDefaultValue) {
                return getValue(key);
            }

            @Override
            public String getValue(String key) {
                return "L1-ActiveEnergy-60";
            }
        });

        // One item left means the load neither cleared the selection nor dropped the entry for
        // lack of a matching available value.
        assertEquals(1, item.getSelectedElementsList().getValue().size());
    }
}
