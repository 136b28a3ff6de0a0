// Stand-in for AgentWeb's com.just.agentweb.PermissionInterceptor, which no registry serves.
package com.just.agentweb;

/**
 * 权限拦截（替身）：返回 true 时拦下该操作（如下载）
 */
public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
