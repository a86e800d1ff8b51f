package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in of the JPush SDK's alias callback, a service that is not rebuilt: told the result of
 * JPushInterface.setAliasAndTags.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
