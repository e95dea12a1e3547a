package de.telranix.pasw.tasks;

/**
 * Kind of job a device task does.
 */
public enum ETaskType
{
	READ_STORAGE,
	UPGRADE_FIRMWARE
}
