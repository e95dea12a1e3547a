package de.telranix.pasw.reporting;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyServiceProvider;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.openide.util.Lookup;

public interface IReport {
  /**
   * Keys of the common entries in the parameter maps exchanged through getParameter and
   * setParameter.
   */
  String PARAM_DEVICE_LIST = "IReport.DeviceList";
  String PARAM_SELECTED_DEVICES = "IReport.SelectedDevices";
  String PARAM_START_DATE = "IReport.StartDate";
  String PARAM_END_DATE = "IReport.EndDate";
  String PARAM_DATABASE = "IReport.Database";
  String PARAM_PROJECT = "IReport.Project";
  String PARAM_TASK_MANAGER = "IReport.TaskManager";
  String PARAM_USERCONFIG = "IReport.UserConfig";

  /**
   * Der Wizard wird zur Abfrage der Reporting-spezifischen Parameter benutzt
   * Falls der Report keinen Wizard benoetigt, wird null zurueckgegeben
   * 
   * @return den zu verwendenden Wizard bzw. null
   */
  public IWizard getWizard();

  /**
   * Liefert das Praefix zurueck, welches benutzt wird, um den Report zur Laufzeit zu identifizieren
   * 
   * @return Beispiel: "PowerQuality_"
   */
  public String getReportPrefix();

  /**
   * Liefert ein Callable zurueck, in welchem die Daten aus den IValueList's als DataSource fuer JasperReports
   * nutzbar aufbereitet werden.
   */
  public Callable<ReportingData> getCallable();

  /**
   * Retourniert das Default-Parameter Set, entsprechend der im Report verwendeten IWizard-Parameter-Konstanten.
   * 
   * @return Liste mit den Voreinstellungen fuer den Anwender
   */
  public Map<String, Object> getInitialParameter();

  /**
   * Retourniert das User Parameter Set, entsprechend der im Report verwendeten IWizard-Parameter-Konstanten.
   * 
   * @return Liste mit den Voreinstellungen fuer den Anwender
   */
  public Map<String, Object> getParameter();

  /**
   * Takes the user parameter set, keyed by the PARAM_ constants and the wizard parameter
   * constants, as the counterpart of getParameter.
   */
  public void setParameter(Map<String, Object> parameter);

  /**
   * The report properties of the selected devices (a DeviceInformation array under
   * PARAM_SELECTED_DEVICES), which the reports' device lists read.
   */
  static Object[] getSelectedDeviceProperties(final Map<String, Object> parameter) {
    return Arrays.stream((DeviceInformation[]) parameter.get(PARAM_SELECTED_DEVICES))
        .map(Lookup.getDefault().lookup(IDeviceInfoPropertyServiceProvider.class)::create).toArray();
  }
}
