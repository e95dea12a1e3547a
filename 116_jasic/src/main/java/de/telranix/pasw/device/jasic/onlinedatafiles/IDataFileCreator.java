package de.telranix.pasw.device.jasic.onlinedatafiles;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

/**
 * helps to create a IOnlineDataFile with the fitting parameters
 */
public interface IDataFileCreator {
   
   /**
    * returns the IOnlineDataFile, with added data-parameters
    */
   public IOnlineDataFile setUpValuesInFile(IOnlineDataFile onlinedatafile,
                                            IJasicDeviceInformation jasicInfo);

   /**
    * Value types an implementation reports as non-public. Implementations return an empty list
    * when there are none.
    */
   public List<ValueType> getNonPublicValues();

   public String getFileName();

   /**
    * fwVersion may be null. The creators here treat a null version as supported.
    */
   public boolean isSupportedByDevice(IJasicDeviceInformation devInfo, Float fwVersion);

}
