/*
 * Presents one device as a leaf node with a small per-device icon and a property sheet. The node's
 * lookup offers the device itself ahead of the caller's lookup. When the sheet is built, a "Device
 * Type" set is added only if the device information offers a norm detail. That set lists the
 * device type plus one read-only property per norm, which NormPropertiesCreator adds only when the
 * device has a classification for that norm.
 */
package de.telranix.pasw.device.desktop.node;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.impl.base.tools.PerDeviceImageHelper;

import java.awt.Image;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class DeviceNode extends AbstractNode {

    private final Image m_Icon;
    private final IDevice m_Device;


    public DeviceNode(IDevice device, Lookup lookup) {
        // Because the fixed lookup comes first in the ProxyLookup, a lookup for IDevice on this
        // node finds the given device before anything in the caller's lookup.
        super(Children.LEAF, new ProxyLookup(Lookups.fixed(device), lookup));

        m_Device = device;
        // A null device gives a node with no icon and no device type set in its sheet.
        if (m_Device != null) m_Icon = PerDeviceImageHelper.getSmallIconForDevice(device).getImage();
        else m_Icon = null;
    }


    @Override
    public Image getIcon(int type) {
        // The same image is returned for every requested icon type.
        return m_Icon;
    }

    //==========================================================================
    //
    // Properties

    @Override
    protected Sheet createSheet() {
        Sheet result = super.createSheet();
        
        Sheet.Set deviceTypeSet = createDeviceTypeSet();
        // The set is null when there is no device or no norm detail, so the sheet stays as the
        // superclass built it.
        if (deviceTypeSet != null) {
            result.put(deviceTypeSet);
        }
        return result;
    }

    private Sheet.Set createDeviceTypeSet() {
        Sheet.Set result = null;
        
        if (m_Device != null) {
            IDeviceInformation devInfo = m_Device.getDeviceInformation();
            
            Optional<IDeviceNormDetail> detailOpt = devInfo.getDetail(IDeviceNormDetail.class);
            if (detailOpt.isPresent()) { // Do not add an empty property sheet.
                // If a getter cannot be found, the error is logged and the set is still returned
                // with whatever properties were added before the failure.
                try {
                    result = Sheet.createPropertiesSet();
                    result.setName("DevType");
                    result.setDisplayName("Device Type");
                    createProperties(result, devInfo, detailOpt.get());
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(DeviceNode.class.getName()).log(Level.SEVERE, "Error creating properties sheet for device standard details!",ex);
                }
            }
        }
        return result;
    }

    private void createProperties(Sheet.Set result, IDeviceInformation iDevInfo, IDeviceNormDetail devNormDetail) throws NoSuchMethodException {
        // The value is read by calling getType on the device information through reflection, and
        // the null setter name makes the property read-only.
        PropertySupport.Reflection<String> propType = new PropertySupport.Reflection<>(iDevInfo, String.class, "getType", null);
        propType.setName("DeviceType");
        propType.setDisplayName("Device Type");
        result.put(propType);
        
        NormPropertiesCreator nPropCreator = new NormPropertiesCreator(result, devNormDetail);

        // Norms that have no classification on this device are left out, so the set may hold only
        // the device type.
        nPropCreator.createPropertyForNorm(CommonNorm.EN61000_4_15, "Supports EN61000_4_15");
        nPropCreator.createPropertyForNorm(CommonNorm.EN61000_4_30, "EN61000-4-30 Class");
        nPropCreator.createPropertyForNorm(CommonNorm.EN61000_4_7,  "EN61000-4-7 Class");
    }
}
