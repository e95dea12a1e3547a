/*
 * A server of a project, by numeric id and display name.
 */
package de.telranix.servicecontainer.api;

public record GridVisServerInfo(int id, String displayName) {
}
