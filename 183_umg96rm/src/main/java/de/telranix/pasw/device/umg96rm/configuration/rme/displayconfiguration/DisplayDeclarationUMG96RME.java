/*
 * Singleton display declaration whose display list is produced once, at class initialization, by
 * DisplayArrayBuilderUMG96RME.createDisplayList and then handed to DisplayDeclaration.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.DisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.IDisplayDeclarationParameter;

public class DisplayDeclarationUMG96RME extends DisplayDeclaration {
    /**
     * Created eagerly when the class loads, so both profile collections in this package share this
     * one declaration through getInstance.
     */
    private static final DisplayDeclarationUMG96RME INSTANCE = createInstance();


    /** private constructor */
    private DisplayDeclarationUMG96RME(final IDisplayDeclarationParameter displaylist) {
        super(displaylist);
    }

    private static DisplayDeclarationUMG96RME createInstance() {
        final IDisplayDeclarationParameter displaylist = new DisplayArrayBuilderUMG96RME().createDisplayList();
        return new DisplayDeclarationUMG96RME(displaylist);
    }

    public static DisplayDeclarationUMG96RME getInstance() {
        return INSTANCE;
    }

}
