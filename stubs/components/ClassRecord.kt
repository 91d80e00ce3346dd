// Stand-in for a library-internal class that app/feed/FeedZipCache names (components.ClassRecord, an invented name), which no registry here serves.
package components

import descriptors.ElementSource
import meta.MetadataVersionInfo
import proto.ClassProto

/** A class's metadata, with what reads it. */
class ClassRecord(
    @JvmField val nameResolver: Any?,
    @JvmField val classProto: ClassProto,
    @JvmField val metadataVersion: MetadataVersionInfo,
    @JvmField val source: ElementSource?,
)
