package de.telranix.pasw.energy.wars.rest.server.jaxb;

import java.util.List;

/**
 * The Server Config Interface information payload with fields in XML style
 */
public record ServerConfigInfoPayload(
        String serverName, // AtrServerName
        boolean serverNameOk,
        String baseUrl, // AtrServerBaseURL
        boolean baseUrlOk,
        String mainProjectName, // MInputVAL_DTRActStd => prjID_DeviceDTRs
        String mainProjectStatus,
        List<String> readyProjectsNames, // STT_StdInputValues_PrjAllDTR where status=finished and config=Data
        String licenseName, // License
        boolean licenseOk,
        String userDatabaseProjectName, // MInputVAL_OtherOptions => prjID_Database
        int numDevices, // sum of count of stats id=21, count of stats id=22 , count of stats id=31
        int numManagedDevices, // sum of count of stats id=21, count of stats id=22 , count of stats id=31
        String serverTimestamp, // sending vast date time, BE aware is in UTC time
        String serverTimezone, // sending TimeZone set on server
        String licenseMsg, 
        boolean adminPasswordOk, 
        String securityRealmState, // ok, warning, error
        boolean securityHasConfig, // whether security system has some supported config or not
        boolean extendedSecurityEnabled, 
        String certificateExpirationDate, 
        boolean sslActive) {

}
