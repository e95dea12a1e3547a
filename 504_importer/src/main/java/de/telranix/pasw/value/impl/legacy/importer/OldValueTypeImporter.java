/*
 * Turns an old register number, or a pair of value and type names, into an IValue. A register
 * number packs a type offset in its low 12 bits and a value ordinal above them. Two reserved
 * ordinals, and their matching names, go to a resolver taken from the global lookup together with
 * the caller's context. Other inputs are converted by separate value and type importers, then
 * handed with the context to a device tag importer, and null comes back when either half fails.
 */
package de.telranix.pasw.value.impl.legacy.importer;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;
import de.telranix.pasw.value.core.legacy.importer.IImportValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportWithDeviceTag;
import de.telranix.pasw.value.core.legacy.importer.spi.IGlobalOrUserOrdinalResolver;

import org.openide.util.Lookup;

/**
 * Imports old Values, for global values (scripts value files) an IGlobalOrUserOrdinalResolver is needed in the lookup If no instance
 * is present we cannot resolve global values
 */
@ServiceProvider(service = de.telranix.pasw.value.core.legacy.importer.IImportValueTypeToIValue.class)
public class OldValueTypeImporter implements IImportValueTypeToIValue {

    private static final int ORDINAL_GLOBAL = 1413;
    private static final int ORDINAL_USER = 1328;
    private static final String USER_DEFINED = "UserDefined"; // NOI18N
    private static final String GLOBAL_VALUE = "GlobalValue"; // NOI18N
    private static final int SHIFT_VALUE = 12;
    private static final int TYPE_MASK;

    static { // calculate TYPE_MASK -> 0x00000FFF where number of bits is defined by the SHIFT_VALUE
        int mask = 1;
        for (int i = 0; i < (SHIFT_VALUE - 1); i++) {
            mask <<= 1;
            mask++;
        }
        TYPE_MASK = mask;
    }

    public OldValueTypeImporter() {
    }

    @Override
    public IValue importByRegNr(int regnr) {
        // A reserved ordinal reaches resolveGlobalOrUser here with Lookup.EMPTY, which its
        // assertion rejects when assertions are enabled.
        return importByRegNr(regnr, Lookup.EMPTY);
    }

    /**
     * The device tag importer is fetched from the global lookup on each call and decides from ctx
     * what to return.
     */
    private IValue addDeviceTagIfInLookup(IValue val, IType type, Lookup ctx) {
        final IImportWithDeviceTag importWithDeviceTag = Lookup.getDefault().lookup(IImportWithDeviceTag.class);
        return importWithDeviceTag.resolve(val, type, ctx);
    }

    @Override
    public IValue importByRegNr(int regnr, Lookup ctx) {
        // Example: regnr 5787653, which is (1413 << 12) | 5, gives type 5 and value 1413, which
        // takes the global branch.
        final int type = regnr & TYPE_MASK; //isolate bits of the type part
        // The unsigned shift keeps value non-negative even when the top bit of regnr is set.
        final int value = regnr >>> SHIFT_VALUE; // shift out the type bit values of the reg nr
        IValue ret = null;
        if ((value == ORDINAL_GLOBAL) || (value == ORDINAL_USER)) {
            // The ordinal is mapped back to its name, so both entry points hand the resolver the
            // same string form.
            ret = resolveGlobalOrUser(valorindalToName(value), type, ctx);
        } else {
            final IValue val = getValToIVal().importByOffset(value);
            final IType t = getTypeToItype().importByOffset(type);
            // Both halves must import, or null is returned without consulting the device tag
            // importer.
            if ((val != null) && (t != null)) {
                ret = addDeviceTagIfInLookup(val, t, ctx);
            }
        }
        return ret;
    }

    @Override
    public IValue importByNames(String value, String type) {
        return importByNames(value, type, Lookup.EMPTY);
    }

    @Override
    public IValue importByNames(String value, String type, Lookup ctx) {
        IValue ret = null;
        if (GLOBAL_VALUE.equals(value) || USER_DEFINED.equals(value)) {
            // The type name becomes its numeric ordinal, matching what the register number path
            // passes.
            ret = resolveGlobalOrUser(value, getTypeToItype().ordinalByName(type), ctx);
        } else {
            final IValue val = getValToIVal().importByName(value);
            final IType t = getTypeToItype().importByName(type);
            if ((val != null) && (t != null)) {
                ret = addDeviceTagIfInLookup(val, t, ctx);
            }
        }
        return ret;
    }

    /**
     * Any value other than ORDINAL_GLOBAL maps to USER_DEFINED, so callers pass only one of the
     * two reserved ordinals.
     */
    private static String valorindalToName(int value) {
        return (value == ORDINAL_GLOBAL) ? GLOBAL_VALUE : USER_DEFINED;
    }

    private IValue resolveGlobalOrUser(String value, int type, Lookup ctx) {
        assert (Lookup.EMPTY != ctx) : "import of global or user values to only work with lookup set"; // NOI18N
        final IGlobalOrUserOrdinalResolver globalOrUserOrdinalResolver = Lookup.getDefault().lookup(IGlobalOrUserOrdinalResolver.class);
        assert globalOrUserOrdinalResolver != null : "add IOldResolver to global lookup";
        // An empty Optional from the resolver becomes null, like the other failure paths.
        return globalOrUserOrdinalResolver.resolve(value, type, ctx).orElse(null);
    }

    /**
     * Looked up on each call rather than cached, as is the type importer below.
     */
    private static IImportValuesToIValue getValToIVal() {
        IImportValuesToIValue ret = Lookup.getDefault().lookup(IImportValuesToIValue.class);
        assert ret != null : "IImportValuesToIValue must be on classpath"; // NOI18N
        return ret;
    }

    private static IImportTypesToIType getTypeToItype() {
        IImportTypesToIType ret = Lookup.getDefault().lookup(IImportTypesToIType.class);
        assert ret != null : "IImportTypesToIType must be on classpath"; // NOI18N
        return ret;
    }

}
