/*
 * Writes the Profibus detailed profiles of a profile configuration back into configuration text,
 * the reverse of the loader in this package. saveDeviceConfig removes the profile entries from the
 * output and then saveProfile emits one entry per value record: profile index, byte position,
 * format name with byte order, scaling and value name. Fill values are written under the symbolic
 * dummy name, which the loader maps back to the fill value type. A profile without values is
 * written as a single placeholder entry at byte position 0, which the loader skips, so it reloads
 * as empty.
 */
package de.telranix.pasw.device.jasic.configuration.fieldbus.configsaver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.fieldbusdetailedprofile.FieldBusProfileValueHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Optional;

/**
 * Fieldbus settings saver.
 *
 *
 */
public class FieldBusSettingsSaver {

    /**
     * @param profileConfig the profileConfig
     * @param result the result
     * @param resolver the resolver
     */
    public void saveDeviceConfig(IFieldBusDetailedProfileConfiguration profileConfig, IConfigurationTextOutput result, IValueNameResolverService resolver) {
        // Called before any entry is added, so the output is rebuilt from the current profiles.
        result.removeProfiles();
        FieldBusProfileType profiletype = FieldBusProfileType.ProfibusProfiles; // default type
        for (int i = 0; i < profileConfig.getAvailableProfileCount(profiletype); i++) {
            IFieldBusDetailedProfile profile = profileConfig.getProfile(profiletype, i);
            saveProfile(profile, result, resolver);
        }
    }

    /**
     * @param profile the profile
     * @param configText the configText
     * @param resolver the resolver
     */
    private void saveProfile(IFieldBusDetailedProfile profile, IConfigurationTextOutput configText, IValueNameResolverService resolver) {
        Element<List<IFieldBusProfileDetailedValue>> valueTypesEle = profile.getValues();
        List<IFieldBusProfileDetailedValue> valueTypes = valueTypesEle.getValue();
        // A byte order value of 1 means little endian, matching the loader, which sets the initial
        // value to 1 or -1.
        final boolean isLittleEndian = profile.getByteOrder().getValue() == 1;

        // A null value list is treated the same as an empty one.
        boolean containsValues = Optional.ofNullable(valueTypes).map(types->!types.isEmpty()).orElse(false);
        if (containsValues) {
            for (IFieldBusProfileDetailedValue value : valueTypes) {
                String valueName = FieldBusProfileValueHelper.isFillValue(value) ? FieldBusProfileValueHelper.getSymbolicNameDummyValue() : resolver.getValueName(value.getValueType());
                String formatString = FieldBusProfileValueHelper.getValueFormatBasicName(value.getValueFormat().getValue(), isLittleEndian);
                configText.addProfileEntry(profile.getIndex(), (int) value.getBytePosition().getValue(), formatString, (double) value.getScaling().getValue(), valueName);
            }
        } else {
            addEmptyProfile(profile, configText, resolver, isLittleEndian);
        }
    }

    /**
     * @param profile the profile
     * @param configText the configText
     * @param resolver the resolver
     * @param isLittleEndian the isLittleEndian
     */
    private void addEmptyProfile(IFieldBusDetailedProfile profile, IConfigurationTextOutput configText, IValueNameResolverService resolver, boolean isLittleEndian) {
        // Placeholder entry: FLOAT format in the profile's byte order, scaling 0.0 and the name of
        // the L1 U_Effective value, at byte index 0 so the loader ignores it.
        String formatString = FieldBusProfileValueHelper.getValueFormatBasicName(FieldBusValueFormat.FLOAT, isLittleEndian);
        String dummyValueName = resolver.getValueName(ValueType.valueOf(Values.U_Effective, Types.L1));
        configText.addProfileEntry(profile.getIndex(), 0, formatString, 0.0d, dummyValueName);
    }
}
