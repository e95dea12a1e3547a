/*
 * Carries the requested recipient IDs that match no user, sent as the error body.
 */
package de.telranix.pasw.energy.wars.rest.email;

import java.util.List;

record UnknownUserIds(List<Long> unknownUserIds) { }
