package de.telranix.pasw.device.impl.base.tools;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IPerDeviceImageService;

import java.util.Optional;

import javax.swing.ImageIcon;

/**
 * class to ease access to images related to a single device
 *
 * this class will check if a device-manageable (like an IPerDeviceImageService) service is available and return the
 * associated images or fallback to the image information in the device-information itself
 */
public final class PerDeviceImageHelper {

	/**
	 * Static helpers only; every getter prefers the per-device service over the device
	 * information.
	 */
	private PerDeviceImageHelper() {}

	/**
	 * retrieve URL to image of device of a given size
	 *
	 * @param size the requested size
	 * @param device the device where the image is requested from
	 * 
	 * @return a Optional containing URL to image if present
	 */
	public static Optional<String> getImageUrlForDevice(final EImageSize size, final IDevice device) {
		// If the service returns null, map gives an empty Optional, so the device-information URL
		// is used in that case too.
		final Optional<IPerDeviceImageService> perDeviceImageService = Optional.ofNullable(device.getService(IPerDeviceImageService.class));

		// orElse evaluates its argument first, so getDeviceInformation().getImageUrl runs even
		// when the service answers.
		return perDeviceImageService
				.map(service -> service.getImageUrl(size))
				.orElse(device.getDeviceInformation().getImageUrl(size));
	}
	
	/**
	 * retrieve the large image of a given device
	 *
	 * @param device the device where the image is requested from
	 * 
	 * @return the large image suitable
	 */
	public static ImageIcon getLargeImageForDevice(final IDevice device) {
		// Same rule as the URL lookup: the service wins, a null from it falls back to the device
		// information, and the fallback getter runs in every case.
		final Optional<IPerDeviceImageService> perDeviceImageService = Optional.ofNullable(device.getService(IPerDeviceImageService.class));

		return perDeviceImageService
				.map(IPerDeviceImageService::getLargeImage)
				.orElse(device.getDeviceInformation().getLargeImage());
	}

	/**
	 * retrieve the small image of a given device
	 *
	 * @param device the device where the image is requested from
	 * 
	 * @return the small image suitable
	 */
	public static ImageIcon getSmallImageForDevice(final IDevice device) {
		final Optional<IPerDeviceImageService> perDeviceImageService = Optional.ofNullable(device.getService(IPerDeviceImageService.class));

		return perDeviceImageService
				.map(IPerDeviceImageService::getSmallImage)
				.orElse(device.getDeviceInformation().getSmallImage());
	}

	/**
	 * retrieve the icon of a given device
	 *
	 * @param device the device where the image is requested from
	 * 
	 * @return the icon
	 */
	public static ImageIcon getIconForDevice(final IDevice device) {
		final Optional<IPerDeviceImageService> perDeviceImageService = Optional.ofNullable(device.getService(IPerDeviceImageService.class));

		return perDeviceImageService
				.map(IPerDeviceImageService::getIcon)
				.orElse(device.getDeviceInformation().getIcon());
	}

	/**
	 * retrieve the small icon of a given device
	 *
	 * @param device the device where the image is requested from
	 * 
	 * @return the small icon
	 */
	public static ImageIcon getSmallIconForDevice(final IDevice device) {
		final Optional<IPerDeviceImageService> perDeviceImageService = Optional.ofNullable(device.getService(IPerDeviceImageService.class));

		return perDeviceImageService
				.map(IPerDeviceImageService::getSmallIcon)
				.orElse(device.getDeviceInformation().getSmallIcon());
	}
}
