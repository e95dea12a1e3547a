/*
 * Builds a value map in which every entry gets the same subtype. fillValueList creates the
 * creator, then lets the subclass add address ranges and then value types, and returns the filled
 * creator as a ValueMapsHelper.
 */
package de.telranix.pasw.device.valuelist.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

/**
 * Basis für KlasssenErzeuger einer ValueMAp, bei denen der Subtyp für alle
 * Werte gleich ist
 *
 */
public abstract class SubTypedValueMapBuilder extends BaseValueMapBuilder {

    /**
     * Subtype applied to every entry created by fillValueList.
     */
    private final ValueSubType m_ValueSubType;

    public SubTypedValueMapBuilder(ValueFormat valueFormat, ValueSubType vSubType) {
        super(valueFormat);
        this.m_ValueSubType = vSubType;
    }

    public ValueMapsHelper<ValueParams> fillValueList() {
        // The creator is always given ValueFormat.Float, independently of the format passed to the
        // constructor, which only drives the inherited address helpers.
        final MapsCreatorSubTyped<ValueParams> maps = new MapsCreatorSubTyped<>(new ValueParamFactory(), m_ValueSubType,ValueFormat.Float);
        // Address ranges are added before value types, on the same creator that is returned.
        addAddressRanges(maps);
        addValueTypes(maps);
        return maps;
    }

    abstract protected void addValueTypes(MapsCreatorSubTyped<ValueParams> maps);

    /**
     * Receives only the ValueMapsHelper view, not the subtyped creator.
     */
    abstract protected void addAddressRanges(ValueMapsHelper<ValueParams> maps);

}
