/*
 * Holds this device's single display declaration, built once when the class loads from the list
 * that a new DisplayArrayBuilderUMG96RMPN produces. Both the cyclic and the static profile
 * collections pass this instance to their base class.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.DisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.IDisplayDeclarationParameter;

/**
 * Eine neue Instanz DisplayDeclarationUMG96RMPN erzeugen<p>
 * de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration
 */
public class DisplayDeclarationUMG96RMPN extends DisplayDeclaration {

    private static final DisplayDeclarationUMG96RMPN INSTANCE = createInstance();
    
    private DisplayDeclarationUMG96RMPN(IDisplayDeclarationParameter displaylist) {
        super(displaylist);
    }
    
    private static DisplayDeclarationUMG96RMPN createInstance() {
        // The builder is a new one per call. createInstance runs only for INSTANCE, so the layout
        // is built exactly once.
        final IDisplayDeclarationParameter displaylist = new DisplayArrayBuilderUMG96RMPN().createDisplayList();
        return new DisplayDeclarationUMG96RMPN(displaylist);
    }
    
    public static DisplayDeclarationUMG96RMPN getInstance() {
        return INSTANCE;
    }
    
}
