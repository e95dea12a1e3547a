/*
 * Adds a read-only string property to a shared property set for a given norm, showing the name of
 * the device's classification for that norm. Each call asks the norm detail for that
 * classification and adds nothing when it is absent.
 */
package de.telranix.pasw.device.desktop.node;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;

import java.util.Optional;

import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public class NormPropertiesCreator {
    private final Sheet.Set m_PropSet;
    private final IDeviceNormDetail m_DevNormDetail;

    public NormPropertiesCreator(Sheet.Set propSet, IDeviceNormDetail devNormDetail) {
        m_PropSet = propSet;
        m_DevNormDetail = devNormDetail;
    }

    public void createPropertyForNorm(CommonNorm norm, String displayName) throws NoSuchMethodException {
        Optional<INormClassification> cOpt = m_DevNormDetail.getClassification(norm);
        if (cOpt.isPresent()) { 
            INormClassification classification = cOpt.get();
            PropertySupport.Reflection<String> propForNorm = new PropertySupport.Reflection<>(classification, String.class, "getName", null);
            // The enum constant's name becomes the property's key, so a second call for the same
            // norm replaces the earlier property in the set.
            propForNorm.setName(norm.name());
            propForNorm.setDisplayName(displayName);
            // This editor hint hides the custom editor button, so the classification name is only
            // shown and cannot be edited.
            propForNorm.setValue("suppressCustomEditor", Boolean.TRUE);
            
            m_PropSet.put(propForNorm);
        } else {
            PropertySupport.Reflection<String> propForNorm = null;    
        }
        
    }
}
