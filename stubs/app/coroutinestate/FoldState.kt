// Stand-in for the invented app.coroutinestate.FoldState, which no registry here serves.
package app.coroutinestate

open class FoldState
