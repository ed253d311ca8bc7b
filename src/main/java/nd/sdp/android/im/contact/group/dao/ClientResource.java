/*
 * Sends every call to the one URL fixed at construction, through one HTTP proxy. Each
 * ProxyException is turned into a GroupException by wrap. The overloads without a reply type ask
 * for Void and drop the answer.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.group.GroupException;

/**
 * One REST resource of the group service: JSON in and out as the signed-in user; any failure is
 * a GroupException with the HTTP status and the server's error, caused by the REST error
 * (DaoException over ResourceException).
 */
public class ClientResource {
    private final String mUrl;
    /**
     * Made once per resource when the object is constructed, and shared by all of its calls.
     */
    private final IHttpDaoProxy mProxy = HttpDaoProxyFactory.createProxy();

    public ClientResource(String url) {
        mUrl = url;
    }

    public <T> T get(Class<T> cls) throws GroupException {
        try {
            return mProxy.get(mUrl, null, cls);
        } catch (ProxyException e) {
            throw wrap(e);
        }
    }

    public <T> T post(Object body, Class<T> cls) throws GroupException {
        try {
            return mProxy.post(mUrl, body, null, cls);
        } catch (ProxyException e) {
            throw wrap(e);
        }
    }

    public <T> T patch(Object body, Class<T> cls) throws GroupException {
        try {
            return mProxy.patch(mUrl, body, null, cls);
        } catch (ProxyException e) {
            throw wrap(e);
        }
    }

    /**
     * Asks for Void as the reply type and discards the result, for callers that need no answer
     * body.
     */
    public void patch(Object body) throws GroupException {
        patch(body, Void.class);
    }

    /**
     * Unlike the other verbs, put has no typed variant; the reply is always requested as Void and
     * dropped.
     */
    public void put(Object body) throws GroupException {
        try {
            mProxy.put(mUrl, body, null, Void.class);
        } catch (ProxyException e) {
            throw wrap(e);
        }
    }

    public <T> T delete(Class<T> cls) throws GroupException {
        try {
            return mProxy.delete(mUrl, null, cls);
        } catch (ProxyException e) {
            throw wrap(e);
        }
    }

    public void delete() throws GroupException {
        delete(Void.class);
    }

    /**
     * The proxy's HTTP status, error code and message are copied both into the GroupException and
     * into the ResourceException wrapped as its cause, so callers can read them from either.
     */
    private static GroupException wrap(ProxyException e) {
        return new GroupException(e.getCode(), e.getErrorCode(), e.getMessage(),
                new DaoException(new ResourceException(e.getCode(), e.getErrorCode(), e.getMessage())));
    }
}
