// Stand-in for the invented app.serialcore.SerializerCache, which no registry here serves.
package app.serialcore

interface SerializerCache
