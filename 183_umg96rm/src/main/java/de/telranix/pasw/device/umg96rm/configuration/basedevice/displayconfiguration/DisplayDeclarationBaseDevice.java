/*
 * Exposes one shared display declaration for the base device, built once from the display list
 * that DisplayArrayBuilderBaseDevice produces. The private constructor means getInstance is the
 * only way to reach it.
 */
package de.telranix.pasw.device.umg96rm.configuration.basedevice.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.DisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.IDisplayDeclarationParameter;

/**
 * Konfiguration des Displays des Gerätetyps
 */
public class DisplayDeclarationBaseDevice extends DisplayDeclaration {

    /**
     * Assigned during class initialization, so the display list is built exactly once, when the
     * class is first used, and every caller shares that object.
     */
    private static final DisplayDeclarationBaseDevice _INSTANCE = createInstance();

    private DisplayDeclarationBaseDevice(IDisplayDeclarationParameter displaylist) {
        super(displaylist);
    }
    
    public static DisplayDeclarationBaseDevice getInstance() {
        return _INSTANCE;
    }
    
    private static DisplayDeclarationBaseDevice createInstance() {
        final IDisplayDeclarationParameter displaylist = new DisplayArrayBuilderBaseDevice().createDisplayList();
        
        return new DisplayDeclarationBaseDevice(displaylist);
    }
}
