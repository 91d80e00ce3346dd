// Stand-in for the invented app.feed.PrimaryCache (a serializer cache), which no registry here serves.
package app.feed

import app.serialcore.SerializerCache
import kotlin.jvm.functions.Function1

class PrimaryCache(val compute: Function1<Any?, Any?>, val size: Int) : SerializerCache
