/*
 * Immutable, JSON-serializable snapshot of one device: its name, its network and Modbus addresses
 * as strings, type, firmware, an optional pro flag, slot capacity and a completelyFetched flag.
 */
package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface DeviceInfo {
    public String name();
    public String ipAddress();
    public String macAddress();
    public String modbusSlaveAddr();
    public String type();
    public String firmware();
    public Optional<Boolean> pro();
    public int maxNrProgramSlots();
    public boolean completelyFetched();
}
