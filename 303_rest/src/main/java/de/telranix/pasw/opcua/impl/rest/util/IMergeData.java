package de.telranix.pasw.opcua.impl.rest.util;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;

import java.util.List;

import org.immutables.value.Value;

/**
 * The result of a CSV import: how many tags were taken over and how many were left out, and, when
 * the import was merged into the stored groups, the merged groups. MergeData implements it as a
 * value type.
 */
@Value.Immutable
@TelranixStyle
@JsonSerialize
public interface IMergeData {

    int importedTags();

    int ignoredTags();

    List<JaxbGroup> mergedGroups();
}
