/*
 * Collects a device's global values from its Modbus template. A subclass supplies the template
 * wrapper. Each value packet is expanded into indexed register values, and those of type
 * GLOBAL_VALUE are gathered from all packets. They go to GlobalValuesMapper in one call, and its
 * IUserValues become the result.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.online.ValueListTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseGlobalValuesService extends BaseService implements IGlobalValuesService {

    public BaseGlobalValuesService(IDevice device) {
        super(device);
    }

    /**
     * Template used independent if there are existing or not.
     *
     * @return once obtained template of device
     */
    protected abstract Optional<ITemplateWrapper> getModbusTemplate();

    @Override
    public List<IUserValue> getGlobalValues() {
        // A fresh list is returned each time. It stays empty when there is no template, no global
        // value, or a storage failure.
        List<IUserValue> result = new ArrayList<>();
        //Load template of device
        final Optional<Xmlmodbustemplate> template = getModbusTemplate()
                .map(iTemplateWrapper -> iTemplateWrapper.getTemplate(getDevice()));
        if (template.isPresent()) {
            getGlobalValuesInternal(template.get(), result);
        }
        return result;
    }

    private void getGlobalValuesInternal(Xmlmodbustemplate template, List<IUserValue> result) {
        List<RegisterValue> valuelist;
        List<RegisterValue> resultTemp = new ArrayList<>();
        // Register values from every packet are collected first. This lets the mapper run once
        // with the full set instead of once per packet.
        for (Xmlmodbusvaluepacket modbuspacket : template.getModbusvaluepacketsArray()) {
            valuelist = ValueListTools.createValueListIndexed(modbuspacket);
            resultTemp.addAll(extractGlobalValues(valuelist));
        }
        if (!resultTemp.isEmpty()) {   // global-values found
            try {
                // Only the map's values are kept, so the order of the result follows the map's
                // iteration order.
                final Map<RegisterValue, IUserValue> globalValues = GlobalValuesMapper.addGlobalValues(getDevice(), resultTemp);
                result.addAll(globalValues.values());
            } catch (StorageException ex) {
                // A StorageException is logged and not rethrown. Any values already added stay in
                // the result, and getGlobalValues still returns a list.
                Logger.getLogger(BaseGlobalValuesService.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
    }

    private List<RegisterValue> extractGlobalValues(final List<RegisterValue> valueList) {
        List<RegisterValue> result = new ArrayList<>(valueList.size());
        if (valueList.isEmpty()) {// if it is empty we do not have global-values
            return result;
        }
        for (RegisterValue regvalue : valueList) {
            // The constant is the receiver of equals, so a register value with a null value type
            // is skipped instead of throwing.
            if (RegisterValue.GLOBAL_VALUE.equals(regvalue.getValueType())) {
                result.add(regvalue);
            }
        }
        return result;
    }
}
