/*
 * Binds each device list column filter to a fixed field name, which getGraphQLFieldName returns
 * for naming GraphQL filter fields.
 */
package de.telranix.pasw.metadata.api;

public enum EDeviceListColumnFilterType {
  PROJECT("projectFilters"),
  DEVICE_TYPE("deviceTypeFilters"),
  CONNECTION_TYPE("connectionTypeFilters"),
  INSTANCE("instanceFilters"),
  SERIAL_NUMBER("serialNumberFilter"),
  MEASUREMENT_VALUE("measurementValueFilter"),
  IP_ADDRESS_AND_HOSTNAME("ipAddressOrHostnameFilter"),
  IS_MEASUREMENT_DEVICE("isMeasurementDeviceFilter"),
  IS_DEVICE_WITHOUT_HOSTNAME("isDeviceWithoutHostname");

  /**
   * Set once per constant by the constructor and never reassigned, so each constant always yields
   * the same name.
   */
  private String filterName;

  EDeviceListColumnFilterType(String filterName) {
    this.filterName = filterName;
  }

  public String getGraphQLFieldName() {
    return filterName;
  }
}
