package de.telranix.pasw.graphql.service.deviceList.deviceAssignment;

import java.util.Collection;

import org.openide.util.Pair;

/**
 * A record that represents the update device assignments.
 *
 * @param createdAssignments Assignments created
 * @param deletedAssignments Assignments deleted
 */
public record UpdatedDeviceAssignmentsRecord (
  Collection<Pair<String, String>>createdAssignments,
  Collection<Pair<String, String>>deletedAssignments
){
}
