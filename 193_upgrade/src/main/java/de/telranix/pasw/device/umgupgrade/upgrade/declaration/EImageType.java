/*
 * Lists the image kinds that IImagefileType reports through getImageType.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.declaration;

public enum EImageType {
    IMAGEFIRMWARE, IMAGEHOMEPAGE, IMAGE_BOOTLOADER, IMAGEFIRMWARE_EXT
}
