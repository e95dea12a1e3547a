/*
 * Holds one fieldbus profile of the device: an ordered list of profile values, of which at most 32
 * non-null entries are allowed, kept in an Element with default, initial and current states. The
 * list comes from the device through createValuelistFromBuffer or from a saved configuration
 * through loadConfig, and both set only the initial state. Edits go to the current state; commit
 * copies current into initial, and reset or resetToDefaults copy initial or default back into
 * current. Every list copy recomputes byte positions with checkBytePositions. A listener on the
 * element reruns the entry-count check on each property change, so the element's failure flag
 * follows edits.
 */
package de.telranix.pasw.device.umg96rm.configuration.fieldbusprofile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class FieldBusProfile extends AbstractConfigurationItem implements IFieldBusDetailedProfile2, Cloneable
{
    /**
     * System property that switches fill bytes on; supportsFillByte reads it again on every call.
     */
    private static final String PASW_FEATURE_NAME = "pasw-feature-device-fieldbus_emptyitem_allowed";
    /**
     * Upper bound for non-null entries, and also the number of 16-bit id slots that
     * createValuelistFromBuffer reads.
     */
    public static final int MAX_ENTRY_COUNT = 32;
    private static final String VALUELIST_PARAMSEPARATOR = ";";
    /**
     * Marks an empty field in the saved string; getParseItem turns it into an empty Optional, so
     * loadConfig drops the whole item.
     */
    private static final String SAVESTRING_EMPTYITEM = FBProfileValue.getSaveStringEmptyItem();
    
    private final Modules m_MainModule;
    /**
     * Holds this profile and is registered on m_Values in the constructor.
     */
    private final ProfileValueValidationListener m_ValueValidationLstnr = new ProfileValueValidationListener(this);
    
    private int m_Index;
    private FieldBusProfileKind m_ProfileKind;
    private Element<List<IFieldBusProfileDetailedValue2>> m_Values;

    public enum FieldBusProfileKind {
        FIXED,
        USERDEFINED
    }

    public FieldBusProfile(FieldBusProfileKind profilekind, int index, Modules mainModule) {
        
        m_MainModule = mainModule;
        
        m_Index = index;
        m_ProfileKind = profilekind;
        
        // The element name carries the index, so saveConfig and loadConfig store each profile's
        // values under its own key.
        m_Values = new Element<List<IFieldBusProfileDetailedValue2>>("DETAILEDFIELDBUSPROFILE.VALUES" + index); //$NON-NLS-1$
        m_Values.addPropertyChangeListener(m_ValueValidationLstnr);
        // Each state gets its own empty list, so a change to one list object can't show up in
        // another state.
        m_Values.setDefaultValue(createEmptyProfileList());
        m_Values.setInitialValue(createEmptyProfileList());
        m_Values.setValue(createEmptyProfileList());
        
        putElement(m_Values);
    }
    
    private static boolean isFeatureToggleEnabled() {
        // Only the text "true", in any letter case, enables the toggle; an unset property reads as
        // false.
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
    }

    public String getDisplayName() {
        return Bundle.Device_FieldbusProfile();
    }

    public boolean supportsFillByte() {
        return isFeatureToggleEnabled();
    }

    public int getHeaderSize() {
        return 0;
    }

    @Override
    public boolean validate() {
        return validateProfileValues(this);
    }
    
    /**
     * Takes the profile as a parameter so the listener can call it; a null element leaves the
     * result true. Example: 33 non-null entries set the failure with the too-many-items text,
     * while 32 or fewer clear it.
     */
    private boolean validateProfileValues(IFieldBusDetailedProfile2 profile) {
        boolean result = true;
        final Element<List<IFieldBusProfileDetailedValue2>> valueListEle = profile.getValues();
        if (valueListEle != null) {
            if (profile.exceedsLimit()) {
                result = false;
                valueListEle.setFailure(true, Bundle.FieldBusProfileConfig_TooManyItems());
            } else {
                result = true;
                valueListEle.resetFailure();
            }
        }
        return result;
    }

    @Override
    public Element<List<IFieldBusProfileDetailedValue2>> getValues() {
        return m_Values;
    }
    
    @Override
    public FieldBusProfile clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the values element is cloned and each of its
        // three lists is replaced by a deep copy with fresh byte positions; without this the clone
        // would share value objects with this profile.
        FieldBusProfile result = (FieldBusProfile) super.clone();
        
        result.m_Index = m_Index;
        result.m_ProfileKind = m_ProfileKind;
        result.m_Values = m_Values.clone();
        
        result.getValues().setDefaultValue(createValueListCopy(getValues().getDefaultValue()));
        result.getValues().setInitialValue(createValueListCopy(getValues().getInitialValue()));
        result.getValues().setValue(createValueListCopy(getValues().getValue()));
        
        return result;
    }

    @Override
    public void commit() {
        // The initial state gets a deep copy while the current state keeps the same list, so
        // hasChanged compares later edits against a snapshot that those edits don't touch.
        final List<IFieldBusProfileDetailedValue2> srclist = m_Values.getValue();
        m_Values.setInitialValue(createValueListCopy(srclist));
        m_Values.setValue(srclist);
    }
    
    private List<IFieldBusProfileDetailedValue2> createValueListCopy(List<IFieldBusProfileDetailedValue2> srclist) {
        // Copies each value with createCopy, then renumbers byte positions on the copies; a null
        // list throws NullPointerException.
        List<IFieldBusProfileDetailedValue2> newlist = new ArrayList<>(srclist.size());
        for (IFieldBusProfileDetailedValue2 value : srclist) {
            newlist.add(value.createCopy());
        }
        checkBytePositions(newlist);
        return newlist;
    }

    @Override
    public void resetToDefaults() {
        m_Values.setValue(createValueListCopy(m_Values.getDefaultValue()));
    }

    @Override
    public void reset() {
        m_Values.setValue(createValueListCopy(m_Values.getInitialValue()));
    }
    
    @Override
    public boolean hasChanged() {        
        // A size difference alone means changed; otherwise values are compared pairwise with
        // equals in list order, so reordering also counts as a change.
        boolean result = (m_Values.getInitialValue().size() != m_Values.getValue().size());
        if (!result) {
            for (int i = 0; i < m_Values.getInitialValue().size(); i++) {
                final IFieldBusProfileDetailedValue2 initvalue = m_Values.getInitialValue().get(i);
                final IFieldBusProfileDetailedValue2 value = m_Values.getValue().get(i);
                result = result || (!initvalue.equals(value));
            }
        }

        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            final FieldBusProfile other = (FieldBusProfile) obj;
            // Compares index, kind and the values element; hashCode hashes the same three fields
            // so the two stay consistent.
            boolean result = m_Index == other.m_Index;
            result &= Objects.equals(m_ProfileKind, other.m_ProfileKind);
            result &= Objects.equals(getValues(), other.getValues());
            
            return result;
        }        
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Index, m_ProfileKind, m_Values);
    }

    // other methods
    public Element<Double> getScaling() {
        return null;
    }

    private int getEntryCount(List<IFieldBusProfileDetailedValue2> values) {
        // Null entries are not counted and a null list counts as 0; for example [a, null, b] gives
        // 2.
        return Optional.ofNullable(values).map(valueList -> {
            return (int) valueList.stream().filter(Objects::nonNull).count();
        }).orElse(0);
    }

    public String getLimitsString() {
        return getLimitsString(m_Values.getValue());
    }

    public String getLimitsString(List<IFieldBusProfileDetailedValue2> valuelist) {
        final int entrylength = getEntryCount(valuelist);
        String result;
        try {
            // The translated pattern receives the entry count and MAX_ENTRY_COUNT. If the pattern
            // has a bad format specifier, the error is logged at FINE and a fixed English text is
            // used instead; for example, 5 entries give "(Entries : 5/32)".
            result = String.format("(%s)", 
                String.format(Bundle.FieldBusProfileConfig_EntryCountDisplay(),
                        entrylength, MAX_ENTRY_COUNT));
        } catch (IllegalFormatException ifexc) {
            Logger.getLogger(FieldBusProfile.class.getName()).log(Level.FINE, 
                    String.format("invalid translation for '%s' : %s", //$NON-NLS-1$
                            "%d / %d items",
                            Bundle.FieldBusProfileConfig_EntryCountDisplay()),
                    ifexc);
            result = String.format("(Entries : %d/%d)", entrylength, MAX_ENTRY_COUNT);
        }
        
        return result;
    }

    @Override
    public boolean exceedsLimit() {
        return exceedsLimit(m_Values.getValue());
    }

    public boolean exceedsLimit(List<IFieldBusProfileDetailedValue2> valuelist) {
        // The comparison is strictly greater, so exactly 32 entries are still within the limit.
        return getEntryCount(valuelist) > MAX_ENTRY_COUNT;
    }

    public IFieldBusProfileDetailedValue2 createNewValueRecord(ValueType valuetype) {
        final FBProfileValue fbValue = new FBProfileValue(valuetype, m_MainModule);

        // The subtype is set in all three states, but the format is set only in its initial state.
        fbValue.getValueSubType().setDefaultValue(ValueSubType.MEASVALUE);
        fbValue.getValueSubType().setInitialValue(ValueSubType.MEASVALUE);
        fbValue.getValueSubType().setValue(ValueSubType.MEASVALUE);

        final FieldBusValueFormat defformat;
        // The fill-byte marker always gets BYTE format; any other type asks FBProfileValue for its
        // default format for a measured value.
        if (FieldBusProfileValueHelper.getMarkerFillByte().equals(valuetype)) {
            defformat = FieldBusValueFormat.BYTE;
        } else {
            defformat = FBProfileValue.getDefaultValueFormat(valuetype, ValueSubType.MEASVALUE, m_MainModule);
        }
        fbValue.getValueFormat().setInitialValue(defformat);

        return fbValue;
    }

    public void checkBytePositions(List<IFieldBusProfileDetailedValue2> valuelist) {
        // Positions are 1-based and consecutive, and each value starts right after the bytes of
        // the one before; for example, lengths 4, 2 and 4 give positions 1, 5 and 7. Only the
        // initial state of each position is written.
        int index = 1;
        for (IFieldBusProfileDetailedValue2 value : valuelist) {
            value.getBytePosition().setInitialValue(index);
            index += value.getByteLength();
        }
    }

    public Element<ProfileByteOrder> getByteOrder() {
        return null;
    }

    public boolean isEditable() {
        final boolean result;
        // Only user-defined profiles are editable; a null kind falls through to the last branch
        // and gives false.
        if (FieldBusProfileKind.FIXED.equals(m_ProfileKind)) {
            result = false;
        } else if (FieldBusProfileKind.USERDEFINED.equals(m_ProfileKind)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    // static methods
    public static List<IFieldBusProfileDetailedValue2> createEmptyProfileList() {
        return new ArrayList<>(0);
    }

    public String getTitle() {
        String result = ""; //$NON-NLS-1$

        switch (m_ProfileKind) {
        case FIXED:
            // Fixed profiles show the index plus 8, user-defined ones show the raw index, and both
            // are followed by the label and a 1-based number. For example, fixed index 0 gives "8
            // (<fixed label> 1)" and user-defined index 2 gives "2 (<user label> 3)".
            result = String.format("%d (%s %d)", m_Index + 8, //$NON-NLS-1$
                    Bundle.UMG96RM_FieldBusProfileKind_Fixed(), 
                    m_Index + 1);
            break;

        case USERDEFINED:
            result = String.format("%d (%s %d)", m_Index, //$NON-NLS-1$
                    Bundle.UMG96RM_FieldBusProfileKind_UserDefined(), 
                    m_Index + 1);
            break;
        default:
            break;
        }

        return result;
    }

    public List<IFieldBusProfileDetailedValue2> getCopyValueList() {
        return createValueListCopy(m_Values.getValue());
    }

    /**
     * Stores a deep copy, so the caller's list and values stay separate from the profile.
     */
    public void setValueList(List<IFieldBusProfileDetailedValue2> valuelist) {
        m_Values.setValue(createValueListCopy(valuelist));
    }

    /**
     * Reads 32 unsigned 16-bit ids at absolute offsets 0, 2, ..., 62 in the buffer's own byte
     * order, without moving its position, so the buffer needs at least 64 bytes. Ids that match
     * either fill address become fill values, 0 marks an empty slot, and all other ids are looked
     * up. Empty and unknown slots are left out, so later values move up in the list.
     */
    public void createValuelistFromBuffer(ByteBuffer inbuffer) {
        final List<IFieldBusProfileDetailedValue2> valuelist = createEmptyProfileList();
        for (int i = 0; i < MAX_ENTRY_COUNT; i++) {
            final FBProfileValue fbValue;
            final int valueid = inbuffer.getShort(2 * i) & 0xffff;
            if (FieldBusProfileValueHelper.isIdForFillValue(valueid)) {
                fbValue = FieldBusProfileValueHelper.createFillValue(m_MainModule);
            } else if (valueid != 0) {
                fbValue = decodeFromValueId(valueid);
            } else {
                fbValue = null;
            }
            if (fbValue != null) {
                valuelist.add(fbValue);
            }
        }
        checkBytePositions(valuelist);
        // Sets only the initial state; the current values stay as they were.
        getValues().setInitialValue(valuelist);
    }

    private FBProfileValue decodeFromValueId(int valueid) {        
        // The top bit of the id is masked off before the lookup, so 0x8123 and 0x0123 resolve to
        // the same specification; an id with no specification gives null.
        return Optional.ofNullable(getValueSpecHelper(m_MainModule).getValueSpecification(valueid & 0x7fff)).map(valSpec -> {
            return decodeFromValueId(valSpec);
        }).orElse(null);
    }

    private FBProfileValue decodeFromValueId(ValueIdMap valspec) {
        FBProfileValue fbValue;

        final ValueFormat vformat = valspec.getValueFormat();
        final FieldBusValueFormat fbformat = ValueTools.convertValueFormat(vformat);
        final ValueType vtype = valspec.getValueType();
        // The replacer maps ACTMEASVALUE to MEASVALUE; if the format conversion, the type or the
        // subtype yields null, the slot is dropped.
        final ValueSubType vsubtype = valspec.getValueSubType(getSubTypeReplacer());

        if (vtype != null && fbformat != null && vsubtype != null) {
            fbValue = FBProfileValue.createNewValue(vtype, vsubtype, fbformat, m_MainModule);
        } else {
            fbValue = null;
        }

        return fbValue;
    }

    public String getSaveID() {
        return "Device_FieldbusProfile"; //$NON-NLS-1$
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        final List<IFieldBusProfileDetailedValue2> valuelist = createEmptyProfileList();
        // Reads under the same save id and element name that saveConfig writes to; a missing entry
        // gives null and leads to an empty list.
        final String valuestring = reader.loadString(getSaveID(), getValues().getName(), 
                null);
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            // Fields come in groups of four: value, type, subtype and format. A trailing
            // incomplete group is ignored because params.length / 4 rounds down, so 9 fields give
            // 2 items. A name unknown to the Values, Types or FieldBusValueFormat valueOf throws
            // IllegalArgumentException, which is not caught here.
            final String[] params = valuestring.split(VALUELIST_PARAMSEPARATOR);
            for (int i = 0; i < (params.length / 4); i++) {
                final Values value = getParseItem(params[i * 4])
                    .map(Values::valueOf)
                    .orElse(null);
                final Types type = getParseItem(params[i * 4 + 1])
                    .map(Types::valueOf)
                    .orElse(null);
                final ValueType vType;
                if (value != null && type != null) {
                    vType = ValueType.valueOf(value, type);
                } else {
                    vType = null;
                }
                final ValueSubType vSubType = getParseItem(params[i * 4 + 2])
                    .map(ValueSubType::valueOf)
                    .orElse(null);
                final FieldBusValueFormat fbformat = getParseItem(params[i * 4 + 3])
                    .map(FieldBusValueFormat::valueOf)
                    .orElse(null);
                // An item with any empty or missing field is skipped rather than partly filled.
                if (vType != null && fbformat != null && vSubType != null) {
                    FBProfileValue fbValue = new FBProfileValue(vType, m_MainModule);
                    fbValue.getValueSubType().setDefaultValue(vSubType);
                    fbValue.getValueSubType().setInitialValue(vSubType);
                    fbValue.getValueSubType().setValue(vSubType);

                    fbValue.getValueFormat().setInitialValue(fbformat);

                    valuelist.add(fbValue);
                }
            }
        }
        checkBytePositions(valuelist);
        getValues().setInitialValue(valuelist);
    }

    private Optional<String> getParseItem(String parseItem) {
        return Optional.ofNullable(parseItem).map(string -> {
            // Returning null inside map yields an empty Optional, so the empty-item marker is
            // treated the same as a null input.
            if (SAVESTRING_EMPTYITEM.equals(parseItem)) {
                return null;
            } else {
                return string;
            }
        });
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        final Element<List<IFieldBusProfileDetailedValue2>> valuelistEle = getValues();
        if (valuelistEle != null) {
            final List<IFieldBusProfileDetailedValue2> valuelist = valuelistEle.getValue();
            // The header size is 0, so every value is written, joined by ';' in list order, which
            // is the order loadConfig reads back.
            final int valuecount = valuelist.size() - getHeaderSize();

            List<String> configStrings = new ArrayList<>(valuecount);
            for (int i = getHeaderSize(); i < valuelist.size(); i++) {                
                IFieldBusProfileDetailedValue2 ifbvalue = valuelist.get(i);
                
                configStrings.add(FBProfileValue.getConfigString(ifbvalue));
            }
            
            final StringBuilder sbuild = new StringBuilder();            
            sbuild.append(configStrings.stream().collect(Collectors.joining(VALUELIST_PARAMSEPARATOR)));
            // Nothing is written when there are no items; loading a missing entry gives an empty
            // list as well.
            if (valuecount > 0) {
                writer.saveString(getSaveID(), valuelistEle.getName(), sbuild.toString().trim());
            }
        }
    }

    public Set<ValueType> getExcludedValueTypes() {
        // Only the RMP module has excluded types; every other module, including null, gets an
        // empty set.
        return (m_MainModule == Modules.MODULE_RMP) ? FieldBusExcludedValues.getExludedVTypes() : Collections.emptySet();    
    }    
    
    private static IValueSpecHelper getValueSpecHelper(Modules mainModule) {
        // Gives null when the module or its helper is null.
        return Optional.ofNullable(mainModule).map(module -> module.getModuleHelper()).map(IModuleHelper::getValueSpecHelper).orElse(null);
    }
    
    private static Function<ValueSubType, ValueSubType> getSubTypeReplacer() {
        return input -> {
            if (ValueSubType.ACTMEASVALUE.equals(input)) {
                return ValueSubType.MEASVALUE;
            } else {
                return input;
            }
        };
    }

    /**
     * Reruns validateProfileValues on every property change of the values element, whatever the
     * property name.
     */
    private static class ProfileValueValidationListener implements PropertyChangeListener {

        private final FieldBusProfile m_Profile;

        private ProfileValueValidationListener(FieldBusProfile profile) {
            m_Profile = profile;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            m_Profile.validateProfileValues(m_Profile);
        }
    }
}
