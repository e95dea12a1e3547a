package de.telranix.pasw.reporting.impl.simple.costs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The simple cost report turns the prices entered in the wizard (per energy kind, high and low
 * tariff) into a price per device and value for every phase that is switched on.
 */
public class ConfigConverterTest {

    @Test
    public void wizardPricesBecomePricesPerValue() {
        DeviceInformation dev = new DeviceInformation();
        dev.setDeviceId(7);
        IDBDeviceManager manager = (IDBDeviceManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDBDeviceManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getDevice") && args != null && args.length == 1 && Integer.valueOf(7).equals(args[0])) {
                        return dev;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        XMLReportConfiguration cfg = new XMLReportConfiguration(manager, Lookup.EMPTY);
        // the device page keeps the selected device, the cost page the global price settings
        cfg.putInt(dev, (ValueType) null, "", 0);
        cfg.putInt(null, (ValueType) null, "Costs.AEC", 1);
        cfg.putInt("Costs.L1", 1);
        cfg.putInt("Costs.SUM13", 1);
        cfg.putFloat("Costs.AEC_HT", 0.30f);
        cfg.putFloat("Costs.AEC_NT", 0.20f);
        cfg.putInt("Costs.UseTariff", 1);

        new ConfigConverter(cfg).convert();
        assertEquals(0.30f, cfg.getFloat(dev, vt(Values.ActiveEnergyConsumed_Tariff1, Types.L1), "PriceSettings"), 1e-6f);
        assertEquals(0.20f, cfg.getFloat(dev, vt(Values.ActiveEnergyConsumed_Tariff2, Types.L1), "PriceSettings"), 1e-6f);
        assertEquals(0.30f, cfg.getFloat(dev, vt(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13), "PriceSettings"), 1e-6f);
        assertNull(cfg.getFloat(dev, vt(Values.ActiveEnergyConsumed_Tariff1, Types.L2), "PriceSettings"));
        assertNull(cfg.getFloat(dev, vt(Values.ActiveEnergySupplied_Tariff1, Types.L1), "PriceSettings"));

        // without tariffs the high tariff price goes to the value itself
        cfg.putInt("Costs.UseTariff", 0);
        new ConfigConverter(cfg).convert();
        assertEquals(0.30f, cfg.getFloat(dev, vt(Values.ActiveEnergyConsumed, Types.L1), "PriceSettings"), 1e-6f);
    }

    private static ValueType vt(Values value, Types type) {
        return ValueType.valueOf(value, type);
    }
}
