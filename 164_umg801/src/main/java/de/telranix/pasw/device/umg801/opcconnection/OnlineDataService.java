/*
 * Reads a device's float online values over OPC UA and keeps the service's validity tied to the
 * device's OPC connect service. Construction fetches that connect service, registers a listener
 * and runs the listener once, so a connection that is already invalid invalidates this service at
 * once. Each update sets every requested value to NaN, resolves each value type to an OPC value
 * (harmonics become one element of a shared array node), reads all distinct setters in one batch
 * and copies the results back. A cache of resolved OPC values is shared by reading, releasing and
 * closing, and every access locks the cache map itself. Waveforms are not supported.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.device.opcua.values.IOpcValueSetter;
import de.telranix.pasw.device.opcua.values.OpcValueVType;
import de.telranix.pasw.device.umg801.opc.OpcConnectService;
import de.telranix.pasw.device.umg801.opc.OpcIdMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Service that contains all read online values for a device
 */
public class OnlineDataService extends AbstractOnlineDataService
{
  /**
   * Returned unchanged by getPreferredUpdateInterval.
   */
  private static final int PREFERRED_UPDATE_INTERVAL = 200;

  /**
   * Set in updateServices and reset to null when closeService finds the service invalid.
   */
  private OpcConnectService m_OpcConnectService = null;

  /**
   * Cache from value type to its resolved OPC value. getNodeIdMap fills it lazily,
   * releaseValueType removes single entries and closeService clears it.
   */
  private final Map<ValueType, IOpcValue<Float>> m_NodeIds = new HashMap<>();

  /**
   * A single instance, so the object that is registered is the same one invoked directly in
   * updateServices.
   */
  private final IInvalidationListener m_InvalidationListener = new InvalidationListenerImpl();

  /**
   * Constructor
   * 
   * @param device
   */
  public OnlineDataService(final IDevice device)
  {
    super(device);

    // Runs after super(device) because it needs getDevice().
    updateServices();
  }

  private void updateServices()
  {
    // The cast expects the device's IOpcService to be an OpcConnectService; any other
    // implementation throws ClassCastException here.
    m_OpcConnectService = (OpcConnectService) getDevice().getService(IOpcService.class);

    m_OpcConnectService.addInvalidationListener(this.m_InvalidationListener);

    // The listener reacts only to notifications, so calling it directly covers a connection that
    // became invalid before registration.
    this.m_InvalidationListener.invalidated(m_OpcConnectService);
  }

  /**
   * compareAndSet lets only the first successful caller close the OPC connect service, even when
   * closeService runs repeatedly or from several threads.
   */
  private final AtomicBoolean m_IsOpcConnectServiceCloseCalledOnce = new AtomicBoolean(false);

  @Override
  public void closeService()
  {
    super.closeService();

    // Cleanup happens only when the base close has left this service invalid.
    if (!isValid())
    {
      // Ensure the OPC connect service is closed only once.
      if (m_OpcConnectService != null && m_IsOpcConnectServiceCloseCalledOnce.compareAndSet(false, true))
      {
        m_OpcConnectService.closeService();
      }
      m_OpcConnectService = null;
      synchronized (m_NodeIds)
      {
        m_NodeIds.clear();
      }
    }
  }

  @Override
  protected boolean updateDataFromDevice() throws IOException
  {
    checkServiceValidity(null);
    boolean dataUpdated = updateValuesFromDevice();
    checkServiceValidity(null);
    return dataUpdated;
  }

  private boolean updateValuesFromDevice() throws IOException
  {
    // An empty value map returns false without contacting the device.
    return !getValueMap().isEmpty() ? readOnlineData() : false;
  }

  @Override
  protected void releaseValueType(final ValueType vType, final BaseImplOnlineValue onlValue)
  {
    super.releaseValueType(vType, onlValue);
    synchronized (m_NodeIds)
    {
      // Dropping the cached entry makes a later request for the same type resolve its node again.
      m_NodeIds.remove(vType);
    }
  }

  /**
   * Types that are already cached are reused, and only missing ones are translated through the
   * connect service. If a translation throws, the entries added before it stay cached. The
   * returned copy holds every cached type, including ones no longer in valueMap.
   */
  private synchronized Map<ValueType, IOpcValue<Float>> getNodeIdMap(final Map<ValueType, BaseImplOnlineValue> valueMap)
      throws IOException
  {
    synchronized (m_NodeIds)
    {
      for (ValueType vType : valueMap.keySet())
      {
        if (m_NodeIds.get(vType) == null)
        {
          final IOpcValue<Float> newNodeId = createNodeId(vType);
          m_NodeIds.put(vType, newNodeId);
        }
      }
      return new HashMap<>(m_NodeIds);
    }
  }

  private IOpcValue<Float> createNodeId(ValueType vType) throws IOException
  {
    final IOpcValue<Float> result;
    // A harmonic type is addressed as one element of an array node. Every other type gets a node
    // of its own from its browse path.
    if (Values.isVoltageHarmonic(vType.getValue()))
    {
      result = createHarmonic(vType, Values.Harmonic_U_0);
    }
    else if (Values.isCurrentHarmonic(vType.getValue()))
    {
      result = createHarmonic(vType, Values.Harmonic_I_0);
    }
    else
    {
      result = new OpcValueVType(vType,
          m_OpcConnectService.translateBrowsePathToNodeID(OpcIdMap.convertVTypeToPath(vType)));
    }
    return result;
  }

  private IOpcValue<Float> createHarmonic(ValueType vType, final Values baseHarmonic) throws IOException
  {
    final Values harmonic = Values.getHarmonic(vType.getValue());
    final ValueType arrayValue = ValueType.valueOf(harmonic, vType.getType());

    // The element index is the distance from the group's base constant. For a value three
    // constants after Harmonic_U_0, harmIndex is 3, and the base itself gives 0.
    final int harmIndex = vType.getValue().ordinal() - baseHarmonic.ordinal();
    final String vTypePath = OpcIdMap.convertVTypeToPath(arrayValue);
    final OpcValueArrayBaseValue baseOpcValue = new OpcValueArrayBaseValue(arrayValue,
        m_OpcConnectService.translateBrowsePathToNodeID(vTypePath));
    return new OpcValueArrayValue(vType, baseOpcValue, harmIndex);
  }

  private boolean readOnlineData() throws IOException
  {
    final Map<ValueType, BaseImplOnlineValue> valueMap = getValueMap();
    // The values are reset first, so a type with no result, or a read that throws, leaves NaN
    // rather than the previous reading.
    valueMap.values().forEach(onlValue -> onlValue.setValue(Float.NaN)); // initialize values with NaN

    final Map<ValueType, IOpcValue<Float>> nodeIdMap = getNodeIdMap(valueMap);

    // A set, so a setter shared by several values is handed to readValues only once, by
    // equals/hashCode.
    final Set<IOpcValueSetter> valueSetters = new HashSet<>();

    nodeIdMap.values().forEach(opcValue -> valueSetters.add(opcValue.getValueSetter()));

    m_OpcConnectService.readValues(new ArrayList<>(valueSetters));

    // Cached types missing from valueMap give a null online value, which setOnlineValue skips.
    nodeIdMap.entrySet().forEach(entry -> setOnlineValue(valueMap.get(entry.getKey()), entry.getValue()));

    return true;
  }

  public void setOnlineValue(final BaseImplOnlineValue onlValue, final IOpcValue<Float> opcValueVType)
  {
    if (onlValue != null)
    {
      // If either the OPC value or its read result is null, the online value becomes NaN.
      final float value = Optional.ofNullable(opcValueVType).map(IOpcValue::getValue).orElse(Float.NaN);
      onlValue.setValue(value);
    }
  }

  /////// Wave Forms ////////

  @Override
  public boolean supportsWaveforms()
  {
    // The waveform methods below do nothing and return an empty array, which matches this false.
    return false;
  }

  @Override
  public void addWaveform(ValueType valueType)
  {

  }

  @Override
  public void removeWaveform(ValueType valueType)
  {

  }

  @Override
  public float[] getWaveform(ValueType valueType)
  {
    return new float[] {};
  }

  @Override
  public int getPreferredUpdateInterval()
  {
    return PREFERRED_UPDATE_INTERVAL;
  }

  private class InvalidationListenerImpl implements IInvalidationListener
  {

    @Override
    public void invalidated(final IService service)
    {
      // Only this service's own connect service turning invalid propagates. After close the field
      // is null, so no notification matches.
      if (service == m_OpcConnectService && !service.isValid())
      {
        invalidate();
      }
    }
  }

}
