/*
 * Value type holding a firmware release number that may be absent.
 */
package de.telranix.pasw.device.umg103plusbase.deviceinfo;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
public interface IFirmwareReleaseContainer {

    public abstract Optional<Float> getFirmwareRelease();
}
