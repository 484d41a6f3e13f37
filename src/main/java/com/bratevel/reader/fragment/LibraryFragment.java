/*
 * Shows a page built from the stored user id in a WebView with JavaScript on. progressBar is
 * package-visible so FragmentWebViewClient can reach it. goBack steps back through the WebView's
 * history and reports whether it did, so a caller can fall back to its own back handling.
 */
package com.bratevel.reader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.PrefsHelper;

public final class LibraryFragment extends Fragment {
    private WebView webView;
    ProgressBar progressBar;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library, null);
        webView = (WebView) rootView.findViewById(R.id.fragment_library_webview);
        // The client is set before any URL loads, so it sees the first page.
        webView.setWebViewClient(new FragmentWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loadingbar);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String uid = PrefsHelper.loadUserId(getActivity());
        // Loads in onActivityCreated, once webView exists and getActivity is attached for reading
        // the user id.
        webView.loadUrl(ContentRepository.buildIndexUrl(uid));
    }

    /**
     * WEB VIEW可以后退时后退
     *
     * @return true 已后退
     */
    public final boolean goBack() {
        // False before onCreateView has run or when there is no history, leaving back handling to
        // the caller.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
