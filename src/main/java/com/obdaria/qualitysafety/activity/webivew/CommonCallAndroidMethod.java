/*
 * Exposes the shared JavaScript-to-Android handler unchanged, handing the activity, its class and
 * the AgentWeb instance to the base.
 */
package com.obdaria.qualitysafety.activity.webivew;

import android.app.Activity;

import com.just.agentweb.AgentWeb;
import com.obdaria.qualitysafety.mvp.BaseJsCallAndroidMethod;

public class CommonCallAndroidMethod extends BaseJsCallAndroidMethod {

    public CommonCallAndroidMethod(Activity context, Class clazz, AgentWeb agentWeb) {
        super(context, clazz, agentWeb);
    }


}
