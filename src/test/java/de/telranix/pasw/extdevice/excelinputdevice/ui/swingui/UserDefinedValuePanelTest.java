package de.telranix.pasw.extdevice.excelinputdevice.ui.swingui;

import static org.junit.Assert.assertNull;

import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The panel for a user-defined value of an input sheet.
 */
public class UserDefinedValuePanelTest {

    @Test
    public void panelOpensForCalcModesWithoutChoice() throws Exception {
        // averaging energy without an averaging mode has no entry in the calc mode list
        ICalcModeAccessor accessor = (ICalcModeAccessor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICalcModeAccessor.class}, (p, method, args) -> {
                    switch (method.getName()) {
                        case "getEnergyCalcMode":
                            return IEnergyCalcMode.Mode.Avg;
                        case "getIAveragingMode":
                            return IAveragingMode.Mode.None;
                        default:
                            return null;
                    }
                });
        UserDefinedValuePanel panel = new UserDefinedValuePanel("", "", accessor);
        // without a name no value is built
        assertNull(panel.getValueElement().getValue());
    }
}
