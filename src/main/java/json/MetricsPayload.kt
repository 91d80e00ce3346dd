package json

import kotlinx.serialization.json.JsonObject

/**
 * Body of a logInteractionToServer call: a JSON object whose keys MetricsTask reads and extends.
 */
typealias MetricsPayload = JsonObject
