/*
 * On module restore, installs the global exception handlers and then the timestamping log
 * formatter.
 */
package de.telranix.pasw.tools;

import org.openide.modules.ModuleInstall;

@SuppressWarnings("ClassWithoutLogger")
public class Installer extends ModuleInstall {
    @Override
    public void restored() {
        ExceptionsHandler.register();
        LogHandler.register();
    }
}
