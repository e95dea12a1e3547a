/*
 * Turns requested IValues into provider-backed online values, waits for them, and packs the
 * results into an OnlineValueMap inside an OK response. fetch first runs iValues2OnlineValues,
 * which strips the user-defined marker from each value and records the marked ones in
 * m_UserDefinedIValues. It then runs processAutoOnlineValues, whose fillOnlineValueMap reads that
 * set to choose the key format, so the set is only filled in after the conversion step.
 * assertRange is a static helper the resource uses to check its query parameters.
 */
package de.telranix.pasw.server.wars.rest.onlinevalues;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.onlinevalues.core.api.AutoOnlineValueException;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProvider;
import de.telranix.pasw.server.wars.entities.OnlineValueMap;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.server.wars.rest.helper.ValueTypeNamesChanger;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

/**
 * Fetches multiple online values and ties them to an OnlineValueMap.
 *
 *
 */
public class OnlineValuesFetcher {

  private final long m_TimeoutMs;
  private final int m_TimelinessMs;
  private final boolean m_AppendValueType;

  /**
   * Holds the marker-free copies of values that carried UserdefinedMarkerTag. fillOnlineValueMap
   * tests aov.getValueType() against this set by equals and hashCode, so the provider's value must
   * compare equal to the one built here.
   */
  private final HashSet<IValue> m_UserDefinedIValues = new HashSet<>();
 

    
  public OnlineValuesFetcher( long timeoutMs, int timelinessMs, boolean appendValues) {
    m_TimeoutMs = timeoutMs;
    m_TimelinessMs = timelinessMs;
    m_AppendValueType = appendValues;
  }

  /**
   * Fetch online values.
   *
   * @param allTypes the requested values
   * @param valProv the valuesprovider
   * 
   * @return a response containing an OnlineValueMap filled with the results
   * @throws AutoOnlineException if a value is not accepted by the service
   */
  public Response fetch(Collection<IValue> allTypes, IOnlineValueProvider valProv) throws AutoOnlineException {
   
    List<IAutoOnlineValue> allOnlineValue = iValues2OnlineValues(allTypes, valProv);

    return processAutoOnlineValues(allOnlineValue, valProv);
  }

  /**
   * Converts a list of IValues to a list of IAutoOnlineValues
   *
   * @param allTypes all IValues as input
   * @param valProv the provider
   * @return a list of IAutoOnlineValues
   */
  private List<IAutoOnlineValue> iValues2OnlineValues(Collection<IValue> allTypes,
          IOnlineValueProvider valProv) throws AutoOnlineException
  {
    List<IAutoOnlineValue> allOnlineValue = new ArrayList<>(allTypes.size());
    for (IValue deviceValueTypeKey : allTypes) {

      // The provider receives the value without the marker, while the check below reads the
      // original, still-tagged value.
      IValue build = ValueBuilder.of(deviceValueTypeKey).remove(UserdefinedMarkerTag.class).build();
      deviceValueTypeKey.lookup(UserdefinedMarkerTag.class)
       .ifPresent(tag->{
         m_UserDefinedIValues.add(build);
       });
      
      try {
        // One rejected value aborts the whole fetch with an AutoOnlineException that names the
        // value; the resource turns it into a 400.
        IAutoOnlineValue value = valProv.getValue(build);
        allOnlineValue.add(value);
      } catch (AutoOnlineValueException ex) {
        throw new AutoOnlineException(String.format("Value (%s) was not accepted by the service.", build), ex);
      }
    }
    return allOnlineValue;
  }

  /**
   * Waits for the given online values and builds the response.
   *
   * @param allOnlineValues the online values to wait for
   * @param valProv the provider
   * @return a response with the filled OnlineValueMap or a bad request if no values are given
   */
  private Response processAutoOnlineValues(List<IAutoOnlineValue> allOnlineValues,
          IOnlineValueProvider valProv) {
    Response result;
    // Reached when no value was requested or when every named device was skipped as deleted.
    if (allOnlineValues.isEmpty()) {
      result = Response.status(Response.Status.BAD_REQUEST).entity("no online values found. Please refer to the documentation.").build();
    } else {
      // Called before any value is read, with the request's timeout and timeliness, so the map
      // reflects whatever the provider holds once waitFor returns.
      valProv.waitFor(allOnlineValues, m_TimeoutMs, m_TimelinessMs);
      OnlineValueMap ovm = fillOnlineValueMap(allOnlineValues);
      result = Response.ok(ovm).build();
    }
    return result;
  }


  /**
   * Traverses over a list of online values and fills a OnlineValueMap with the
   * result data.
   *
   * @param allOnlineValues list of online values
   * @return a filled OnlineValueMap
   */
  private OnlineValueMap fillOnlineValueMap(Collection<IAutoOnlineValue> allOnlineValues) {
    IBridgeIValueToLegacyValues legImport = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    OnlineValueMap ovm = new OnlineValueMap();
    allOnlineValues.forEach(aov -> {
      double onlineValue = aov.getValue();
      long lastUpdated = aov.getLastUpdatedTimestamp();
      Long timestampatdevice = aov.getTimestampAtDeviceNano();
      IValue value = aov.getValueType();
      // A value with no legacy mapping still gets a key, built from Unknown and UnusedType2700.
      ValueType vt = legImport.getValueType(value).orElse(ValueType.valueOf(Values.Unknown, Types.UnusedType2700));
      
      boolean isUserDefinedMarker = m_UserDefinedIValues.contains(value);
      
      String key ;
      if(!isUserDefinedMarker){
        
        // For internal values, device 1 with ActiveEnergy and L1 gives "1.ActiveEnergy.L1"; a
        // value without a device tag or DeviceInformation gets -1 as its id.
        key = String.format("%d.%s.%s", getDeviceId(value), vt.getValue(), vt.getType());
      }else {
        // User-defined values use their device value name, with the index appended as "name[3]"
        // when one is present; device 2 with name _myvalue1 gives "2.<legacy value>._myvalue1".
        // Without an IDeviceValueTag only the bare type name is used. Keys that coincide overwrite
        // earlier entries in every map.
        key = typeName(value)
               .map(name-> String.format("%d.%s.%s", getDeviceId(value), vt.getValue(), name))
               .orElse(vt.getType().name());
        
        
        
      }
      
      ovm.getValue().put(key, onlineValue);
      ovm.getTime().put(key, lastUpdated);
      
      // The device-side timestamp is optional, so this map can hold fewer keys than the value and
      // time maps.
      if(timestampatdevice!= null){
        ovm.getTimestampatdevice().put(key,timestampatdevice);
      }
      // The type wrapper is renamed through the device only when the value has one;
      // try-with-resources closes the changer right after setName. Without a device, the wrapper
      // is stored unrenamed.
      if(m_AppendValueType){
        ValueTypeWrapper vtWrapper = new ValueTypeWrapper(vt);
        Optional<IDevice> device = getDevice(value);
        if(device.isPresent()){
          try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(device.get())) {
            setter.setName(vtWrapper);
          } 
         
        }
        ovm.getValueType().put(key,ValueTypeEnt.of(vtWrapper));
        
        
      }
      
    });
    return ovm;
  }
/**
 * A tag named "_x" with IIndex 3 gives "_x[3]", without IIndex just "_x", and without the tag the
 * result is empty.
 */
private static Optional<String> typeName(IValue ival) {
    return ival.lookup(IDeviceValueTag.class)
      .map(IDeviceValueTag::getName)
      .map(name-> ival.lookup(IIndex.class)
              .map(idx-> String.format("%s[%d]", name, idx.getIndex()))
              .orElse(name));
  }
  /**
   * Empty when the value has no IDeviceTag or the tag returns no device.
   */
  private Optional<IDevice> getDevice(IValue v) {
    Optional<IDevice> ret = Optional.empty();
    Optional<IDeviceTag> deviceTag = v.lookup(IDeviceTag.class);
    if (deviceTag.isPresent()) {
      ret = Optional.ofNullable(deviceTag.get().getDevice());
    }

    return ret;
  }
  private int getDeviceId(IValue v) {
    int deviceId = -1;
    Optional<IDevice> optDev = getDevice(v);
    if (optDev.isPresent()) {
      DeviceInformation devInfo = optDev.get().getLookup().lookup(DeviceInformation.class);
      if (devInfo != null) {
        deviceId = devInfo.getDeviceId();
      }
    }
    return deviceId;
  }
  
  /**
   * Both bounds are inclusive: with min 10 and max 60000, the values 10 and 60000 pass and 9
   * fails. The thrown BadRequestException carries a ready-built 400 response with the range text
   * as its body.
   */
  public static void assertRange(int current, int min, int max, String type) {
      if (min <= current && current <= max) {
        return;
      }
      throw new BadRequestException(
              Response
                      .status(Response.Status.BAD_REQUEST)
                      .entity("Range error for parameter " + type + " must be between " + min + " and " + max + " not " + current)
                      .build());

  }
}
