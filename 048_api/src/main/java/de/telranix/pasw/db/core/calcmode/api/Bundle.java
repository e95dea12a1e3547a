/*
 * Supplies the localized display texts for the energy calculation modes. Each static accessor
 * passes one fixed key to NbBundle, which resolves it against the resource bundle in this class's
 * package, so the text follows the locale in effect at call time. ECalcMode holds these
 * package-private accessors as method references and calls them only when a display name is
 * requested.
 */
package de.telranix.pasw.db.core.calcmode.api;

import org.openide.util.NbBundle;

class Bundle {


    static String EnergyCalcMode_Average() {
        // NbBundle throws MissingResourceException for a key that is absent from the bundle
        // instead of returning a fallback text.
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Average");
    }

    static String EnergyCalcMode_ConsumedDeliveredEnergy() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.ConsumedDeliveredEnergy");
    }

    static String EnergyCalcMode_ConsumedEnergy() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.ConsumedEnergy");
    }

    static String EnergyCalcMode_DeliveredEnergy() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.DeliveredEnergy");
    }

    static String EnergyCalcMode_Employee() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Employee");
    }

    static String EnergyCalcMode_Interval() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Interval");
    }

    static String EnergyCalcMode_Items() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Items");
    }

    static String EnergyCalcMode_Maximum() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Maximum");
    }

    static String EnergyCalcMode_Measurement() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Measurement");
    }

    static String EnergyCalcMode_SalesVolume() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.SalesVolume");
    }

    static String EnergyCalcMode_Square() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Square");
    }

    static String EnergyCalcMode_Sum() {
        return NbBundle.getMessage(Bundle.class, "EnergyCalcMode.Sum");
    }

    /**
     * The private constructor blocks instantiation, since the class only serves static lookups.
     */
    private Bundle() {
    }
}
