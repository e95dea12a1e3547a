/*
 * Supplies the wizard's localized message texts by looking up fixed keys through NbBundle,
 * relative to this class's package. Each static method reads one key. The private constructor
 * keeps the class from being instantiated.
 */
package de.telranix.pasw.device.ui.wizard.create;

import org.openide.util.NbBundle;

class Bundle {

    static String CreateDeviceVisualPanel1_NoConnectionTypeSelected() {
        return NbBundle.getMessage(Bundle.class, "CreateDeviceVisualPanel1.NoConnectionTypeSelected");
    }

    static String CreateDeviceVisualPanel1_Title() {
        return NbBundle.getMessage(Bundle.class, "CreateDeviceVisualPanel1.Title");
    }

    static String CreateDeviceWizardIterator_ErrorAddingDevice() {
        return NbBundle.getMessage(Bundle.class, "CreateDeviceWizardIterator.ErrorAddingDevice");
    }

    static String CreateDeviceWizardIterator_HintDeletedDevices() {
        return NbBundle.getMessage(Bundle.class, "CreateDeviceWizardIterator.HintDeletedDevices");
    }

    /**
     * The two arguments fill the message's placeholders in order: deviceTypeParam goes to the
     * first and typeParam to the second, formatted by NbBundle in MessageFormat style.
     */
    static String CreateDeviceWizardIterator_WrongDeviceType(Object deviceTypeParam, Object typeParam) {
        return NbBundle.getMessage(Bundle.class, "CreateDeviceWizardIterator.WrongDeviceType", deviceTypeParam, typeParam);
    }

    static String wizard_createDevice_notLicensed() {
        return NbBundle.getMessage(Bundle.class, "wizard.createDevice.notLicensed");
    }

    private Bundle() {
    }
}
