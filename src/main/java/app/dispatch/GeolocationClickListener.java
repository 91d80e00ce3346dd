/*
 * Relays a dialog button press to Kh. The stored callback and string, plus the dialog and the
 * pressed button index, pass unchanged to Kh.a when selector is 0 and to Kh.b for any other value.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Kh;

/** Dialog {@code OnClickListener} that passes a geolocation callback to Kh.a/b(cb, origin, dialog, which). */
public final class GeolocationClickListener implements DialogInterface.OnClickListener {
    /**
     * Handed through to Kh untouched; this class never invokes the callback itself.
     */
    public final GeolocationPermissions.Callback callback;
    public final String argOne;
    /**
     * 0 picks Kh.a; every other value, negative included, picks Kh.b.
     */
    public final int selector;

    public GeolocationClickListener(GeolocationPermissions.Callback callback, String argOne, int selector) {
        this.selector = selector;
        this.callback = callback;
        this.argOne = argOne;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.selector) {
            case 0:
                Kh.a(this.callback, this.argOne, dialog, which);
                return;
            default:
                Kh.b(this.callback, this.argOne, dialog, which);
                return;
        }
    }
}
