/*
 * Holds one indexed fieldbus profile as a configuration item: an ordered list of detailed values
 * plus a byte order, each kept in an Element with default, initial and current states. The
 * lifecycle methods move deep copies of the list between those states, so the states never share
 * value objects. Byte positions and the 123-byte limit come from FieldBusProfileHelper, which
 * sizes each value by its format. loadConfig and saveConfig persist the list as one
 * semicolon-joined string of four fields per value, trimming it to the byte limit on load, and
 * store the byte order as an integer element.
 */
package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import com.google.common.base.Joiner;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * FieldBusProfile
 */
public class FieldBusDetailedProfile extends AbstractConfigurationItem implements IFieldBusDetailedProfile, Cloneable {

    /**
     * Name of a JVM system property; the fill-byte option is on only when it is set to "true",
     * ignoring case.
     */
    private final static String PASW_FEATURE_NAME = "pasw-feature-device-fieldbus_emptyitem_allowed";
    /**
     * Each saved value is written as exactly four fields: value, type, format and scaling, in that
     * order.
     */
    private final static int STRINGCOUNT_PER_SAVEDVALUE = 4;

    private int m_Index = -1;
    /**
     * Starts as true and changes only through setByteOrderInitialized; no other logic here reads
     * it.
     */
    private boolean m_ByteOrderInitialized = true;
    // value list
    private Element<List<IFieldBusProfileDetailedValue>> m_Values;
    private Element<Integer> m_ByteOrder;

    public FieldBusDetailedProfile(final int index) {
        super();
        m_Index = index;

        // The index is appended to each element name, so index 2 gives
        // "DETAILEDFIELDBUSPROFILE.VALUES2"; this keeps several profiles apart under the one save
        // ID returned by getSaveID.
        this.m_Values = new Element<>("DETAILEDFIELDBUSPROFILE.VALUES"+index, getPropertyChangeSupport());
        final List<IFieldBusProfileDetailedValue> defaultList = FieldBusDefaultProfileMap.createDefaultValueList(index);
        m_Values.setDefaultValue(defaultList);
        // The initial list starts empty, not as the default list, until initWithDefaults or commit
        // sets it.
        m_Values.setInitialValue(Collections.emptyList());
        putElement(m_Values);

        m_ByteOrder = new Element<>("DETAILEDFIELDBUSPROFILE.BYTEORDER"+index, getPropertyChangeSupport());
        // Default and initial byte order are both -1.
        m_ByteOrder.setDefaultValue(-1);
        m_ByteOrder.setInitialValue(-1);
        putElement(m_ByteOrder);
    }

    private static boolean isFeatureToggleEnabled() {
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
    }

    public boolean supportsFillByte() {
        return isFeatureToggleEnabled();
    }

    public String getDisplayName() {
        return Bundle.Device_FieldbusProfile();
    }

    @Override
    public boolean validate() {
        boolean result = true;
        final Element<List<IFieldBusProfileDetailedValue>> valueListEle = getValues();
        if (valueListEle != null) {
            // Fails when the summed byte length of the current list is above 123; the failure text
            // is attached to the list element itself, and a passing check clears any earlier
            // failure.
            if (exceedsLimit()) {
                result = false;
                final String errtext = Bundle.FieldBusProfileConfig_TooManyItems();
                valueListEle.setFailure(true, errtext);
            } else {
                valueListEle.resetFailure();
            }
        }
        return result;
    }

    @Override
    public void assign(final IConfigurationItem item) {
        if (item instanceof FieldBusDetailedProfile) {
            FieldBusDetailedProfile otherItem = (FieldBusDetailedProfile) item;
            // Copies the current list of the other profile and does nothing when the item is of
            // another class; the byte order is taken as is.
            setValueList(getValues(), otherItem.getValues()::getValue);
            // getScaling in this class returns null, so this step and the matching ones in commit,
            // initWithDefaults, reset and resetToDefaults are skipped here.
            if ((getScaling() != null)) {
                getScaling().setValue(otherItem.getScaling().getValue());
            }
            getByteOrder().setValue(otherItem.getByteOrder().getValue());
        }
    }

    @Override
    public void commit() {
        List<IFieldBusProfileDetailedValue> vtypelistSrc = getValues().getValue();
        // The initial state gets a deep copy while the current state keeps the same list, so later
        // edits to the current list do not change what reset restores.
        getValues().setInitialValue(copyList(vtypelistSrc));
        getValues().setValue(vtypelistSrc);
        if ((getScaling() != null)) {
            getScaling().commit();
        }
        getByteOrder().commit();
    }

    @Override
    public void initWithDefaults() {
        final Element<List<IFieldBusProfileDetailedValue>> vtypesEle = getValues();
        final List<IFieldBusProfileDetailedValue> vtypelistSrc = vtypesEle.getDefaultValue();
        // Initial and current states each get their own copy of the default list, so editing one
        // leaves the other and the default untouched.
        vtypesEle.setInitialValue(copyList(vtypelistSrc));
        vtypesEle.setValue(copyList(vtypelistSrc));
        if ((getScaling() != null)) {
            getScaling().initWithDefault();
        }
        getByteOrder().initWithDefault();
    }

    @Override
    public void reset() {
        final Element<List<IFieldBusProfileDetailedValue>> vtypesEle = getValues();
        setValueList(vtypesEle, vtypesEle::getInitialValue);
        if ((getScaling() != null)) {
            getScaling().reset();
        }
        getByteOrder().reset();
    }

    @Override
    public void resetToDefaults() {
        final Element<List<IFieldBusProfileDetailedValue>> vtypesEle = getValues();
        setValueList(vtypesEle, vtypesEle::getDefaultValue);
        if ((getScaling() != null)) {
            getScaling().setToDefault();
        }
        getByteOrder().setToDefault();
    }

    /**
     * Always stores a deep copy of the supplied list, never the list itself; a null source yields
     * an empty list.
     */
    private void setValueList(final Element<List<IFieldBusProfileDetailedValue>> vtypesEle, final Supplier<List<IFieldBusProfileDetailedValue>> srcSupplier) {
        vtypesEle.setValue(copyList(srcSupplier.get()));
    }

    @Override
    public Element<List<IFieldBusProfileDetailedValue>> getValues() {
        return m_Values;
    }

    /**
     * Returns the helper's byte limit of 123, not a count of values.
     */
    public static int getMaxProfileValues() {
        return FieldBusProfileHelper.getMaxBytesCount();
    }

    @Override
    public FieldBusDetailedProfile clone() throws CloneNotSupportedException {
        // super.clone copies the fields by reference; createInner then swaps in cloned elements so
        // the clone shares neither elements nor lists with this profile.
        final FieldBusDetailedProfile result = (FieldBusDetailedProfile) super.clone();
        result.createInner(this);
        return result;
    }

    private void createInner(final FieldBusDetailedProfile source) throws CloneNotSupportedException {
        this.m_Index = source.m_Index;

        final Element<List<IFieldBusProfileDetailedValue>> sourceValues = source.getValues();
        m_Values = sourceValues.clone();
        m_Values.setDefaultValue(new ArrayList<>());
        // Each state is replaced by a fresh deep copy of the source's matching state.
        m_Values.setDefaultValue(copyList(sourceValues.getDefaultValue()));
        m_Values.setInitialValue(new ArrayList<>());
        m_Values.setInitialValue(copyList(sourceValues.getInitialValue()));
        m_Values.setValue(new ArrayList<>());
        m_Values.setValue(copyList(sourceValues.getValue()));

        final Element<Integer> sourceByteOrder = source.getByteOrder();
        m_ByteOrder = sourceByteOrder.clone();
        m_ByteOrder.setDefaultValue(sourceByteOrder.getDefaultValue());
        m_ByteOrder.setInitialValue(-1);
        m_ByteOrder.setInitialValue(sourceByteOrder.getInitialValue());
        m_ByteOrder.setValue(sourceByteOrder.getValue());
    }

    private List<IFieldBusProfileDetailedValue> copyList(final List<IFieldBusProfileDetailedValue> srcList) {
        return FieldBusProfileHelper.copyList(srcList);
    }

    @Override
    public int hashCode() {
        // Uses only the value list; this agrees with equals, since equal profiles always have
        // equal value lists.
        return m_Values.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        final FieldBusDetailedProfile otherProfile = (FieldBusDetailedProfile) obj;
        boolean result = Objects.equals(getValues(), otherProfile.getValues());
        result &= Objects.equals(getByteOrder(), otherProfile.getByteOrder());
        return result;
    }

    @Override
    public int getIndex() {
        return m_Index;
    }

    public Element<Double> getScaling() {
        return null;
    }

    public String getLimitsString() {
        // Produces the bundle's byte-count text, built from the summed byte length of the current
        // list and the maximum of 123.
        return getLimitsString(m_Values.getValue());
    }

    public String getLimitsString(final List<IFieldBusProfileDetailedValue> valuesList) {
        return FieldBusProfileHelper.getLimitsString(Optional.ofNullable(valuesList));
    }

    public boolean exceedsLimit() {
        return exceedsLimit(m_Values.getValue());
    }

    public boolean exceedsLimit(final List<IFieldBusProfileDetailedValue> valuesList) {
        return FieldBusProfileHelper.exceedsLimit(Optional.ofNullable(valuesList));
    }

    @Override
    public IFieldBusProfileDetailedValue appendNewValueRecord(final List<IFieldBusProfileDetailedValue> valuelist, final ValueType valuetype) {
        // Adds to the list passed in, not to this profile's element; the caller decides which
        // state to edit.
        final FieldBusProfileDetailedValue fbValue = new FieldBusProfileDetailedValue(valuetype);
        // The new value starts at the next free byte: the summed length of the list plus 1, so an
        // empty or null list gives 1.
        fbValue.getBytePosition().setInitialValue(FieldBusProfileHelper.getNextIndex(Optional.ofNullable(valuelist)));
        // The allowed-format set of FieldBusProfileDetailedValue contains FLOAT, so new records
        // here start as FLOAT.
        final FieldBusValueFormat valueFormat = fbValue.getValueFormats().contains(FieldBusValueFormat.FLOAT)
            ? FieldBusValueFormat.FLOAT
            : FieldBusValueFormat.BYTE;
        fbValue.getValueFormat().setInitialValue(valueFormat);
        fbValue.getScaling().setInitialValue(1.0d);
        valuelist.add(fbValue);
        return fbValue;
    }

    /**
     * moves the given value by the given offset within the list and recalculates the byte positions
     */
    public void moveValue(final List<IFieldBusProfileDetailedValue> valuelist, final IFieldBusProfileDetailedValue value, final int offset) {
        // The value must be in the list, and index + offset must lie within the shortened list, or
        // add throws IndexOutOfBoundsException; for example, moving the first of three values by
        // +2 puts it last.
        final int index = valuelist.indexOf(value);
        valuelist.remove(value);
        valuelist.add(index + offset, value);
        // Positions are recounted from 1 after every move, because each value's position depends
        // on the lengths of all values before it.
        checkBytePositions(valuelist);
    }

    @Override
    public void checkBytePositions(final List<IFieldBusProfileDetailedValue> valuelist) {
        // Writes into the initial state of each position element, starting at 1 and adding each
        // value's byte length; if the first value's format takes 4 bytes, the second starts at 5.
        FieldBusProfileHelper.calcBytePositions(valuelist);
    }

    @Override
    public Element<Integer> getByteOrder() {
        return this.m_ByteOrder;
    }

    @Override
    public void setByteOrderInitialized(final boolean state) {
        m_ByteOrderInitialized = state;
    }

    @Override
    public boolean isByteOrderInitialized() {
        return m_ByteOrderInitialized;
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // load value list
        final String valuestring = reader.loadString(getSaveID(), m_Values.getName(), null);
        final List<IFieldBusProfileDetailedValue> newlist;
        // value string found?
        if ((valuestring != null) && !valuestring.trim().isEmpty()) {
            // split values
            final String[] values = valuestring.split(";");
            // create list of values
            newlist = new ArrayList<>(values.length / STRINGCOUNT_PER_SAVEDVALUE);
            // Integer division drops an incomplete trailing group, so 9 fields give 2 values and
            // the ninth field is ignored.
            for (int i = 0; i < (values.length / STRINGCOUNT_PER_SAVEDVALUE); i++) {
                int indexInList = i * STRINGCOUNT_PER_SAVEDVALUE;
                // A field that does not name a known constant makes valueOf throw, and the
                // exception is not caught here.
                final Values value = Values.valueOf(values[indexInList]);
                final Types type = Types.valueOfFixed(values[indexInList + 1]);
                final ValueType vtype = ValueType.valueOf(value, type);
                final FieldBusProfileDetailedValue fbValue = new FieldBusProfileDetailedValue(vtype);
                // value format
                final FieldBusValueFormat vformat = FieldBusValueFormat.valueOf(values[indexInList+2]);
                fbValue.getValueFormat().setInitialValue(vformat);
                // scaling
                final double scaling = Double.parseDouble(values[indexInList+3]);
                fbValue.getScaling().setInitialValue(scaling);
                newlist.add(fbValue);
            }
            // calc byte positions for all profile values of the list
            this.checkBytePositions(newlist);
        } else {
            // create an empty list to have at least an empty list
            newlist = new ArrayList<>(0);
        }
        // Values that would push the total past 123 bytes are dropped, together with everything
        // after them, before the list becomes the current value.
        m_Values.setValue(FieldBusProfileHelper.createRestrictedList(newlist));

        // load byte order
        reader.loadIntegerElement(getSaveID(), getByteOrder());
    }

    @Override
    public void saveConfig(final IConfigWriter writer) {
        final List<IFieldBusProfileDetailedValue> valuelist = m_Values.getValue();
        // A null or empty list writes no value string at all; only the byte order is then saved.
        if ((valuelist != null) && !valuelist.isEmpty()) {
            final List<String> stringList = new ArrayList<>(valuelist.size() * STRINGCOUNT_PER_SAVEDVALUE);
            // collect all values
            for (final IFieldBusProfileDetailedValue value : valuelist) {
                // Field order must match what loadConfig reads: value name, type name, format
                // name, scaling.
                stringList.add(value.getValueType().getValue().name());
                stringList.add(value.getValueType().getType().name());
                stringList.add(value.getValueFormat().getValue().name());
                stringList.add(value.getScaling().getValue().toString());
            }
            final StringBuilder sbuild = new StringBuilder(Joiner.on(';').join(stringList));
            // save values
            writer.saveString(getSaveID(), m_Values.getName(), sbuild.toString());
        }

        // save byte order
        writer.saveIntegerElement(getSaveID(), getByteOrder());
    }

    @Override
    public String getSaveID() {
        // Every profile index shares this save ID; the index-carrying element names keep their
        // entries apart.
        return "Device_FieldbusProfile";
    }

    /**
     * Callers get a deep copy and can edit it without changing the profile's current list.
     */
    public List<IFieldBusProfileDetailedValue> getCopyValueList() {
        return copyList(m_Values.getValue());
    }
}
