/*
 * Turns an IValue into a JAXB CalcMode. The value's averaging mode, energy calculation mode and
 * display name are read first, then put into one selected CalcModeElement. That element is wrapped
 * in a CalcMode whose user-mode flag depends on whether the value carries the "devicedefined"
 * category. The helper holds no state apart from one constant predicate.
 */
package de.telranix.pasw.energy.wars.rest.values.mode;

import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.values.mode.jaxb.CalcMode;
import de.telranix.pasw.energy.wars.rest.values.mode.jaxb.CalcModeElement;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

public class CalcModeHelper {

    public static CalcMode getCalcModelFromIValue(IValue ival) {
        // Both lookups are unwrapped with get() without a check, so the value must carry both mode
        // tags.
        IAveragingMode iavgmode = ival.lookup(IAveragingMode.class).get();
        IEnergyCalcMode ienergymode = ival.lookup(IEnergyCalcMode.class).get();
        String displayName = CommonHelper.getMode(ival);
        return createCalcMode(ival, iavgmode, ienergymode, displayName);
    }

    private static CalcModeElement createCalcModeElementJaxb(IAveragingMode iavgmode, IEnergyCalcMode ienergymode, String displayName) {
        CalcModeElement cme = new CalcModeElement();
        cme.setIsSelected(true);
        cme.setDisplayName(displayName);
        // The modes are stored as enum constant names via name(), so the element holds text rather
        // than the mode objects.
        cme.setAveragingMode(iavgmode.getMode().name());
        cme.setEnergyCalcMode(ienergymode.getMode().name());
        return cme;
    }

    /**
     * Built once when the class loads and shared by every conversion.
     */
    private static final Predicate<ITag> CAT_DEVICE_DEFINED = RelationService.hasTags(TagBuilder.category("devicedefined"));

    private static CalcMode createCalcModeJaxb(CalcModeElement ele, IValue ival) {
        CalcMode cm = new CalcMode();
        // The flag is true exactly when the value carries the "devicedefined" category tag; the
        // value is tested as an ITag.
        cm.setIsUserMode(CAT_DEVICE_DEFINED.test(ival));
        // The ArrayList copy gives a growable list, unlike the fixed-size view returned by
        // Arrays.asList.
        cm.setCalcModeElements(new ArrayList<>(Arrays.asList(ele))); //There is only one mode available right now.
        return cm;
    }

    private static CalcMode createCalcMode(IValue ival, IAveragingMode iavgmode, IEnergyCalcMode ienergymode, String displayName) {
        CalcModeElement cme = createCalcModeElementJaxb(iavgmode, ienergymode, displayName);
        return createCalcModeJaxb(cme, ival);
    }
}
