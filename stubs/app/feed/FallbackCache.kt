// Stand-in for the invented app.feed.FallbackCache (a serializer cache), which no registry here serves.
package app.feed

import app.serialcore.SerializerCache
import kotlin.jvm.functions.Function1

class FallbackCache(val compute: Function1<Any?, Any?>) : SerializerCache
