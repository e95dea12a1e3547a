package de.telranix.pasw.topology.impl.imagewidget;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.valuedevice.api.IValueForDeviceSupport;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.Common;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.List;

import org.openide.util.Lookup;

/**
 * Helper class validating configuration of several parts:
 * <ul>
 * <li>the device, its existence and that it is not deleted</li>
 * <li>the value, whether it is given and valid for the device</li>
 * <li>the items of a list of state limits for gaps, overlaps and infinity misconfigurations</li>
 * </ul>
 *
 * The bounds validation has a <b>side effect</b> on the elements of the given list:
 * their erroneous property is reset and set again for the items in error.
 * If you do not want this side effect, make a copy and use it only for the validation call.
 */
public final class Validator {
    /** Empty private constructor of the non instantiable main class. */
    private Validator() {
    }

    /** Checks whether the provided {@code devInfo} represents an existing device, which is not deleted.
     *
     * @param devInfo the device information, may be null
     * @return NO_ERROR or DEVICE_NOT_FOUND
     */
    public static ErrorTypeEnum validateDevice(DeviceInformation devInfo) {
        // A null devInfo yields DEVICE_NOT_FOUND.
        return devInfo != null && devInfo.getDevice() != null && !devInfo.isDeleted()
                ? ErrorTypeEnum.NO_ERROR : ErrorTypeEnum.DEVICE_NOT_FOUND;
    }

    /** The unknown overall value; it is not checked against the device. */
    private static final IValue UNKOWN_VALUE = ValueBuilder.of(Common.Unknown).type(Type.Overall).build();

    /**
     * Checks whether the given {@code iVal} value is valid for the given device.
     * @param devInfo
     * @param iVal
     * @return NO_ERROR, DEVICE_NOT_FOUND or VALUETYPE_NOT_FOUND
     */
    public synchronized static ErrorTypeEnum validateValueType(DeviceInformation devInfo, IValue iVal) {
        ErrorTypeEnum errType = validateDevice(devInfo);
        // the value type is only checked when the device is available
        if (ErrorTypeEnum.NO_ERROR.equals(errType) && !UNKOWN_VALUE.equals(iVal)) {
            ErrorTypeEnum tmp;
            // A missing value is an error, unlike the unknown overall value, which passes
            // unchecked.
            if (iVal == null) {
                tmp = ErrorTypeEnum.VALUETYPE_NOT_FOUND;
            } else {
                IValueForDeviceSupport vForDevSp = Lookup.getDefault().lookup(IValueForDeviceSupport.class);
                boolean valueValidForDevice = vForDevSp.isValueValidForDevice(iVal, devInfo.getDevice());
                tmp = valueValidForDevice ? ErrorTypeEnum.NO_ERROR : ErrorTypeEnum.VALUETYPE_NOT_FOUND;
            }
            errType = tmp;
        }
        return errType;
    }

    /**
     * Ensures all item bounds are consistent in themselves and in that list.
     * @param imageItems limits specified by their item boundaries, each may flagged as error
     * @return the current error status, {@link ErrorTypeEnum#NO_ERROR} if everything is okay,
     * {@link ErrorTypeEnum#NO_ITEMS} for an empty list
     */
    public static ErrorTypeEnum validateBounds(List<IImageItemController> imageItems) {
        // Only checked with assertions enabled; otherwise a null list fails in resetErrorMarkers.
        assert imageItems != null;
        // clear the markers of a previous run
        resetErrorMarkers(imageItems);
        ErrorTypeEnum error = ErrorTypeEnum.NO_ERROR;
        int size = imageItems.size();
        // An empty list gives NO_ITEMS and leaves every flag cleared.
        if (size > 0) {
            error = check4Gaps(imageItems);
            // A last item open on both ends acts as catch-all for values not matched by earlier
            // items.
            IImageItemController last = imageItems.get(size - 1);
            InfinityTypeEnum lastInf = InfinityTypeEnum.of(last);
            boolean isLstBothInf = InfinityTypeEnum.BOTH_INFINITY.equals(lastInf);
            if (isLstBothInf) {
                if (ErrorTypeEnum.GAPS_BETWEEN.equals(error)) {
                    // a last item open on both ends covers the gaps between
                    error = ErrorTypeEnum.NO_ERROR;
                } else if (ErrorTypeEnum.NO_ERROR.equals(error)) {
                    // further steps compare first and pre-last values
                    // to figure out, whether there are conflicting infinity
                    // configurations
                    error = check4GapsDependentInfinityMisconfiguration(imageItems);
                }
                // The catch-all item is flagged only when the infinity check failed.
                markAsError(!ErrorTypeEnum.NO_ERROR.equals(error), last);
            }
            // Overlaps are only checked when nothing else failed, so only one error type is
            // reported.
            if (ErrorTypeEnum.NO_ERROR.equals(error)) {
                error = check4Overlaps(imageItems);
            }
        } else {
            error = ErrorTypeEnum.NO_ITEMS;
        }
        return error;
    }

    /**
     * Example: [(-inf,0), (0,+inf), (-inf,+inf)] is rejected because the first and pre-last items
     * already take both open ends. Needs more than two items, otherwise pre-last and first are the
     * same item.
     */
    private static ErrorTypeEnum check4GapsDependentInfinityMisconfiguration(List<IImageItemController> imageItems) {
        ErrorTypeEnum error;
        error = ErrorTypeEnum.NO_ERROR;
        int size = imageItems.size();
        if (size > 2) {
            IImageItemController preLast = imageItems.get(size - 2);
            InfinityTypeEnum preLastInf = InfinityTypeEnum.of(preLast);
            IImageItemController first = imageItems.get(0);
            InfinityTypeEnum firstInf = InfinityTypeEnum.of(first);
            boolean isFirstNegInf = InfinityTypeEnum.NEG_INFINITY.equals(firstInf);
            boolean isPreLstPosInf = InfinityTypeEnum.POS_INFINITY.equals(preLastInf);
            if (isPreLstPosInf && isFirstNegInf) {
                error = ErrorTypeEnum.INFINITY_MISCONFIGURED;
                markAsError(true, first, preLast);
            }
        }
        return error;
    }

    /** Checks, whether any neighbours in the {@code imageItems} overlap or share the same open bounds.
     * @param imageItems in worst case a list from minus to plus infinity
     * @return NO_ERROR, INFINITY_MISCONFIGURED or OVERLAPS
     */
    private static ErrorTypeEnum check4Overlaps(List<IImageItemController> imageItems) {
        ErrorTypeEnum error  = ErrorTypeEnum.NO_ERROR;

        if (imageItems.size() >= 2) {
            // Only neighbours are compared, so all overlaps are only found for a list in ascending
            // order of bounds.
            for (int i = 1; i < imageItems.size(); i++) {
                IImageItemController one = imageItems.get(i - 1);
                IImageItemController two = imageItems.get(i);
                // Two neighbours open on the same side, e.g. both NEG_INFINITY, both reach the
                // same infinity.
                if (InfinityTypeEnum.of(one).equals(InfinityTypeEnum.of(two))
                        && !InfinityTypeEnum.NO_INFINITY.equals(InfinityTypeEnum.of(one))) {
                    error = ErrorTypeEnum.INFINITY_MISCONFIGURED;
                    markAsError(true, one, two);
                    break;
                }
                // A catch-all second item may overlap by design. Touching bounds are allowed:
                // upper 10 and next lower 10 do not overlap, matching the half-open limits in
                // ValueChecker.
                if (InfinityTypeEnum.BOTH_INFINITY.equals(InfinityTypeEnum.of(two))
                        || !(two.getTransformedLower() < one.getTransformedUpper())) {
                    continue;
                }
                error  = ErrorTypeEnum.OVERLAPS;
                markAsError(true, one, two);
                break;
            }
        }
        return error;
    }

    /**
     * Checks {@code imageItems} for open boundaries and for gaps between neighbours. A list with one
     * item only, which is not open on both ends, results in GAPS_ON_BOUNDARIES and that item is marked as error.
     * @param imageItems never null, can be empty
     * @return NO_ERROR, GAPS_ON_BOUNDARIES or GAPS_BETWEEN if two items do not touch each other.
     */
    private static ErrorTypeEnum check4Gaps(List<IImageItemController> imageItems) {
        ErrorTypeEnum error = ErrorTypeEnum.NO_ERROR;
        int size = imageItems.size();
        if (size > 0) {
            IImageItemController last = imageItems.get(size - 1);
            InfinityTypeEnum lastInf = InfinityTypeEnum.of(last);
            boolean isLstBothInf = InfinityTypeEnum.BOTH_INFINITY.equals(lastInf);
            // A single item must be open on both ends; e.g. (-inf,10) alone gives
            // GAPS_ON_BOUNDARIES.
            if (!isLstBothInf && size == 1) {
                error = ErrorTypeEnum.GAPS_ON_BOUNDARIES;
                markAsError(true, last);
            }
            if (size > 1 && ErrorTypeEnum.NO_ERROR.equals(error)) {
                IImageItemController first = imageItems.get(0);
                InfinityTypeEnum firstInf = InfinityTypeEnum.of(first);
                // Without a catch-all, the first item must lack a lower bound and the last item
                // must lack an upper bound. Only the offending end is flagged.
                if (!isLstBothInf && (!InfinityTypeEnum.NEG_INFINITY.equals(firstInf)
                            || !InfinityTypeEnum.POS_INFINITY.equals(lastInf))) {
                    error = ErrorTypeEnum.GAPS_ON_BOUNDARIES;
                    markAsError(!InfinityTypeEnum.NEG_INFINITY.equals(firstInf), first);
                    markAsError(!InfinityTypeEnum.POS_INFINITY.equals(lastInf), last);
                }
                if (size >= 2 && ErrorTypeEnum.NO_ERROR.equals(error)) {
                    for (int i = 1; i < size; i++) {
                        IImageItemController one = imageItems.get(i - 1);
                        IImageItemController two = imageItems.get(i);
                        // A gap exists when the next lower bound lies above the previous upper
                        // one, e.g. upper 10 and lower 12. Bounds of 10 and 10 touch.
                        if (!(two.getTransformedLower() > one.getTransformedUpper())) {
                            continue;
                        }
                        error = ErrorTypeEnum.GAPS_BETWEEN;
                        // With a catch-all last item the gap is covered, so the pair is not
                        // flagged.
                        markAsError(!isLstBothInf, one, two);
                        break;
                    }
                }
            }

        }
        return error;
    }

    private static void markAsError(boolean err, IImageItemController... items) {
        for (IImageItemController item : items) {
            item.setErroneous(err);
        }
    }

    /**
     * Flags live on the controllers, so those from a previous run would otherwise stay set.
     */
    private static void resetErrorMarkers(List<IImageItemController> items) {
        for (IImageItemController item : items) {
            item.setErroneous(false);
        }
    }
}
