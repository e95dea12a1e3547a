/*
 * Extends BaseRestServiceModel and creates its own BaseRestServiceAdapterIValue at construction,
 * exposing it through a getter so each instance carries a separate adapter.
 */
package de.telranix.pasw.energy.wars.rest.common;

public class UnreachableDeviceServiceAdapter extends BaseRestServiceModel {

    protected BaseRestServiceAdapterIValue m_BaseRestServiceAdapterIValue;

    public UnreachableDeviceServiceAdapter() {
        this.m_BaseRestServiceAdapterIValue = new BaseRestServiceAdapterIValue();
    }

    public BaseRestServiceAdapterIValue getBaseRestServiceAdapterIValue() {
        return m_BaseRestServiceAdapterIValue;
    }
}
