/*
 * Checks that AudioTranManager turns a voice file into the recognizer's text, and that a second
 * request for the same file is answered from the result store without calling the recognizer
 * again. Each test puts an anonymous SpeechRecognizer.Service into the static field and writes
 * bytes into the app's cache directory. It then drives the observable through the translate
 * helper, which pumps the main looper until a value arrives. The static service is cleared after
 * every test.
 */
package com.nd.audio.transform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;
import com.nd.audio.transform.common.MD5Utils;
import com.nd.audio.transform.db.AudioSdkDBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.observers.TestSubscriber;

/** A voice file is turned into the recognizer's text, which is cached by file MD5 and language. */
@RunWith(RobolectricTestRunner.class)
public class AudioTranManagerTest {

    @After
    public void tearDown() {
        // The service is a static field shared by every test in the JVM, so clearing it keeps one
        // test's recognizer from answering in the next.
        SpeechRecognizer.service = null;
    }

    /**
     * Subscribes to the ENGLISH translation and polls up to 500 times at 10 ms (about 5 s), idling
     * the main looper each round so work posted there runs. It fails on an emitted error and
     * returns the first emitted text; if nothing arrived in time, get(0) throws.
     */
    private static String translate(Context context, String path) throws InterruptedException {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        AudioTranManager.getInstance().getTranslateObservable(context, path, TargetLanguage.ENGLISH)
                .subscribe(subscriber);
        for (int i = 0; i < 500 && subscriber.getOnNextEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    @Test
    public void translatesThenAnswersFromCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The bytes follow i*7 cut to a byte (i = 37 gives 259, stored as 3), so the audio the
        // recognizer receives can be compared byte for byte with the file.
        byte[] voice = new byte[2500];
        for (int i = 0; i < voice.length; i++) {
            voice[i] = (byte) (i * 7);
        }
        File amr = new File(context.getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(amr)) {
            out.write(voice);
        }
        final List<byte[]> heard = new ArrayList<>();
        // The fake records each audio it is handed and requires the language parameter "en_us" for
        // TargetLanguage.ENGLISH. The expected "hello world" shows that only the first candidate w
        // of each cw entry is taken ("world", not "word"). It also shows the words are joined with
        // no added space, since "hello " carries its own.
        SpeechRecognizer.service = new SpeechRecognizer.Service() {
            @Override
            public String recognize(Map<String, String> params, byte[] audio) {
                assertEquals("en_us", params.get("language"));
                heard.add(audio);
                return "{\"ws\":[{\"cw\":[{\"w\":\"hello \"}]},{\"cw\":[{\"w\":\"world\"},{\"w\":\"word\"}]}]}";
            }
        };

        assertEquals("hello world", translate(context, amr.getPath()));
        assertEquals(1, heard.size());
        // The recognizer got exactly the written bytes, so this .amr content is passed on
        // unchanged.
        assertArrayEquals(voice, heard.get(0));

        // The result is stored asynchronously, so the lookup by file MD5 is polled up to 200 × 10
        // ms. Without this wait, the second request could run before the write and call the
        // recognizer again.
        String md5 = MD5Utils.getFileMd5(amr.getPath());
        for (int i = 0; i < 200 && AudioSdkDBUtils.findResult(context, md5) == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(AudioSdkDBUtils.findResult(context, md5));
        assertEquals("hello world", translate(context, amr.getPath()));
        // Still one recognizer call, so the second answer came from the store.
        assertEquals(1, heard.size());
    }

    @Test
    public void aWavFileIsKeptAfterTranslating() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File wav = new File(context.getCacheDir(), "voice.wav");
        try (FileOutputStream out = new FileOutputStream(wav)) {
            // Four bytes are enough because this recognizer ignores its input.
            out.write(new byte[]{1, 2, 3, 4});
        }
        SpeechRecognizer.service = new SpeechRecognizer.Service() {
            @Override
            public String recognize(Map<String, String> params, byte[] audio) {
                return "{\"ws\":[{\"cw\":[{\"w\":\"hi\"}]}]}";
            }
        };

        assertEquals("hi", translate(context, wav.getPath()));
        assertTrue(wav.exists());
    }
}
