// Stand-in for the maker's platform proxy layer: uploads a file's bytes to the content server
// (base URL: the "content_service"/"base_url" setting, a stand-in server on 127.0.0.1) as the
// signed-in user, PUT <url>/files?biz=<biz>&name=<name>[&conv=<conversation>], which answers
// {"dentry_id": ...}. Each upload is a task with an id; stop(id) cancels it (a running one hears
// onFail).
package com.nd.sdp.android.proxylayer.uploadProxy;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class UploadProxyFactory {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<String, Future<?>> TASKS = new ConcurrentHashMap<>();

    private UploadProxyFactory() {
    }

    public static IUploadProxy getProxy(final String biz) {
        return new IUploadProxy() {
            public void upload(Context context, final IUploadFile file, final IUploadCallback callback)
                    throws ProxyException {
                final String baseUrl = ConfigProxy.getService("content_service", "base_url", "");
                if (baseUrl.isEmpty()) {
                    throw new ProxyException(0, null, "no content_service base_url in the settings", null);
                }
                final String taskId = UUID.randomUUID().toString();
                file.setUploadId(taskId);
                FutureTask<Void> task = new FutureTask<>(new Runnable() {
                    public void run() {
                        try {
                            callback.onStart(file);
                            byte[] bytes = Files.readAllBytes(new File(file.getPath()).toPath());
                            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/files?biz="
                                    + URLEncoder.encode(String.valueOf(biz), "UTF-8") + "&name="
                                    + URLEncoder.encode(file.getName(), "UTF-8") + (file.getExt("conv") == null ? ""
                                    : "&conv=" + URLEncoder.encode(file.<String>getExt("conv"), "UTF-8")))
                                    .openConnection();
                            connection.setRequestMethod("PUT");
                            if (UCProxy.getCurrentUser() != null) {
                                connection.setRequestProperty("X-User-Uri", UCProxy.getCurrentUser().getUri());
                            }
                            connection.setDoOutput(true);
                            try (OutputStream out = connection.getOutputStream()) {
                                out.write(bytes);
                            }
                            if (connection.getResponseCode() >= 400) {
                                throw new ProxyException(connection.getResponseCode(), null,
                                        connection.getResponseMessage(), null);
                            }
                            Map<?, ?> answer = new ObjectMapper().readValue(connection.getInputStream(), Map.class);
                            connection.disconnect();
                            if (Thread.currentThread().isInterrupted()) {
                                throw new InterruptedException("stopped");
                            }
                            file.setSrc(String.valueOf(answer.get("dentry_id")));
                            file.setMd5(String.format("%032x",
                                    new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))));
                            file.setFileSize(bytes.length);
                            callback.onProgress(file, bytes.length, bytes.length);
                            callback.onSuccess(file);
                        } catch (Exception e) {
                            callback.onFail(file, e instanceof ProxyException ? e : new ProxyException(e));
                        } finally {
                            TASKS.remove(taskId);
                        }
                    }
                }, null);
                TASKS.put(taskId, task);
                EXECUTOR.execute(task);
            }

            public void stop(String taskId) throws ProxyException {
                Future<?> task = TASKS.remove(taskId);
                if (task == null) {
                    throw new ProxyException(0, null, "no upload task " + taskId, null);
                }
                task.cancel(true);
            }
        };
    }
}
