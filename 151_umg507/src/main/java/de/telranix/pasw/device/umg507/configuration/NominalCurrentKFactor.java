/*
 * Configures the nominal current for the k-factor on the Overall input only, with a validate that
 * accepts any item. The static load and save methods move that one value between a ConfigReader
 * and whichever INominalCurrentKFactor the IConfiguration holds. Both use the same arguments, 7170
 * and 20, for getFloat and putFloat, and both return early when no such item exists.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalCurrentKFactor;
import de.telranix.pasw.device.configuration.impl.BaseNominalCurrentKFactor;
import de.telranix.pasw.device.values.SingleValue;
import de.telranix.pasw.device.values.SingleValueFactory;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class NominalCurrentKFactor extends BaseNominalCurrentKFactor {

    public static final Set<Input> INPUTS =
            Collections.unmodifiableSet(EnumSet.of(Input.Overall));

    @Override
    public boolean validate( IConfigurationItem confItem ) {
        return true;
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    /**
     * The float is widened to double and wrapped as a current value of type Overall, then set as
     * the element's initial value.
     */
    public static void loadNominalCurrent(IConfiguration config, ConfigReader configreader) {
        if (!config.hasConfigurationItem(INominalCurrentKFactor.class)) {
          return;
        }
        INominalCurrentKFactor nominalCurrentConfig = config.
                    getConfigurationItem(INominalCurrentKFactor.class);
        float nomValue = configreader.getFloat(7170, 20);
        nominalCurrentConfig.getNominalCurrent(Input.Overall).setInitialValue(SingleValueFactory.createCurrentSV(
                            nomValue*1d, Types.Overall));
    }

    /**
     * Takes the element's current SingleValue and narrows its number to float, so any extra double
     * precision is dropped. A null value would throw NullPointerException.
     */
    public static void saveNominalCurrent(IConfiguration config, ConfigReader configreader) {
        if (!config.hasConfigurationItem(INominalCurrentKFactor.class)) {
          return;
        }
        INominalCurrentKFactor nominalCurrentConfig = config.
                    getConfigurationItem(INominalCurrentKFactor.class);
        SingleValue nomValue = nominalCurrentConfig.getNominalCurrent(Input.Overall).getValue();
        configreader.putFloat(7170, 20, nomValue.getValue().floatValue());
    }
}
