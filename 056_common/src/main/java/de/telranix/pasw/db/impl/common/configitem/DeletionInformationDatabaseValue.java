/*
 * Extends the deletion period with a set of DatabaseValue flags, held as one lazily created
 * Boolean Element per DatabaseValue. getElementFor hands out the element to edit, and
 * getDatabaseValues reports the flags that are currently true. The HTML text, equals and hashCode
 * each add this set to the behaviour of the base class.
 */
package de.telranix.pasw.db.impl.common.configitem;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.db.core.spi.IPeriodDatabaseValueInformation;
import de.telranix.pasw.db.core.spi.enums.DatabaseValue;

import java.util.EnumSet;
import java.util.Objects;
import java.util.stream.Collectors;

public class DeletionInformationDatabaseValue extends DeletionInformation implements IPeriodDatabaseValueInformation {

    /**
     * Boolean elements are created lazily, one per DatabaseValue, named "<NAME>_<deviceId>" and
     * false by default. Entries are kept for the lifetime of this object.
     */
    private final LoadingCache<DatabaseValue, Element<Boolean>> m_DatabaseValueElementCache;

    /**
     * The deviceId only goes into the element names, which keeps them distinct per device.
     */
    public DeletionInformationDatabaseValue(int deviceId) {
        m_DatabaseValueElementCache = CacheBuilder.newBuilder()
                .build(new CacheLoader<DatabaseValue, Element<Boolean>>() {
                    @Override
                    public Element<Boolean> load(DatabaseValue check) {
                        Element<Boolean> element = new Element<>(String.format("%s_%d", check.name(), deviceId));
                        element.setDefaultValue(false);
                        element.initWithDefault();
                        return element;
                    }
                });
    }

    /**
     * The element is created on its first request, so repeated calls return the same element.
     */
    Element<Boolean> getElementFor(DatabaseValue check) {
        return m_DatabaseValueElementCache.getUnchecked(check);
    }

    @Override
    public EnumSet<DatabaseValue> getDatabaseValues() {
        // Only elements already created through getElementFor can appear, so a DatabaseValue that
        // was never requested counts as not chosen; the EnumSet keeps declaration order.
        return m_DatabaseValueElementCache.asMap().entrySet().stream() //
                .filter((entry) -> entry.getValue().getValue()) //
                .map((entry) -> entry.getKey())//
                .collect(Collectors.toCollection(() -> EnumSet.noneOf(DatabaseValue.class)));
    }

    @Override
    public String getAsHtmlText() {
        StringBuilder sb = new StringBuilder(super.getAsHtmlText());

        sb.append("<br><b>")
                .append(Bundle.DeletionInformation_ToDelete())
                .append(":</b> ");

        // Display names are joined with ", " in enum order; with no flag set, nothing follows the
        // label.
        String valuesToDelete = getDatabaseValues().stream() //
                .map(DatabaseValue::getDisplayName) //
                .collect(Collectors.joining(", "));

        sb.append(valuesToDelete);
        return sb.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getDatabaseValues(), super.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if(!super.equals(obj)) {
            return false;
        }
        // The cast holds because super.equals has already required the exact same class.
        final DeletionInformationDatabaseValue other = (DeletionInformationDatabaseValue) obj;

        if (!Objects.equals(this.getDatabaseValues(), other.getDatabaseValues())) {
            return false;
        }

        return true;
    }
}
