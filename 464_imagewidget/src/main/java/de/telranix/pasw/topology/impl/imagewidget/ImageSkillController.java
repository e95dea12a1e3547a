package de.telranix.pasw.topology.impl.imagewidget;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;
import de.telranix.pasw.topology.impl.imagewidget.jaxb.ImageItemSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.controller.BaseSkillController;
import de.telranix.pasw.topology.impl.skill.controller.DeviceSkillController;
import de.telranix.pasw.topology.impl.skill.controller.OnlineValueSkillController;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Skill Controller for Image widget data,
 * <ul>
 * <li>the error image</li>
 * <li>the error/state value</li>
 * <li>the list of image items, consisting of lower and upper limit value as well as the image path</li>
 * <li>the comparator for the list</li>
 * </ul>
 *
 * Contains a {@link ValueChecker}, which maps the last known online value to the image item whose
 * limits contain it and thereby determines the current image.
 *
 * <p>This controller has three main tasks</p>
 * <ol>
 * <li>Wraps the {@link IImageSkillModel} and forwards its changes as own property changes.</li>
 * <li>Validates the item configuration with the {@link Validator}. The result is only stored as last
 * error type, it does not block any configuration.</li>
 * <li>Knows the current image to display at runtime.</li>
 * </ol>
 *
 * <p>In {@link #onEnter(ILifeCycleManager.State)} it attaches PropertyChangeListeners to the online value
 * and device controllers, in {@link #onExit(ILifeCycleManager.State)} they are detached again.</p>
 *
 * <p>Check {@link IImageSkillController} for more details about the model.</p>
 */
public class ImageSkillController extends BaseSkillController
        implements IImageSkillController {
    private static final String PROP_LAST_KNOWN_VALUE = "Last value";
    /** The comparator which arranges the elements of the list {@link #m_CurrentList}. */
    private Comparator<IImageItemController> m_Comparator = null;
    private final SelfChgListener m_PropChgListenerSelf = new SelfChgListener();
    private final DeviceChangeListener m_PropChgListenerDevice = new DeviceChangeListener();
    private final OnlineValueChangeListener m_PropChgListenerOV = new OnlineValueChangeListener();
    private final CalculatedImageChangeListener m_NewImageListener = new CalculatedImageChangeListener();
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();
    private final IImageSkillModel m_Model;
    private IDeviceSkillController m_DeviceCtrl;
    private IOnlineValueSkillController m_OnlineCtrl;
    private final ValueChecker m_ValueChecker;
    /**
     * NaN marks an unknown value. checkDisplayImage passes NaN on to the checker, which clears the
     * current image.
     */
    private float m_LastKnownOValue = Float.NaN;
    private final Object m_CurrentListLock = new Object();
    private ImageItemControllerList m_CurrentList = null;
    private IImageItemController m_CurrentImage;

    public ImageSkillController(Lookup lkp) {
        super(lkp);
        // Must be assigned before getImageItems below, which builds the controller list from this
        // model.
        m_Model = lkp.lookup(IImageSkillModel.class);
        m_Comparator = new BoundsComparator();
        // The checker gets the cached list instance. SelfChgListener hands it a new one whenever
        // the items change.
        m_ValueChecker = new ValueChecker(getImageItems());
        m_ValueChecker.addPropertyChangeListener(m_NewImageListener);
        // forwards changes of the underlying model
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));
        // Routes own property changes back into validation and image selection, see
        // SelfChgListener.
        addPropertyChangeListener(m_PropChgListenerSelf);
    }

    /**
     * On entering {@code READY} a validation is scheduled in the topology write thread, and listeners
     * are attached to the online value and device controllers of the item.
     *
     * @param state the new state
     */
    @Override
    public void onEnter(ILifeCycleManager.State state) {
        super.onEnter(state);
        if (ILifeCycleManager.State.READY == state) {
            executeTopoWrite(new Runnable() {
                public void run() {
                    validate();
                }
            });
            // These lookups assume the item provides both controllers. onExit(READY) and copyFrom
            // rely on the fields set here.
            IItemController itemCtrl = getLookup().lookup(IItemController.class);
            m_OnlineCtrl = itemCtrl.getLookup().lookup(IOnlineValueSkillController.class);
            m_DeviceCtrl = itemCtrl.getLookup().lookup(IDeviceSkillController.class);
            // The listener is attached before the current value is read, so a change in between is
            // not lost.
            m_OnlineCtrl.addPropertyChangeListener(m_PropChgListenerOV);
            setLastKnownOValue(m_OnlineCtrl.getCurrentValue());
            m_DeviceCtrl.addPropertyChangeListener(m_PropChgListenerDevice);
        }
    }

    /**
     * Removes the PropertyChangeListeners that were attached in {@link #onEnter(ILifeCycleManager.State)}.
     *
     * @param state the new state
     */
    @Override
    public void onExit(ILifeCycleManager.State state) {
        super.onExit(state);
        if (ILifeCycleManager.State.READY == state) {
            m_OnlineCtrl.removePropertyChangeListener(m_PropChgListenerOV);
            m_DeviceCtrl.removePropertyChangeListener(m_PropChgListenerDevice);
        }
    }

    /**
     * @return the comparator used to sort the image items, may be null
     */
    @Override
    public Comparator getComparator() {
        return m_Comparator;
    }

    @Override
    public String getErrorImage() {
        return m_Model.getErrorImage();
    }

    /**
     * Sets the path to the error image, which is displayed on erroneous or unknown device state.
     *
     * @param errorImage the new image path
     */
    @Override
    public void setErrorImage(String errorImage) {
        m_Model.setErrorImage(errorImage);
        // A null old value means the event is always delivered, even if the path is unchanged.
        getPCS().firePropertyChange("errorImage", null, errorImage);
    }

    @Override
    public List<IImageItemModel> getImageItemList() {
        return m_Model.getImageItemList();
    }

    /**
     * Sets the image item models of the model and drops the cached controller list.
     *
     * @param newItems the new image item models
     */
    @Override
    public void setImageItemList(List<IImageItemModel> newItems) {
        m_Model.setImageItemList(newItems);
        // rebuild current list
        synchronized (m_CurrentListLock) {
            // The cache is dropped before the event is fired, so listeners calling getImageItems
            // get controllers for the new models.
            m_CurrentList = null;
        }
        getPCS().firePropertyChange("imageItems", null, newItems);
    }

    /**
     * Sorts the given list in place with the current comparator, if one is set.
     *
     * @param items the list to sort
     */
    private void sortItemList(List<IImageItemModel> items) {
        Comparator<IImageItemModel> comparator = getComparator();
        if (comparator != null) {
            Collections.sort(items, comparator);
        }
    }

    /** Stores the result of the last validation. */
    private ErrorTypeEnum m_LastError = ErrorTypeEnum.NO_ERROR;

    /**
     * Returns the last computed errorType. Attention: it is not computed on demand,
     * it is updated whenever a validation runs.
     * @return the last known/stored error
     */
    @Override
    public ErrorTypeEnum getLastErrorType() {
        return m_LastError;
    }

    /**
     * Sets the last error state and fires a property change.
     *
     * @param lastError the new error state
     */
    public void setLastErrorState(ErrorTypeEnum lastError) {
        ErrorTypeEnum oldLastError = m_LastError;
        m_LastError = lastError;
        // PropertyChangeSupport drops the event when old and new are the same constant, so an
        // unchanged result does not trigger checkDisplayImage again.
        getPCS().firePropertyChange("lastErrorType", oldLastError, lastError);
    }

    /**
     * Checks the image items, the device and the value type with the help of the {@link Validator}
     * and stores the result as last error state.
     */
    private void validate() {
        // Each check runs only if the previous one passed, so only the first failure is stored.
        // validateBounds also sets the erroneous flags of the cached controllers.
        ErrorTypeEnum err = Validator.validateBounds(getImageItems());
        // Both controllers stay null until onEnter(READY) assigns them. Until then only the bounds
        // are checked.
        if (err == ErrorTypeEnum.NO_ERROR && m_DeviceCtrl != null) {
            err = Validator.validateDevice(m_DeviceCtrl.getDevice());
        }
        if (err == ErrorTypeEnum.NO_ERROR && m_DeviceCtrl != null && m_OnlineCtrl != null) {
            err = Validator.validateValueType(m_DeviceCtrl.getDevice(), m_OnlineCtrl.getValue());
        }
        setLastErrorState(err);
    }

    @Override
    public void setComparator(Comparator comparator) {
        this.m_Comparator = comparator;
    }

    /**
     * Creates a new {@link ImageItemController} backed by a new, empty model. It is not added to the list.
     *
     * @return the new image item controller
     */
    @Override
    public IImageItemController addNewImageItem() {
        // The caller must put it into a list and pass that list to setImageItems to keep it.
        return new ImageItemController(new ImageItemSkillModelJaxb());
    }

    /**
     * Converts the given list {@code imageItemList} into a list of {@link ImageItemController}s, keeping the
     * order of the given list.
     *
     * @param imageItemList the image item models
     * @return the list of controllers
     */
    public ImageItemControllerList convertImageItems(List<IImageItemModel> imageItemList) {
        ImageItemControllerList iicList =  new ImageItemControllerList(imageItemList.size());
        for (IImageItemModel model : imageItemList) {
            // Every rebuild creates new controller instances, so erroneous flags and the current
            // image from an earlier list are not carried over.
            ImageItemController iic = new ImageItemController(model);
            iicList.add(iic);
        }
        return iicList;
    }

    /**
     * @return the cached {@link ImageItemControllerList}, built from the model on demand
     */
    @Override
    public ImageItemControllerList getImageItems() {
        ImageItemControllerList ret;
        synchronized (m_CurrentListLock) {
            if (m_CurrentList == null) {
                // Built lazily under the lock, so concurrent callers share one instance until the
                // cache is dropped again.
                m_CurrentList =  convertImageItems(m_Model.getImageItemList());
            }
            ret = m_CurrentList;
        }
        return ret;
    }

    /**
     * If the cached list exists and differs from the given one, sets the image list in two steps:
     * <li> 1st the image items of the given list become sorted by using the assigned comparator.
     * <li> 2nd that sorted list is converted into a
     * list of the model elements {@link IImageItemModel}, which is set to the model.
     * @param newList the new list of image item controllers
     */
    @Override
    public void setImageItems(ImageItemControllerList newList) {
        boolean shouldUpdate = false;
        synchronized (m_CurrentListLock) {
            // While no cached list exists, the given list is ignored. An equal list causes no
            // model update either.
            if (m_CurrentList != null && !m_CurrentList.equals(newList)) {
                shouldUpdate = true;
            }
        }
        if (shouldUpdate) {
            // Copy, so the caller's list is not reordered by the sort.
            ArrayList arrayList = new ArrayList<>(newList);
            sortItemList(arrayList);
            Function<IImageItemController, IImageItemModel> fn = new Function<IImageItemController, IImageItemModel>() {
                @Override
                public IImageItemModel apply(IImageItemController input) {
                    // Maps each controller back to its model, which is what the model stores.
                    return input.getLookup().lookup(IImageItemModel.class);
                }
            };
            List<IImageItemModel> imageItemList = Lists.newArrayList(Iterables.transform(arrayList, fn));
            setImageItemList(imageItemList);
        }
    }

    @Override
    public void copyFrom(IImageSkillController other) {
        IImageSkillController oldCfg = this;
        // The other side's device controller is found through its online value controller's
        // lookup.
        final OnlineValueSkillController ovCtrl = other.getLookup().lookup(OnlineValueSkillController.class);
        DeviceSkillController devCtrl = ovCtrl.getLookup().lookup(DeviceSkillController.class);
        // Needs m_DeviceCtrl and m_OnlineCtrl, which are only set in onEnter(READY).
        m_DeviceCtrl.setDeviceId(devCtrl.getDeviceId());
        m_OnlineCtrl.setValue(ovCtrl.getValue());
        List<IImageItemModel> imageItemList = other.getImageItemList();
        // A null list from the other controller becomes an empty list. This goes to the model
        // directly; the cache is only dropped by ModelChgListener when the model reports
        // imageItemList.
        m_Model.setImageItemList(imageItemList == null ? new ArrayList<IImageItemModel>(0) : imageItemList);
        setErrorImage(other.getErrorImage());
        setLastErrorState(other.getLastErrorType());
        // May be null; then sortItemList leaves the order as given.
        setComparator(other.getComparator());
    }

    /** Implements a factory to construct a new {@link ImageSkillController}. */
    public static class ImageIItemFactory implements ISkillControllerFactory {

        @Override
        public ISkillController createSkill(Lookup lkp) {
            return new ImageSkillController(lkp);
        }
    }

    /**
     * Returns the current image item, i.e. the item whose limits [lower, upper) contained the last
     * checked online value.
     *
     * @return the current item image controller, can be null which is the initial case.
     */
    @Override
    public IImageItemController getCurrentImage() {
        return m_CurrentImage;
    }

    private void setCurrentImage(IImageItemController imgCtrl) {
        IImageItemController oldImg = getCurrentImage();
        m_CurrentImage = imgCtrl;
        // PropertyChangeSupport would fire for a change from null to null, so this guard
        // suppresses that event.
        if (oldImg != null || imgCtrl != null) {
            getPCS().firePropertyChange("currentImage", oldImg, imgCtrl);
        }
    }

    /** Determines the current image from the last known online value; without error state, the value is treated as NaN. */
    private void checkDisplayImage() {
        // With any validation error the value is treated as unknown, so the checker clears the
        // current image.
        float onlineValue = getLastErrorType() == ErrorTypeEnum.NO_ERROR ? m_LastKnownOValue : Float.NaN;
        m_ValueChecker.checkValue(onlineValue);
    }

    /**
     * Sets the last known online value.
     * @param newKnownOValue use {@link Float#NaN} to indicate unknown state
     */
    public void setLastKnownOValue(float newKnownOValue) {
        float old = m_LastKnownOValue;
        m_LastKnownOValue = newKnownOValue;
        // Boxed as Float, whose equals treats NaN as equal to NaN. Setting NaN twice fires only
        // once, and an unchanged value fires nothing.
        getPCS().firePropertyChange(PROP_LAST_KNOWN_VALUE, old, newKnownOValue);
    }

    /** Takes over the item found by the value checker as current image. */
    class CalculatedImageChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (ValueChecker.PROP_ITEMCHG.equals(evt.getPropertyName())) {
                IImageItemController newValue = (IImageItemController) evt.getNewValue();
                // Republished as "currentImage" on this controller.
                setCurrentImage(newValue);
            }
        }
    }

    /**
     * Revalidates only when the device id changes; other device properties are ignored.
     */
    class DeviceChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("devId".equals(propertyName)) {
                executeTopoWrite(new Runnable() {
                    public void run() {
                        validate();
                    }
                });
            }
        }
    }

    class OnlineValueChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("currentValue".equals(propertyName)) {
                // Reads the controller's current value instead of the event's new value.
                setLastKnownOValue(m_OnlineCtrl.getCurrentValue());
            } else if ("error".equals(propertyName)) {
                // the onlineValue has error so cancel recent displaying image
                setLastKnownOValue(Float.NaN);
            } else if ("valueType".equals(propertyName)) {
                // A changed value type may no longer fit the device, so the validation runs again.
                executeTopoWrite(() -> validate());
            }
        }
    }

    class SelfChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            switch (propertyName) {
            case "imageItems":
                // Validation comes first so the error state is current before the image is
                // checked. validate and setImgItems both call getImageItems, so the flags are set
                // on the same list the checker searches.
                validate();
                m_ValueChecker.setImgItems(getImageItems());
                checkDisplayImage();
                break;
            case "errorImage":
                checkDisplayImage();
                break;
            case "lastErrorType":
                checkDisplayImage();
                break;
            case PROP_LAST_KNOWN_VALUE:
                // online value has changed
                checkDisplayImage();
                break;
            }
        }
    }

    /** Drops the cached controller list on model list changes and forwards the model's changes
     * as own property changes.
     */
    class ModelChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            switch (propertyName) {
            case "imageItemList":
                // same lock as in getImageItems, so the cache is reset atomically
                synchronized (m_CurrentListLock) {
                    m_CurrentList = null;
                }
                // Re-fired under this controller's name "imageItems", which SelfChgListener
                // handles.
                getPCS().firePropertyChange("imageItems", evt.getOldValue(), evt.getNewValue());
                break;
            case "errorImage":
                getPCS().firePropertyChange("errorImage", evt.getOldValue(), evt.getNewValue());
                break;
            }
        }
    }

}
