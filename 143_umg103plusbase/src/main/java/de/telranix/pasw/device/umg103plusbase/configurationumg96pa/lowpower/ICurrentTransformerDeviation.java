package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower;

import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Set;

/**
 * Groups all information about deviating assignments of values between basic
 * devices and extended devices like low power devices. All assignments in this
 * file are located for one device exclusively in one interface.
 */
public interface ICurrentTransformerDeviation {
    
    /**
     * @return {@code true} if the extended device has two sets of (I3)V4 inputs 
     * ( = I3V4/U4, I3V4/U3, U4 GND/U3 GND)
     */
    boolean hasInBaseDeviceL4();
    
    /**
     * @return a set of all IType settings for IType of low power inputs
     * including those double inputs
     */
    Set<IType> getLowPowerInputs();

    /**
     * @param inform the input to be checked.
     * @return ctsecDefault
     */
    double getCtSecDefault(IType inform);

    /**
     * @param inform the input to be checked.
     * @param measCat
     * @return ctsecLowerLimit
     */
    double getCtSecLowerLimit(IType inform, ICurrentTransformerMeasMode measCat);

    /**
     * @param inform the input to be checked.
     * @param measCat
     * @return ctsecUpperLimit
     */
    double getCtSecUpperLimit(IType inform, ICurrentTransformerMeasMode measCat);

    /**
     * @param inform the input to be checked.
     * @return ctsecStepSize
     */
    double getCtSecStepSize(IType inform);

    /**
     * @param inform the input to be checked.
     * @param measCat
     * @return ctPrimaryLowerLimit
     */
    double getPrimaryLowerLimit(IType inform, ICurrentTransformerMeasMode measCat);

    /**
     * @param inform the input to be checked.
     * @param measCat
     * @return ctPrimaryUpperLimit
     */
    int getPrimaryUpperLimit(IType inform, ICurrentTransformerMeasMode measCat);
}
