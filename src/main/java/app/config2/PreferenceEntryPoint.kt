package app.config2

/**
 * Entry point through which LoginRouter reaches the singleton component's preferences helper.
 */
interface PreferenceEntryPoint
