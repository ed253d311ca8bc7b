/*
 * Turns an audio file into text with the iFlytek speech recognizer, caching results in a database
 * keyed by the file's MD5 and the target language. findCachedResult hashes the file and looks up a
 * stored result. On a miss, recognizeAudio converts non-wav input to wav, feeds the bytes to the
 * recognizer in 1 KB writes, and pushes each parsed partial result into a ReplaySubject while
 * saving it in the background. getTranslateObservable chains these asynchronously and delivers on
 * the main thread. getTranslateObservableSync does the same on the calling thread and joins the
 * chunks into one string.
 */
package com.nd.audio.transform;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.audio.transform.bean.Audio2TextResult;
import com.nd.audio.transform.common.MD5Utils;
import com.nd.audio.transform.db.AudioSdkDBUtils;
import com.nd.media.amr.Amr2WavDecoder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.observables.BlockingObservable;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

public final class AudioTranOp {

    public AudioTranOp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns (cached text, md5). For example, if the file hashes fine but its stored row has a
     * different language, the result is (null, md5), which makes callers run recognition. If
     * hashing throws, both are null, no lookup happens, and recognition later saves under a null
     * md5.
     */
    private Pair<String, String> findCachedResult(Context context, String audioPath, TargetLanguage language) {
        String audioMd5 = null;
        String result = null;
        try {
            audioMd5 = MD5Utils.getFileMd5(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(audioMd5)) {
            Audio2TextResult audio2TextResult = AudioSdkDBUtils.findResult(context, audioMd5);
            // The cache counts as a hit only when the stored language equals the requested code; a
            // row for another language is ignored.
            if (audio2TextResult != null && language.getLan().equals(audio2TextResult.getLanguage())) {
                result = audio2TextResult.getResult();
            }
        }
        return Pair.create(result, audioMd5);
    }

    /**
     * Any path not ending in ".wav" (checked case-insensitively, so ".WAV" also passes through) is
     * decoded by Amr2WavDecoder into a new file. The new path is returned, which lets the caller
     * tell a converted copy from the original.
     */
    final String convertToWav(Context context, String audioPath) {
        if (!audioPath.toLowerCase().endsWith(".wav")) {
            File audioFile = new File(audioPath);
            // getExternalFilesDir can return null when external storage is unavailable, in which
            // case the app cache directory is used instead.
            File file = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) == null ? context.getCacheDir() :
                    context.getExternalFilesDir
                            (Environment.DIRECTORY_MUSIC);
            // The file is named after the current time in milliseconds; any file left with the
            // same name is deleted first.
            File temp = new File(file, System.currentTimeMillis() + ".wav");
            if (temp.exists()) {
                temp.delete();
            }
            // A failure to create the file is only printed, and the decoder is still called with
            // that path.
            try {
                temp.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Amr2WavDecoder.convert(audioFile.getPath(), temp.getPath());
            audioPath = temp.getPath();
        }
        return audioPath;
    }

    /**
     * Joins the first candidate word "w" of each "cw" array under "ws". For example,
     * {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} gives "abc". A parse error stops the loop
     * and returns whatever was appended so far, which is "" for invalid input.
     */
    final String parseJsonResult(String result) {
        StringBuffer resultJsonBuffer = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(result);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                resultJsonBuffer.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJsonBuffer.toString();
    }

    /**
     * Returns the subject at once while recognition runs on an io thread. Because a ReplaySubject
     * buffers every chunk, a subscriber that arrives after results have started still sees all of
     * them from the beginning. The inner subscriber only forwards errors; completion of the
     * subject comes from the recognizer's last result.
     */
    private Observable<String> recognizeAudio(final Context context, final String audioPath, final String audioMd5,
                                              final TargetLanguage language) {
        final ReplaySubject<String> subject = ReplaySubject.create();
        Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    InitListener initListener = new InitListener() {
                        @Override
                        public void onInit(int code) {

                        }
                    };
                    RecognizerListener recognizerListener = new RecognizerListener() {
                        @Override
                        public void onVolumeChanged(int volume, byte[] data) {

                        }

                        @Override
                        public void onBeginOfSpeech() {

                        }

                        @Override
                        public void onEndOfSpeech() {

                        }

                        @Override
                        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                            // Each non-empty partial result is saved under the same md5 and
                            // emitted as its own chunk; the last one completes the subject.
                            String jsonResult = parseJsonResult(recognizerResult.getResultString());
                            if (!TextUtils.isEmpty(jsonResult)) {
                                saveResult(context, jsonResult, audioMd5, language);
                                subject.onNext(jsonResult);
                            }
                            if (isLast) {
                                subject.onCompleted();
                            }
                        }

                        @Override
                        public void onError(SpeechError speechError) {
                            String errorMsg = speechError.getErrorCode() + "/" + speechError.getErrorDescription();
                            // Errors go straight to the subject, which stays open until the
                            // recognizer finishes.
                            subject.onError(new Throwable(errorMsg));
                        }

                        @Override
                        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

                        }
                    };
                    // The utility must exist before createRecognizer is called, so this order is
                    // required.
                    SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
                    SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(context, initListener);
                    mIat.setParameter("audio_source", "-1");// 设置音频来源为外部文件
                    mIat.setParameter("vad_eos", "10000");
                    // This rate is only declared to the recognizer; the bytes written later are
                    // not resampled.
                    mIat.setParameter("sample_rate", "8000");
                    mIat.setParameter("language", language.getLan());

                    // A nonzero code means listening did not start; no conversion or writing
                    // happens, and the error reaches the subject through the inner subscriber.
                    int errorCode = mIat.startListening(recognizerListener);
                    if (errorCode != 0) {
                        subscriber.onError(new Throwable("error code " + errorCode));
                    } else {
                        String wavPath = convertToWav(context, audioPath);
                        byte[] audioData = null;
                        try {
                            // Only the converted copy is deleted after reading; a .wav input
                            // passed straight through is kept.
                            audioData = readFileBytes(wavPath, !wavPath.equals(audioPath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A read failure was only printed above, so a null array here means the
                        // read failed; the session is cancelled before reporting.
                        if (audioData == null) {
                            mIat.cancel();
                            subscriber.onError(new Throwable("audioData is null"));
                        } else {
                            int seg = 1024;// 每次写入msc数据1k
                            int req = 0;
                            // With 2500 bytes, segCount is 2: writes cover 0–1024 and 1024–2048,
                            // then the 452-byte remainder from 2048. With 600 bytes, segCount is 0
                            // and one write sends all 600.
                            int segCount = audioData.length / seg;
                            if (segCount == 0) {
                                mIat.writeAudio(audioData, 0, audioData.length);
                            } else {
                                for (int i = 0; i < segCount; i++) {
                                    mIat.writeAudio(audioData, req, seg);
                                    req += seg;
                                }
                                if (audioData.length - req > 0) {
                                    mIat.writeAudio(audioData, req, audioData.length - req);
                                }
                            }
                            // stopListening ends the input; recognition results then arrive
                            // through onResult, and completing this inner stream does not complete
                            // the subject.
                            mIat.stopListening();
                            subscriber.onCompleted();
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown by the recognizer calls above becomes an inner error,
                    // which the subscriber below passes on to the subject.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // This is how setup, read and startListening failures reach callers of the
                // returned subject.
                subject.onError(throwable);
            }

            @Override
            public void onNext(String s) {

            }
        });
        return subject;
    }

    /**
     * Fire-and-forget. Empty text is skipped; otherwise the database write runs on an io thread,
     * its exceptions are only printed, and the caller is never told the outcome.
     */
    final void saveResult(final Context context, final String result, final String md5, final TargetLanguage language) {
        if (!TextUtils.isEmpty(result)) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        AudioSdkDBUtils.saveResult(context, result, md5, language.getLan());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * Reads the whole file into memory, then deletes it when delete is true.
     */
    final byte[] readFileBytes(String filePath, boolean delete) throws IOException {
        File file = new File(filePath);
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len;
        // The file is read in 1024-byte blocks until read returns -1, so the whole file ends up in
        // memory.
        while ((len = fis.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        fis.close();
        bos.close();
        // Deletion happens only after the whole file has been read into the buffer.
        if (delete && file != null && file.exists()) {
            file.delete();
        }
        return bos.toByteArray();
    }

    public Observable<String> getTranslateObservable(final Context context, final String audioPath, final TargetLanguage
            language) {
        // The cache lookup is emitted as a single pair on an io thread.
        return Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super Pair<String, String>> subscriber) {
                subscriber.onNext(findCachedResult(context, audioPath, language));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Func1<Pair<String, String>, Observable<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<String> call(Pair<String, String> pair) {
                // TextUtils.isEmpty treats both null and "" as a miss. A hit emits the cached text
                // once; a miss starts recognition right away and passes on its chunks.
                return TextUtils.isEmpty(pair.first) ? recognizeAudio(context, audioPath, pair.second, language)
                        : Observable.just(pair.first);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 返回识别结果（同步方式），适合于子线程
     */
    public String getTranslateObservableSync(final Context context, final String audioPath, final TargetLanguage
            language) {
        // Unlike getTranslateObservable, the lookup and the wait both happen on the calling
        // thread.
        Pair<String, String> pair = findCachedResult(context, audioPath, language);
        String result = "";
        if (!TextUtils.isEmpty(pair.first)) {
            result = pair.first;
        } else {
            Observable<String> observable = recognizeAudio(context, audioPath, pair.second, language);
            // The blocking iterator waits for each chunk until the subject completes; an error
            // sent to the subject is thrown out of the iterator instead of being returned.
            BlockingObservable<String> blockingObservable = observable.toBlocking();
            Iterator<String> iterator = blockingObservable.getIterator();
            StringBuilder builder = new StringBuilder();
            // Chunks are joined in arrival order; partial results "ab" and "c" give "abc".
            while (iterator.hasNext()) {
                String str = iterator.next();
                builder.append(str);
            }
            result = builder.toString();
        }
        return result;
    }

    public void startAudioToTextActivity(final Context context, final String path) {
        // In-process counterpart of AudioTranManager.startAudioToTextActivity: it opens the
        // activity directly, with no binder and no cache lookup.
        AudioToTextActivity.start(context, path, null);
    }

}
