/*
 * Routes a view click to one of two static handlers using a stored target and extra argument.
 * Selector 0 casts them to wj and Image for wj.a. Any other value casts them to
 * FeedBackLinerLayout and RadioButton for FeedBackLinerLayout.b. The clicked view goes along in
 * both cases.
 */
package app.dispatch;

import android.view.View;
import android.widget.RadioButton;

import com.inmobi.media.ads.network.inmobiJson.model.Image;
import com.inmobi.media.wj;
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout;

/** {@code OnClickListener} that calls wj.a(target, image, v) or FeedBackLinerLayout.b(layout, radioButton, v). */
public final class ImageRadioClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    /**
     * Its required type depends on the selector and the target, so a mismatch surfaces as
     * ClassCastException only when the click arrives.
     */
    public final Object argOne;

    public ImageRadioClickListener(int selector, Object target, Object argOne) {
        this.selector = selector;
        this.target = target;
        this.argOne = argOne;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                wj.a((wj) this.target, (Image) this.argOne, view);
                return;
            default:
                FeedBackLinerLayout.b((FeedBackLinerLayout) this.target, (RadioButton) this.argOne, view);
                return;
        }
    }
}
