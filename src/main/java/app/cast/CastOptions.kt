package app.cast

/**
 * Options of a caster without Play services; there is nothing to configure.
 */
class CastOptions
