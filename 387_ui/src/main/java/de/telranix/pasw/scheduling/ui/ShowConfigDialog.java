/*
 * Runs a modal dialog that assigns one schedule to a group of devices, with subclasses supplying
 * the config, title, permissions and save step. run() checks read permission and builds either a
 * time-management panel through ScheduleConfiguration or a TimePlanListPanel. It preselects a
 * schedule only when all devices share one, and after OK it checks delete, create or update
 * permission before calling saveConfig. An AuthorizationException is logged and ends run without
 * saving.
 */
package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scheduling.IScheduleConfig;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.Lookup;

/**
 * Utility to show a Dialog to configure the schedule of devices
 *
 */
public  abstract class ShowConfigDialog implements ActionListener {


    //The ConfigurationPanel 
    private transient TimePlanListPanel m_Panel = null;

    //The dialog descriptor
    private transient DialogDescriptor m_DialogDesc = null;

    //The devices to configure
    private final transient List<DeviceInformation> m_DeviceInfos;
    private final transient Project m_Project;

    /**
     * This is set only when time management is active; otherwise run fills m_Panel instead.
     */
    private ScheduleConfiguration m_ScheduleConfig;

    public ShowConfigDialog( List<DeviceInformation> devInfos ) {
        m_DeviceInfos = devInfos;
        // The list must not be empty, since get(0) throws otherwise. The first device's project is
        // used for the lookups and security checks of the whole group.
        DeviceInformation firstDevInfo = devInfos.get( 0 );
        m_Project = firstDevInfo.getDevice( ).getLookup().lookup( Project.class );
    }

    public void run( String tag ) {
        try {
            ISubject projSecManager =  ProjectSecurity.of( m_Project );
            projSecManager.checkPermission(getRequiredReadPermission()  );

            DeviceInformation firstDevInfo = m_DeviceInfos.get( 0 );
            IScheduleConfig config = getConfig();

            ISchedulerService schedulerService = m_Project.getLookup().lookup( ISchedulerService.class );

            IScheduleConfigInfo.Factory schedCfgInfoFac = Lookup.getDefault().lookup( IScheduleConfigInfo.Factory.class );
            boolean tmActive =  schedCfgInfoFac.isTimeManagementActive( );

            JComponent comp;
            if( tmActive ) {
                m_ScheduleConfig = new ScheduleConfiguration( m_Project, tag );
                m_ScheduleConfig.init();
                comp = m_ScheduleConfig.createPanel();
            }
            else {
                //Then create the panel 
                m_Panel = new TimePlanListPanel();
                m_Panel.setTimePlanConfig(schedulerService.getTimePlanConfig());
                comp = m_Panel;
            }                

            //Select the TimePlan in the list of existing timePlans
            String firstScheduleName = config.getScheduleName(firstDevInfo.getDeviceId());
            Set<String> allSchedules = new HashSet<>();
            // The flags start from the first device, which the loop visits again. For example,
            // schedules A, null, A give one-null true, all-null false and the set {A, null}.
            boolean timeplanOfOneDeviceIsNull = firstScheduleName == null;
            boolean timeplanOfAllDevicesIsNull = firstScheduleName == null;
            for( DeviceInformation devInfo : m_DeviceInfos ) {
                String schedule = config.getScheduleName( devInfo.getDeviceId( )  );
                allSchedules.add( schedule );
                timeplanOfOneDeviceIsNull |= schedule == null;
                timeplanOfAllDevicesIsNull &=  schedule == null;
            }

            // A null schedule counts as its own set entry, so {A, null} is different. Devices with
            // no schedule at all give {null}, which has size 1 and is not different.
            boolean different = allSchedules.size( ) != 1;

            Schedule firstSchedule = schedulerService.getTimePlanConfig().findSchedule( firstScheduleName);

            if( tmActive ) {
                // Differing schedules store null as the preselection, so nothing is selected.
                String preSel = different ? null :   firstScheduleName;
                m_DialogDesc = new DialogDescriptor( comp, getTitle() );
                MemoryConfigIO cfg =  new MemoryConfigIO( );
                cfg.putValue( "ConfigurationItemTMDetailsListSingle.SCHEDULE", preSel );
                m_ScheduleConfig.load( cfg );
            }
            else {
                if( !different ) {
                    m_Panel.setSelectedSchedule(  firstSchedule );
                }
                m_DialogDesc = new DialogDescriptor( m_Panel, getTitle(), true, this );
                // An empty closing-options array keeps the dialog open for every button;
                // actionPerformed sets null options to let it close.
                m_DialogDesc.setClosingOptions( new Object[0] );
            }

            //Show the panel to configure
            Object retValue =  DialogDisplayer.getDefault().notify( m_DialogDesc );

            //Wait, till the panel is closed
            if( DialogDescriptor.OK_OPTION.equals( retValue ) ) {

                String newSchedule = getSelectedSchedule( tmActive );
                // Clearing the schedule needs delete permission unless no device had one. For
                // example, clearing devices with A and null needs delete only.
                if(newSchedule == null &&  !timeplanOfAllDevicesIsNull  ) {
                    projSecManager.checkPermission(getRequiredDeletePermission());
                }
                else if(newSchedule != null &&  timeplanOfOneDeviceIsNull  ) {
                    projSecManager.checkPermission(getRequiredCreatePermission());
                    for( String schedule : allSchedules ) {
                        if( schedule != null && !schedule.equals( newSchedule ) ) {
                            projSecManager.checkPermission(getRequiredUpdatePermission());
                        }
                    }
                }
                else if(newSchedule !=  null &&  ( different || !newSchedule.equals( firstScheduleName) ) ) {
                    projSecManager.checkPermission(getRequiredUpdatePermission());
                }

                // This is reached only if no check above threw, and it also runs when the choice
                // equals the current shared schedule.
                saveConfig( config, newSchedule );
            }
        }catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log( ex );
        }
    }

    /**
     * This reads from whichever panel run() built, so tmActive must be the value used there; null
     * means no schedule.
     */
    private String getSelectedSchedule( boolean tmActive ) {
        String scheduleName;
        if( tmActive ) {
            scheduleName = m_ScheduleConfig.getTimeplanName();
        }
        else {
            Schedule newSchedule = m_Panel.getSelectedSchedule();
            scheduleName = newSchedule == null ? null : newSchedule.getName();
        }
        return scheduleName;
    }

    public abstract void saveConfig( IScheduleConfig config, String scheduleName );
    public abstract IScheduleConfig getConfig();
    public abstract  String getTitle();
    public abstract IPermissionDescriptor getRequiredReadPermission();
    public abstract IPermissionDescriptor getRequiredDeletePermission();
    public abstract IPermissionDescriptor getRequiredCreatePermission();
    public abstract IPermissionDescriptor getRequiredUpdatePermission();

    /**
     * run registers this listener only for the list-panel dialog, where m_Panel is set.
     */
    @Override
    public void actionPerformed( ActionEvent evt ) {
        if( DialogDescriptor.CANCEL_OPTION.equals( evt.getSource() ) ) {
            //close the dialog
            m_DialogDesc.setClosingOptions( null );
        }
        else if( DialogDescriptor.OK_OPTION.equals( evt.getSource() ) ) {
            //only close the dialog if user input is valid
            if( m_Panel.isInputValid() ) {
                m_DialogDesc.setClosingOptions( null );
            }
        }
    }

    public Project getProject() {
        return m_Project;
    }

    public List<DeviceInformation> getDeviceInfos() {
        return m_DeviceInfos;
    }
}
