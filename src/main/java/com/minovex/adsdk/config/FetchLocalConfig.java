/*
 * Reads the config JSON from the remote cache file in the app's files directory, falling back to
 * the asset at localConfigPath, or from the asset alone when forceLocal is set. The parsed version
 * and name are stored through ConfigUtils, and the raw text is handed to every registered listener
 * on the main thread with local=true. Subclasses share the context, forceLocal, the cache file
 * location and notifyListener() to deliver their own results.
 */
package com.minovex.adsdk.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.minovex.adsdk.ConfigLog;
import com.minovex.adsdk.ConfigUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class FetchLocalConfig {
    protected String localConfigPath;

    protected boolean forceLocal = false;
    /**
     * Held in a set, so adding the same listener twice registers it once; the notification order
     * is unspecified.
     */
    private Set<IConfigChangeListener> configChangeListeners = new HashSet<>();

    protected Context context;

    public FetchLocalConfig(Context context,String localConfigPath){
        this.context = context;
        this.localConfigPath = localConfigPath;
    }


    public void setForceLocal(boolean forceLocal){
        this.forceLocal = forceLocal;
    }

    /**
     * With forceLocal the bundled asset is always used; otherwise the cached remote file wins when
     * it exists. The caller closes the returned stream.
     */
    private InputStream getInputStream(File file) throws IOException {
        InputStream in;
        if(forceLocal) {
            in = context.getResources().getAssets().open(localConfigPath);
        }else{
            in = file.exists() ? new BufferedInputStream(new FileInputStream(file)) : context.getResources().getAssets().open(localConfigPath);
        }
        return in;
    }

    /**
     * 监听本地、远程配置的读取和读取回调
     */
    public void addConfigChangeListener(IConfigChangeListener changeListener) {
        if (changeListener == null) {
            return;
        }
        configChangeListeners.add(changeListener);
    }

    /**
     * The same path AdConfig writes successful remote responses to.
     */
    protected File getRemoteCacheFile() {
        return new File(context.getFilesDir() + "/minovex_ad_config.json");
    }


    /**
     * 不订阅时回收
     */
    public void removeConfigChangeListener(IConfigChangeListener changeListener) {
        if (changeListener == null) {
            return;
        }
        configChangeListeners.remove(changeListener);
    }

    /**
     * local is true for results of requestLocalConfig() and false for remote results.
     */
    protected void notifyListener(boolean local, String config) {
        for (IConfigChangeListener listener : configChangeListeners) {
            listener.change(local, config);
        }
    }

    @SuppressLint("CheckResult")
    public void requestLocalConfig() {
        // Opening and reading run on an io thread, and listeners are called on the main thread. A
        // missing configVersion is stored as "0". Invalid JSON or a missing asset goes to the
        // error handler, which only prints the stack trace, so no listener is called.
        Observable.create((ObservableOnSubscribe<InputStream>) e -> {
            InputStream in = getInputStream(getRemoteCacheFile());
            e.onNext(in);
            e.onComplete();
        }).map(in -> {
            byte[] buffer = new byte[1024];
            int len;
            StringBuilder builder = new StringBuilder();
            while ((len = in.read(buffer)) > 0) {
                builder.append(new String(buffer, 0, len));
            }
            in.close();
            JSONObject jsonObject = new JSONObject(builder.toString());
            int version = jsonObject.optInt("configVersion", 0);
            ConfigUtils.setConfigVersion(context, version + "");
            String configName = jsonObject.optString("configName", "");
            ConfigUtils.setConfigName(context, configName + "");
            return builder.toString();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            if (TextUtils.isEmpty(s)) {
                ConfigLog.log("error, config is null");
            } else {
                notifyListener(true, s);
            }
        }, Throwable::printStackTrace);

    }

}
