// Stand-in for the iFlytek speech SDK's recognizer. The real one streams the audio to the vendor's
// cloud; this one collects the written audio and, on stopListening, hands it with the parameters
// to the recognition service a run or test sets in `service`. Its answer (the service's JSON text)
// comes back through onResult as the last result; a failure, or no service set, through onError.
package com.iflytek.cloud;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** The recognition cloud: gets the parameters and the whole audio, returns the result JSON. */
    public interface Service {
        String recognize(Map<String, String> params, byte[] audio) throws Exception;
    }

    public static volatile Service service;

    private final Map<String, String> params = new HashMap<>();
    private ByteArrayOutputStream audio;
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        initListener.onInit(0);
        return recognizer;
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        audio = new ByteArrayOutputStream();
        listener.onBeginOfSpeech();
        return 0;
    }

    public void writeAudio(byte[] data, int offset, int length) {
        audio.write(data, offset, length);
    }

    public void stopListening() {
        RecognizerListener l = listener;
        byte[] data = audio.toByteArray();
        listener = null;
        l.onEndOfSpeech();
        Service s = service;
        if (s == null) {
            l.onError(new SpeechError(-1, "no recognition service"));
            return;
        }
        String json;
        try {
            json = s.recognize(new HashMap<>(params), data);
        } catch (Exception e) {
            l.onError(new SpeechError(-1, String.valueOf(e.getMessage())));
            return;
        }
        l.onResult(new RecognizerResult(json), true);
    }

    public void cancel() {
        listener = null;
        audio = null;
    }
}
