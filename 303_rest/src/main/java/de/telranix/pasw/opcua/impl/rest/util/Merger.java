package de.telranix.pasw.opcua.impl.rest.util;

import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbSubGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Merges imported groups into the stored groups of an OPC UA server configuration.
 */
public final class Merger {

    private Merger() {
    }

    /**
     * An imported group is merged into the stored group of the same name (or added as a new group
     * when there is none). Within a group, an imported tag whose OPC path the group (with its
     * subgroups) already holds is ignored; the others are added, to the subgroup of the same name
     * when they come in one (it is created when missing).
     *
     * @param existingGroups the stored groups (they are changed)
     * @param importedGroups the groups read from the CSV file
     * @return the merged groups (stored ones first, in their order, then the new ones) and the
     *     numbers of added and ignored tags
     */
    public static MergeData mergeGroups(List<JaxbGroup> existingGroups, List<JaxbGroup> importedGroups) {
        List<JaxbGroup> merged = new ArrayList<>(existingGroups);
        int imported = 0;
        int ignored = 0;
        for (JaxbGroup importedGroup : importedGroups) {
            Optional<JaxbGroup> target = merged.stream()
                    .filter(group -> Objects.equals(group.getName(), importedGroup.getName()))
                    .findFirst();
            if (target.isEmpty()) {
                // a group that is not stored yet comes in whole (with its own id, or a new one)
                if (importedGroup.getId() == null || merged.stream().anyMatch(g -> importedGroup.getId().equals(g.getId()))) {
                    importedGroup.setId(UUID.randomUUID().toString());
                }
                merged.add(importedGroup);
                imported += importedGroup.getItemsIncludingSubGroupItems().size();
                continue;
            }
            JaxbGroup group = target.get();
            Set<String> knownPaths = group.getItemsIncludingSubGroupItems().stream()
                    .map(JaxbOpcItem::getOpcPath)
                    .collect(Collectors.toSet());
            for (JaxbOpcItem item : importedGroup.getItems()) {
                if (knownPaths.add(item.getOpcPath())) {
                    group.getItems().add(item);
                    imported++;
                } else {
                    ignored++;
                }
            }
            for (JaxbSubGroup importedSubGroup : importedGroup.getSubGroups()) {
                JaxbSubGroup subGroup = group.getSubGroups().stream()
                        .filter(sub -> Objects.equals(sub.getName(), importedSubGroup.getName()))
                        .findFirst()
                        .orElseGet(() -> {
                            JaxbSubGroup created = new JaxbSubGroup(importedSubGroup.getName());
                            created.setId(importedSubGroup.getId() == null ? UUID.randomUUID().toString() : importedSubGroup.getId());
                            group.getSubGroups().add(created);
                            return created;
                        });
                for (JaxbOpcItem item : importedSubGroup.getItems()) {
                    if (knownPaths.add(item.getOpcPath())) {
                        subGroup.getItems().add(item);
                        imported++;
                    } else {
                        ignored++;
                    }
                }
            }
        }
        return MergeData.builder()
                .importedTags(imported)
                .ignoredTags(ignored)
                .mergedGroups(merged)
                .build();
    }
}
