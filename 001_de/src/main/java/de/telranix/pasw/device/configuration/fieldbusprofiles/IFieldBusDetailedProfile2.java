package de.telranix.pasw.device.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.util.List;

public interface IFieldBusDetailedProfile2 extends IConfigurationItem
{
    /**
     * These property names have the same values as in IFieldBusDetailedProfile, so a listener
     * keyed on the strings cannot tell which interface fired.
     */
    public static final String PROPERTY_FBPROFILE_VALUES = "DETAILEDFIELDBUSPROFILE.VALUES";
    public static final String PROPERTY_FBPROFILE_SCALING = "DETAILEDFIELDBUSPROFILE.SCALING";
    public static final String PROPERTY_FBPROFILE_BYTEORDER = "DETAILEDFIELDBUSPROFILE.BYTEORDER";

    /**
     * get value types of the profile
     *
     * @return {@link Element} containing {@link List} of
     * {@link IFieldBusProfileDetailedValue2}
     */
    public Element<List<IFieldBusProfileDetailedValue2>> getValues();

    /**
     * Returns a string containing the limits of this transaction returns empty
     * string if no limits
     */
    public String getLimitsString();

    /**
     * Returns a string containing the limits of this transaction returns empty
     * string if no limits
     */
    public String getLimitsString (List<IFieldBusProfileDetailedValue2> values);

    /**
     * Check for exeeded limits.
     *
     * @return true if exeeded limits.
     */
    public boolean exceedsLimit();

    /**
     * Check for exeeded limits.
     *
     * @return true if exeeded limits.
     */
    public boolean exceedsLimit(List<IFieldBusProfileDetailedValue2> values);

    /**
     * get the {@link Element} of {@link Double} scaling
     *
     * @return valid {@link Element} of {@link Double}
     */
    public Element<Double> getScaling();

    /**
     * Creates a new Subentry in this transaction.
     */
    public IFieldBusProfileDetailedValue2 createNewValueRecord(ValueType type);

    public boolean isEditable();

    public void checkBytePositions(List<IFieldBusProfileDetailedValue2> values);

    public Element<ProfileByteOrder> getByteOrder();
    
    public int getHeaderSize();

    public String getTitle();

    public List<IFieldBusProfileDetailedValue2> getCopyValueList();

    void setValueList(List<IFieldBusProfileDetailedValue2> values);

    /**
     * Unlike the int codes in IFieldBusDetailedProfile, this enum has no undetermined state.
     */
    enum ProfileByteOrder {
        BYTEORDER_LITTLEENDIAN , BYTEORDER_BIGENDIAN
    }

}
