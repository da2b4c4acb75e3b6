/*
 * Reads config.properties from assets into a new Properties on each call; a missing or unreadable
 * file is only printed, leaving the result empty or partly filled.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets中的配置
 */
public class ProperTies {

    public static Properties getProperties(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
