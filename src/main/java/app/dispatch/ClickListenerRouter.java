/*
 * Routes a view click to a handler for one target type. Each instance keeps one target object and
 * an integer selector, both set at construction. onClick switches on the selector and casts the
 * target to the type that case expects. Most cases pass the target and the clicked view to a
 * static method of that type, and a few act on the target directly. The selector and target must
 * agree, because a mismatched pair throws ClassCastException at click time, not at construction.
 * Cases 22 and 24 do their work inline on text fields held by the target.
 */
package app.dispatch;

import ai.evmeto.android.sdk.Internal.EvmetoBrowserActivity;
import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity;
import ai.evmeto.ads.m0_2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.internal.WebDialog;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.widget.ToolTipPopup;
import com.google.android.material.datepicker.l_2;
import com.google.android.material.textfield.d_2;
import com.google.android.material.textfield.j_2;
import com.google.android.material.textfield.u_2;
import com.inmobi.media.K3_2;
import com.inmobi.media.nm;
import com.inmobi.media.om;
import com.inmobi.media.y3_2;
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton;
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView;
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView;

/**
 * {@code View.OnClickListener} that holds a target and an integer selector; its
 * {@code onClick} handles the click for the target type chosen by the selector.
 */
public final class ClickListenerRouter implements View.OnClickListener {
    /**
     * The runtime type must match the case the selector picks, for example a ComponentButton for
     * selector 3 or a d_2 for selector 22.
     */
    public final Object target;
    /**
     * 0 to 26 pick a named case; every other value, negative ones included, reaches the default
     * branch.
     */
    public final int selector;

    /**
     * Stores both values as given, with no check that they agree; a mismatch only shows when a
     * click arrives.
     */
    public ClickListenerRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object holder = target;
        switch (selector) {
            case 0:
                // Cases 0 to 14 each cast the target to its own type and pass it, with the clicked
                // view, to that type's static a method.
                K3_2.a((K3_2) holder, view);
                return;
            case 1:
                nm.a((om) holder, view);
                return;
            case 2:
                y3_2.a((y3_2) holder, view);
                return;
            case 3:
                ComponentButton.a((ComponentButton) holder, view);
                return;
            case 4:
                ComponentFrameLayout.a((ComponentFrameLayout) holder, view);
                return;
            case 5:
                ComponentGridView.a((ComponentGridView) holder, view);
                return;
            case 6:
                ComponentHorizontalScrollView.a((ComponentHorizontalScrollView) holder, view);
                return;
            case 7:
                ComponentImageView.a((ComponentImageView) holder, view);
                return;
            case 8:
                ComponentInduceClickView.a((ComponentInduceClickView) holder, view);
                return;
            case 9:
                ComponentLinearLayout.a((ComponentLinearLayout) holder, view);
                return;
            case 10:
                ComponentListView.a((ComponentListView) holder, view);
                return;
            case 11:
                ComponentRelativeLayout.a((ComponentRelativeLayout) holder, view);
                return;
            case 12:
                ComponentScrollView.a((ComponentScrollView) holder, view);
                return;
            case 13:
                ComponentTextView.a((ComponentTextView) holder, view);
                return;
            case 14:
                ComponentWebView.a((ComponentWebView) holder, view);
                return;
            // Cases 15 and 16 ignore the clicked view: 15 finishes the browser activity, and 16
            // calls closeWebView on the web view activity.
            case 15:
                ((EvmetoBrowserActivity) target).finish();
                return;
            case 16:
                ((EvmetoWebViewActivity) target).closeWebView();
                return;
            case 17:
                // Cases 17 to 20 pass the target and view to a static method on each class; for 17
                // the method lives on MaxNativeAdView while the target is cast to MaxNativeAd.
                MaxNativeAdView.b((MaxNativeAd) holder, view);
                return;
            case 18:
                WebDialog.c((WebDialog) holder, view);
                return;
            case 19:
                DeviceAuthDialog.e((DeviceAuthDialog) holder, view);
                return;
            case 20:
                ToolTipPopup.b((ToolTipPopup) holder, view);
                return;
            case 21:
                ((l_2) target).c();
                throw null;
            case 22:
                // Clears the target's EditText i in place, then calls q(). Nothing at all happens
                // when i is null. A null Editable skips only the clear, so q() still runs.
                d_2 clearTextHandler = (d_2) holder;
                EditText editText = clearTextHandler.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextHandler.q();
                }
                return;
            case 23:
                ((j_2) holder).u();
                return;
            case 24:
                u_2 passwordVisibilityHandler = (u_2) holder;
                TextView passwordField = passwordVisibilityHandler.f;
                if (passwordField != null) {
                    // The cursor position is read before the transformation changes so it can be
                    // restored afterwards. getSelectionEnd returns -1 when the field has no
                    // selection.
                    int selectionEnd = passwordField.getSelectionEnd();
                    TextView currentField = passwordVisibilityHandler.f;
                    // Toggles between showing and masking the text
                    if (currentField != null && currentField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordVisibilityHandler.f.setTransformationMethod(null);
                    } else {
                        passwordVisibilityHandler.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // For example, a cursor at 5 before the toggle is put back at 5, while -1
                    // skips setSelection and leaves whatever selection the toggle left.
                    if (selectionEnd >= 0) {
                        passwordVisibilityHandler.f.setSelection(selectionEnd);
                    }
                    // Runs only when f was non-null, after both the toggle and the cursor restore.
                    passwordVisibilityHandler.q();
                }
                return;
            case 25:
                // Cases 25 and 26 follow the same target-plus-view pattern as 0 to 14, using the
                // static c and b methods respectively.
                MoreOfferContainerView.c((MoreOfferContainerView) holder, view);
                return;
            case 26:
                SoundImageView.b((SoundImageView) holder, view);
                return;
            default:
                ((m0_2) holder).c.invoke();
                return;
        }
    }
}
