/*
 * Defines the immutable value model for a project's license information: Immutables generates the
 * concrete classes ProjectLicenseInformation, Items, LicenseInfo and ProjectInfo from these
 * abstract types, and Jackson serializes and deserializes through those generated classes. The
 * outer value holds three nested parts. The items and license info parts may be null, while the
 * project information is required. The nested Items and LicenseInfo types declare no members of
 * their own and take all their attributes from their interfaces.
 */
package de.telranix.pasw.premo.impl.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.premo.api.ENotLicensedStatus;
import de.telranix.pasw.premo.api.IProjectLicenseInformation;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * A wrapper class for requested licenses and information about the
 * license and the project.
 */
@JsonSerialize(as = ProjectLicenseInformation.class)
@JsonDeserialize(as = ProjectLicenseInformation.class)
@TelranixStyle
@Value.Immutable
abstract public class AbstractProjectLicenseInformation implements IProjectLicenseInformation {

  /**
   * Marked nullable so the generated builder accepts an absent items part instead of rejecting
   * null.
   */
  @Override
  @Nullable
  abstract public IProjectLicenseInformation.IItems items();

  @Nullable
  @Override
  abstract public IProjectLicenseInformation.ILicenseInfo licenseInfo();

  /**
   * Not nullable, so the generated builder fails at build time if this is unset.
   */
  @Override
  abstract public IProjectLicenseInformation.IProjectInfo projectInformation();

  /**
   * Wrapper of the requested licenses.
   */
  @JsonSerialize(as = Items.class)
  @JsonDeserialize(as = Items.class)
  @TelranixStyle
  @Value.Immutable
  abstract public static class AbstractItems implements IProjectLicenseInformation.IItems {
  }

  /**
   * A wrapper class for information on the license.
   */
  @JsonSerialize(as = LicenseInfo.class)
  @JsonDeserialize(as = LicenseInfo.class)
  @TelranixStyle
  @Value.Immutable
  abstract public static class AbstractLicenseInfo implements IProjectLicenseInformation.ILicenseInfo {
  }

  /**
   * A wrapper class for information on the project.
   */
  @JsonSerialize(as = ProjectInfo.class)
  @JsonDeserialize(as = ProjectInfo.class)
  @TelranixStyle
  @Value.Immutable
  abstract public static class AbstractProjectInfo implements IProjectLicenseInformation.IProjectInfo {

    /**
     * Redeclared only to add nullability, so a project info value may carry no status.
     */
    @Nullable
    @Override
    abstract public ENotLicensedStatus status();

  }

}
