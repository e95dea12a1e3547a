package de.telranix.pasw.device.counteremseries.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.counteremseries.DeviceSubType;
import de.telranix.pasw.device.counteremseries.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Supplies which value types the connected device offers, chosen by its detected subtype.
 */
public class ValuesService extends BaseService implements IValuesService {

    /**
     * As the structure of values on a device is not changed, the type map will
     * be loaded on demand.
     */
    private WeakReference<Map<Values, Set<Types>>> m_ValueTypeMapRef;

    /**
     * Constructs a <code>ValuesService</code> instance.
     *
     * @param device the device for which this service is registered.
     */
    public ValuesService(final IDevice device) {
        super(device);
        m_ValueTypeMapRef = new WeakReference<>(null);
    }

    /**
     * {@inheritDoc }
     */
    public Set<Types> getTypes(final Values value) {
        /*
         * Check the weak reference. If it was previously cleared or the map is
         * not there (first request) then load a new map. Else return the
         * intended values.
         */
        Map<Values, Set<Types>> types = m_ValueTypeMapRef.get();
        // Reloads if collected or never loaded. The local variable keeps the new map reachable
        // while it is used.
        if (types == null) {
            types = loadTypeMap();
            m_ValueTypeMapRef = new WeakReference<>(types);
        }
        Set<Types> res = types.get(value);
        if (res == null) {
            // Values the device does not offer yield an empty set, never null.
            res = Collections.emptySet();
        }
        return res;
    }

    /**
     * {@inheritDoc }
     */
    public Set<Values> getValues() {
        /*
         * Check the weak reference. If it was previously cleared or the map is
         * not there (first request) then load a new map. Else return the
         * available value type.
         */
        Map<Values, Set<Types>> types = m_ValueTypeMapRef.get();
        if (types == null) {
            types = loadTypeMap();
            m_ValueTypeMapRef = new WeakReference<>(types);
        }
        // Read-only view; it keeps the weakly cached map reachable while the caller holds it.
        return Collections.unmodifiableSet(types.keySet());
    }

    private Map<Values, Set<Types>> loadTypeMap() {
        // UNKNOWN is used when the device is not connectable, has no Modbus service, or the read
        // fails.
        DeviceSubType dt = DeviceSubType.UNKNOWN;
        if (getDevice().getConnectionType().isConnectable()) {

            if (getDevice().hasService(IModbusService.class)) {
                Task task = new Task(ResourceTool.getResource("Modbus.CreateDeviceValueList"), null);
                task.setWorkload(1);
                task.setWorkDone(0);
                submitTask(task);
                task.setAction(ResourceTool.getResource("Modbus.FetchDeviceInfo"));
                IModbusService service = getDevice().getService(IModbusService.class);
                try {
                    DeviceVersionInfo versionInfo = new DeviceVersionInfo();
                    versionInfo.readDeviceInfo(service);
                    dt = versionInfo.getDeviceType();
                } catch (IOException ioe) {
                    Logger.getLogger(ValuesService.class.getName()).log(Level.SEVERE, null, ioe);
                } finally {
                    // Always releases the Modbus service and completes the progress task.
                    service.closeService();
                    task.setWorkDone(task.getWorkload());
                }
            }
        }
        return ValueMap.getVtypeMap(dt);
    }
}
