/*
 * Initialises TTAdManagerHolder at process start so TTAdActivity.chuanShanJiaInit can get the ad
 * manager from it.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import org.cocos2dx.javascript.config.TTAdManagerHolder;

public class TTAdApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化穿山甲
        TTAdManagerHolder.init(this);
    }
}
