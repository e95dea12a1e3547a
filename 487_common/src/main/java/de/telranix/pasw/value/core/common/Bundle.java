/*
 * Supplies the localized labels for the calculation modes. Each static method looks up one fixed
 * key with NbBundle.getMessage in the resource bundle of this class's package. The lookup runs on
 * every call, so the text reflects the bundle resolved at that moment.
 */
package de.telranix.pasw.value.core.common;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Each key uses a dot where the method name uses an underscore. A key missing from the bundle
     * makes NbBundle throw MissingResourceException rather than return null.
     */
    static String EnergyCalcMode_Measurement() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Measurement");
    }

    static String EnergyCalcMode_ConsumedEnergy() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.ConsumedEnergy");
    }

    static String EnergyCalcMode_SalesVolume() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.SalesVolume");
    }

    static String EnergyCalcMode_ConsumedDeliveredEnergy() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.ConsumedDeliveredEnergy");
    }

    static String EnergyCalcMode_DeliveredEnergy() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.DeliveredEnergy");
    }

    static String EnergyCalcMode_Items() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Items");
    }

    static String EnergyCalcMode_ItemsCount() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.ItemsCount");
    }

    static String EnergyCalcMode_Interval() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Interval");
    }

    static String EnergyCalcMode_Maximum() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Maximum");
    }

    static String EnergyCalcMode_Average() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Average");
    }

    static String EnergyCalcMode_Sum() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Sum");
    }

    static String EnergyCalcMode_Employee() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Employee");
    }

    static String EnergyCalcMode_Square() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Square");
    }

    static String EnergyCalcMode_Temperature() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Temperature");
    }

    /**
     * The private constructor stops instantiation, so all access goes through the static
     * accessors.
     */
    private Bundle() {
    }
}
