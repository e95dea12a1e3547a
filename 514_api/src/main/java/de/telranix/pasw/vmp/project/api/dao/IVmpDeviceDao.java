/*
 * Value type generated as immutable VmpDeviceDao, through which Jackson reads and writes its JSON.
 */
package de.telranix.pasw.vmp.project.api.dao;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonSerialize(as = VmpDeviceDao.class)
@JsonDeserialize(as = VmpDeviceDao.class)
@Value.Immutable
@TelranixStyle
public interface IVmpDeviceDao {
    Double substituteValue();

    VmpSubDeviceDao[] subDevices();

    /**
     * The one optional attribute; build() fails if either other one is unset.
     */
    @Nullable
    String[] selectedPhases();
}
