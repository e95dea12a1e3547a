/*
 * Builds the map of which measurement types exist for each value of a Prophi reached over Modbus,
 * trimming output-related entries to the outputs the device reports. getTypes and getValues read
 * the map from a weak reference and call fetchValueList when it is gone. fetchValueList reads the
 * device version through DeviceVersionInfo and the Modbus service, then filters the static
 * ValueMap. Because the cache is weak, the garbage collector may drop it, and the next call then
 * reads the device again.
 */
package de.telranix.pasw.device.prophi.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.prophi.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.prophi.services.IProphiValuesService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The ValuesService of the Modbus implementation.
 */
public class ModbusValuesService extends BaseService implements IProphiValuesService
{
/** Type/Value map of the device, weakly cached */
  private WeakReference<Map<Values, Set<Types>>> m_ValueMap = null;

  /**
   * Creates a new ModbusValuesService
   * @param p_Device to which the Services belongs to
   */
  public ModbusValuesService(final IDevice p_Device)
  {
    super(p_Device);
    // Starts with an empty reference, so the first lookup always fetches from the device.
    m_ValueMap = new WeakReference<Map<Values, Set<Types>>>(null);
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.services.IValuesService#getTypes(de.telranix.pasw.device.Values)
 */
  public Set<Types> getTypes(final Values p_Values)
  {
    // Holding the map in a local stops it from being collected between the null check and the
    // lookup.
    Map<Values, Set<Types>> t_ValueMap = m_ValueMap.get();
    if (null == t_ValueMap)
    {
      t_ValueMap = fetchValueList();
    }
    Set<Types> t_Types = t_ValueMap.get(p_Values);
    if (null == t_Types)
    {
      // An unknown value gives an empty set rather than null.
      t_Types = Collections.emptySet();
    }
    return Collections.unmodifiableSet(t_Types);
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.services.IValuesService#getValues()
 */
  public Set<Values> getValues()
  {
    Map<Values, Set<Types>> t_ValueMap = m_ValueMap.get();
    if (null == t_ValueMap)
    {
      t_ValueMap = fetchValueList();
    }
    // The key view is wrapped read-only before it is returned.
    return Collections.unmodifiableSet(t_ValueMap.keySet());
  }

  /**
   * Fetches the values from the device and creates the map.
   */
  private Map<Values, Set<Types>> fetchValueList()
  {
    final Task t_Task = new Task(ResourceTool.getResource("Modbus.CreateDeviceValueList"), null);
    t_Task.setWorkload(1);
    t_Task.setWorkDone(0);
    submitTask(t_Task);
    t_Task.setAction(ResourceTool.getResource("Modbus.FetchDeviceInfo"));

    int t_NrOfOutputs = 0;
    boolean t_HasAlarmAus = false;

    // Connect to the device
    final IModbusService t_ModbusService = getDevice().getService(IModbusService.class);
    try
    {
      final ByteBuffer t_ByteBuffer = ByteBuffer.allocate(2 * 100);
      t_ByteBuffer.limit();
      final DeviceVersionInfo t_Info = new DeviceVersionInfo();
      // Reads the serial and version words. A serial whose first part is outside 6600 to 6699
      // throws WrongSerialNumberException.
      t_Info.readDeviceInfo(t_ModbusService, t_ByteBuffer);
      // Relay and thyristor counts are added together. For example, version 0x31 gives 6 relays
      // plus 6 thyristors, so 12 outputs, and it also sets the alarm flag.
      t_NrOfOutputs = t_Info.getNrRelaisAus() + t_Info.getNrThyristorAus();
      t_HasAlarmAus = t_Info.hasAlarmAus();
    }
    catch (WrongSerialNumberException ex)
    {
      // On either failure the output count stays zero and the alarm flag stays false. The map
      // below is still built and cached, just without the entries that depend on outputs.
      Logger.getLogger(ModbusValuesService.class.getName()).log(Level.SEVERE, null, ex);
      m_ValueMap = new WeakReference<Map<Values, Set<Types>>>(null);
    }
    catch (IOException e)
    {
      Logger.getLogger(ModbusValuesService.class.getName()).log(Level.SEVERE, null, e);
      m_ValueMap = new WeakReference<Map<Values, Set<Types>>>(null);
    }
    finally
    {
      // The Modbus service is closed and the task completed whether the read succeeds or fails.
      t_ModbusService.closeService();
      t_Task.setWorkDone(t_Task.getWorkload());
    }

    // Create list with output values.
    final Set<Types> t_Outputs = new HashSet<Types>(12);
    for (int nrOutput = 0; nrOutput < t_NrOfOutputs; ++nrOutput)
    {
      // Output types are picked by ordinal offset from Output01, which relies on the output
      // constants being consecutive. With 12 outputs, this gives Output01 through Output12.
      t_Outputs.add(Types.values()[Types.Output01.ordinal() + nrOutput]);
    }

    // Create map
    final Map<Values, Set<Types>> t_ValueMap = new HashMap<Values, Set<Types>>();
    for (Values t_Values : ValueMap.getValues())
    {
      for (Types t_Types : ValueMap.getTypes(t_Values))
      {
        Set<Types> t_Set;
        boolean t_Add = true;
        switch (t_Values)
        {
          case OperatingCycles:
          case OperatingTime:
            // Cycle counters and operating times are kept only for outputs the device has.
            t_Add = t_Outputs.contains(t_Types);
            break;
          case SwitchStatus:
            // Switch status also keeps AlarmOutput when the version has an alarm output. Every
            // other value falls to the default case and keeps all of its types.
            t_Add = t_Outputs.contains(t_Types) || (Types.AlarmOutput.equals(t_Types) && t_HasAlarmAus);
            break;
          default:
        }
        if (t_Add)
        {
          t_Set = t_ValueMap.get(t_Values);
          if (null == t_Set)
          {
            // EnumSet keeps the types in ordinal order. A value becomes a key only once at least
            // one of its types passes the filter.
            t_Set = EnumSet.noneOf(Types.class);
            t_ValueMap.put(t_Values, t_Set);
          }
          t_Set.add(t_Types);
        }
      }
    }
    // Only a weak reference is stored; the returned strong reference keeps the map alive for the
    // current caller.
    m_ValueMap = new WeakReference<Map<Values, Set<Types>>>(t_ValueMap);
    return t_ValueMap;
  }
}
