/*
 * Resolves a volume or flow token to the BasicValue constant of the same name and returns what
 * ValueBuilder.of(...).build() makes from it. Each token here matches its constant name exactly.
 * The switch throws IllegalStateException for any other token, so an unknown id raises an
 * exception rather than giving null.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Liefert die passenden IValue-Instanzen lightweight zum übergebenen Token.
 *
 * @see #getById(String)
 */
public class VolumeFactory implements IValueTokenFactory {

    @Override
    public IValue getById(String id)
    {
        final IValue iv = getValueById(id);
        return iv != null ? ValueBuilder.of(iv).build() : null;

    }

    private static IValue getValueById(String id)
    {
        // Matching is exact and case-sensitive. A null id throws NullPointerException from the
        // switch itself.
        switch (id)
        {
            case "CompressedAir_m3":
                return BasicValue.CompressedAir_m3;
            case "CompressedAirFlow_m3_h":
                return BasicValue.CompressedAirFlow_m3_h;
            // The unit suffix is part of the token: "CompressedAir_l" and "CompressedAir_m3"
            // select different constants, and a bare "CompressedAir" throws.
            case "CompressedAir_l":
                return BasicValue.CompressedAir_l;
            case "CompressedAirNormConsumption_Nm3":
                return BasicValue.CompressedAirNormConsumption_Nm3;
            case "CoolingWaterConsumption_m3":
                return BasicValue.CoolingWaterConsumption_m3;
            case "HotWaterConsumption_m3":
                return BasicValue.HotWaterConsumption_m3;
            case "CoolingLubricantConsumption_m3":
                return BasicValue.CoolingLubricantConsumption_m3;
            case "MunicipalWaterConsumption_m3":
                return BasicValue.MunicipalWaterConsumption_m3;
            case "DiverseFluidsConsumption_m3":
                return BasicValue.DiverseFluidsConsumption_m3;
            case "DiverseGasesNormConsumption_Nm3":
                return BasicValue.DiverseGasesNormConsumption_Nm3;
            default:
                throw new IllegalStateException("Factory does not know token" + id);
        }
    }
}
