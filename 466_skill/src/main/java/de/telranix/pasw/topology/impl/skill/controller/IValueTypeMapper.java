/*
 * Translates a device value type that refers to a global or user-defined value into the value type
 * stored on the device, and leaves any other type unchanged. Both mappings open the device's value
 * service, look up the referenced value, and close the service in a finally block. Lookups go by
 * name on the way in and by register number on the way out.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.List;

public interface IValueTypeMapper {

    /**
     * Resolves by name; vt2Map must be non-null because its name is read before any other check.
     */
    public de.telranix.pasw.device.ValueType mapIn(DeviceInformation devInfo, de.telranix.pasw.device.ValueType vt2Map);
    /**
     * Resolves by register number and needs no name.
     */
    public de.telranix.pasw.device.ValueType mapOut(DeviceInformation devInfo, de.telranix.pasw.device.ValueType vt2Map);
    
    static class ValueTypeMapper implements IValueTypeMapper {

        @Override
        public de.telranix.pasw.device.ValueType mapIn(DeviceInformation devInfo, de.telranix.pasw.device.ValueType vt2Map) {
            de.telranix.pasw.device.ValueType res = null;
            boolean hasNameSet = false;
            if(!Strings.isNullOrEmpty(vt2Map.getName())) {
                hasNameSet = true;
            }
            // Without a device, a global or user-defined value, or a name, the input is returned
            // as it is.
            if(devInfo != null && (Values.GlobalValue.equals(vt2Map.getValue()) || Values.UserDefined.equals(vt2Map.getValue())) && hasNameSet) {
                IDeviceValueService service = null;
                try {
                    service = devInfo.getDevice().getService(IDeviceValueService.class);
                    List<IUserValue> allValues;
                    if(Values.GlobalValue.equals(vt2Map.getValue())) {
                        allValues = service.getGlobalValues();
                    }else {
                        allValues = service.getUserValues();
                    }
                    // The first value whose user name matches wins; if none matches, the result
                    // stays null.
                    for(IUserValue uVal : allValues) {
                        if(uVal.getUserName().equals(vt2Map.getName())) {
                            res = uVal.getValueType();
                            break;
                        }
                    }
                }finally {
                    // The service is closed only if it was obtained, so a failure inside
                    // getService leaves nothing to close.
                    if(service != null) {
                        service.closeService();
                    }
                }
            }else {
                res = vt2Map;
            }
            return res;
        }

        @Override
        public de.telranix.pasw.device.ValueType mapOut(DeviceInformation devInfo, de.telranix.pasw.device.ValueType vt2Map) {
            de.telranix.pasw.device.ValueType res = null;
            if(devInfo != null && (Values.GlobalValue.equals(vt2Map.getValue()) || Values.UserDefined.equals(vt2Map.getValue()))) {
                IDeviceValueService service = null;
                try {
                    service = devInfo.getDevice().getService(IDeviceValueService.class);
                    if(Values.GlobalValue.equals(vt2Map.getValue())) {
                        IUserValue globalValue = service.getGlobalValue(vt2Map.getRegisterNumber());
                        // If no global value exists at that register, the input type is kept.
                        if(globalValue != null) {
                            res = globalValue.getValueType();
                        }else {
                            res = vt2Map;
                        }
                    }else {
                        IUserValue userValue = service.getUserValue(vt2Map.getRegisterNumber());
                        // Unlike the global branch, a missing user value gives null instead of the
                        // input.
                        res = userValue == null ? null : userValue.getValueType();
                    }
                }finally {
                    if(service != null) {
                        service.closeService();
                    }
                }
            }else {
                res = vt2Map;
            }
            return res;
        }
        
    }
    
}
