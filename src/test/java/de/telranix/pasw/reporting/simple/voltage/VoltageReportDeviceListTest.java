/*
 * Wraps a ProData device with no connection in one device information entry and passes it to the
 * voltage report with a range of 0 to 1 ms. It then reads the first row of the report's DEVICES
 * data source. That row's deviceType must equal the device's display name, and eventsSupported
 * must equal the resource text for supported.
 */
package de.telranix.pasw.reporting.simple.voltage;

import de.telranix.pasw.application.device.CoreDevice;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.design.JRDesignField;

import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The device list of the voltage report reads the report properties of a ProData device of the
 * stand-alone (older device model): its type name and that it records events.
 */
public class VoltageReportDeviceListTest {

    @Test
    public void deviceListShowsTheProDataType() throws Exception {
        final IDevice device = new de.telranix.pasw.device.prodata.Device(Lookup.EMPTY);
        // The None connection type is taken from the device itself, to match the "None:"
        // connection string set on the entry.
        device.setConnectionType(device.getConnectionType(ConnectionTypes.None));
        final DeviceInformation info = new DeviceInformation();
        info.setType("TelranixPRODATA");
        info.setConnectionString("None:");
        info.setDevice(new CoreDevice(device));
        info.setName("Device-1");

        final Map<String, Object> parameter = new HashMap<>();
        parameter.put("IReport.SelectedDevices", new DeviceInformation[]{info});
        parameter.put("IReport.StartDate", 0L);
        parameter.put("IReport.EndDate", 1L);
        final VoltageReport report = new VoltageReport();
        report.setParameter(parameter);

        // DEVICES is a JasperReports data source; next must be called before getFieldValue so that
        // the cursor sits on the first row.
        final JRDataSource devices = (JRDataSource) report.getParameter().get("DEVICES");
        assertTrue(devices.next());
        assertEquals(device.getDeviceInformation().getDisplayName(), devices.getFieldValue(field("deviceType")));
        assertEquals(ResourceTool.getResource("Report.Supported"), devices.getFieldValue(field("eventsSupported")));
    }

    /**
     * Only the name is set, because the data source is asked for values by field name here.
     */
    private static JRDesignField field(final String name) {
        final JRDesignField field = new JRDesignField();
        field.setName(name);
        return field;
    }
}
