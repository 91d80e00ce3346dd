// Stand-in for an app library's change event (state.Change), an invented name, which no registry here serves.
package state

/** The new value of a flag. */
class Change(@JvmField val value: Boolean)
