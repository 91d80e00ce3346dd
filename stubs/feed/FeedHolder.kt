// Stand-in for an app library's holder (feed.FeedHolder), an invented name, which no registry here serves.
package feed

/** Holds the handle of a state store. */
class FeedHolder(@JvmField val handle: Any?)
