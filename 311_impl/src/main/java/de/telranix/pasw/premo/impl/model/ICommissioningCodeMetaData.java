package de.telranix.pasw.premo.impl.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.premo.edition.EPremoEdition;

import org.immutables.value.Value;

/**
 * Meta data of a commissioning code.
 */
@JsonSerialize(as = CommissioningCodeMetaData.class)
@JsonDeserialize(as = CommissioningCodeMetaData.class)
@TelranixStyle
@Value.Immutable
public interface ICommissioningCodeMetaData {

  /**
   * Edition of the project.
   */
  EPremoEdition edition();

  /**
   * Item count of the project.
   */
  long itemCount();

  /**
   * LicenseShortId of the project.
   */
  long licenseShortId();

  /**
   * Expiration time in UTC.
   */
  long expirationTimeUTC();

}
