/*
 * Nothing enforces the flag: content stays readable after hasBeenHandled is set, and the flag
 * starts as false.
 */
package app.config2

/**
 * A LiveData value meant to be handled once; observers set hasBeenHandled after using content.
 */
class Event<out T>(val content: T?) {
    var hasBeenHandled = false
}
