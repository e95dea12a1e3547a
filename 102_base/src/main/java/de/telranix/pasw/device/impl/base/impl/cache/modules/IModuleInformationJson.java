package de.telranix.pasw.device.impl.base.impl.cache.modules;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.api.IModuleInformation;

import org.immutables.value.Value;

/**
 * JSON-serializable form of IModuleInformation used by the module cache. See the super interface for details
 */
@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IModuleInformationJson extends IModuleInformation {}
