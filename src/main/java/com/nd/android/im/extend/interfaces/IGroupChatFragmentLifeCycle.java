package com.nd.android.im.extend.interfaces;

/**
 * A plug-in told of the group chat screen's life cycle (found through the service loader).
 */
public interface IGroupChatFragmentLifeCycle<T> {
    void onCreate(T context);

    void onStart(T context);

    void onResume(T context);

    void onPause(T context);

    void onStop(T context);

    void onFinish(T context);

    void onDestroy(T context);

    void onActivityCreated(T context);
}
