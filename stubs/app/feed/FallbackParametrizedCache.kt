// Stand-in for the invented app.feed.FallbackParametrizedCache (a parametrized serializer cache), which no registry here serves.
package app.feed

import app.serialcore.ParametrizedSerializerCache
import kotlin.jvm.functions.Function2

class FallbackParametrizedCache(val compute: Function2<Any?, Any?, Any?>) : ParametrizedSerializerCache
