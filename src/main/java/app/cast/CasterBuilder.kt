/*
 * Gives the caster an empty listener list only when it has none, so an existing list is kept.
 */
package app.cast

/**
 * Prepares a new caster: it starts with an empty listener list.
 */
class CasterBuilder(caster: Caster) {
    init {
        if (caster.listeners == null) caster.listeners = ArrayList()
    }
}
