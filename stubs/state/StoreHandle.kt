// Stand-in for an app library's store handle (state.StoreHandle), an invented name, which no registry here serves.
package state

/** Gives access to one [StateStore]. */
class StoreHandle(@JvmField val store: StateStore)

/** An enabled flag and the listeners told of its changes. */
class StateStore {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    val listeners = StoreListeners()
}

/** Sends an event code and its change to every handler added. */
class StoreListeners {
    @JvmField
    val handlers = ArrayList<(Int, Change) -> Unit>()

    fun send(event: Int, change: Change) {
        for (handler in handlers) handler(event, change)
    }
}
