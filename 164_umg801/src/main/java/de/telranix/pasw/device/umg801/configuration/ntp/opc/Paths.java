/*
 * Holds the four OPC browse paths for the device's selected time zone, supported zones, NTP server
 * list and time mode, kept package-private for the NTP serializer.
 */
package de.telranix.pasw.device.umg801.configuration.ntp.opc;

public class Paths
{
  static final String PATH_SELECTED_TIMEZONE   = "https://opc.telranix.de/umg801/public:Device\\Time\\Zone";
  static final String PATH_SUPPORTED_TIMEZONES = "https://opc.telranix.de/umg801/public:Device\\Time\\Zones";
  static final String PATH_NTP_SERVERS         = "https://opc.telranix.de/umg801/public:Device\\Time\\NtpServers";
  static final String PATH_NTP_MODE            = "https://opc.telranix.de/umg801/public:Device\\Time\\Mode";
}
