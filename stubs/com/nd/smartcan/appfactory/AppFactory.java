// Stand-in for the maker's app-factory host (not served anywhere): it reads the generated config
// maps, creates the listed components that this app holds, routes page URIs, delivers events and
// tracks the current activity. Nothing else of the host is rebuilt.
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.appfactory.businessInterface.IApfApplication;
import com.nd.smartcan.appfactory.businessInterface.IApfEvent;
import com.nd.smartcan.appfactory.businessInterface.IApfPage;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.generate.G_app_announce;
import com.nd.smartcan.appfactory.generate.G_en_pages_pages;
import com.nd.smartcan.appfactory.generate.G_zhCN_pages_pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.datalayer.DataLayerDb;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppFactory {
    private static final AppFactory INSTANCE = new AppFactory();

    private Application mApplication;
    private Map<String, Object> mAnnounce;
    private Map<String, Object> mPages;
    private final Map<String, Object> mComponents = new LinkedHashMap<>();
    private final Map<String, Class<? extends Activity>> mPageActivities = new LinkedHashMap<>();
    private final Map<String, IApfPage> mCompPages = new LinkedHashMap<>();
    private final Map<String, List<IApfEvent.Receiver>> mEventReceivers = new LinkedHashMap<>();
    private final Map<String, KvDataProviderBase> mKvDataProviders = new LinkedHashMap<>();
    private final Map<String, IJsModule> mJsModules = new LinkedHashMap<>();
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    private AppFactory() {
    }

    public static AppFactory instance() {
        return INSTANCE;
    }

    public void init(Application app) {
        mApplication = app;
        mAnnounce = new G_app_announce().createMap();
        Locale locale = app.getResources().getConfiguration().locale;
        mPages = "zh".equals(locale.getLanguage()) ? new G_zhCN_pages_pages().createMap()
                : new G_en_pages_pages().createMap();
        mComponents.clear();
        for (Object item : (List<?>) mAnnounce.get("native")) {
            Map<?, ?> entry = (Map<?, ?>) item;
            Map<?, ?> component = (Map<?, ?>) entry.get("component");
            Object className = entry.get("android");
            if (className == null || "".equals(className)) {
                continue;
            }
            try {
                Object instance = Class.forName(className.toString()).newInstance();
                mComponents.put(component.get("namespace") + "." + component.get("name"), instance);
            } catch (ClassNotFoundException e) {
                // another app's component: not part of this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("component " + className, e);
            }
        }
        DataLayerDb.create(app, DataLayerDb.DB_NAME, null).close();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mCurrentActivity = new WeakReference<>(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                mCurrentActivity = new WeakReference<>(activity);
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (mCurrentActivity.get() == activity) {
                    mCurrentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** The announce map: "native" and "local-h5" component lists. */
    public Map<String, Object> getAnnounceMap() {
        return mAnnounce;
    }

    /** The page config of a page URI in the current language, or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getPageConfig(String pageUri) {
        return (Map<String, Object>) mPages.get(pageUri);
    }

    /** A component serves a page URI with an activity; the URI is passed as the intent's data. */
    public void registerPage(String pageUri, Class<? extends Activity> activity) {
        mPageActivities.put(stripQuery(pageUri), activity);
    }

    /** A component serves the pages under its "cmp://<namespace>.<name>/" base itself. */
    public void registerCompPages(String cmpBase, IApfPage pages) {
        mCompPages.put(cmpBase, pages);
    }

    public Context getCurrentActivityContext() {
        return mCurrentActivity.get();
    }

    public IApfApplication getIApfApplication() {
        return new IApfApplication() {
            public Context getApplicationContext() {
                return mApplication;
            }
        };
    }

    public IApfPage getIApfPage() {
        return new IApfPage() {
            public boolean goPage(Context context, String pageUrl) {
                Class<? extends Activity> activity = mPageActivities.get(stripQuery(pageUrl));
                for (Map.Entry<String, IApfPage> pages : mCompPages.entrySet()) {
                    if (activity == null && pageUrl.startsWith(pages.getKey())) {
                        return pages.getValue().goPage(context, pageUrl);
                    }
                }
                if (activity == null) {
                    return false;
                }
                Intent intent = new Intent(context, activity).setData(android.net.Uri.parse(pageUrl));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
                Class<? extends Activity> activity = mPageActivities.get(stripQuery(pageUri.getPageUrl()));
                if (activity != null) {
                    listener.getActivityContext().startActivityForResult(new Intent(listener.getActivityContext(),
                            activity).setData(android.net.Uri.parse(pageUri.getPageUrl())), listener.getRequestCode());
                }
            }
        };
    }

    private static String stripQuery(String pageUri) {
        int query = pageUri.indexOf('?');
        return query < 0 ? pageUri : pageUri.substring(0, query);
    }

    /** A component offers its key-value data under its name. */
    public synchronized void registerKvDataProvider(String name, KvDataProviderBase provider) {
        mKvDataProviders.put(name, provider);
    }

    /** The key-value data provider registered under a name, or null. */
    public synchronized KvDataProviderBase getKvDataProvider(String name) {
        return mKvDataProviders.get(name);
    }

    /** A component offers JS modules to web pages; each is found by its entry name. */
    public synchronized void registerJsInjectorProvider(CommonJsInjectorProvider provider) {
        for (IJsModule module : provider.getJsModulesList()) {
            mJsModules.put(module.getEntryName(), module);
        }
    }

    /** A web page calls a module's {@code @JsMethod} by entry and method name with its JSON argument. */
    public void callJsMethod(String entryName, String methodName, INativeContext context, JSONObject param)
            throws ReflectiveOperationException {
        IJsModule module;
        synchronized (this) {
            module = mJsModules.get(entryName);
        }
        if (module == null) {
            throw new ClassNotFoundException("no JS module " + entryName);
        }
        Method method = module.getClass().getMethod(methodName, INativeContext.class, JSONObject.class);
        if (!method.isAnnotationPresent(JsMethod.class)) {
            throw new NoSuchMethodException(entryName + "." + methodName + " is not a JS method");
        }
        method.invoke(module, context, param);
    }

    /** A component receives an event by name. */
    public synchronized void registerEvent(String eventName, IApfEvent.Receiver receiver) {
        List<IApfEvent.Receiver> receivers = mEventReceivers.get(eventName);
        if (receivers == null) {
            receivers = new CopyOnWriteArrayList<>();
            mEventReceivers.put(eventName, receivers);
        }
        receivers.add(receiver);
    }

    public IApfEvent getIApfEvent() {
        return new IApfEvent() {
            public void triggerEvent(final Context context, final String eventName, final MapScriptable param) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        triggerEventSync(context, eventName, param);
                    }
                });
            }

            public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
                List<IApfEvent.Receiver> receivers;
                synchronized (AppFactory.this) {
                    receivers = mEventReceivers.get(eventName);
                }
                List<MapScriptable> answers = new ArrayList<>();
                if (receivers != null) {
                    for (IApfEvent.Receiver receiver : receivers) {
                        answers.add(receiver.onRecieveEvent(context, param));
                    }
                }
                return answers.toArray(new MapScriptable[0]);
            }
        };
    }
}
