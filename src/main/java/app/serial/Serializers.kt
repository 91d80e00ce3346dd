/*
 * Builds four serializer lookups when the object is first initialized. Each one picks its primary
 * or fallback form from CacheSupport.available. Each nullable field differs from its plain partner
 * only by using kind 1, which wraps found serializers as nullable.
 */
package app.serial

import app.feed.FallbackCache
import app.feed.FallbackParametrizedCache
import app.feed.PrimaryCache
import app.feed.PrimaryParametrizedCache
import app.serialcore.CacheSupport
import app.serialcore.ParametrizedSerializerCache
import app.serialcore.SerializerCache

object Serializers {

    val classSerializer: SerializerCache = when (CacheSupport.available) {
        true -> PrimaryCache(CaseFunction1(0), 3)
        false -> FallbackCache(CaseFunction1(0))
    }

    val nullableClassSerializer: SerializerCache = when (CacheSupport.available) {
        true -> PrimaryCache(CaseFunction1(1), 3)
        false -> FallbackCache(CaseFunction1(1))
    }

    /**
     * The parametrized lookups use CaseFunction2, which also receives the list of type arguments.
     */
    val typedSerializer: ParametrizedSerializerCache = when (CacheSupport.available) {
        true -> PrimaryParametrizedCache(CaseFunction2(0))
        false -> FallbackParametrizedCache(CaseFunction2(0))
    }

    val nullableTypedSerializer: ParametrizedSerializerCache = when (CacheSupport.available) {
        true -> PrimaryParametrizedCache(CaseFunction2(1))
        false -> FallbackParametrizedCache(CaseFunction2(1))
    }
}
