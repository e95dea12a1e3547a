/*
 * Classifies a norm for this device: the three EN 61000-4 norms (-7, -15, -30) are reported as not
 * supported, and any other norm gets no classification.
 */
package de.telranix.pasw.device.umg507;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail
    implements IDeviceNormDetail
{

    // ----------------------------------------------------------------------------------

    @Override
    public Optional<INormClassification> getClassification( final INorm p_Norm )
    {
        final Optional<INormClassification> nc;
        // Equals is called on the constants, so a null norm falls through to the empty branch
        // instead of throwing here.
        if ( ( CommonNorm.EN61000_4_7.equals( p_Norm ) ) ||
             ( CommonNorm.EN61000_4_15.equals( p_Norm ) ) ||
             ( CommonNorm.EN61000_4_30.equals( p_Norm ) ) )
        {
            nc = Optional.of( CommonNormClassification.NotSupported );
        }
        else
        {
            // Empty means no classification is stated, which differs from an explicit
            // NotSupported.
            nc = Optional.empty();
        }
        return nc;
    }
    
    // ----------------------------------------------------------------------------------

}
