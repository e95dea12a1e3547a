/*
 * Gives typed access to the localized texts this package uses for the consumption widget and its
 * property sheet. Each method asks NbBundle for the message stored under one fixed key, resolved
 * relative to the Bundle class.
 */
package de.telranix.pasw.ui.desktop.consumption;

import org.openide.util.NbBundle;

class Bundle {
    static String HistConsumptionWidget_InvalidValue() {
        return NbBundle.getMessage(Bundle.class, "HistConsumptionWidget.InvalidValue");
    }
    static String HistoricalConsumptionValue_DeviceValue_Description() {
        return NbBundle.getMessage(Bundle.class, "HistoricalConsumptionValue_DeviceValue_Description");
    }
    static String HistoricalConsumptionValue_DeviceValue_Title() {
        return NbBundle.getMessage(Bundle.class, "HistoricalConsumptionValue_DeviceValue_Title");
    }
    static String SheetDisplayNameHistoricalConsumptionValue() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayNameHistoricalConsumptionValue");
    }
    static String SheetDisplayNameHistoricalConsumptionValueDescription() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayNameHistoricalConsumptionValueDescription");
    }
    /**
     * Private so that only the static accessors are used.
     */
    private Bundle() {
    }
}
