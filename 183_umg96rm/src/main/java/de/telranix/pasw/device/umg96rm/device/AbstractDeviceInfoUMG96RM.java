/*
 * Shared device information for this device family: a fixed ISO-8859-1 charset, the three phase
 * inputs L1 to L3, no transient detection, no flags and a minimum firmware revision of 22.
 * Subclasses supply the rest of IDeviceInformation, and norm details are the only detail offered
 * through getDetail.
 */
package de.telranix.pasw.device.umg96rm.device;

import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

public abstract class AbstractDeviceInfoUMG96RM implements IDeviceInformation {
    private static final Charset DEVICE_CHARSET = StandardCharsets.ISO_8859_1;
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
    private static final int MINVERSION_FIRMWARE = 22;

    public static Charset getDeviceCharset() {
        return DEVICE_CHARSET;
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<TransientType> getTransientTypes(final Values value) {
        return Collections.emptySet();
    }

    public boolean checkFirmware(final int firmwareRev) {
        // Greater than 21 is the same as at least 22: revision 21 fails and 22 passes.
        return firmwareRev > (MINVERSION_FIRMWARE - 1);
    }

    public String getRequiredFirmware() {
        return String.format(">= %s", MINVERSION_FIRMWARE);
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(final Class<T> deviceDetail) {
        final Optional<T> opt;
        // True when the requested class is IDeviceNormDetail or any supertype of it; a new
        // DeviceNormDetail is then returned under an unchecked cast, and any other request gets an
        // empty Optional.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = Optional.of((T) new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }
}
