/*
 * Declares which inputs and values support voltage detection on this device. Device attaches it as
 * an extra trait, the inputs come from IOTypes, and the values are a fixed list.
 */
package de.telranix.pasw.device.umg801_800ct12svd;

import de.telranix.pasw.device.core.api.traits.ISupportsVoltageDetection;
import de.telranix.pasw.device.umg801.basemodule.IOTypes;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Map;

public class SupportsVoltageDetection  implements ISupportsVoltageDetection {

    public Map<Integer,List<IType>> getTypes() {
        // Gets the input-to-types map from the CT12 SVD variant of IOTypes, so it differs from the
        // other device variants.
        return IOTypes.getInputsForVoltageDetectionCt12SVD();
    }
    
    public List<Values> getValues() {        
        // Returns an immutable list of four values in fixed order: detection, current and historic
        // health-check status, and rated-current exceeded.
        return List.of(Values.VoltageDetection, Values.HealthCheckStatus, Values.HealthCheckStatusHistoric, Values.RatedCurrentExceeded);
    }
}
