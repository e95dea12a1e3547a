/*
 * Accessors for localized messages that DataInputValuesModel shows when loading fails, when no
 * value was changed and when entries have input errors. Each one is read from this package's
 * resource bundle by its key.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel;

import org.openide.util.NbBundle;

class Bundle {
    static String AddNewValuesDataNotComplete() {
        return NbBundle.getMessage(Bundle.class, "AddNewValuesDataNotComplete");
    }

    static String AddNewValuesErrorWhileLoading() {
        return NbBundle.getMessage(Bundle.class, "AddNewValuesErrorWhileLoading");
    }

    static String AddNewValuesNoNewData() {
        return NbBundle.getMessage(Bundle.class, "AddNewValuesNoNewData");
    }

    static String ManualInput_RecordWithInputError() {
        return NbBundle.getMessage(Bundle.class, "ManualInput.RecordWithInputError");
    }

    private Bundle() {
    }
}
