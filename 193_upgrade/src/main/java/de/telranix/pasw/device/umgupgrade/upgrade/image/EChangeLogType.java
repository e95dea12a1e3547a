package de.telranix.pasw.device.umgupgrade.upgrade.image;

/**
 * available change logs:<ul>
 * <li>CHANGELOGEN= English change log
 * <li>CHANGELOGDE= German change log
 * </ul>
 */
public enum EChangeLogType {
    /**
     * These are the keys of an EnumMap in UpgradeFileInfo, so their declaration order is the order
     * in which available change logs are listed.
     */
    CHANGELOGEN, CHANGELOGDE
}
