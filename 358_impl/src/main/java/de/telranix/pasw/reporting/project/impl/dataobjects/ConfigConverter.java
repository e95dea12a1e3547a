/*
 * Chooses a migration by the configuration's unique report name and runs it, then leaves the
 * configuration changed in place. "SimpleCost" and "EnergyOverview" reports each have their own
 * converter, and any other name is left untouched.
 */
package de.telranix.pasw.reporting.project.impl.dataobjects;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.util.Objects;
import java.util.Optional;

public class ConfigConverter {

    private static final String SIMPLE_COST = "SimpleCost";

    private static final String ENERGY_OVERVIEW = "EnergyOverview";

    public static final String IVALUE = "IValue";
    
    static void convertIfNeccessary(IReportConfiguration config) {

        Optional<IConfigConverter>  cfgConverter  = Optional.empty();   
        final String uniqueReportName = config.getUniqueReportName();
        // Objects.equals tolerates a null report name, which simply matches neither branch.
        if (Objects.equals(uniqueReportName, SIMPLE_COST)) 
        {
            cfgConverter = Optional.of(new ConfigConverterSimpleCost(config));
        }
        else if (Objects.equals(uniqueReportName, ENERGY_OVERVIEW)) {
            cfgConverter = Optional.of(new ConfigConverterDashboard(config));
        }
        cfgConverter.ifPresent(IConfigConverter::convert);
    }

}
