// Stand-in for AgentWeb's com.just.agentweb.WebViewClient, which no registry serves: the real
// one is android.webkit.WebViewClient with AgentWeb's middleware chain on top.
package com.just.agentweb;

/**
 * 网页 WebViewClient（替身）：即系统的 WebViewClient
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
