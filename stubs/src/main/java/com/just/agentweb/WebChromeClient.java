// Stand-in for AgentWeb's com.just.agentweb.WebChromeClient, which no registry serves: the real
// one is android.webkit.WebChromeClient with AgentWeb's middleware chain on top.
package com.just.agentweb;

/**
 * 网页 ChromeClient（替身）：即系统的 WebChromeClient
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
