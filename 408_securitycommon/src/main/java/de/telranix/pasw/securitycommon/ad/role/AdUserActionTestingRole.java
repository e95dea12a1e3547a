/*
 * Builds a fixed-id Active Directory role whose allowed actions are three built-in actions plus
 * any action named, one per line, in a text file. The constructor seeds the list with the built-in
 * actions, appends what readUserActionsFromFile returns, then sorts everything by action id. The
 * file is read once per instance, so editing it later has no effect on an instance that already
 * exists. readUserActionsFromFile finds the file through getConfigFile and passes each line to
 * getUserAction, which recognises only the names in its switch. A missing or unreadable file
 * leaves just the built-in actions.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AdUserActionTestingRole extends AbstractActiveDirectoryRole
{
    /**
     * Filled once in the constructor and returned as-is by getUserRoleActions, so every call gets
     * this same sorted list instance.
     */
    private final List<UserRoleAction> m_UserRoleActions;
    
    private static final String AD_ROLE_NAME = "AD_ACTIONTESTING";
    private static final Logger LOGGER = Logger.getLogger(AdUserActionTestingRole.class.getName());

    
    public AdUserActionTestingRole()
    {
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list, which would
        // reject the addAll below.
        m_UserRoleActions = new ArrayList<>(Arrays.asList(
                UserRoleAction.PROJECT_READ,
                UserRoleAction.SERVER_VIEW_RELEASENOTES,
                UserRoleAction.SERVER_VIEW_MENUS));
        // Duplicates are kept: a file with two VISUALIZATION_VIEW_KPI lines adds that action
        // twice, and nothing here removes either copy.
        m_UserRoleActions.addAll(readUserActionsFromFile());
        // Sorting after the merge makes the order of lines in the file irrelevant;
        // Collections.sort is stable, so entries with equal ids stay next to each other in
        // insertion order.
        Collections.sort(m_UserRoleActions, Comparator.comparing(UserRoleAction::getId));
    }
    
    
    @Override
    public List<UserRoleAction> getUserRoleActions()
    {
        return m_UserRoleActions;
    }

    @Override
    public Long getId()
    {
        // Fixed id. User-defined roles start at 2000000, so for any non-negative role index their
        // ids stay above this one.
        return 1000000L;
    }

    @Override
    public String getName()
    {
        return AD_ROLE_NAME;
    }

    @Override
    public String getDisplayName()
    {
        // The display name comes from the localized bundle, while getName keeps returning the
        // fixed AD_ROLE_NAME whatever the locale.
        return Bundle.ActiveDirectoryRoleManager_DisplayName_ActionTesting();
    }

    private List<UserRoleAction> readUserActionsFromFile()
    {
        File configFile = getConfigFile();
        List<UserRoleAction> result = new ArrayList<>();
        // FileReader decodes with the platform default charset. The try-with-resources closes the
        // reader even when a read fails partway.
        try (BufferedReader br = new BufferedReader(new FileReader(configFile)))
        {
            String line;
            // readLine strips the line terminator but nothing else, so a line with surrounding
            // spaces, different letter case, or a blank line matches no case and is dropped.
            while ((line = br.readLine()) != null)
            {
                UserRoleAction userAction = getUserAction(line);
                if (userAction != null)
                {
                    result.add(userAction);
                }
            }
        }
        catch (IOException e)
        {
            // A missing file lands here too, since FileNotFoundException is an IOException. It is
            // logged only at FINE, which is below the default level, and any actions read before a
            // failure partway through the file are still returned.
            LOGGER.log(Level.FINE, "Unable to read test role config", e);
        }

        return result;
    }

    private UserRoleAction getUserAction(String configLine)
    {
        // Matches whole strings exactly. readLine never yields null inside the loop, so the switch
        // never sees null. The null returned by default is the signal readUserActionsFromFile uses
        // to skip a line.
        switch (configLine) 
        {
            case "ALARM_MANAGEMENT_ACKNOWLEDGE_ALARMS":
                return UserRoleAction.ALARM_MANAGEMENT_ACKNOWLEDGE_ALARMS;
            case "ALARM_MANAGEMENT_EDIT_ALARMS":
                return UserRoleAction.ALARM_MANAGEMENT_EDIT_ALARMS;
            case "ALARM_MANAGEMENT_VIEW_ALARM_CONFIG":
                return UserRoleAction.ALARM_MANAGEMENT_VIEW_ALARM_CONFIG;
            case "DATA_EXPORTS_EDIT_DATA_EXPORT":
                return UserRoleAction.DATA_EXPORTS_EDIT_DATA_EXPORT;
            case "DATA_EXPORTS_VIEW_DATA_EXPORT":
                return UserRoleAction.DATA_EXPORTS_VIEW_DATA_EXPORT;
            case "DEVICE_MANAGEMENT_CREATE_DEVICE":
                return UserRoleAction.DEVICE_MANAGEMENT_EDIT_DEVICE;
            case "DEVICE_MANAGEMENT_DELETE_HISTORICAL_DATA":
                return UserRoleAction.DEVICE_MANAGEMENT_DELETE_HISTORICAL_DATA;
            case "DEVICE_MANAGEMENT_EDIT_CONFIGURATION":
                return UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONFIGURATION;
            case "DEVICE_MANAGEMENT_EDIT_CONNECTION":
                return UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONNECTION;
            case "DEVICE_MANAGEMENT_EDIT_ENERGY_VALUE":
                return UserRoleAction.DEVICE_MANAGEMENT_DELETE_ENERGY_VALUE;
            case "DEVICE_MANAGEMENT_EDIT_JASIC":
                return UserRoleAction.DEVICE_MANAGEMENT_EDIT_JASIC;
            case "DEVICE_MANAGEMENT_RESET_MINMAX_AND_STATUS":
                return UserRoleAction.DEVICE_MANAGEMENT_RESET_MINMAX_AND_STATUS;
            case "DEVICE_MANAGEMENT_UPDATE_FIRMWARE":
                return UserRoleAction.DEVICE_MANAGEMENT_UPDATE_FIRMWARE;
            case "DEVICE_MANAGEMENT_VIEW_DEVICE_CONFIGURATION":
                return UserRoleAction.DEVICE_MANAGEMENT_VIEW_DEVICE_CONFIGURATION;
            case "FUNCTIONS_EDIT_DATA_IMPORT":
                return UserRoleAction.FUNCTIONS_EDIT_DATA_IMPORT;
            case "MEASURING_DATA_EDIT_CHANGE_DEVICE":
                return UserRoleAction.MEASURING_DATA_EDIT_CHANGE_DEVICE;
            case "MEASURING_DATA_EDIT_DATA":
                return UserRoleAction.MEASURING_DATA_EDIT_DATA;
            case "MEASURING_DATA_EDIT_SUMMARIZE_DATA":
                return UserRoleAction.MEASURING_DATA_EDIT_SUMMARIZE_DATA;
            case "PROJECT_AND_SYSTEM_CREATE_PROJECT":
                return UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT;
            case "PROJECT_AND_SYSTEM_CREATE_PROJECT_STRUCTURE":
                return UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT_STRUCTURE;
            case "PROJECT_AND_SYSTEM_EDIT_PROPERTIES":
                return UserRoleAction.PROJECT_AND_SYSTEM_EDIT_PROPERTIES;
            case "PROJECT_AND_SYSTEM_EDIT_TIME_PLANS":
                return UserRoleAction.PROJECT_AND_SYSTEM_EDIT_TIME_PLANS;
            case "PROJECT_AND_SYSTEM_IMPORT_AND_EXPORT":
                return UserRoleAction.PROJECT_AND_SYSTEM_IMPORT_AND_EXPORT;
            case "PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB":
                return UserRoleAction.PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB;
            case "PROJECT_AND_SYSTEM_VIEW_TIME_PLANS":
                return UserRoleAction.PROJECT_AND_SYSTEM_VIEW_TIME_PLANS;
            case "USER_MANAGEMENT_BIND_REALM":
                return UserRoleAction.USER_MANAGEMENT_BIND_REALM;
            case "USER_MANAGEMENT_DELETE_USER":
                return UserRoleAction.USER_MANAGEMENT_DELETE_USER;
            case "USER_MANAGEMENT_EDIT_ACTIVE_DIRECTORY":
                return UserRoleAction.USER_MANAGEMENT_EDIT_ACTIVE_DIRECTORY;
            case "USER_MANAGEMENT_EDIT_USER_DATA":
                return UserRoleAction.USER_MANAGEMENT_EDIT_USER_DATA;
            case "VISUALIZATION_EDIT_DASHBOARDS":
                return UserRoleAction.VISUALIZATION_EDIT_DASHBOARDS;
            case "VISUALIZATION_EDIT_GRAPHSET":
                return UserRoleAction.VISUALIZATION_EDIT_GRAPHSET;
            case "VISUALIZATION_EDIT_KPI":
                return UserRoleAction.VISUALIZATION_EDIT_KPI;
            case "VISUALIZATION_EDIT_SANKEY":
                return UserRoleAction.VISUALIZATION_EDIT_SANKEY;
            case "VISUALIZATION_VIEW_DASHBOARDS":
                return UserRoleAction.VISUALIZATION_VIEW_DASHBOARDS;
            case "VISUALIZATION_VIEW_KPI":
                return UserRoleAction.VISUALIZATION_VIEW_KPI;
            case "VISUALIZATION_VIEW_SANKEY":
                return UserRoleAction.VISUALIZATION_VIEW_SANKEY;
            default:
                return null;
        }
    }

    /**
     * Example: with the property set to conf, the file is conf/ad_action_testing.txt, and a
     * relative directory resolves against the working directory.
     */
    private File getConfigFile()
    {
        // Directory comes from a system property, defaulting to the working directory
        return new File(System.getProperty("pasw-feature-ad-testing-role-conf", "."), "ad_action_testing.txt");
    }
}
