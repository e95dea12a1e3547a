/*
 * Finds which common norms a device supports by asking the device's norm detail for a
 * classification of each norm. Each norm that has a classification becomes a Norm entry holding
 * the norm name and the classification name. The id of such an entry is derived from these two
 * names.
 */
package de.telranix.pasw.graphql.model.entity.norm;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.graphql.service.device.DeviceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class NormService {
    
    /**
     * Get a list of all supported norms of the device specified by the device id
     *
     * @param deviceId device id to look for supported norms
     *
     * @return a list of all supported norms
     */
    public static List<Norm> getSupportedNormsForDevice(final String deviceId) {
        // An unknown device id raises the missing-entity exception from DeviceService.
        final DeviceInformation deviceInformation = DeviceService.getById(deviceId)
            .orElseThrow(() -> DeviceService.getMissingEntityException(deviceId));
        
        final IDevice device = deviceInformation.getDevice();
        
        final Optional<IDeviceNormDetail> deviceNormDetail = device.getDeviceInformation().getDetail(
            IDeviceNormDetail.class
        );
        
        final List<Norm> norms = new ArrayList<>();
        
        // A device without a norm detail yields an empty list, not an error.
        if (deviceNormDetail.isPresent()) {
            // Walks every CommonNorm constant, so the results follow the order of
            // CommonNorm.values().
            for (final CommonNorm norm : CommonNorm.values()) {
                final Optional<INormClassification> classification = deviceNormDetail.get()
                    .getClassification((INorm) (Object) norm);
                
                // Norms that the detail gives no classification for are left out of the list.
                if (classification.isPresent()) {
                    final Norm normDetail = new Norm();
                    normDetail.name = norm.getName();
                    normDetail.classification = classification.get().getName();
                    norms.add(normDetail);
                }
            }
        }
        
        return norms;
    }
}
