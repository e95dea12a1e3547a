/*
 * Builds tag value objects without constructing them directly: each static method asks the
 * NetBeans default Lookup for a registered factory interface and passes its argument to that
 * factory's of method. No state is kept between calls, so the lookup runs again on every call, and
 * the result depends on which factory implementation is registered at runtime.
 */
package de.telranix.pasw.value.core.fluent.builder;

import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.ICategory;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.api.tag.IHasMultipleUnits;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.IIntervalValue;
import de.telranix.pasw.value.core.api.tag.factory.IAveragingModeFactory;
import de.telranix.pasw.value.core.api.tag.factory.ICategoryFactory;
import de.telranix.pasw.value.core.api.tag.factory.IEnergyCalcModeFactory;
import de.telranix.pasw.value.core.api.tag.factory.IHasMultipleUnitsFactory;
import de.telranix.pasw.value.core.api.tag.factory.IIndexedFactory;
import de.telranix.pasw.value.core.api.tag.factory.IIntervalFactory;

import org.openide.util.Lookup;

public class TagBuilder {

    /**
     * The assert runs only with assertions enabled; without them a missing factory shows up as a
     * NullPointerException on the of call below, not as this message.
     */
    public static ICategory category(String name) {
        ICategoryFactory catFac = Lookup.getDefault().lookup(ICategoryFactory.class);
        assert catFac != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl:builder:X:test, if runtime:its broken";
        return catFac.of(name);
    }
    /**
     * Goes through category, so it needs the same registered category factory and repeats the same
     * lookup.
     */
    public static ICategory categoryDeviceDefined(){
        return category("devicedefined");
    }

    public static IAveragingMode avgMode(IAveragingMode.Mode mode) {
        IAveragingModeFactory fac = Lookup.getDefault().lookup(IAveragingModeFactory.class);
        assert fac != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl:common:X:test, if runtime:its broken";
        return fac.of(mode);
    }
    

  
    public static IEnergyCalcMode energyCalcMode(IEnergyCalcMode.Mode mode) {
        IEnergyCalcModeFactory fac = Lookup.getDefault().lookup(IEnergyCalcModeFactory.class);
        assert fac != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl:common:X:test, if runtime:its broken";
        return fac.of(mode);
    }
    
    
    /**
     * Varargs lets callers pass several positions: index(2, 5) hands the array {2, 5} to the
     * factory, and a call with no arguments passes an empty array.
     */
    public static IIndex index(int... idx) {
        IIndexedFactory idxFac = Lookup.getDefault().lookup(IIndexedFactory.class);
        assert idxFac != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl:common:X:test, if runtime:its broken";
        return idxFac.of(idx);
    }
   
    public static IIntervalValue intervalValue(){
        IIntervalFactory intFac = Lookup.getDefault().lookup(IIntervalFactory.class);
        assert intFac != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl:common:X:test, if runtime:its broken";
        return intFac.of();
    }

    /**
     * Takes no input, so every call asks the factory for an object through of() with no arguments.
     */
    public static IHasMultipleUnits hasMultipleUnits(){
        IHasMultipleUnitsFactory hMUFac = Lookup.getDefault().lookup(IHasMultipleUnitsFactory.class);
        assert hMUFac != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl:common:X:test, if runtime:its broken";
        return hMUFac.of();
    }
}
