/*
 * Cross-checks the measurement-mode elements of all channels registered by type. Each element is
 * first checked against the modes allowed for its type; if all pass, the whole set may not mix RCM
 * modes with DC-power 20 mA modes. Failures are recorded on the elements themselves, and validate
 * reports success only when no registered element carries a failure.
 */
package de.telranix.pasw.device.umg96pa.configuration.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.HashMap;
import java.util.Map;

public class MeasModeValidator {

    // ====================================================
    // Instance data
    private final Map<IType, Element<IMeasMode>> m_MeasModeEle = new HashMap<>();

    public void registerElement(final IType iType, final Element<IMeasMode> measMode) {
        m_MeasModeEle.put(iType, measMode);
    }

    public boolean validate() {
        // The reduction uses & and visits every entry, so each element gets its failure state
        // updated even after an earlier one fails.
        final boolean eleIsOK = m_MeasModeEle.entrySet().stream()
                .map(entry -> checkEleForItself(entry.getKey(), entry.getValue()))
                .reduce(true, (accumulator, _item) -> accumulator & _item);
        if (eleIsOK) {
            final long countRCMMeas = m_MeasModeEle.values().stream()
                    .map(Element::getValue)
                    .filter(MeasModeHelper::isRCMMeasurement)
                    .count();
            final long countDCPowerMeas = m_MeasModeEle.values().stream()
                    .map(Element::getValue)
                    .filter(MeasModeHelper::isMeasModeDCPower20mA)
                    .count();
            // Example: two channels in RCM and one in DC-power 20 mA give counts 2 and 1, so the
            // mix is rejected and every registered element is flagged.
            final boolean haveSameMode = (countRCMMeas == 0) || (countDCPowerMeas == 0);
            if (!haveSameMode) {
                final String errMsg = Bundle.DiffMeasConfig_UMG96PA_MeasModeMustBeSame();
                m_MeasModeEle.values().stream().forEach(ele -> ele.setFailure(true, errMsg));
            }
        }
        // Counted after both steps so failures set by either one are seen.
        final long hasFailure = m_MeasModeEle.values().stream()
                .filter(Element::hasFailure)
                .count();
        return hasFailure == 0;
    }

    private boolean checkEleForItself(final IType iType, final Element<IMeasMode> measModeEle) {
        CheckTools.validateOneFromSet(
                measModeEle,
                MeasModeHelper.getMeasModes(iType));
        return !measModeEle.hasFailure();
    }
}
