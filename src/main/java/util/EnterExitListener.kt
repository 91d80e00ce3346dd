package util

/**
 * Told when a scope is entered and left.
 */
interface EnterExitListener {
    fun onEnter()
    fun onExit()
}
