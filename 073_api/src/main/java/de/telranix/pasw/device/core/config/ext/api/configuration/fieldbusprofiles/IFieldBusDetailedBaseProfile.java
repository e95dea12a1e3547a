/*
 * Declares the common contract for a detailed field bus profile whose value records of type T each
 * carry a byte position. The value list and the scaling are exposed as Element wrappers. The limit
 * check and the limits text each come in two forms: one uses the profile's own list and the other
 * a list the caller passes in.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.List;

public interface IFieldBusDetailedBaseProfile<T extends IFieldBusProfileBaseValue> extends IConfigurationItem {

    /**
     * These are the property names for the values, scaling and byte-order elements of a detailed
     * profile.
     */
    public static final String PROPERTY_FBPROFILE_VALUES = "DETAILEDFIELDBUSPROFILE.VALUES";
    public static final String PROPERTY_FBPROFILE_SCALING = "DETAILEDFIELDBUSPROFILE.SCALING";
    public static final String PROPERTY_FBPROFILE_BYTEORDER = "DETAILEDFIELDBUSPROFILE.BYTEORDER";

    public Element<List<T>> getValues();

    public String getLimitsString();

    public String getLimitsString(final List<T> values);

    public boolean exceedsLimit();

    public boolean exceedsLimit(final List<T> values);

    public Element<Double> getScaling();

    /**
     * @return Gibt an, ob in den Slots die Füllung der Performance-Bytes unterstützt wird
     */
    public boolean supportsFillByte();

}
