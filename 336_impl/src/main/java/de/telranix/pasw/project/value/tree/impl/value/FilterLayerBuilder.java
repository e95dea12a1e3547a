package de.telranix.pasw.project.value.tree.impl.value;

import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.function.Predicate;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;

/**
 * Dieser Builder kann die Filter aus den Layer-Beschreibungsdateien der Value-Tree-Ansichten laden
 */
public class FilterLayerBuilder {

    /**
     * Predicate from "filter-category": " OR " separates alternatives, and commas join categories
     * that must all be present. Example: "a,b OR c" matches a and b together, or c. Without a
     * String attribute, nothing matches.
     */
    static Predicate<ITag> getFilterSubItem(DataObject child) {
        Predicate<ITag> ret = x -> false;
        FileObject primaryFile = child.getPrimaryFile();
        Object attribute = primaryFile.getAttribute("filter-category");
        if (attribute instanceof String) {
            String s = (String) attribute;

            // Separators match exactly, and parts are not trimmed. The text between them is used
            // as the category name as it stands.
            String[] andBlocks = s.split(" OR ");

            Predicate<ITag> retOred = null;
            for (String andBlock : andBlocks) {
                String[] ands = andBlock.split(",");

                Predicate<ITag> retAnded = null;
                for (String cat : ands) {
                    if (retAnded == null) {
                        retAnded = RelationService
                                .hasTags(TagBuilder.category(cat));
                    }
                    else {
                        retAnded = retAnded.and(RelationService
                                .hasTags(TagBuilder.category(cat)));
                    }
                }

                if (retOred == null) {
                    retOred = retAnded;
                }
                else {
                    retOred = retOred.or(retAnded);
                }
            }

            ret = retOred;
        }
        return ret;
    }

    /**
     * Erzeugt ein Filter-Prädikat aus dem übergebenen DataObject.
     * <p> 
     * Dabei wird entweder ein einzelner Filter auf Basis des übergebenen DataObjects zurückgegeben oder alle Dateien im
     * filter-Unterverzeichnis zu einem Prädikat verundet (Attribut mode="and") oder verodert.
     *
     * <p> 
     * Ein einzelner Filter wird aus dem Attribut "filter-category" erzeugt.
     * Beispiel:
     *   <attr name="filter-category" stringvalue="h-eff OR u-eff"/>
     *
     * @param child Das DataObject, aus dem der Filter erzeugt wird
     */
    public static Predicate<ITag> getFilter(DataObject child) {
        // A "filter" subfolder takes precedence over the child's own filter-category.
        FileObject foFilterFolder = child.getPrimaryFile().getFileObject("filter");

        // If the filter folder has no children, null is returned.
        Predicate<ITag> filter = null;
        if (foFilterFolder != null) {
            DataFolder filterFolder = DataFolder.findFolder(foFilterFolder);
            // Files combine in folder order, from left to right. Each file after the first uses
            // its own mode to join the result so far, and the first file's mode is never read.
            // Example: A, B(mode=and), C gives (A and B) or C.
            for (DataObject filterFile : filterFolder.getChildren()) {
                Predicate<ITag> filterFromFilterFile = getFilterSubItem(filterFile);
                if (filter == null) {
                    filter = filterFromFilterFile;
                }
                else {
                    Object mode = filterFile.getPrimaryFile().getAttribute("mode");
                    if (mode instanceof String && ((String) mode).equals("and")) {
                        filter = filter.and(filterFromFilterFile);
                    }
                    else {
                        filter = filter.or(filterFromFilterFile);
                    }
                }
            }
        }
        else {
            filter = getFilterSubItem(child);
        }

        return filter;
    }
}
