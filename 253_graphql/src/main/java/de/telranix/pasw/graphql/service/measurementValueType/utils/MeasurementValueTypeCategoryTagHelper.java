/*
 * Answers questions about ICategory tags on an IValue. It tests tags by exact name, picks out the
 * medium-group tag or the "name:"-prefixed unit tag, and turns those tag names into display
 * strings by capitalising the first letter. Every check reads the tags afresh through lookupAll,
 * so nothing is cached between calls.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ICategory;

import java.util.Arrays;
import java.util.Collection;
import java.util.Optional;

/**
 * Provides all tag based checks of measurement value type category tags
 */
public abstract class MeasurementValueTypeCategoryTagHelper {

    /**
     * Lower-case tag names with no separators, matched exactly against ICategory names.
     * MediumService uses the same list to decide which values count as media.
     */
    public static final String[] MEDIUM_CATEGORY_NAMES =
            { "electricity", "gas", "heat", "cooling",
                    "fuels", "hydrogen", "heatingoil", "solidfuels",
                    "compressedair", "water", "fluids", "lubricants"};

    private static Collection<ICategory> getAllCategoriesForIValue(IValue ival){
        return ival.lookupAll(ICategory.class);
    }

    public static boolean hasCategory(IValue ival, String categoryName){
        return ival.lookupAll(ICategory.class).stream().anyMatch(c -> c.getName().equals(categoryName));
    }

    public static boolean hasAnyOfCategories(IValue ival, Collection<String> categoryNames){
        return ival.lookupAll(ICategory.class).stream().anyMatch(
                c -> categoryNames.stream().anyMatch(groupName -> c.getName().equals(groupName))
        );
    }

    static boolean hasNotCategory(IValue ival, String categoryName){
        return ival.lookupAll(ICategory.class).stream().noneMatch(c -> c.getName().equals(categoryName));
    }


    /**
     * Returns the first tag, in the value's own tag order, whose name is in MEDIUM_CATEGORY_NAMES.
     * The array order plays no part.
     */
    private static Optional<ICategory> getMediumGroupCategory(IValue ival) {
        return getAllCategoriesForIValue(ival).stream()
                .filter(it -> Arrays.stream(MEDIUM_CATEGORY_NAMES).anyMatch(group -> group.equals(it.getName())))
                .findFirst();

    }

    private static Optional<ICategory> getUnitGroupCategory(IValue ival) {
        return getAllCategoriesForIValue(ival)
                .stream()
                .filter(it -> it.getName().startsWith("name:"))
                .findFirst();
    }

    /**
     * Underscores become spaces and the first letter is upper-cased. "compressedair" becomes
     * "Compressedair", since the listed names have no separator to split on.
     */
    public static Optional<String> getFormattedMediumGroupName(IValue ival) {
        var lowerCase = getMediumGroupCategory(ival).map(ICategory::getName).map(
                it -> it.replace("_", " ")
        );
        return lowerCase.map(
                it -> it.substring(0, 1).toUpperCase() + it.substring(1)
        );
    }

    /**
     * Every "name:" occurrence is removed, not just the prefix. "name:temperature" becomes
     * "Temperature".
     */
    public static Optional<String> getFormattedUnitGroupName(IValue ival) {
        var lowerCase = getUnitGroupCategory(ival).map(ICategory::getName).map(
                it -> it.replace("name:", "")
        );
        return lowerCase.map(
                it -> it.substring(0, 1).toUpperCase() + it.substring(1)
        );
    }
}
