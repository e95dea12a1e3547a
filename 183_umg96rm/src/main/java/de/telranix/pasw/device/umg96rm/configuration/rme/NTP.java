/*
 * Maps the device's NTP setting, a mode (Off, Listen or Active) plus a semicolon-separated server
 * list, to and from Modbus registers. loadConfig reads one broadcast register and eight 32-byte
 * server slots, then derives the mode from them. validate requires a server name when the mode is
 * Active. saveConfig writes the broadcast flag and all eight slots back, but only when the mode or
 * the server list has changed. The mode and server elements inherited from the base class carry
 * the state between these steps.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNTP;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class NTP extends BaseNTP implements IConfigUMG96RM {

    private static final Set<NTPMode> NTP_MODES
            = Collections.unmodifiableSet(EnumSet.of(NTPMode.Off, NTPMode.Listen, NTPMode.Active));

    public Set<INTPMode> getModes() {
        // Returns a new mutable copy on each call, so callers cannot change the shared constant
        // set.
        return Sets.newLinkedHashSet(NTP_MODES);
    }

    @Override
    public void setDefaults() {
        getNTPMode().setDefaultValue(NTPMode.Off);
        getNTPServer().setDefaultValue("");
    }

    @Override
    public boolean validate() {
        boolean result = true;
        String ntpserver = getNTPServer().getValue();
        // Only Active needs a server, so Off and Listen pass with any server text, while Active
        // with a null, empty or whitespace-only name fails.
        if (NTPMode.Active.equals(getNTPMode().getValue())
                && (ntpserver == null || ntpserver.trim().isEmpty())) {
            result &= false;
            String errtext = Bundle.NTPConfig_NoServername();
            // The failure is put on the server element so the message shows there; the else branch
            // clears an earlier failure once the input is fixed.
            getNTPServer().setFailure(true, errtext);
        } else {
            getNTPServer().resetFailure();
        }

        return result;
    }

    @Override
    public void loadConfig(IModbusService modbusService,
                           ByteBuffer inbuffer,
                           Task taskBar) throws IOException {

        // read broadcast mode
        inbuffer.clear();
        // The limit of 2 bytes caps the read at one 16-bit register, which getShort then takes as
        // the broadcast flag.
        inbuffer.limit(2);
        modbusService.readData((short) 25729, inbuffer, null);
        int broadcast = inbuffer.getShort();

        // read servers: 8 slots of 32 bytes, each 16 registers apart
        StringBuilder servers = new StringBuilder(100);
        for (int i = 0; i < 8; i++) {
            inbuffer.clear();
            inbuffer.limit(32);
            // Slot i starts at 25730 + i * 16, so slot 0 is at 25730 and slot 7 at 25842; 16
            // two-byte registers match the 32-byte limit.
            modbusService.readData((short) (25730 + i * 16), inbuffer, null);
            String server = ReaderTools.buffer2string(inbuffer);
            // Blank slots are skipped, so names in slots 1 and 3 become "a;b", with no empty entry
            // and no record of which slots they came from.
            if (!server.trim().isEmpty()) {
                if (servers.length() > 0) {
                    servers.append(';');
                }
                servers.append(server);
            }
        }

        // set initials
        if (servers.toString().isEmpty() && broadcast == 0) {
            // Any non-empty server list gives Active whatever the flag says. An empty list with a
            // flag other than 0 or 1 also falls through to Active; for example, flag 2 with no
            // servers loads as Active.
            getNTPMode().setInitialValue(NTPMode.Off);
        } else if (servers.toString().isEmpty() && broadcast == 1) {
            getNTPMode().setInitialValue(NTPMode.Listen);
        } else {
            getNTPMode().setInitialValue(NTPMode.Active);
        }
        getNTPServer().setInitialValue(servers.toString());
    }

    @Override
    public void saveConfig(IDevice device,
                           IModbusService modbusService,
                           ByteBuffer outbuffer,
                           Task taskBar) throws IOException {

        // write broadcast mode
        if (getNTPMode().hasChanged()) {
            outbuffer.clear();
            outbuffer.limit(2);
            // Only Listen encodes as 1; Off and Active both write 0.
            outbuffer.putShort(encodeListenMode());
            modbusService.sendData((short) 25729, outbuffer, null);
        }

        // write servers addresses
        if (getNTPServer().hasChanged()
                || getNTPMode().hasChanged()) {
            // The slots are rewritten on a mode change too, because leaving Active must clear
            // them, and findNTPServers returns only empty names outside Active.
            String[] servers = findNTPServers();
            for (int i = 0; i < servers.length; i++) {
                outbuffer.clear();
                outbuffer.limit(32);
                ReaderTools.string2buffer(servers[i], outbuffer);
                // All eight slots are written, empty ones included, so names left over from a
                // longer earlier list are overwritten.
                modbusService.sendData((short) (25730 + i * 16), outbuffer, null);
            }
        }
    }

    /**
     * @return 1 if the listen mode is selected, 0 otherwise
     */
    private short encodeListenMode() {
        return NTPMode.Listen.equals(getNTPMode().getValue()) ? (short) 1 : (short) 0;
    }

    /**
     * extracts the ntp servernames from the displayable string elem.
     * Server1;Sever2;Server3...
     * @return the servernames, unused slots filled with empty strings.
     */
    private String[] findNTPServers() {
        // supported are 0, 1 or n servers

        String[] servers = new String[8];

        if (NTPMode.Active.equals(getNTPMode().getValue())) {
            // Splitting "a;b" fills slots 0 and 1 and leaves the rest as "". Names past the eighth
            // are dropped and none are trimmed. An empty value splits to a single "" and so clears
            // every slot.
            String[] servers2 = getNTPServer().getValue().split(";");
            for (int i = 0; i < servers.length; i++) {
                servers[i] = i < servers2.length ? servers2 [i] : "";
            }
        } else {
            // Off and Listen write an empty name into every slot.
            for (int i = 0; i < servers.length; i++) {
                servers[i] = "";
            }
        }

        return servers;
    }

}
