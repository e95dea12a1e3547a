package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.webconf.loading.core.IModuleSwap;

import java.util.List;

import org.immutables.value.Value;

/**
 * Contains the informations which modules are available to swap.
 */
@Value.Immutable
@TelranixStyle
public interface IModuleSwapInfo {
    /**
     * Filled from the device's active modules.
     */
    List<IModuleSwap.IModuleName> modulesTo();
    /**
     * Filled from the device's inactive modules.
     */
    List<IModuleSwap.IModuleName> modulesFrom();
}
