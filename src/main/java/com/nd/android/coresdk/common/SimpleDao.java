/*
 * Base for one REST resource: a subclass supplies the URI and, through ReflectUtils on its runtime
 * class, the class that responses are converted to. Every operation creates a fresh proxy from
 * HttpDaoProxyFactory and sends the request to getResourceUri. On a ProxyException it logs the URI
 * and stack trace, then throws a new ProxyException built from the original, so callers of any
 * verb handle one error type.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.Keep;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

@Keep
public abstract class SimpleDao<T> {

    public SimpleDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Class<T> getTargetClass(){
        // The runtime subclass is passed to ReflectUtils.getTypicalClass, and the result becomes
        // the response class for every request.
        Class cls = this.getClass();
        //noinspection unchecked
        return ReflectUtils.getTypicalClass(cls);
    }

    public T get() throws ProxyException {
        try {
            IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();
            return proxy.get(getResourceUri(), null, getTargetClass());
        } catch (ProxyException e) {
            throw processError(e);
        }
    }

    public T post(Object param) throws ProxyException {
        IHttpDaoProxy resource = HttpDaoProxyFactory.createProxy();
        try {
            return resource.post(getResourceUri(), param, null, getTargetClass());
        } catch (ProxyException e) {
            throw processError(e);
        }
    }
    
    public T patch(Object param) throws ProxyException {
        IHttpDaoProxy resource = HttpDaoProxyFactory.createProxy();
        try {
            return resource.patch(getResourceUri(), param, null, getTargetClass());
        } catch (ProxyException e) {
            throw processError(e);
        }
    }

    public T put(Object param) throws ProxyException {
        IHttpDaoProxy resource = HttpDaoProxyFactory.createProxy();
        try {
            return resource.put(getResourceUri(), param, null, getTargetClass());
        } catch (ProxyException e) {
            throw processError(e);
        }
    }


    public void delete() throws ProxyException {
        IHttpDaoProxy resource = HttpDaoProxyFactory.createProxy();
        try {
            // The target class is passed, but any response body is discarded.
            resource.delete(getResourceUri(), null, getTargetClass());
        } catch (ProxyException e) {
            throw processError(e);
        }
    }

    private ProxyException processError(ProxyException e){
        // getResourceUri is called again here, so a URI that changed between calls would log a
        // value different from the one requested.
        Log.w(getClass().getSimpleName(), getResourceUri());
        ThrowableExtension.printStackTrace(e);
        // Returned rather than thrown, so each catch block can read "throw processError(e)" and
        // the compiler knows the block always exits.
        return new ProxyException(e);
    }

    /**
     * Exposes the subclass's protected URI to callers outside the hierarchy.
     */
    public String getUri(){
        return getResourceUri();
    }




    protected abstract String getResourceUri();
}
