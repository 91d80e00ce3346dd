// Stand-in for the invented app.serialcore.ParametrizedSerializerCache, which no registry here serves.
package app.serialcore

interface ParametrizedSerializerCache
