/*
 * Bundles a project's id with the analytics job results to upload.
 */
package de.telranix.pasw.premo.api.analytics;

import java.util.Collection;

public interface IPremoAnalyticsUploadRequest {

    public String projectId();

    public Collection<IAnalyticsResult> analyticsResults();

}
