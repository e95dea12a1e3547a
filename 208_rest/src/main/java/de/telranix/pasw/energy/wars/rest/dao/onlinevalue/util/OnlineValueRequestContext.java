/*
 * Turns the items of an OnlineValueRequest into service adapters that each carry the item's
 * prefix. The object holds two request fields, each set by its own constructor or setter. getIds
 * reads only the OnlineValueRequest, so this class only stores and returns the
 * OnlineValueIniRequest field.
 */
package de.telranix.pasw.energy.wars.rest.dao.onlinevalue.util;

import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.common.DeviceValueCommonBuilder;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueIniRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueItemIn;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper for managing a list of devices with prefixes of a OnlineValueRequest
 *
 */
public class OnlineValueRequestContext {

    /**
     * Source of the items for getIds; it is set by the constructor taking an OnlineValueRequest or
     * by its setter.
     */
    private OnlineValueRequest onlineValueRequest;
    /**
     * Only stored and returned here; the constructor taking it leaves the other request field
     * null.
     */
    private OnlineValueIniRequest onlineValueIniRequest;

    public OnlineValueIniRequest getOnlineValueIniRequest() {
        return onlineValueIniRequest;
    }

    public void setOnlineValueIniRequest(OnlineValueIniRequest onlineValueIniRequest) {
        this.onlineValueIniRequest = onlineValueIniRequest;
    }

    public OnlineValueRequestContext(OnlineValueRequest onlineValueRequest) {
        this.onlineValueRequest = onlineValueRequest;
    }

    public OnlineValueRequestContext(OnlineValueIniRequest onlineValueIniRequest) {
        this.onlineValueIniRequest = onlineValueIniRequest;
    }

    public OnlineValueRequest getOnlineValueRequest() {
        return onlineValueRequest;
    }

    public void setOnlineValueRequest(OnlineValueRequest onlineValueRequest) {
        this.onlineValueRequest = onlineValueRequest;
    }

    /**
     * Builds an adapter with prefix for each online value item of the request.
     * Items whose device cannot be loaded are skipped.
     *
     * @return a list with the adapters of the loadable items
     */
    public List<BaseRestServiceAdapter> getIds() {
        ArrayList<BaseRestServiceAdapter> ret = new ArrayList<>();
        // The item list is read fresh on each call, so items added to the request later show up in
        // the next result.
        ArrayList<OnlineValueItemIn> OnlineValues = getOnlineValueRequest().getOnlineValueItems();
        for (OnlineValueItemIn onlineValueItem : OnlineValues) {
            try {
                // The prefix goes into the adapter beside the built device, so two items for the
                // same device with different prefixes give two separate adapters.
                ret.add(new BaseRestServiceAdapter(new DeviceValueCommonBuilder().addDeviceCommon(onlineValueItem.getOnlineValueItemDevice()).build(),
                        onlineValueItem.getPrefix()));
            } catch (DeviceNotLoadedException e) {
                // Logging the message at INFO and moving on keeps one unloaded device from failing
                // the whole list.
                Logger.getLogger(OnlineValueIniRequestContext.class.getName()).log(Level.INFO, e.getMessage(), e);
            }
        }
        return ret;

    }
}
