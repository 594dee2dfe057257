package app.viewholder

/**
 * Marks the device-list fragment that a device row's dialog hands the remove request to.
 */
interface SettingsListener
