package de.telranix.pasw.server.wars.entities;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Immutables generates ProjectDeviceValueType from this; its builder requires all four attributes
 * and rejects null strings.
 */
@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IProjectDeviceValueType
{
    /**
     * @return the deviceId
     */
    int deviceId();

    /**
     * @return the projectName
     */
    String projectName();

    /**
     * @return the valueId
     */
    String valueId();

    /**
     * @return the typeID
     */
    String typeId();
}
