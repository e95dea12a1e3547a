/*
 * Finds out which activatable features a device has switched on and stores them in the device's
 * ActivatableFeatureContainer. updateInfoActivatedFeatures calls fetchFeatureSettings, which reads
 * a 32-bit value over Modbus only when the firmware release meets the Class S condition.
 * extractFeatures then maps the set bits of that value to entries of FEATURES. Unsupported
 * firmware or a failed read results in an empty set.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.umg96pql.services.declaration.IDeviceFeatureInfoService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceFeatureInfoService extends BaseService implements IDeviceFeatureInfoService {

    /**
     * Index n matches bit n of the device value; with a single entry, only bit 0 is evaluated.
     */
    private static final List<ActivatableFeature> FEATURES = ImmutableList.of(
                                                                              ActivatableFeature.CLASS_S);

    public DeviceFeatureInfoService(IDevice device) {
	super(device);
    }

    /**
     * Returns an empty set both when the firmware condition for CLASS_S_SUPPORT is not met and
     * when the device read failed, which is signalled by null.
     */
    private Set<ActivatableFeature> fetchFeatureSettings(Float fwRelease) {
        
        if (FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), DeviceFeatures.CLASS_S_SUPPORT, fwRelease)) {
	    Set<ActivatableFeature> activeFeatures = getActiveFeaturesFromDevice();
	    if (activeFeatures != null) {
		return activeFeatures;
	    }
	}
	return Collections.emptySet();
    }

    private Set<ActivatableFeature> getActiveFeaturesFromDevice() {
	IModbusService modbusService = getDevice().getService(IModbusService.class);
	try {
	    // Read feature info from register
	    ByteBuffer buffer = ByteBuffer.allocate(200);
	    buffer.clear();
	    // The limit restricts the buffer to the four bytes that extractFeatures later reads as one
	    // int.
	    buffer.limit(4);
	    modbusService.readData((short) 518, buffer, null);

	    // Extract feature numbers
	    return extractFeatures(buffer);
	} catch (IOException e) {
	    Logger.getLogger(DeviceFeatureInfoService.class.getName()).log(Level.SEVERE, "Device Features could not be loaded from device", e);
	    // Returning null tells fetchFeatureSettings to fall back to the empty set.
	    return null;
	} finally {
	    // The Modbus service is closed whether the read succeeds or throws.
	    modbusService.closeService();
	}
    }

    // bit n (counted from the least significant bit) marks FEATURES[n] as active
    private Set<ActivatableFeature> extractFeatures(ByteBuffer buffer) {
	// Example: the value 5 gives "101"; the rightmost '1' is index 0 and adds CLASS_S, while
	// indices 1 and 2 exceed FEATURES and are skipped. The value 0 gives "0" and an empty set.
	String binaryFeaturesList = Long.toBinaryString(Integer.toUnsignedLong(buffer.getInt()));
	Set<ActivatableFeature> result = new HashSet<>();
	for (int i = binaryFeaturesList.length() - 1; i >= 0; i--) {
	    int featuresIndex = binaryFeaturesList.length() - 1 - i;
	    if (featuresIndex < FEATURES.size()) {
		if (Character.getNumericValue(binaryFeaturesList.charAt(i)) == 1) {
		    result.add(FEATURES.get(featuresIndex));
		}
	    }
	}
	return result;
    }

    
    @Override
    public void updateInfoActivatedFeatures(Float fwRelease) {
	// Replaces the container's activated features, so an empty result clears any set earlier.
	getDevice().getLookup().lookup(ActivatableFeatureContainer.class)
		.setActivatedFeatures(fetchFeatureSettings(fwRelease));
    }
}
