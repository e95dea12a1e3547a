/*
 * Builds a debug string for a tag: its runtime simple class name, a colon, then each child tag's
 * own string in parentheses, separated by commas.
 */
package de.telranix.pasw.value.impl.common;

import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ToStringHelper {
 
    /**
     *
     * @param aThis
     * @return "classname:(toString(),...)"
     */
    public static String of(ITag aThis) {
        final StringBuilder sb = new StringBuilder();
        sb.append(aThis.getClass().getSimpleName());
        sb.append(":");
        final Stream<ITag> stream = aThis.getTags().stream();
        // Child tags A and B give "Cls:(A),(B)"; a tag with no child tags leaves just "Cls:".
        sb.append(stream.map(x -> "(" + x.toString() + ")").collect(Collectors.joining(",")));
        return sb.toString();
    }

}
