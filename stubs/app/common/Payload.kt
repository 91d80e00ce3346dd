// Stand-in for the invented app.common.Payload, which no registry here serves.
package app.common

open class Payload
