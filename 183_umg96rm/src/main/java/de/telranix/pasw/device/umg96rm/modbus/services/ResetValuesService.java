/*
 * Offers a fixed set of resettable items and performs a reset by reading the device's version info
 * to find its main module. It then asks that module's helper for a reset object and forwards every
 * message that object produces through sendMessage. If the helper returns no reset object, the
 * call does nothing and sends no message.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceReset;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class ResetValuesService extends BaseService implements IResetValuesService {
    
    // reset item values set
    private final static Set<IResetItem> RESETITEMS;
    
    static {
        // The EnumSet is filled and then wrapped as unmodifiable, so the shared static set cannot
        // be changed after class loading.
        Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
        set.add(ResetItems.RESET_MINIMA_MAXIMA);
        set.add(ResetItems.RESET_ENERGY);
        set.add(ResetItems.RESET_BININPUTCOUNTERS);
        set.add(ResetItems.RESET_RUNTIMESCOMP);
        set.add(ResetItems.RESET_HISTORICALDATA);
        set.add(ResetItems.RESET_EVENTRECORDINGS);
        set.add(ResetItems.RESET_ALARM_OVERCURR_BROKENCONN_L5L6);
        RESETITEMS = Collections.unmodifiableSet(set);
    }

    //------------------------------------------------------------------------------
    // constructor
    //------------------------------------------------------------------------------
    
    public ResetValuesService(IDevice device) {
        super(device);
    }
        
    @Override
    public Set<IResetItem> getResetItems() {
        // RESETITEMS is already unmodifiable, so this second wrapper only adds another read-only
        // view.
        return Collections.unmodifiableSet(RESETITEMS);
    }

    @Override
    public void resetValuesOnDevice(Set<IResetItem> resetitems) throws IOException {
	
	// get the device info
	final DeviceVersionInfo devversinfo;
	devversinfo = new DeviceVersionInfo(getDevice());
	// readDeviceInfo is called before getModuleInfo, and this code relies on that order to obtain
	// the module.
	devversinfo.readDeviceInfo();

	// get module type
	final ModuleInformation moduleInfo = devversinfo.getModuleInfo();
	final Modules mainModule = moduleInfo.getModule();    

	// reset values
	final IDeviceReset deviceReset = mainModule.getModuleHelper().createDeviceReset();
	// A null reset object means the module offers no reset, and the method returns quietly.
	if (deviceReset != null) {
	    // Messages are gathered first and forwarded only after resetValues returns, so if
	    // resetValues throws, none of them are sent.
	    final List<Message> messages = new ArrayList<>(10); // messages list
	    deviceReset.resetValues(getDevice(), resetitems, messages);
	    for (final Message message : messages) {
		sendMessage(message);
	    }
	}
    }   
}
