/*
 * Keeps one online value service running for a topology element while it is displayed, and feeds
 * the values it reports into the element's current value and error flag. Lifecycle changes and
 * device changes all end in triggerRecalc. It stamps a new version number, snapshots the device
 * and value into a Context, and queues a check on the topology's slow executor. A queued check
 * acts only if its version is still the latest: it stops any running provider and, while
 * displayed, starts a fresh one. Shared state sits in atomics, and displayed values are written
 * through executeTopoWrite.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.spi.ITopologyExecutorSlow;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;
import de.telranix.pasw.topology.impl.skill.tools.TopoThreadHelper;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillModel;
import de.telranix.pasw.topology.impl.skill.value.IValueType;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class OnlineValueSkillControllerConcurrent extends OnlineValueSkillController
{

    /**
     * Holds the started provider, or null. It is set only by a compareAndSet from null and cleared
     * only by a compareAndSet from the provider just closed.
     */
    private final AtomicReference<OnlineValueServiceProvider> m_ODS = new AtomicReference<>();
    private final DevicePropertyChangeListener m_DevicePropertyChangeListener = new DevicePropertyChangeListener();
    private final ValuePropertyChangeListener m_ValuePropertyChangeListener = new ValuePropertyChangeListener();
    private final AtomicBoolean m_Ready = new AtomicBoolean();
    /**
     * Number of the latest recalculation request; a queued check whose Context carries an older
     * number does nothing.
     */
    private final AtomicInteger m_RunningVersion = new AtomicInteger();

    public OnlineValueSkillControllerConcurrent(Lookup lkp)
    {
        super( lkp );

    }

    /**
     * Detaches the value listener before closing, so no late event from the closed provider
     * reaches the controller. It then clears m_ODS and, on the topology write path, clears the
     * error and shows NaN. It must run on the slow topology pool, and with no provider it does
     * nothing.
     */
    private void stopOnlineService()
    {
        TopoThreadHelper.assertInsideTopoSlowPool();
        OnlineValueServiceProvider ods = m_ODS.get();
        if (ods != null)
        {
            try
            {
                ods.removePropertyChangeListener( m_ValuePropertyChangeListener );
                ods.close();
                m_ODS.compareAndSet( ods, null );
                executeTopoWrite( new Runnable() {
                    public void run()
                    {
                        setError( false );
                        setCurrentValue( Float.NaN );
                    }
                } );
            }
            catch (Exception ex)
            {
                // If removing the listener or closing throws, the exception is only printed and
                // the later steps are skipped, so m_ODS still holds that provider.
                Exceptions.printStackTrace( ex );
            }

        }
    }

    /** start OnlineValueServiceProvider if we are still displayed and the value type is valid */
    private void startOnlineService(Context ctx)
    {
        TopoThreadHelper.assertInsideTopoSlowPool();
        final boolean isValueTypeValid = isValueTypeValid( ctx.getValue() );

        if (m_IsDisplayed.get() && isValueTypeValid)
        {
            IOnlineDataServiceManager manager = getTopology().getLookup().lookup( IOnlineDataServiceManager.class );
            if (ctx.getDevice() != null)
            {
                OnlineValueServiceProvider onlineValueServiceProvider = new OnlineValueServiceProvider(
                    manager,
                    ctx.getDevice(),
                    ctx.getValue()
                );
                // Succeeds only once m_ODS has been cleared. If another provider is still stored,
                // this new one is never started and only a warning is logged.
                if (m_ODS.compareAndSet( null, onlineValueServiceProvider ))
                {

                    // The listener is attached before start, so changes reported during start
                    // reach ValuePropertyChangeListener; start's result then sets the error flag.
                    onlineValueServiceProvider.addPropertyChangeListener( m_ValuePropertyChangeListener );
                    boolean success = onlineValueServiceProvider.start();

                    setErrorFromOutside( !success );
                }
                else
                {
                    Logger.getLogger( OnlineValueSkillControllerConcurrent.class.getName() ).log( Level.WARNING, "Race Condition" );
                }
            }
            else
            {
                setErrorFromOutside( true );
            }
        }
        // An invalid value type shows NaN with the error set whether displayed or not; a valid
        // type that is not displayed keeps what stopOnlineService left.
        if (!isValueTypeValid)
        {
            executeTopoWrite( new Runnable()
            {
                public void run()
                {
                    setCurrentValue( Float.NaN );
                    setError( true );
                }

            } );
        }
    }

    /**
     * Runs on device skill changes. When the model's value type has a value, it copies the device
     * skill's device, or null, into the value type and passes the value to setValue. Otherwise it
     * calls triggerRecalc directly.
     */
    private void updateDevice()
    {
        Optional<IValue> optValue = Optional.ofNullable( getModel() )
            .map( IOnlineValueSkillModel::getValueType )
            .map( IValueType::getValue );

        if (optValue.isPresent())
        {
            DeviceInformation device = getDeviceSkill().getDevice();
            getModel().getValueType().setDevice( Optional.ofNullable( device ).map( DeviceInformation::getDevice ).orElse( null ) );

            setValue( optValue.get() );
        }
        else
        {
            triggerRecalc();
        }

    }

    /**
     * Leaving DISPLAYED stops listening to the device, and the recalculation then stops the
     * provider without starting one, since starting needs m_IsDisplayed. Leaving READY clears
     * m_Ready and also recalculates.
     */
    @Override
    public void onExit(ILifeCycleManager.State state)
    {
        super.onExit( state );

        if (state == ILifeCycleManager.State.DISPLAYED)
        {
            // assure PV changed only once
            if (m_IsDisplayed.compareAndSet( true, false ))
            {
                getDeviceSkill().removePropertyChangeListener( m_DevicePropertyChangeListener );
                triggerRecalc();
            }
            else
            {
                assert false : "Should not happen. Lifecly Manager OK?";
            }
        }

        if (state == ILifeCycleManager.State.READY)
        {
            m_Ready.set( false );
            triggerRecalc();
        }
    }

    /**
     * Entering READY gives the device skill's device to the model's value type, when both exist,
     * before recalculating. Entering DISPLAYED starts listening to device changes, so later device
     * updates go through updateDevice.
     */
    @Override
    public void onEnter(ILifeCycleManager.State state)
    {
        super.onEnter( state );

        if (state == ILifeCycleManager.State.READY)
        {
            m_Ready.set( true );

            // Update the Value Type with the device
            DeviceInformation devInfo = getDeviceSkill().getDevice();
            if (devInfo != null)
            {
                IValueType valueType = getModel().getValueType();
                if (valueType != null)
                {
                    valueType.setDevice( devInfo.getDevice() );
                }
            }

            triggerRecalc();

        }
        if (state == ILifeCycleManager.State.DISPLAYED)
        {
            // assure PV changed only once
            if (m_IsDisplayed.compareAndSet( false, true ))
            {
                getDeviceSkill().addPropertyChangeListener( m_DevicePropertyChangeListener );
                triggerRecalc();
            }
            else
            {
                assert false : "Should not happen. Lifecly Manager OK?";
            }
        }
    }

    /**
     * Acts only if no newer request came since this Context was made. If requests 5 and 6 are
     * queued before 5 runs, 5 sees the counter at 6 and returns, and only 6 restarts the service.
     * The lock on this keeps stop-then-start pairs from interleaving.
     */
    private void checkSequenizal(Context ctx)
    {

        if (m_RunningVersion.get() == ctx.getVersion())
        {
            synchronized (this)
            {
                stopOnlineService();

                if (m_IsDisplayed.get())
                {
                    startOnlineService( ctx );
                }
            }
        }
    }

    /**
     * The slow executor is where stopOnlineService and startOnlineService assert they run. With no
     * topology or executor the request is dropped, though its version number was already taken.
     */
    private void scheduleCheck(final Context ctx)
    {
        ITopology topology = getTopology();
        if (topology != null)
        {
            ITopologyExecutorSlow executor = topology.getLookup().lookup( ITopologyExecutorSlow.class );
            if (executor != null)
            {
                executor.execute(
                    new Runnable()
                {
                    public void run()
                    {
                        checkSequenizal( ctx );
                    }
                }
                );
            }
        }
    }

    /**
     * Snapshots the device and value at call time, so the queued check works on the state as it
     * was when requested.
     */
    @Override
    public void triggerRecalc()
    {
        DeviceInformation dev = getDeviceSkill().getDevice();
        Context ctx = new Context( m_RunningVersion.incrementAndGet(), dev, getValue() );
        scheduleCheck( ctx );
    }

    private static class Context
    {

        private final DeviceInformation dev;
        private final IValue value;
        private final int version;

        public Context(int version, DeviceInformation dev, IValue value)
        {
            this.dev = dev;
            this.value = value;
            this.version = version;
        }

        public DeviceInformation getDevice()
        {
            return dev;
        }

        public IValue getValue()
        {
            return value;
        }

        public int getVersion()
        {
            return version;
        }

    }

    private class DevicePropertyChangeListener implements PropertyChangeListener
    {

        public void propertyChange(PropertyChangeEvent evt)
        {
            updateDevice();
        }
    }

    public static class OnlineValueIItemFactory implements ISkillControllerFactory
    {

        public ISkillController createSkill(Lookup lkp)
        {
            return new OnlineValueSkillControllerConcurrent( lkp );
        }
    }

    /**
     * A ConnectionError event shows NaN with the error set. Any other event reads the value of the
     * provider now in m_ODS on the calling thread and writes it, with the error cleared, on the
     * topology write path. Events after m_ODS was cleared are ignored.
     */
    protected class ValuePropertyChangeListener implements PropertyChangeListener
    {

        public void propertyChange(PropertyChangeEvent evt)
        {
            if ( "ConnectionError".equals( evt.getPropertyName() ) )
            {
                executeTopoWrite( new Runnable() {
                    public void run()
                    {
                        setCurrentValue( Float.NaN );
                        setError( true );
                    }

                } );
            }
            else
            {

                final OnlineValueServiceProvider get = m_ODS.get();
                if (get != null)
                {
                    final float value = get.getValue();

                    executeTopoWrite( new Runnable() {
                        public void run()
                        {
                            setError( false );
                            setCurrentValue( value );
                        }

                    } );
                }
            }
        }
    }
}
