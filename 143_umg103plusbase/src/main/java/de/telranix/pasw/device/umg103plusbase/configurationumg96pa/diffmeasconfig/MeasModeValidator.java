/*
 * Checks the measurement modes of all registered channels, first each one against the modes its
 * type allows, then across channels, where RCM and DC power 20 mA modes must not be mixed.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MeasModeValidator {

    /**
     * Holds one mode element per type; registering the same type again replaces the element.
     */
    private final Map<IType, Element<IMeasMode>> m_MeasModeEle = new HashMap<>();

    public void registerElement(IType iType, Element<IMeasMode> measMode) {
        m_MeasModeEle.put(iType, measMode);
    }

    public boolean validate() {
        // The reduce consumes every mapped element, so each element is checked and marked even
        // after an earlier one fails; an empty map yields true.
        boolean eleIsOK = m_MeasModeEle.entrySet().stream()
                .map(entry -> checkEleForItself(entry.getKey(), entry.getValue()))
                .reduce(true, (accumulator, item) -> accumulator && item);
        if (eleIsOK) {
            final long countRCMMeas = m_MeasModeEle.values().stream()
                    .map(Element::getValue)
                    .filter(MeasModeHelper::isRCMMeasurement)
                    .count();
            final long countDCPowerMeas = m_MeasModeEle.values().stream()
                    .map(Element::getValue)
                    .filter(MeasModeHelper::isMeasModeDCPower20mA)
                    .count();
            // For example, one RCM channel and one DC power channel give counts 1 and 1, so every
            // registered element gets the error message; counts 2 and 0 pass.
            boolean haveSameMode = countRCMMeas == 0L || countDCPowerMeas == 0L;
            if (!haveSameMode) {
                final String errMsg = Bundle.DiffMeasConfig_UMG96PA_MeasModeMustBeSame();
                m_MeasModeEle.values().stream().forEach(ele -> ele.setFailure(true, errMsg));
            }
        }
        // The result reads the failure flags of all elements, covering both the per-element checks
        // and the cross-channel check.
        final long hasFailure = m_MeasModeEle.values().stream().filter(Element::hasFailure).count();
        return hasFailure == 0;
    }

    private boolean checkEleForItself(IType iType, Element<IMeasMode> measModeEle) {
        final Set<IMeasMode> validMeasModes = MeasModeHelper.getMeasModes(iType);
        CheckTools.validateOneFromSet(measModeEle, validMeasModes);
        return !measModeEle.hasFailure();
    }

}
