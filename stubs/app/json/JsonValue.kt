// Stand-in for the invented app.json.JsonValue (a JSON element), which no registry here serves.
package app.json

open class JsonValue
