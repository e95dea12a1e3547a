/*
 * Routes sync events between the devices of one project and tracks which collector devices depend
 * on which input devices. Listeners register either for one device id or for all devices. trigger
 * runs the matching listeners on the project executor, then triggers every collector that lists
 * the device as an input, carrying a map of visited ids so that cycles stop. The dependency map is
 * filled when added devices offer an additional-devices hint, refreshed by that hint's update
 * messages and cleared for deleted devices, always while synchronized on the map.
 */
package de.telranix.pasw.project.base.devices;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ArrayListMultimap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.sync.api.ESyncEvent;
import de.telranix.pasw.sync.api.IDeviceSyncHub;
import de.telranix.pasw.sync.api.IDeviceSyncListener;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;
import de.telranix.pasw.sync.spi.IDeviceSyncPublisher;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Handles the sync process between multiple devices inside one virtual network
 */
public class DeviceSyncHook implements IDeviceSyncHub, IDeviceListChangeHook {
  
  private static final One2OneInstanceHelper<Project, DeviceSyncHook> HELPER = new One2OneInstanceHelper<>();

  /**
   * The listener who listen for all devices  
   */
  private CopyOnWriteArrayList<IDeviceSyncListener> m_AllDevicesListener = new CopyOnWriteArrayList<>();
  
  /** a map from the input DeviceId to all devices which depend on the registered listener
   */
  protected final ArrayListMultimap<Integer,DeviceInformation> m_DependendDevices = ArrayListMultimap.create();
  
  private final Project m_Project;
  /**
   * Holds the listener lists per device id. The loader supplies an empty CopyOnWriteArrayList, so
   * get always returns a list, and listeners can be added or removed while a task is iterating
   * over it.
   */
  private LoadingCache<Integer, List<IDeviceSyncListener>> m_List;

  /** The active additional-device listener per collector device id */
  private final Map<Integer, MessageListenerImpl> m_HintListeners = new ConcurrentHashMap<>();
  
  protected DeviceSyncHook(Project project) {
    m_Project = project;
    m_List = CacheBuilder.newBuilder().build(new CacheLoader<Integer, List<IDeviceSyncListener>>() {
      @Override
      public List<IDeviceSyncListener> load(Integer key) throws Exception {
        return new CopyOnWriteArrayList<>();
      }
    });
  }
  
  
  /**
   * One factory method is registered for both IDeviceSyncHub and IDeviceListChangeHook. It hands
   * HELPER the project and a Callable that builds the hook.
   */
  @ProjectServiceProvider(service = {IDeviceSyncHub.class, IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static DeviceSyncHook oneInstancePerProject(final Project project) {
    return HELPER.get(project, new Callable<DeviceSyncHook>() {

      @Override
      public DeviceSyncHook call() throws Exception {
        return new DeviceSyncHook(project);
      }
    });
  }
  
  
  @Override
  public void register(final DeviceInformation dev, final IDeviceSyncListener cb) {
    try {
      m_List.get(dev.getDeviceId()).add(cb);
    } catch (ExecutionException ex) {
      // cannot happen
      throw new IllegalStateException("Severe internal error",ex);
    }
  }

  @Override
  public void unregister(final DeviceInformation dev, final IDeviceSyncListener cb) {
    try {
      // Getting the list for an unknown id creates an empty one, so the removal finds nothing to
      // remove.
      m_List.get(dev.getDeviceId()).remove(cb);
    } catch (ExecutionException ex) {
      // cannot happen
      throw new IllegalStateException("Severe internal error",ex);
    }
  }

  @Override
  public void trigger(DeviceInformation dev, ESyncEvent evt) {
    // A fresh map for each outer trigger records the ids reached during this event's propagation.
    // It is concurrent because the nested triggers run inside executor tasks.
    triggerIntern(dev, evt, new ConcurrentHashMap<>());
  }

  private void triggerIntern(final DeviceInformation dev, final ESyncEvent evt, Map<Integer, Boolean> alreadyTriggered) {
    // The id is marked before its task is queued, so a dependent reached later in the same
    // propagation already sees it as visited.
    alreadyTriggered.put(dev.getDeviceId(), true);
     
    final List<IDeviceSyncListener> list;
    try {
      list = m_List.get(dev.getDeviceId());
    } catch (ExecutionException ex) {
      // cannot happen
      throw new IllegalStateException("Severe internal error",ex);
    }
    
    // Listener calls and propagation run in a task on the project executor, so trigger returns
    // without waiting for them. Each dependent device gets its own task through the recursive
    // call.
    m_Project.getLookup().lookup(IProjectExecutorService.class).execute(new Runnable() {
      @Override
      public void run() {
      // Dependents are read when the task runs, not when trigger was called. They come as a copy,
      // so later changes to the map do not disturb this loop.
      Collection<DeviceInformation> dependeDevices = findDependendDevices(dev);
      for (IDeviceSyncListener listener : list) {
        listener.onSync(dev, evt);
      }
      for (IDeviceSyncListener listener : m_AllDevicesListener) {
        listener.onSync(dev, evt);
      }
      
      // Example: collector 7 hints inputs 1 and 2, which gives the mappings 1→7 and 2→7.
      // Triggering 1 notifies id 1's listeners, then triggers 7 with the visited map {1, 7}. If 1
      // also depended on 7, the task for 7 would find 1 already visited and log a warning.
      for(DeviceInformation depDev : dependeDevices)
      {
        if(alreadyTriggered.containsKey(depDev.getDeviceId()))
        {
          Logger.getLogger(DeviceSyncHook.class.getName()).log(Level.WARNING, 
              "While publishing a sync event a cycle inside virtual device was found from input device {0} to virtual device {1} but was already in list {2} ", 
                  new Object[]{dev.getDeviceId(),depDev.getDeviceId(), alreadyTriggered});
          
        } else {
          // trigger also on influenced devices
          triggerIntern(depDev, evt, alreadyTriggered);
        }
      }
      }
    });
}

    @Override
    public void registerForAll(IDeviceSyncListener cb) {
        m_AllDevicesListener.add(cb);
    }

    @Override
    public void unregisterForAll(IDeviceSyncListener cb) {
        m_AllDevicesListener.remove(cb);
    }

  @Override
  public void deviceListReady() {
  }

  @Override
  public void devicesAdded(Set<DeviceInformation> addedList) {
    for (DeviceInformation di : addedList) {
      inspectAddedDevice(di);
    }
  }

  /**
   * Changed devices are not inspected again. Dependency lists change only through additions,
   * deletions and hint messages.
   */
  @Override
  public void devicesChanged(Set<DeviceInformation> changedList) {
  }

  @Override
  public void devicesDeleted(Set<DeviceInformation> deletedList) {
    // Removing the hint listener from the map makes any later message from it fail the identity
    // check in messageReceived. The empty list removes the deleted device as a dependent of every
    // input.
    synchronized (m_DependendDevices) {
      for (DeviceInformation di : deletedList) {
        m_HintListeners.remove(di.getDeviceId());
        updateDependeList(di, new ArrayList<DeviceInformation>());
      }
    }
  }
  
  private Collection<DeviceInformation> findDependendDevices(DeviceInformation dev)
  {
    synchronized (m_DependendDevices) {
      List<DeviceInformation> unsecuredCollection = m_DependendDevices.get(dev.getDeviceId());
      return new ArrayList<>(unsecuredCollection);
    }
  }

  /**
   * Replaces every mapping that points at the collector. It first removes the collector under each
   * key, then adds it under the id of each non-null input device.
   */
  protected void updateDependeList(DeviceInformation collectorDevice, Collection<DeviceInformation> additionalDevices) {
    synchronized(m_DependendDevices) {
      // The keys are copied first because removing a key's last value also drops that key from the
      // multimap's key set.
      ArrayList<Integer> arrayList = new ArrayList<>(m_DependendDevices.keySet());
      for(Integer integer : arrayList)
      {
        m_DependendDevices.remove(integer, collectorDevice);
      }
      
      for(DeviceInformation inputDev : additionalDevices)
      {
        if(inputDev != null)
        {
          m_DependendDevices.put(inputDev.getDeviceId(), collectorDevice);
        }
      }
    }
  }

    private void inspectAddedDevice(DeviceInformation di) {
    IDevice d = di.getDevice();
    if (d != null) {
      IDeviceSyncPublisher pub = d.getService(IDeviceSyncPublisher.class);
      if (pub != null) {
        pub.setResponsibleHub(this);
      }
      IDeviceSyncAdditionalDevicesHint addDeviceHint = d.getService(IDeviceSyncAdditionalDevicesHint.class);
      if (addDeviceHint != null) {
        MessageListenerImpl hintListener = new MessageListenerImpl(di, addDeviceHint);
        // The listener is stored before it is attached, so a message that arrives at once already
        // passes the identity check. The initial input list is then read directly from the hint.
        m_HintListeners.put(di.getDeviceId(), hintListener);
        addDeviceHint.addMessageListener(hintListener);
        updateDependeList(di, addDeviceHint.getAdditionalDevices());
      }
    } else {
      Logger.getLogger(DeviceSyncHook.class.getName()).log(Level.WARNING, "Could not register sync event check on device {0}", di.getName());
    }
  }
  
  private class MessageListenerImpl implements MessageListener {

    private  final  DeviceInformation di;
    private  final IDeviceSyncAdditionalDevicesHint addDeviceHint;

    public MessageListenerImpl(DeviceInformation di, IDeviceSyncAdditionalDevicesHint addDeviceHint) {
      this.di = di;
      this.addDeviceHint = addDeviceHint;
    }
    
    @Override
    public void messageReceived(Message message) {
      // Only an informational message whose text is exactly AdditionalDevicesUpdate triggers a
      // refresh.
      final boolean isInfoMsg = message.getType() == MessageType.Informational;
      final boolean isMessageAboutNewAddDevs = message.getMessage().equals("AdditionalDevicesUpdate");
      
      if(isInfoMsg && isMessageAboutNewAddDevs)
      {
        // update dependence list based on new inputs
        Collection<DeviceInformation> inputs = addDeviceHint.getAdditionalDevices();
        synchronized (m_DependendDevices) {
          // Only the listener currently stored for this device may update the list, so a listener
          // replaced by a later addition or removed on deletion changes nothing. updateDependeList
          // takes the same monitor again, which Java's reentrant monitors allow.
          if (m_HintListeners.get(di.getDeviceId()) == this) {
            updateDependeList(di, inputs);
          }
        }
      }
    }
  }
  
}
