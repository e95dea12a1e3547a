package de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * This interface does not extend a fetcher. It takes the namespace as a parameter, so one
 * implementation can serve reports, dashboards and other types. Only deleteReportConfig declares
 * ExecutionException, because it also removes the reports of the configuration, and errors can
 * come back from an async action.
 */
public interface IReportFromDbDeleter {

  /**
   * Deletes all reports in the 'database' of specified type and configuration.
   *
   * @param project
   *          instance of the project
   * @param documentNamespace
   *          data-type of the reports
   * @param configId
   *          configuration the reports belong to
   * @throws IOException
   *           Exception that happens in scenario of Connection failure.
   */
  void deleteReportDocuments(IProject project, String documentNamespace,
      String configId) throws IOException;

  /**
   * Deletes configuration of a specified type and configuration name. Also deletes all the reports of of this
   * configuration.
   *
   * @param project
   *          instance of the project
   * @param namespace
   *          data-type (reports or dashboards or anything else)
   * @param configName
   *          configuration to delete
   * @throws IOException
   *           Exception that happens in scenario of Connection failure.
   * @throws ExecutionException
   *           Exception that happens in scenario of error coming from an async action. Can be handled by processing the
   *           provided error.
   */
  void deleteReportConfig(IProject project, String namespace, String configName)
      throws IOException, ExecutionException;
  
  /**
   * Deletes single report from database.
   *
   * @param project
   *          instance of the project.
   * @param namespace
   *          the type of the report like PDF or dashboard.
   * @param documentId
   *          the name of the saved report.
   * @param configId
   *          configuration the report belongs to
   * @throws IOException
   *           Exception that happens in scenario of Connection failure.
   */
  void deleteReportDocument(IProject project, String namespace, String documentId,
      String configId) throws IOException;
}
