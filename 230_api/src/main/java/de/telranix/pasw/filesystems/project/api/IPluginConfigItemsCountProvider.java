/*
 * Contract that returns string keys paired with integer item counts for a given NetBeans project.
 */
package de.telranix.pasw.filesystems.project.api;

import java.util.Map;

import org.netbeans.api.project.Project;

public interface IPluginConfigItemsCountProvider {
    Map<String,Integer> getItemCountMap(Project project);
}
