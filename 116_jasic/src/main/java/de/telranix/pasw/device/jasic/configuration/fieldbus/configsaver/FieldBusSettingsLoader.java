/*
 * Reads detailed fieldbus profiles from configuration text into the Profibus profiles of a profile
 * configuration. loadDeviceConfig walks each profile index, fetches the text lines for that index
 * and hands them to loadProfile. loadProfile turns each used line into a value record through
 * decodeValue and evaluateValueType, keeps only the last sub profile, sorts the records by byte
 * position and pads gaps with fill values. The first line with a known value format fixes the
 * profile byte order, and a final pass sets each byte order initial value to 1 or -1 and marks it
 * initialized. Unknown value formats are appended as localized texts to the caller's errMessages
 * list and loading continues.
 */
package de.telranix.pasw.device.jasic.configuration.fieldbus.configsaver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.fieldbusdetailedprofile.FieldBusDetailedProfile;
import de.telranix.pasw.device.jasic.fieldbusdetailedprofile.FieldBusProfileDetailedValue;
import de.telranix.pasw.device.jasic.fieldbusdetailedprofile.FieldBusProfileHelper;
import de.telranix.pasw.device.jasic.fieldbusdetailedprofile.FieldBusProfileValueHelper;
import de.telranix.pasw.device.jasic.fieldbusdetailedprofile.ValueFormatParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fieldbus settings loader.
 *
 */
public class FieldBusSettingsLoader {

    /**
     * @param profileConfig the profileConfig
     * @param configText the configText
     * @param resolver the resolver
     *
     * @param errMessages errMessages
     */
    public void loadDeviceConfig(IFieldBusDetailedProfileConfiguration profileConfig, IConfigurationTextInput configText, IValueNameResolverService resolver, List<String> errMessages) {
        // Only the Profibus profile type is loaded.
        FieldBusProfileType profiletype = FieldBusProfileType.ProfibusProfiles; // default type
        for (int profileId = 0; profileId < profileConfig.getAvailableProfileCount(profiletype); profileId++) {
            IFieldBusDetailedProfile profile = profileConfig.getProfile(profiletype, profileId);
            if (profile != null) {
                // Each entry of the returned list is one text line split into fields: byte index,
                // value format name, scaling, value name, and a fifth field used only in the
                // unknown-format message.
                List<String[]> profileList = configText.findProfile(profileId);
                loadProfile(profileList, profile, resolver, errMessages);
            }
        }

        // Runs after every profile is loaded, so it also covers profiles whose lines never set a
        // byte order; a current value of 1 keeps 1 as the initial value, and any other value
        // becomes -1.
        for (int i = 0; i < profileConfig.getAvailableProfileCount(profiletype); i++) {
            IFieldBusDetailedProfile profile = profileConfig.getProfile(profiletype, i);
            Element<Integer> byteOrderEle = profile.getByteOrder();
            if (byteOrderEle.getValue() == 1) {
                byteOrderEle.setInitialValue(1);
            } else {
                byteOrderEle.setInitialValue(-1);
            }
            profile.setByteOrderInitialized(true);
        }
    }

    /**
     *
     * @param profileList the profileList
     * @param profile the profile
     *
     * @param resolver the resolver
     * @param errMessages errMessages
     */
    @SuppressWarnings("PMD.CognitiveComplexity")
    private void loadProfile(List<String[]> profileList, IFieldBusDetailedProfile profile, IValueNameResolverService resolver, List<String> errMessages) {
        // Byte index of the previous used line; a smaller index marks the start of a new sub
        // profile.
        int byteindexmarker = 0;

        List<IFieldBusProfileDetailedValue> valuesListLoaded = new ArrayList<>(FieldBusDetailedProfile.getMaxProfileValues());
        for (String[] profileLine : profileList) {
            // Field 0 must parse as an int, otherwise Integer.parseInt throws
            // NumberFormatException.
            int byteindex = Integer.parseInt(profileLine[0]);
            // index 0 means not used
            if (byteindex > 0) {
                // if a subprofile is started within the detailed profile clear the first one
                if (byteindex < byteindexmarker) {
                    // byte index overrun, so only read upper sub profile
                    valuesListLoaded.clear();
                }
                // Example: lines with indices 1, 5, 9, 1, 3 clear the list when the second 1
                // arrives, so only the records at 1 and 3 remain; equal consecutive indices do not
                // clear.
                byteindexmarker = byteindex;

                decodeValue(profileLine, profile, valuesListLoaded, byteindex, resolver, errMessages);
            }
        }

        // sort values by byte position
        Collections.sort(valuesListLoaded, new ByteIndexComparator());

        // check for missing values and insert dummy names
        List<IFieldBusProfileDetailedValue> valuesListFilled = new ArrayList<>();
        // Next byte position that would follow without a gap; positions start at 1. Example: if
        // the value at 1 has a format whose byte length is 4, the expected index becomes 5, and a
        // value found at 9 gets fill values inserted from 5 onward.
        int expectedVslueIndex = 1;
        for (int i = 0; i < valuesListLoaded.size(); i++) {
            IFieldBusProfileDetailedValue valueLoaded = valuesListLoaded.get(i);
            int foundValueIndex = (int) valueLoaded.getBytePosition().getValue();
            // check for fillers
            while (expectedVslueIndex < foundValueIndex) {
                // to big, inserting dummy vaariable as filler
                IFieldBusProfileDetailedValue fillValue = FieldBusProfileDetailedValue.createFillValue();
                fillValue.getBytePosition().setInitialValue(expectedVslueIndex);
                valuesListFilled.add(fillValue);
                // Each filler advances by the byte length of the fill value format, so fillers
                // keep being added until the expected index is no longer below the found one.
                expectedVslueIndex += FieldBusProfileValueHelper.getByteLength(fillValue.getValueFormat().getValue());
            }
            valuesListFilled.add(valueLoaded);
            expectedVslueIndex += FieldBusProfileValueHelper.getByteLength(valueLoaded.getValueFormat().getValue());
        }

        // The padded list is checked before createRestrictedList narrows it.
        profile.checkBytePositions(valuesListFilled);

        List<IFieldBusProfileDetailedValue> valuesList = FieldBusProfileHelper.createRestrictedList(valuesListFilled);

        // byte position changed during check, a copy must be created and checked
        List<IFieldBusProfileDetailedValue> initList = FieldBusProfileHelper.copyList(valuesList);
        profile.checkBytePositions(initList);

        profile.getValues().setInitialValue(initList);
        profile.getValues().setValue(valuesList);
    }

    /**
     *
     * @param profileLine the profileLine
     * @param profile the profile
     * @param valuesList the valuesList
     * @param byteindex the byteindex
     *
     * @param resolver the resolver
     * @param errMessages errMessages
     */
    private void decodeValue(String[] profileLine, IFieldBusDetailedProfile profile, List<IFieldBusProfileDetailedValue> valuesList, int byteindex, IValueNameResolverService resolver, List<String> errMessages) {
        // Fields 1 to 3 are required, and the scaling field must parse as a double.
        String valueformatstring = profileLine[1];
        double scaling = Double.parseDouble(profileLine[2]);
        String valuename = profileLine[3];

        ValueFormatParams valueformatParams = FieldBusProfileValueHelper.basicName2Valueformat(valueformatstring);
        FieldBusValueFormat valueformat;
        // An unknown format name is reported together with field 4 and the value is loaded as
        // BYTE; such a line never sets the byte order.
        if (valueformatParams == null) {
            errMessages.add(String.format("%s : %s ( %s )", Bundle.FieldBusProfileConfig_ValueFormat_UnknownValueFormat(), valueformatstring, profileLine[4]));
            valueformat = FieldBusValueFormat.BYTE;
        } else {
            valueformat = valueformatParams.getValueFormat();
            // Only the first known format in a profile sets the byte order, because the flag is
            // set right after; later lines with another order do not change it.
            if (!profile.isByteOrderInitialized()) {
                int byteOrder = valueformatParams.getByteOrder();
                profile.getByteOrder().setInitialValue(byteOrder);
                profile.setByteOrderInitialized(true);
            }
        }

        ValueType vtype = evaluateValueType(valuename, resolver, valueformat);

        // The working list is passed in because loadProfile reads its records from that list
        // afterwards; byte position, format and scaling are set as initial values.
        IFieldBusProfileDetailedValue fbvalue = profile.appendNewValueRecord(valuesList, vtype);
        fbvalue.getBytePosition().setInitialValue(byteindex);
        fbvalue.getValueFormat().setInitialValue(valueformat);
        fbvalue.getScaling().setInitialValue(scaling);
    }

    /**
     *
     * @param valuename valuename
     * @param resolver resolver
     * @param valueformat valueformat
     *
     * @return converted valuetype to
     */
    @SuppressWarnings({"PMD.NPathComplexity", "PMD.ModifiedCyclomaticComplexity", "PMD.StdCyclomaticComplexity", "PMD.CyclomaticComplexity"})
    private ValueType evaluateValueType(String valuename, IValueNameResolverService resolver, FieldBusValueFormat valueformat) {
        // check for value as dummy
        if (FieldBusProfileValueHelper.isSymbolicNameForDummyValue(valuename)) {
            // The symbolic dummy name maps straight to the fill value type without asking the
            // resolver.
            return FieldBusProfileValueHelper.getValueTypeForFillValue();
        } else {
            ValueType vtypeTemp = resolver.findValueType(valuename);
            // A resolved type that the helper counts as a fill byte for this format is also
            // replaced by the fill value type.
            if (FieldBusProfileValueHelper.isFillByteAtDevice(vtypeTemp, valueformat)) {
                return FieldBusProfileValueHelper.getValueTypeForFillValue();
            }
            return vtypeTemp;
        }
    }

    /**
     * Orders values by ascending byte position; equal positions compare as 0, and because
     * Collections.sort is stable they keep their load order.
     */
    private static class ByteIndexComparator implements Comparator<IFieldBusProfileDetailedValue>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(IFieldBusProfileDetailedValue vt1, IFieldBusProfileDetailedValue vt2) {
            return vt1.getBytePosition().getValue() - vt2.getBytePosition().getValue();
        }
    }
}
