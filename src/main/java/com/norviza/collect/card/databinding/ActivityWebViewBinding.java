/*
 * Binds the views of the web-view layout into one holder of typed handles. inflate reads the
 * layout without attaching it, adds it to the parent only when asked, then hands the root to bind.
 * bind looks up each required child by id, in layout-id order, and builds the holder once all are
 * found; otherwise it throws on the first missing one.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

/**
 * Handles for activity_web_view: the included title bar, the load progress bar and the WebView.
 * The root must be a LinearLayout.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llWebView;

  @NonNull
  public final ProgressBar pbWebView;

  @NonNull
  public final TitlebarWhitCloseBinding webTitle;

  @NonNull
  public final WebView wvWebView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llWebView,
      @NonNull ProgressBar pbWebView, @NonNull TitlebarWhitCloseBinding webTitle,
      @NonNull WebView wvWebView) {
    this.rootView = rootView;
    this.llWebView = llWebView;
    this.pbWebView = pbWebView;
    this.webTitle = webTitle;
    this.wvWebView = wvWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view; addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing,
    // e.g. no progress bar gives a message for pbWebView.
    missingId: {
      // The root itself is the llWebView handle, so llWebView and getRoot return the same view.
      LinearLayout llWebView = (LinearLayout) rootView;

      id = R.id.pbWebView;
      ProgressBar pbWebView = ViewBindings.findChildViewById(rootView, id);
      if (pbWebView == null) {
        break missingId;
      }

      // The include carries web_title, which replaces the title bar's own root id.
      id = R.id.web_title;
      View webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }
      TitlebarWhitCloseBinding binding_webTitle = TitlebarWhitCloseBinding.bind(webTitle);

      id = R.id.wvWebView;
      WebView wvWebView = ViewBindings.findChildViewById(rootView, id);
      if (wvWebView == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((LinearLayout) rootView, llWebView, pbWebView,
          binding_webTitle, wvWebView);
    }
    // getResourceName gives the full package:type/name form of the missing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
