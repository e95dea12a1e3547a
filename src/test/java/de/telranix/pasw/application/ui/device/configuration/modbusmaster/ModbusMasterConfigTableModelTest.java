/*
 * Checks that writing the scale factor cell's shown value back through the table model leaves the
 * element's 0.0001 unchanged.
 */
package de.telranix.pasw.application.ui.device.configuration.modbusmaster;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IModbusMasterConfiguration;

import java.lang.reflect.Proxy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The scale factor column shows text that is parsed back when the cell is edited.
 */
public class ModbusMasterConfigTableModelTest {

    @Test
    public void scaleFactorKeepsItsValueWhenTheShownTextIsEnteredAgain() {
        final Element<Double> factor = new Element<Double>("SCALEFACTOR");
        factor.setInitialValue(0.0001);
        // The proxy reports one Modbus transfer so that row 0 exists, and it hands out the factor
        // element for getScaleFactor; all other methods answer null.
        final IModbusMasterConfiguration config = (IModbusMasterConfiguration) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { IModbusMasterConfiguration.class },
                (proxy, method, args) -> "getAvailableModbusTransferCount".equals(method.getName()) ? Integer.valueOf(1)
                        : "getScaleFactor".equals(method.getName()) ? factor : null);
        final ModbusMasterConfigTableModel model = new ModbusMasterConfigTableModel(config);

        model.setValueAt(model.getValueAt(0, 9), 0, 9);

        // Delta 0.0 demands the exact value, so shown text that rounds 0.0001 would fail here.
        assertEquals(0.0001, factor.getValue(), 0.0);
    }
}
