// Stand-in for a library-internal interface that app/feed/FeedZipCache names (actionmode.ModeCallback, an invented name), which no registry here serves.
package actionmode

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/** Callback of a support action mode, given the mode's menu builder. */
interface ModeCallback {
    fun onCreateActionMode(mode: Mode, menu: MenuBuilder): Boolean

    fun onPrepareActionMode(mode: Mode, menu: MenuBuilder): Boolean

    fun onActionItemClicked(mode: Mode, item: MenuItem): Boolean

    fun onDestroyActionMode(mode: Mode)
}
