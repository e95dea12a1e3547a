/*
 * Value-typed cache key naming one stored config by its project, namespace and unique id.
 */
package de.telranix.pasw.graphdesigner.impl;

import de.telranix.pasw.project.api.IProject;

import org.immutables.value.Value;

@Value.Immutable
public interface CacheKeyGraphDesigner {

    IProject getProject();

    String getNamespace();

    String getUniqueId();

}
