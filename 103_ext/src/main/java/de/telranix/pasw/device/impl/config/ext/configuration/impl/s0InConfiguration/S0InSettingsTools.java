/*
 * Static helpers that apply the value-type rules to any IS0InSettings. The helpers enable the
 * user-defined type and unit elements only for USERDEFINED. For any other type they copy that
 * type's display string and unit into those elements, either as current values or as initial
 * values. onChangeS0InValueType runs enabling, copying and clearing in that order.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;

import java.util.Objects;

public final class S0InSettingsTools {

    private S0InSettingsTools() {
    }

    /**
     * The caller supplies the type held before the change. Switching into USERDEFINED from any
     * other type, including null, clears both strings so the text copied from the old type does
     * not remain. Staying on USERDEFINED keeps the user's text.
     */
    public static void onChangeS0InValueType(IS0InSettings s0InSettings, InputValueType previousInputValueType) {
        // enable or disable self-defined type/unit strings according to S0InValueType
        enableOrDisableSettingsAccordingToS0InValueType(s0InSettings);
        // set self-defined type/unit strings according to S0InValueType (if the later are not selfdefined)
        setEnergyDescriptionAccordingToS0InValueTypeIfNotUserdefined(s0InSettings);
        // set self-defined type/unit strings to "" (if S0InValueType changes from non userdefined to self-defined)
        InputValueType inputValueType = s0InSettings.getS0InValueType().getValue();
        // Objects.equals lets a null previous or current type compare without error; for example,
        // previous null and current USERDEFINED counts as a change.
        if ((!Objects.equals(inputValueType, previousInputValueType))
                && InputValueType.USERDEFINED.equals(inputValueType)) {
            s0InSettings.getS0InUsrDefTypeString().setValue("");
            s0InSettings.getS0InUsrDefUnitString().setValue("");
        }
    }

    public static void enableOrDisableSettingsAccordingToS0InValueType(IS0InSettings s0InSettings) {
        InputValueType inputValueType = s0InSettings.getS0InValueType().getValue();

        Element<String> s0InUsrDefTypeEle = s0InSettings.getS0InUsrDefTypeString();
        s0InUsrDefTypeEle.setEnabled(InputValueType.USERDEFINED.equals(inputValueType));
        Element<String> s0InUsrDefUnitEle = s0InSettings.getS0InUsrDefUnitString();
        s0InUsrDefUnitEle.setEnabled(InputValueType.USERDEFINED.equals(inputValueType));
    }

    /**
     * For every non-USERDEFINED type, including null, the user-defined elements are overwritten as
     * edited values; a null type sets both to null.
     */
    public static void setEnergyDescriptionAccordingToS0InValueTypeIfNotUserdefined(IS0InSettings s0InSettings) {
        InputValueType inputValueType = s0InSettings.getS0InValueType().getValue();

        if (!InputValueType.USERDEFINED.equals(inputValueType)) {
            Element<String> s0InUsrDefTypeEle = s0InSettings.getS0InUsrDefTypeString();
            s0InUsrDefTypeEle.setValue(inputValueType == null ? null : inputValueType.getDisplayString());
            Element<String> s0InUsrDefUnitEle = s0InSettings.getS0InUsrDefUnitString();
            s0InUsrDefUnitEle.setValue(inputValueType == null ? null : inputValueType.getUnit());
        }
    }

    /**
     * Mirrors the method above but reads the type's initial value and writes initial values,
     * leaving the current edited values untouched.
     */
    public static void initializeEnergyDescriptionAccordingToS0InValueTypeIfNotUserdefined(IS0InSettings s0InSettings) {
        InputValueType inputValueType = s0InSettings.getS0InValueType().getInitialValue();

        if (!InputValueType.USERDEFINED.equals(inputValueType)) {
            Element<String> s0InUsrDefTypeEle = s0InSettings.getS0InUsrDefTypeString();
            s0InUsrDefTypeEle.setInitialValue(inputValueType == null ? null : inputValueType.getDisplayString());
            Element<String> s0InUsrDefUnitEle = s0InSettings.getS0InUsrDefUnitString();
            s0InUsrDefUnitEle.setInitialValue(inputValueType == null ? null : inputValueType.getUnit());
        }
    }
}
