package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;

import java.util.Optional;

import javax.swing.ImageIcon;

/**
 * Service which allows overriding images for describing devices.
 *
 * In case this service is not present, the images from the device information are returned, otherwise the result of this service is forwarded.
 *
 */
public interface IPerDeviceImageService extends IService {

    /**
     * In case an instance of IPerDeviceImageService is present, the method returns the url for the given values {@link EImageSize} and {@link IDeviceInformation} by calling
     * {@link IPerDeviceImageService#getImageUrl(de.telranix.pasw.device.core.api.EImageSize)} on the instance.
     *
     * Otherwise it returns the result of the given {@link IDeviceInformation IDeviceInformation.getImageUrl(EImageSize)}.
     *
     * @param size the image size
     * @param device the device to get the url for.
     */
    public static Optional<String> getImageUrlForDevice(EImageSize size, IDevice device) {
        // getService may return null, and ofNullable turns that into the fallback branch. The
        // device itself must not be null.
        final Optional<IPerDeviceImageService> perDeviceImageService = Optional.ofNullable(device.getService(IPerDeviceImageService.class));

        // orElse evaluates its argument eagerly, so getDeviceInformation().getImageUrl(size) runs
        // even when the service exists. Every device therefore needs non-null device information.
        return perDeviceImageService
                .map(service -> service.getImageUrl(size))
                .orElse(device.getDeviceInformation().getImageUrl(size));
    }

    /**
     * In case an instance of IPerDeviceImageService is present, the method returns the image for the given values {@link IDevice IDevice} by calling
     * {@link IPerDeviceImageService#getLargeImage()} on the instance.
     *
     * Otherwise it returns the result of the given {@link IDeviceInformation IDeviceInformation.getLargeImage()}.
     *
     * @param IDevice the device to get the image for.
     */
    public static ImageIcon getLargeImageForDevice(IDevice IDevice) {
        // Same lookup as getImageUrlForDevice. A service that returns null here also falls back,
        // because map turns a null result into an empty Optional.
        final Optional<IPerDeviceImageService> perDeviceImageService = Optional.ofNullable(IDevice.getService(IPerDeviceImageService.class));

        // The fallback is built before the choice is made, so getDeviceInformation() must not be
        // null even when the service overrides the image.
        return perDeviceImageService
                .map(IPerDeviceImageService::getLargeImage)
                .orElse(IDevice.getDeviceInformation().getLargeImage());
    }

    /**
     * In case an instance of IPerDeviceImageService is present, the method returns the image for the given values {@link IDevice IDevice} by calling
     * {@link IPerDeviceImageService#getSmallImage()} on the instance.
     *
     * Otherwise it returns the result of the given {@link IDeviceInformation IDeviceInformation.getSmallImage()}.
     *
     * @param IDevice the device to get the image for.
     */
    public static ImageIcon getSmallImageForDevice(IDevice IDevice) {
        // A null small image from the service falls back to the device information, as in the
        // other lookups.
        final Optional<IPerDeviceImageService> perDeviceImageService = Optional.ofNullable(IDevice.getService(IPerDeviceImageService.class));

        return perDeviceImageService
                .map(IPerDeviceImageService::getSmallImage)
                .orElse(IDevice.getDeviceInformation().getSmallImage());
    }

    /**
     * In case an instance of IPerDeviceImageService is present, the method returns the image for the given values {@link IDevice IDevice} by calling
     * {@link IPerDeviceImageService#getIcon()} on the instance.
     *
     * Otherwise it returns the result of the given {@link IDeviceInformation IDeviceInformation.getIcon()}.
     *
     * @param IDevice the device to get the image for.
     */
    public static ImageIcon getIconForDevice(IDevice IDevice) {
        // A null icon from the service falls back to the device information.
        final Optional<IPerDeviceImageService> perDeviceImageService = Optional.ofNullable(IDevice.getService(IPerDeviceImageService.class));

        return perDeviceImageService
                .map(IPerDeviceImageService::getIcon)
                .orElse(IDevice.getDeviceInformation().getIcon());
    }

    /**
     * In case an instance of IPerDeviceImageService is present, the method returns the image for the given values {@link IDevice IDevice} by calling
     * {@link IPerDeviceImageService#getSmallIcon()} on the instance.
     *
     * Otherwise it returns the result of the given {@link IDeviceInformation IDeviceInformation.getSmallIcon()}.
     *
     * @param IDevice the device to get the image for.
     */
    public static ImageIcon getSmallIconForDevice(IDevice IDevice) {
        // A null small icon from the service falls back to the device information.
        final Optional<IPerDeviceImageService> perDeviceImageService = Optional.ofNullable(IDevice.getService(IPerDeviceImageService.class));

        return perDeviceImageService
                .map(IPerDeviceImageService::getSmallIcon)
                .orElse(IDevice.getDeviceInformation().getSmallIcon());
    }

    /**
     * @see IDeviceInformation#getImageUrl(de.telranix.pasw.device.core.api.EImageSize)
     */
    Optional<String> getImageUrl(EImageSize size);

    /**
     * @see IDeviceInformation#getLargeImage()
     */
    ImageIcon getLargeImage();

    /**
     * @see IDeviceInformation#getSmallImage()
     */
    ImageIcon getSmallImage();

    /**
     * @see IDeviceInformation#getIcon()
     */
    ImageIcon getIcon();

    /**
     * @see IDeviceInformation#getSmallIcon()
     */
    ImageIcon getSmallIcon();
}
