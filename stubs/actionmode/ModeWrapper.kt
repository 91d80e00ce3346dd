// Stand-in for a library-internal class that app/feed/FeedZipCache names (actionmode.ModeWrapper, an invented name), which no registry here serves.
package actionmode

import android.content.Context
import androidx.appcompat.view.SupportActionModeWrapper

/** The framework-facing wrapper of a support action mode, which keeps the mode it wraps. */
class ModeWrapper(context: Context, @JvmField val wrapped: Mode) : SupportActionModeWrapper(context, wrapped)
