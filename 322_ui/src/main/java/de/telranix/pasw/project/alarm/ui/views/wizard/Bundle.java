/*
 * Static accessor that reads this package's localized header text by key from NbBundle.
 */
package de.telranix.pasw.project.alarm.ui.views.wizard;

import org.openide.util.NbBundle;

class Bundle {
    static String CommandLineWorkingDirPanel_ListHeader() {
      return NbBundle.getMessage(Bundle.class, "CommandLineWorkingDirPanel.ListHeader");
    }
	
    private Bundle() {}
}
