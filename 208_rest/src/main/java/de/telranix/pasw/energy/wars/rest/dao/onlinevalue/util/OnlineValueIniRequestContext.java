/*
 * Turns the devices of an OnlineValueIniRequest into a list of service adapters, one per device
 * that loads. The request sits in a mutable field that getIniIds reads on each call, so a setter
 * call changes what the next call returns.
 */
package de.telranix.pasw.energy.wars.rest.dao.onlinevalue.util;

import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.common.DeviceValueCommonBuilder;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueIniRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnlineValueIniRequestContext {

    private OnlineValueIniRequest onlineValueIniRequest;

    public OnlineValueIniRequestContext(OnlineValueIniRequest onlineValueIniRequest) {
        this.onlineValueIniRequest = onlineValueIniRequest;
    }

    public OnlineValueIniRequest getOnlineValueIniRequest() {
        return onlineValueIniRequest;
    }

    public void setOnlineValueIniRequest(OnlineValueIniRequest onlineValueIniRequest) {
        this.onlineValueIniRequest = onlineValueIniRequest;
    }
    
    /**
     * Builds each adapter from a DeviceValueCommonBuilder fed one device. A device that throws
     * DeviceNotLoadedException is logged at INFO and left out, so three devices with one failing
     * give a list of two, and an empty device list gives an empty result.
     */
    public List<BaseRestServiceAdapter> getIniIds() {
        ArrayList<BaseRestServiceAdapter> ret = new ArrayList<>();
        ArrayList<DeviceCommon> onlineValueIniArray = onlineValueIniRequest.getOnlineValueDevices();
        
        for (DeviceCommon onlineValueIniDevice : onlineValueIniArray) {
            try {
                ret.add(new BaseRestServiceAdapter(new DeviceValueCommonBuilder()
                        .addDeviceCommon(onlineValueIniDevice).build()));
            } catch (DeviceNotLoadedException e) {
                Logger.getLogger(OnlineValueIniRequestContext.class.getName()).log(Level.INFO, "Device load failed", e);
            }
        }
        return ret;

    }
}
