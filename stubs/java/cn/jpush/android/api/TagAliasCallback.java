// Replaces the JPush SDK (cn.jpush.android.api), which the package registry does not serve:
// a small stand-in written from this app's callers. There is no push service behind it.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
