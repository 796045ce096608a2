/*
 * Hosts a WebView that loads one URL passed in through arguments. onCreate reads the URL, and
 * createView inflates the binding and immediately calls loadWebPage. loadWebPage enables
 * JavaScript, file access and the app cache in the app's cache directory. It attaches a client
 * that shows the progress bar while a page loads and hides it when loading finishes, then chooses
 * a cache policy from connectivity before loading. With an empty or missing URL, the view appears
 * with nothing loaded.
 */
package com.mingle.twine.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mingle.twine.databinding.FragmentWebViewBinding;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.ConnectivityUtil;

public class WebViewFragment extends BaseFragment {
    /**
     * The argument key shared by newInstance and onCreate.
     */
    private static final String KEY_URL = "key_url";
    private String url;
    private FragmentWebViewBinding binding;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage() {
        // A null or empty URL skips all setup, so the page stays blank.
        if (!TextUtils.isEmpty(url)) {

            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.getSettings().setAppCachePath(AppUtils.getCacheDirPath(getContext()));
            binding.webView.getSettings().setAllowFileAccess(true);
            binding.webView.getSettings().setAppCacheEnabled(true);
            // This default mode is replaced just below, according to connectivity.
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    binding.progressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }
            });
            // When offline, cached content is used and the network is tried only if the cache
            // misses. When online, the cache, disk files included, is cleared first so the page is
            // fetched fresh.
            if (!ConnectivityUtil.getInstance().isConnected()) {
                binding.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else {
                binding.webView.clearCache(true);
                binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }

            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null without arguments or the key, and loadWebPage then does nothing.
            url = bundle.getString(KEY_URL);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        binding = FragmentWebViewBinding.inflate(inflater, container, false);
        loadWebPage();
        return binding.getRoot();
    }
}
