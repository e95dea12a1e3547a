/*
 * Value type generated as immutable VmpSubDeviceDao, which Jackson uses for its JSON form.
 */
package de.telranix.pasw.vmp.project.api.dao;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@JsonSerialize(as = VmpSubDeviceDao.class)
@JsonDeserialize(as = VmpSubDeviceDao.class)
@Value.Immutable
@TelranixStyle
public interface IVmpSubDeviceDao {
    int subDeviceId();

    boolean isSubtracted();

    /**
     * Required and non-null; a JSON object lacking any attribute fails to build.
     */
    Double substituteValue();
}
