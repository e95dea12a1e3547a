/*
 * Builds AuxiliaryMaterial entities from an IValue, taking id and unit from the legacy value that
 * a bridge service returns for it. The bridge is looked up once when the class loads and shared by
 * both builders. The two-argument builder formats the display name in the clean style and resolves
 * the name from the medium id. The three-argument builder skips the formatter and puts the
 * caller's name into both display name and name. Both pass the group name through
 * MediumHelper.formatGroupName.
 */
package de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial;

import de.telranix.pasw.graphql.model.entity.medium.MediumHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import org.openide.util.Lookup;

public class AuxiliaryMaterialHelper
{
    
	/**
	 * Static, so the lookup happens once when the class loads rather than on every build.
	 */
	private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

	public AuxiliaryMaterial buildFromIvalue(IValue ival, String groupName)
    {
        // The formatter factory is looked up on each call, unlike the bridge field above.
        final var valueNameFormatterFactory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        final var valueNameFormatter = valueNameFormatterFactory.forValue(Style.Clean);
        final var vtype = BRIDGE_IVALUE_TO_VTYPE.getValues(ival).get();
        final var mediumId = vtype.name();
        final var auxAiterial = new AuxiliaryMaterial();
        auxAiterial.groupName = MediumHelper.formatGroupName(groupName);
        auxAiterial.id = mediumId;
        auxAiterial.unit = vtype.getUnit();
        auxAiterial.displayName = valueNameFormatter.format(ival);
        // The name is resolved from the medium id, so it can differ from the formatted display
        // name set just above.
        auxAiterial.name = MediumHelper.getMediumNameByMediumId(mediumId);
        return auxAiterial;
    }

    // * Overwrites the name for an aux. material.
	public AuxiliaryMaterial buildFromIvalue(IValue ival, String groupName, String overwrittenName)
    {
        final var vtype = BRIDGE_IVALUE_TO_VTYPE.getValues(ival).get();
        final var auxAiterial = new AuxiliaryMaterial();
        auxAiterial.groupName = MediumHelper.formatGroupName(groupName);
        auxAiterial.id = vtype.name();
        auxAiterial.unit = vtype.getUnit();
        // No formatter is used here, so display name and name end up identical.
        auxAiterial.displayName = overwrittenName;
        auxAiterial.name = overwrittenName;
        return auxAiterial;
    }
}
