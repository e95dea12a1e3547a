/*
 * Builds the child nodes for one event type in a node tree: the keys are the main inputs that
 * EventStatisticCollection returns for that event type, and each input becomes an EventDateNode
 * whose children come lazily from an EventDateNodeFactory for the same device, event type and
 * input.
 */
package de.telranix.pasw.database.valuetree.events;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class EventTypeNodeFactory extends ChildFactory<Input> {

  private final DeviceInformation m_DevInfo;
  private final EventType m_EventType;

  public EventTypeNodeFactory(DeviceInformation devInfo, EventType eventType) {
    m_DevInfo = devInfo;
    m_EventType = eventType;
  }

  @Override
  protected boolean createKeys(List<Input> toPopulate) {
    EventStatisticCollection.getMainInputs(m_EventType).forEach(toPopulate::add);
    // Returning true tells ChildFactory the key list is complete.
    return true;
  }

  @Override
  protected Node createNodeForKey(Input key) {
    EventDateNodeFactory factory = new EventDateNodeFactory(m_DevInfo, m_EventType, key);
    // Passing true makes the children compute their keys asynchronously.
    Children children = Children.create(factory, true);
    return new EventDateNode(m_EventType, key, DateScaleEnum.None, null, -1L, children);
  }
}
