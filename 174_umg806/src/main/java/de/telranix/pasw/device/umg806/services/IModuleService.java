package de.telranix.pasw.device.umg806.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;

public interface IModuleService extends IService {

    boolean isEC1ModuleActive();

    boolean isED1ModuleActive(); 
    
    boolean isEI1ModuleActive();

    /**
     * Checks for the Reset Record key existence
     * @return true if present, else not
     */
    default boolean isResetRecordActive() {
        // By default the Reset Record key counts as present unless an implementation overrides
        // this.
        return true;
    }

    default IDeviceInfo getIDeviceInfo() {
        // ValuesService passes this null default straight to
        // DragIndicatorConfiguration.isFeatureCompatible.
        return null;
    };

}
