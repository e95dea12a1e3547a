package de.telranix.pasw.module.service;

/**
 * The service module's ModuleInstall: calls the ModuleInstall classes of its parts, listed in
 * installers.txt beside this class.
 */
public class Installers extends de.telranix.pasw.module.Installers {
}
