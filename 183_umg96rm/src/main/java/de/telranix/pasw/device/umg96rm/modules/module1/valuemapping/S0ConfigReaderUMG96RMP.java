/*
 * Reads the S0-input configuration of the RMP module over Modbus. readConfig first reads one float
 * scaling per digital input, then getS0Inputs keeps the inputs whose scaling is above a tiny
 * threshold. Only when some input is active and the module firmware release from
 * fetchModuleRelease is at least 119 does loadS0InSettings read each active input's type and unit
 * strings into the settings. The returned holder pairs the active input set with these settings,
 * which stay unfilled otherwise.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.valuemapping;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.module1.diginout.DigInOutHelperUMG96RMP;
import de.telranix.pasw.device.umg96rm.s0inparams.IS0ConfigReader;
import de.telranix.pasw.device.umg96rm.s0inparams.S0ConfigHolder;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IInfoReader;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class S0ConfigReaderUMG96RMP implements IS0ConfigReader {

    /**
     * Lowest module firmware release for which type and unit strings are read.
     */
    private static final int RELEASEMIN = 119;
    /**
     * Type string of input n starts at this base plus n times 0x10; input 2 is read at 0x5480.
     */
    private static final int S0INPUTTYPE_BASEADDR = 0x5460;
    private static final int S0INPUTTYPE_ADDRINCR = 0x10;
    /**
     * Unit string of input n starts at this base plus n times 0x8; input 2 is read at 0x54b0.
     */
    private static final int S0INPUTUNIT_BASEADDR = 0x54a0;
    private static final int S0INPUTUNIT_ADDRINCR = 0x8;
    /**
     * A scaling must be strictly above this to mark an input as active; zero and negative scalings
     * are excluded.
     */
    private static final double LOWERLIMIT_S0SCALING = 0.00000000001;

    /**
     * Device whose module info is read to find the firmware release.
     */
    private final IDevice m_Device;

    public S0ConfigReaderUMG96RMP(IDevice aDevice) {
        super();
        m_Device = aDevice;
    }

    /**
     * Index i of the scalings list belongs to index i of the digital inputs list, so the list
     * needs at least as many entries as there are inputs.
     */
    private Set<Types> getS0Inputs(List<Float> aScalings) throws IOException {
        final Set<Types> result = EnumSet.noneOf(Types.class);

        final List<Types> inputs = DigInOutHelperUMG96RMP.getDigitalInputs();

        for (int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
            final float scaling = aScalings.get(inputnr).floatValue();
            if (scaling > LOWERLIMIT_S0SCALING) {
                result.add(inputs.get(inputnr));
            }
        }
        return result;
    }

    /**
     * Reads the S0-Input configuration from the device
     * @param aModbusService
     * @return S0-Configuration
     * @throws IOException
     */
    @Override
    public S0ConfigHolder readConfig(IModbusService aModbusService) throws IOException {
        // The 100-byte buffer is handed to readScalings, which limits it to 16 bytes.
        final S0InParamSettings s0InParamSettings = new S0InParamSettings();
        final ByteBuffer inbuffer = ByteBuffer.allocate(100);
        final List<Float> scalings = readScalings(aModbusService, inbuffer);
        final Set<Types> s0Inputs = getS0Inputs(scalings);

        // With no active input, the release query and the string reads are skipped entirely.
        if (!s0Inputs.isEmpty()) {
            readConfigIntern(aModbusService, s0InParamSettings, s0Inputs, scalings);
        }

        return new S0ConfigHolder(s0Inputs, s0InParamSettings);
    }

    private void readConfigIntern(IModbusService aModbusService, S0InParamSettings s0InParamSettings, Set<Types> s0Inputs, List<Float> scalings) throws IOException {
        // fetchModuleRelease yields 0 when no info reader exists, which disables string reading.
        final boolean supportsS0InName = supportsS0InputName(fetchModuleRelease());

        if (supportsS0InName) {
            loadS0InSettings(aModbusService, s0InParamSettings, s0Inputs, scalings);
        }
    }

    private void loadS0InSettings(IModbusService aModbusService, S0InParamSettings aS0InParamSettings, Set<Types> aS0Inputs, List<Float> aScalings) throws IOException {
        final List<Types> inputs = DigInOutHelperUMG96RMP.getDigitalInputs();

        for (int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
            final Float scaling = aScalings.get(inputnr);
            final Types type = inputs.get(inputnr);
            if (aS0Inputs.contains(type)) {
                // For input 1 this reads the type at 0x5470 and the unit at 0x54a8, passing 32 and
                // 16 as the length arguments.
                final String s0InTypeString = ReaderTools.readStringFromDevice(aModbusService, S0INPUTTYPE_BASEADDR + inputnr * S0INPUTTYPE_ADDRINCR, 32);
                final String s0InUnitString = ReaderTools.readStringFromDevice(aModbusService, S0INPUTUNIT_BASEADDR + inputnr * S0INPUTUNIT_ADDRINCR, 16);
                aS0InParamSettings.initParamSettings(type, s0InTypeString, s0InUnitString, scaling.floatValue());
            }
        }

    }

    private List<Float> readScalings(IModbusService aModbusService, ByteBuffer aInbuffer) throws IOException {
        final List<Types> inputs = DigInOutHelperUMG96RMP.getDigitalInputs();
        final int S0INPUTSCALING_INCR = 4;
        final int S0INPUTSCALING_ADDR = 0x55e8;

        // clear resets position and limit before the limit of 16 bytes, room for four 4-byte
        // floats, is set.
        aInbuffer.clear();
        aInbuffer.limit(16);
        // The cast to short keeps the address intact, since 0x55e8 is 21992 and fits in a signed
        // short.
        aModbusService.readData((short) S0INPUTSCALING_ADDR, aInbuffer, null);

        final List<Float> result = new ArrayList<Float>(inputs.size());

        for (int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
            // Absolute reads ignore the buffer position left by readData; input 2 takes bytes 8 to
            // 11 in the buffer's default big-endian order.
            result.add(aInbuffer.getFloat(inputnr * S0INPUTSCALING_INCR));
        }
        return result;
    }

    private boolean supportsS0InputName(int aModulerelease) {
        // Release 119 returns true, 118 returns false.
        return aModulerelease >= RELEASEMIN;
    }

    private int fetchModuleRelease() throws IOException {
        int result = 0;
        // The release is always taken from the RMP module's info reader.
        final Modules mainModule = Modules.MODULE_RMP;
        final IModuleHelper moduleHelper = mainModule.getModuleHelper();
        final IInfoReader infoReader = moduleHelper.createInfoReader();

        if (infoReader != null) {
            // The device must be set before readModuleInfo, and the release is read only after
            // that call.
            infoReader.setDevice(m_Device);
            infoReader.readModuleInfo();
            result = infoReader.getModuleFWRelease();
        }
        return result;
    }

}
