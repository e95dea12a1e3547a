package de.telranix.pasw.device.umg103plusbase.valuemapbuilder;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueMapBuilder;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Set;

/**
 * Baut die Wertetabelle aus den Angaben der gegebenen Lieferanten fuer die jeweilige Firmwareversion.
 */
public class BaseValueMapBuilderUMG103PlusBase extends BaseValueMapBuilder
{
    /**
     * The set is kept as passed in, so its iteration order decides the order of the suppliers
     * within each pass.
     */
    private final Set<IAdditionalValuesSupplier> m_ValuesSuppliers;

    /**
     * Initialisiert die {@linkplain BaseValueMapBuilderUMG103PlusBase} mit den gegebenen Lieferanten.
     *
     * @param valuesSupplier Menge an Lieferanten für zusätzliche Werte
     */
    public BaseValueMapBuilderUMG103PlusBase(final Set<IAdditionalValuesSupplier> valuesSupplier)
    {
        // Every value in maps built here is read in float format.
        super(ValueFormat.Float);

        this.m_ValuesSuppliers = valuesSupplier;
    }

    public ValueMapsHelperExt<ValueParams> fillValueList(final float fwRelease)
    {
        // A new map is built on each call, so results for different firmware versions never mix.
        final ValueMapsHelperExt<ValueParams> maps = new ValueMapsHelperExt<>(new ValueParamFactory());
        /* und nun alle Besorger von Werteangaben fragen, erst nach Adressbereichen, dann nach Wertetypen */
        m_ValuesSuppliers.forEach(supplier -> supplier.addAddressRanges(maps, fwRelease));
        // This second pass starts only after every supplier has added its address ranges. All
        // value types therefore come after all ranges of all suppliers.
        m_ValuesSuppliers.forEach(supplier -> supplier.addValueTypes(maps, fwRelease));
        return maps;
    }

}
