/*
 * Converts between device objects and the strings stored in the cache. A source descriptor maps to
 * its ID string and back through DeviceSourceDescriptorImpl. A value maps to its value ID and back
 * through the IValuePersistence found in the default NetBeans Lookup. The list helpers apply the
 * single-item conversions in order, so each output list keeps the order of its input.
 */
package de.telranix.pasw.device.impl.base.impl.cache.supportedvalues;

import de.telranix.pasw.device.core.service.api.services.valuesservice.DeviceSourceDescriptorImpl;
import de.telranix.pasw.device.core.service.api.services.valuesservice.IDeviceSourceDescriptor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public final class CacheStringTools {
  private CacheStringTools() {
  }
  
  public static IDeviceSourceDescriptor createSourceDescriptorFromHashString(String hashString) {
    return new DeviceSourceDescriptorImpl(hashString);
  }
  
  public static String getHashStringForSourceDescriptor(IDeviceSourceDescriptor sourceDescriptor) {
    return sourceDescriptor.getIDString();
  }
  
  /**
   * Looks the persistence service up again on every call. An UnmarshalException from resolving the
   * ID is rethrown wrapped in an IOException.
   */
  public static IValue createIValueFromHashString(String hashString) throws IOException {
    try {
      IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
      return pers.getByValueId(hashString);
    } catch (UnmarshalException unmExc) {
      throw new IOException(unmExc);
    }
  }

  /**
   * Stops at the first ID that fails to resolve; an empty input list gives an empty result.
   */
  public static List<IValue> createIValueListFromStringList (List<String> stringList) throws IOException {
    List<IValue> result = new ArrayList<>(stringList.size());
    for(String string: stringList) {
      result.add(CacheStringTools.createIValueFromHashString(string));
    }
    return result;
  }

  public static String getHashStringForIValue(IValue iValue) {
    IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
    return pers.getValueId(iValue);
  }

  /**
   * Produces one ID per value, in the same order as valueList.
   */
  public static List<String> getHashStringListForIValueList(List<IValue> valueList) {
    return valueList.stream().map(CacheStringTools::getHashStringForIValue).collect(Collectors.toList());
  }

}
