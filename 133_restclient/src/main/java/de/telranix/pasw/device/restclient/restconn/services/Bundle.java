/*
 * Looks up localized message texts for this package's REST client services through NetBeans
 * NbBundle, with one static accessor per key.
 */
package de.telranix.pasw.device.restclient.restconn.services;

import org.openide.util.NbBundle;

class Bundle
{

    /**
     * Each accessor reads its key at call time from the Bundle properties resource in this
     * package, so a missing key fails at that call rather than at startup.
     */
    static String RestClient_ConnectFailure()
    {
        return NbBundle.getMessage(Bundle.class, "RestClient.ConnectFailure");
    }

    static String RestClient_FailureConnTest()
    {
        return NbBundle.getMessage(Bundle.class, "RestClient.FailureConnTest");
    }

    static String StorageService_ErrorLoadingLastSyncTimes()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.ErrorLoadingLastSyncTimes");
    }

    static String StorageService_RESTClient_ErrorReadingData()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.RESTClient.ErrorReadingData");
    }

    static String StorageService_RESTClient_ErrorStoringData()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.RESTClient.ErrorStoringData");
    }

    static String StorageService_TaskTitle()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }

    static String SystemInfo_FetchDeviceInfo()
    {
        return NbBundle.getMessage(Bundle.class, "SystemInfo.FetchDeviceInfo");
    }

    /**
     * Private, so the class serves only as a holder of static lookups.
     */
    private Bundle()
    {
    }
}
