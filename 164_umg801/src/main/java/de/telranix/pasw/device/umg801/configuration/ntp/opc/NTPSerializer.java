/*
 * Bridges the device's NTP time settings and an NTPConfiguration over OPC UA. load resolves four
 * node ids through the cache and reads them in one batch. It then sets the configuration's initial
 * values: the server list as a semicolon-joined string, the mode mapped to Off or Active, the
 * supported time zone list and the selected zone. save writes three of those nodes back from the
 * configuration's current values, splitting the server string into a six-slot array, and never
 * writes the supported zone list. hasChanged defers to the configuration, and opcPaths names the
 * same four paths that load reads.
 */
package de.telranix.pasw.device.umg801.configuration.ntp.opc;

import com.google.common.collect.ImmutableList;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.ntp.ImmutableTimezone;
import de.telranix.pasw.device.umg801.configuration.ntp.NTPConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TimeMode;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Serializer for NTP items
 *
 */
public class NTPSerializer implements IOPCConfigurationSerializer
{
  private final NTPConfiguration m_Configuration;

  public NTPSerializer(INTP configuration)
  {
    // The configuration must be the NTPConfiguration implementation; any other INTP fails this
    // cast with a ClassCastException when the serializer is built.
    m_Configuration = (NTPConfiguration) configuration;
  }

  @Override
  public void load(IOpcService opcService, NodeIdCache cache, ILookupCaller lookupCaller) throws IOException
  {
    NodeId nodeIdTimeZone            = cache.getUnsafe(Paths.PATH_SELECTED_TIMEZONE );
    NodeId nodeIdNtpServers          = cache.getUnsafe(Paths.PATH_NTP_SERVERS       );
    NodeId nodeIdMode                = cache.getUnsafe(Paths.PATH_NTP_MODE          );
    NodeId nodeIdTimeZones           = cache.getUnsafe(Paths.PATH_SUPPORTED_TIMEZONES);

    ImmutableList<IOpcValueReadingInstruction> instructions = ImmutableList.of(
        new OpcValueReadingInstruction(Paths.PATH_SELECTED_TIMEZONE , nodeIdTimeZone )
      , new OpcValueReadingInstruction(Paths.PATH_NTP_SERVERS       , nodeIdNtpServers )
      , new OpcValueReadingInstruction(Paths.PATH_NTP_MODE          , nodeIdMode )
      , new OpcValueReadingInstruction(Paths.PATH_SUPPORTED_TIMEZONES, nodeIdTimeZones )
    );

    // The result is keyed by NodeId, so each value below is fetched with the same id that built
    // its instruction.
    Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);

    // The server node must hold a String array. Null and empty slots are dropped before joining,
    // so a stored array [a, b, null, null, null, null] becomes "a;b", which matches the padding
    // that save writes.
    m_Configuration.getNTPServer().setInitialValue(Arrays.stream((String[]) opcValues.get(nodeIdNtpServers).getValue())
                                                         .filter(s -> s != null && !s.isEmpty())
                                                         .collect(Collectors.joining(";")));
    // The mode node holds an integer code, which is turned into a TimeMode before it is mapped to
    // the configuration's NTPMode.
    TimeMode timeMode = TimeMode.valueOf((int) opcValues.get(nodeIdMode).getValue());
    m_Configuration.getNTPMode().setInitialValue(map(timeMode));

    String[] timeZones = (String[]) opcValues.get(nodeIdTimeZones).getValue();
    // Each supported zone id is reused as its own display string.
    m_Configuration.setSupportedTimezones(Arrays.stream(timeZones)
                                                .map(timeZone -> ImmutableTimezone.builder()
                                                                                  .iDString(timeZone)
                                                                                  .displayString(timeZone)
                                                                                  .build())
                                                .collect(Collectors.toList()));
    String timeZone = (String) opcValues.get(nodeIdTimeZone).getValue();
    m_Configuration.getSelectedTimeZone().setInitialValue(ImmutableTimezone.builder()
                                                                           .iDString(timeZone)
                                                                           .displayString(timeZone)
                                                                           .build());
  }

  /**
   * Only Manual maps to Off; every other TimeMode counts as Active.
   */
  private NTPMode map(TimeMode timeMode)
  {
    return TimeMode.Manual.equals(timeMode) ? NTPMode.Off : NTPMode.Active;
  }

  @Override
  public void save(IOpcService opcService, NodeIdCache cache, ILookupCaller lookupCaller) throws IOException
  {
    NodeId timezoneId          = cache.getUnsafe(Paths.PATH_SELECTED_TIMEZONE);
    NodeId nodeIdForServers    = cache.getUnsafe(Paths.PATH_NTP_SERVERS     );
    NodeId nodeIdForMode       = cache.getUnsafe(Paths.PATH_NTP_MODE        );
    // Example: "a;b" splits into two entries, while an empty string splits into a single empty
    // entry.
    String[] serverAsDynamicArray  =m_Configuration.getNTPServer().getValue().split(";");

    // The selected zone is written by its display string, which load set equal to its id.
    opcService.writeValue(timezoneId, m_Configuration.getSelectedTimeZone().getValue().getDisplayString());
    // The array is sized to exactly six slots: shorter lists are padded with null, and longer ones
    // lose every entry after the sixth.
    opcService.writeValue(nodeIdForServers, Arrays.copyOf(serverAsDynamicArray, 6));
    opcService.writeValue(nodeIdForMode, map(m_Configuration.getNTPMode().getValue()));

  }

  @Override
  public boolean hasChanged()
  {
    return m_Configuration.hasChanged();
  }

  /**
   * Reverse of the other map: Active becomes Ntp_Active and Off becomes Manual. Any other INTPMode
   * raises IllegalStateException, so save stops after the zone and servers have already been
   * written.
   */
  private TimeMode map(INTPMode value)
  {
    TimeMode ntpMode;
    if(value.equals(NTPMode.Active))
    {
      ntpMode = TimeMode.Ntp_Active;
    }
    else if(value.equals(NTPMode.Off))
    {
      ntpMode = TimeMode.Manual;
    }
    else
    {
      throw new IllegalStateException("Unhandled mode");
    }
    return ntpMode;
  }

  @Override
  public Collection<String> opcPaths()
  {
    // Lists the same four paths that load reads, including the supported zones that save never
    // writes.
    return Arrays.asList(Paths.PATH_SELECTED_TIMEZONE
                        ,Paths.PATH_NTP_SERVERS
                        ,Paths.PATH_NTP_MODE
                        ,Paths.PATH_SUPPORTED_TIMEZONES);
  }
}
