package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmanywizard;

/**
 * Property keys used by the "send to many" wizard.
 */
public final class SendManyConstDeclare
{
   /**
    * The CONFIG_ keys are read from the wizard settings. The PREFS_ keys are written by the
    * panels' storeSettings.
    */
   public static final String CONFIG_DEVICE = "SendMany.Device";
   public static final String CONFIG_TO_TRANSMIT = "SendMany.Configuration";
   public static final String PREFS_SEL_DEVICES = "SendMany.SelectedDevices";
   public static final String PREFS_SEL_CONFIGITEMS = "SendMany.SelectedItems";
}
