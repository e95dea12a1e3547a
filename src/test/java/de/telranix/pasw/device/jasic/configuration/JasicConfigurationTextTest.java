package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig.FlickerSetting;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.jasic.configuration.digitaloutput.DigitalOutputsEventOutQCore2Map;
import de.telranix.pasw.device.jasic.configuration.digitaloutput.EventOutSourceEventsQCore2;
import de.telranix.pasw.device.jasic.configuration.firewall.FirewallPortEnum;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The configuration files of a Jasic device (".jas" texts of "name=value" lines): the last entry
 * of a name counts and a set entry replaces the old one; the firewall settings are read from and
 * written to their port arrays, and a firewall that shuts out every access port is flagged; the
 * flicker setting is checked against the offered modes.
 */
public class JasicConfigurationTextTest {

    @Test
    public void entriesAreReadAndReplaced() {
        ConfigurationText text = new ConfigurationText("_MBUSADDR=3;\n_name=\"Feeder 1\"\n_MBUSADDR = 7\n_ct[2]=2.5\n");
        assertEquals(7, text.findLastInt("_MBUSADDR"));
        assertEquals("Feeder 1", text.findLastString("_name"));
        assertEquals(2.5, text.findLastDoubleArray("_ct", 2), 0.0);
        assertEquals(Integer.MIN_VALUE, text.findLastInt("_missing"));

        text.setIntEntry("_MBUSADDR", 9);
        assertEquals(9, text.findLastInt("_MBUSADDR"));
        assertFalse(text.toString(), text.toString().contains("_MBUSADDR=3") || text.toString().contains("_MBUSADDR = 7"));
    }

    @Test
    public void firewallPortsAreLoadedAndSaved() {
        FirewallConfiguration firewall = new FirewallConfiguration();
        firewall.setDefaults();
        firewall.initBeforeUpdate();
        firewall.loadDeviceConfig(new ConfigurationText(
                "_firewall=1\n_fw_tcp_port[0]=80\n_fw_udp_port[0]=161\n_fw_icmp_type[0]=8\n"), null, null);
        assertTrue(firewall.getEnableState().getValue());
        assertEquals(Set.of(FirewallPortEnum.HTTP, FirewallPortEnum.SNMP, FirewallPortEnum.PING), firewall.getSelectedPorts().getValue());
        // neither FTP nor Modbus is open: the software could no longer reach the device
        assertTrue(firewall.getPortSelectWarning().hasFailure());

        Set<IFirewallPort> ports = new HashSet<>(EnumSet.of(FirewallPortEnum.FTP, FirewallPortEnum.MODBUSTCPIP));
        firewall.getSelectedPorts().setValue(ports);
        assertFalse(firewall.getPortSelectWarning().hasFailure());
        ConfigurationText saved = new ConfigurationText("_firewall=0\n_fw_tcp_port[7]=80\n");
        firewall.saveDeviceConfig(saved, null, null);
        assertEquals(1, saved.findLastInt("_firewall"));
        Set<Integer> tcp = new HashSet<>();
        for (int i = 0; i < 32; i++) {
            tcp.add(saved.findLastIntArray("_fw_tcp_port", i));
        }
        assertEquals(Set.of(21, 1024, 1025, 1026, 1027, 502, 0), tcp);
        assertEquals(502, saved.findLastIntArray("_fw_udp_port", 0));
        assertEquals(0, saved.findLastIntArray("_fw_icmp_type", 0));
    }

    @Test
    public void flickerSettingIsMappedAndChecked() {
        FlickerMeasConfig flicker = new FlickerMeasConfig();
        flicker.loadDeviceConfig(new ConfigurationText("_flicker_system=2\n"), null, null, null);
        assertEquals(FlickerSetting.SETTING_230V_60HZ, flicker.getConfigMode().getValue());
        assertTrue(flicker.validate());
        flicker.getConfigMode().setValue(FlickerSetting.SETTING_120V_50HZ);
        ConfigurationText saved = new ConfigurationText("");
        flicker.saveDeviceConfig(saved, null, null);
        assertEquals(1, saved.findLastInt("_flicker_system"));

        // an id the device does not know leaves no valid setting
        flicker.loadDeviceConfig(new ConfigurationText("_flicker_system=9\n"), null, null, null);
        assertFalse(flicker.validate());
    }

    @Test
    public void floatEntriesFromThousandAreReadAndReplaced() {
        ConfigurationText text = new ConfigurationText("");
        text.setFloatEntry("_kw_high", 1500.0, 2);
        text.setFloatEntry("_kw_high", 2500.0, 2);
        assertEquals("_kw_high=2500.00\n", text.toString());
        assertEquals(2500.0, text.findLastDouble("_kw_high"), 0.0);
    }

    @Test
    public void phaseMappingWithoutCurrentEntryIsLoaded() {
        PhaseMappingConfiguration mapping = new PhaseMappingConfiguration();
        mapping.setDefaults();
        // the voltage of L1 is measured on channel L2, the current entry of L1 is missing
        mapping.loadDeviceConfig(new ConfigurationText("_CH_MAP[0]=2\n"), null, null, null);
        assertEquals(InputHelper.getTypeL2(), mapping.getMappingU(InputHelper.getTypeL1()).getValue());
        assertFalse(mapping.getMappingI(InputHelper.getTypeL1()).isEnabled());
    }

    @Test
    public void lineToLineOvercurrentHasItsOwnEventBit() {
        DigitalOutputsEventOutQCore2Map map = DigitalOutputsEventOutQCore2Map.getInstance();
        // line-to-line main events use bits 36-39, one place above their line-to-neutral bits 32-35
        Long ll = map.convertEventToEventMask(EventOutSourceEventsQCore2.EVENT_OVERCURR_MAIN, true);
        assertEquals(Long.valueOf(map.convertEventToEventMask(EventOutSourceEventsQCore2.EVENT_OVERCURR_MAIN, false) << 4), ll);
        assertEquals(EventOutSourceEventsQCore2.EVENT_OVERCURR_MAIN, map.getEventMask2EventMap().get(ll));
    }
}
