package app.dispatch;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Kh;

/** Dialog {@code OnClickListener} that passes a {@link JsResult} to Kh.b/c/a(jsResult, dialog, which). */
public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final JsResult callback;
    public final int selector;

    public JsResultClickListener(JsResult jsResult, int selector) {
        this.selector = selector;
        this.callback = jsResult;
    }

    /**
     * The button index which is passed through unchanged. The selector alone picks among Kh.b (0),
     * Kh.c (1) and Kh.a (any other value).
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.selector) {
            case 0:
                Kh.b(this.callback, dialog, which);
                return;
            case 1:
                Kh.c(this.callback, dialog, which);
                return;
            default:
                Kh.a(this.callback, dialog, which);
                return;
        }
    }
}
