/*
 * Supplies the sankey-specific parts of a JSON document CRUD resource: a reader that turns each
 * stored file into a SankeyInfo summary, the sankey permission set, the list wrapper and table
 * sorting. The inherited base calls createReader per file and createList on the collected results.
 * Both the list and each entry get the permissions reported by the security helper for all sankey
 * permissions. Sorting maps a column name from the form parameters to a comparator, with the Name
 * comparator supplied alongside.
 */
package de.telranix.pasw.energy.wars.rest.dashboard.sankey;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.energy.sankey.SankeyPermission;
import de.telranix.pasw.energy.wars.rest.entity.crud.JsonDocumentCrud;
import de.telranix.pasw.energy.wars.rest.helper.Repeat;
import de.telranix.pasw.energy.wars.rest.util.ColumnComparator;
import de.telranix.pasw.energy.wars.rest.util.TableSortComp;
import de.telranix.pasw.energy.wars.rest.values.CategoryType;

import java.io.IOException;
import java.io.StringReader;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonException;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.ws.rs.core.MultivaluedMap;

import org.openide.filesystems.FileAlreadyLockedException;
import org.openide.filesystems.FileObject;

public abstract class SankeyBase extends JsonDocumentCrud<SankeyInfo, SankeyList> {

    private static final Logger LOGGER = Logger.getLogger(SankeyBase.class.getName());

    @Override
    protected Repeat.EnergyCallable<SankeyInfo> createReader(FileObject fo) {
        return new ReadInfoFromSankey(fo);
    }

    @Override
    protected IEnergyPermissionDescriptorCRUD getCreatePermission() {
        return SankeyPermission.CREATE;
    }

    @Override
    protected SankeyList createList(List<SankeyInfo> list) {
        SankeyList sankeyList = new SankeyList(list);
        sankeyList.setPermissions(
                ServerLkp.lookup(ISecurityHelperProvider.class)
                        .getPermissions(SankeyPermission.values()));
        return sankeyList;
    }

    @Override
    protected IEnergyPermissionDescriptorCRUD[] getAllPermissions() {
        return SankeyPermission.values();
    }

    private class ReadInfoFromSankey implements Repeat.EnergyCallable<SankeyInfo> {

        private final FileObject fileObject;

        public ReadInfoFromSankey(FileObject fileObject) {
            this.fileObject = fileObject;
        }

        @Override
        public SankeyInfo call() throws FileAlreadyLockedException {
            if (!fileObject.isValid()) {
                return null;
            }
            String id = fileObject.getName();
            getPermissionsReadForId(id).forEach(perm -> {
                ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(perm);
            });

            SankeyInfo sankeyInfo = new SankeyInfo();
            sankeyInfo.setId(id);
            sankeyInfo.setPath(Optional.ofNullable(fileObject.getParent()).map(FileObject::getNameExt).orElse(""));
            try {
                String content = getContent(fileObject);

                try (JsonReader createReader = Json.createReader(new StringReader(content))) {
                    JsonObject obj = createReader.readObject();
                    String string = obj.getString("name", "");
                    sankeyInfo.setName(string);
                    sankeyInfo.setDescription(obj.getString("description", ""));
                    // A present measurementFilter is normalized by a round trip through
                    // CategoryType; when missing it becomes an empty string, as do missing name,
                    // description and mode.
                    sankeyInfo.setMeasurementFilter(
                            Optional.ofNullable(obj.getString("measurementFilter", null))
                                    .map(mFilter -> CategoryType.fromString(mFilter).toString())
                                    .orElse(""));
                    sankeyInfo.setMode(obj.getString("mode", ""));
                }
            } catch (FileAlreadyLockedException e) {
                throw e;
            } catch (IOException | JsonException ex) {
                // The entry is still returned on I/O or JSON failure, with name and description
                // "Unreadable" while measurementFilter and mode stay null.
                LOGGER.log(Level.INFO, "unreadable file", ex);
                sankeyInfo.setName("Unreadable");
                sankeyInfo.setDescription("Unreadable");
            }
            sankeyInfo.setPermissions(
                    ServerLkp.lookup(ISecurityHelperProvider.class)
                            .getPermissions(SankeyPermission.values()));
            return sankeyInfo;
        }

    }

    /**
     * Each getter returns a new instance holding a comparator on one SankeyInfo field, built from
     * ColumnComparator.localeComparing and TableSortComp.ignoreCase; the no-argument instance
     * holds none and serves to reach these getters.
     */
    class ColumnComparatorSankeyEnum extends ColumnComparatorEnum {

        private final Comparator<SankeyInfo> m_Comparator;

        @Override
        public ColumnComparator<SankeyInfo> getName() {
            return new ColumnComparatorSankeyEnum(
                    ColumnComparator.localeComparing(
                            TableSortComp.ignoreCase(SankeyInfo::getName)));
        }

        public ColumnComparator<SankeyInfo> getMeasurementFilter() {
            return new ColumnComparatorSankeyEnum(
                    ColumnComparator.localeComparing(
                            TableSortComp.ignoreCase(SankeyInfo::getMeasurementFilter)));
        }

        public ColumnComparator<SankeyInfo> getMode() {
            return new ColumnComparatorSankeyEnum(
                    ColumnComparator.localeComparing(
                            TableSortComp.ignoreCase(SankeyInfo::getMode)));
        }

        public ColumnComparatorSankeyEnum() {
            m_Comparator = null;
        }

        private ColumnComparatorSankeyEnum(Comparator<SankeyInfo> c) {
            m_Comparator = c;
        }

        @Override
        public Comparator<SankeyInfo> getComparator(String order) {
            // Only the exact string "desc" reverses the order; any other value, such as "DESC" or
            // "asc", keeps the comparator as it is.
            return (order.equals("desc")) ? m_Comparator.reversed() : m_Comparator;
        }

        @Override
        public ColumnComparator<SankeyInfo> valueOfEnum(String field) {
            // Column names match case-sensitively; unknown names fall through to the inherited
            // mapping.
            switch (field) {
                case "Name":
                    return getName();
                case "MeasurementFilter":
                    return getMeasurementFilter();
                case "Mode":
                    return getMode();
                default:
                    return super.valueOfEnum(field);
            }
        }
    }

    @Override
    public Comparator<SankeyInfo> createComparator(MultivaluedMap<String, String> formParams) {
        // Hands the form parameters to TableSortComp together with the Name comparator.
        return TableSortComp.createComparator(formParams,
                new ColumnComparatorSankeyEnum().getName());
    }
}
