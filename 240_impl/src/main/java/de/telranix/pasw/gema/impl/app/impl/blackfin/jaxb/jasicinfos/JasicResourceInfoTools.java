/*
 * Converts the jasic resource section of a parsed app description into the JAXB JasicInfo, and a
 * JasicInfo into an immutable program resource info. Both public methods turn null input into an
 * empty Optional. Each hands the Modbus and variables parts to their own tools classes.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.jasicinfos;

import de.telranix.pasw.gema.core.app.api.model.IProgramResourceInfo;
import de.telranix.pasw.gema.core.app.api.resourceinfotools.ModbusResourceInfoTools;
import de.telranix.pasw.gema.core.app.api.resourceinfotools.VariablesResourceInfoTools;
import de.telranix.pasw.gema.core.app.model.App;
import de.telranix.pasw.gema.impl.app.model.ImmutableProgramResourceInfo;

import java.util.Optional;

/**
 * Handles conversion of resource infos from App.Jasicinfo to
 * JasicInfo (JAXB linked) and from JasicInfo to IProgramResourceInfo.
 */
public final class JasicResourceInfoTools {

  /**
   * Static helpers only; the private constructor keeps instances from being created.
   */
  private JasicResourceInfoTools() {
    // nothing to do
  }

  public static Optional<JasicInfo> convertJasicInfo(App.Jasicinfo jasicInfoFromAppXml) {
    return Optional.ofNullable(jasicInfoFromAppXml)
        .map(JasicResourceInfoTools::applyResourceInfo);
  }

  private static JasicInfo applyResourceInfo(App.Jasicinfo jasInfo) {
    var jasicInfo = new JasicInfo();
    // Each part is converted on its own; an absent part, or one the converter maps to an empty
    // Optional, is stored as null, so a JasicInfo is returned even when both parts are missing.
    final var modbus = Optional.ofNullable(jasInfo.getModbus())
        .flatMap(ModbusResourceInfoTools::convertFromApp);

    jasicInfo.setModbus(modbus.orElse(null));
    final var variables = Optional.ofNullable(jasInfo.getVariables())
        .flatMap(VariablesResourceInfoTools::convertFromApp);
    jasicInfo.setVariables(variables.orElse(null));
    return jasicInfo;
  }

  public static Optional<IProgramResourceInfo> convertJasicInfoToProgramResourceInfo(JasicInfo jasicInfo) {
    return Optional.ofNullable(jasicInfo)
        .map(JasicResourceInfoTools::applyResourceInfo);
  }

  /**
   * Overloads the other applyResourceInfo; the method reference in each public method picks its
   * overload by parameter type, App.Jasicinfo versus JasicInfo.
   */
  private static IProgramResourceInfo applyResourceInfo(JasicInfo resInfo) {
    var builder = ImmutableProgramResourceInfo.builder();

    final var modbusResInfo = ModbusResourceInfoTools.copyModbusResourceInfo(resInfo.getModbus());
    builder.modbusResource(modbusResInfo);
    final var variablesResInfo = VariablesResourceInfoTools.copyVariableResourceInfo(resInfo.getVariables());
    builder.variablesResource(variablesResInfo);
    return builder.build();
  }

}
