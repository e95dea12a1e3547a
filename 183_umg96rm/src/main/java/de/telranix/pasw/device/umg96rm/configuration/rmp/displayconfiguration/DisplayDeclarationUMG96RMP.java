/*
 * Gives one display declaration built from this variant's display list. Both the cyclic and static
 * profile collections obtain it through getInstance.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.DisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.IDisplayDeclarationParameter;

public class DisplayDeclarationUMG96RMP extends DisplayDeclaration {

	private static final DisplayDeclarationUMG96RMP INSTANCE = createInstance();
	
	private DisplayDeclarationUMG96RMP(IDisplayDeclarationParameter displaylist) {
		super(displaylist);
	}

	private static DisplayDeclarationUMG96RMP createInstance() {
		// A new builder is made for this single call, so the list is built once when the class is
		// initialised.
		IDisplayDeclarationParameter displaylist = new DisplayArrayBuilderUMG96RMP().createDisplayList();
		return new DisplayDeclarationUMG96RMP(displaylist);
	}
	
	public static DisplayDeclarationUMG96RMP getInstance() {
		return INSTANCE;
	}
	
}
