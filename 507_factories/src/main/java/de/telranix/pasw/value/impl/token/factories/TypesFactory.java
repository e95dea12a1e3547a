/*
 * Resolves a type token to one of the BasicType enum constants and returns what
 * TypeBuilder.of(...).build() makes from it. getById calls the private switch and only builds when
 * that returns non-null. Unlike the value factories in this package, an unknown token gives null
 * instead of an exception. Each token is spelled exactly like the constant it selects, but only 30
 * of the 71 BasicType constants have a token here.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.lightweight.factory.ITagTokenFactory;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicType;

/**
 * Liefert die passenden IType-Instanzen lightweight zum übergebenen Token.
 *
 * @see #getById(String)
 */
public class TypesFactory implements ITagTokenFactory<IType> {

    /**
     * Liefert das passende IType lightweight zum übergebenen Namen.
     * @param id der Name des Types.
     * @return das lightweight IType-Objekt oder null, wenn der Name unbekannt ist.
     */
    @Override
    public IType getById(String id)
    {
        // Example: "L2L1" selects BasicType.L2L1 and is built. "AlarmOutput" is a valid constant
        // name but has no case, so getTypeById returns null and so does this method.
        final IType retVal = TypesFactory.getTypeById(id);
        return retVal != null ? TypeBuilder.of(retVal).build() : null;
    }


    private static IType getTypeById(String id)
    {
        // Matching is exact and case-sensitive, so "l1" gives null. A null id makes the switch
        // throw NullPointerException rather than reach the default.
        switch (id)
        {
            case "L1":
                return BasicType.L1;
            case "L2":
                return BasicType.L2;
            case "L3":
                return BasicType.L3;
            case "L4":
                return BasicType.L4;
            case "L5":
                return BasicType.L5;
            case "L6":
                return BasicType.L6;                
            case "L2L1":
                return BasicType.L2L1;
            case "L3L2":
                return BasicType.L3L2;
            case "L1L3":
                return BasicType.L1L3;
            case "SUM13":
                return BasicType.SUM13;
            case "SUM13ARTH":
                return BasicType.SUM13ARTH;
            case "SUM14":
                return BasicType.SUM14;
            case "Overall":
                return BasicType.Overall;
            case "Main":
                return BasicType.Main;
            case "Aux":
                return BasicType.Aux;
            case "Comparator":
                return BasicType.Comparator;
            case "ComparatorGroup":
                return BasicType.ComparatorGroup;
            case "Comparison":
                return BasicType.Comparison;
            case "Input":
                return BasicType.Input;
            case "SumChannel":
                return BasicType.SumChannel;
            case "Neutral":
                return BasicType.Neutral;
            case "Output":
                return BasicType.Output;
            case "Temperature":
                return BasicType.Temperature;
            case "DigitalIn":
                return BasicType.DigitalIn;
            case "DigitalOut":
                return BasicType.DigitalOut;
            case "AnalogueIn":
                return BasicType.AnalogueIn;
            case "AnalogueOut_Intern":
                return BasicType.AnalogueOut_Intern;
            case "MultiFunctionalInput":
                return BasicType.MultiFunctionalInput;
            case "RemoteModbus":
                return BasicType.RemoteModbus;
            case "NONE":
                return BasicType.NONE;
            // Unknown tokens fall through to null, which getById passes on unchanged.
            default:
                return null;
        }
    }
}
