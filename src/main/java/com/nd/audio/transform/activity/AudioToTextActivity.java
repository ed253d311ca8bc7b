/*
 * Screen that shows the recognized text of one audio file. start passes the path and language as
 * intent extras, and onCreate subscribes to AudioTranOp's translation stream and appends each
 * piece of text to a TextView. onDestroy unsubscribes.
 */
package com.nd.audio.transform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.audio.transform.AudioTranOp;
import com.nd.audio.transform.TargetLanguage;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 显示一段语音的识别文字
 */
public class AudioToTextActivity extends Activity {

    private static final String EXTRA_PATH = "audio_path";
    private static final String EXTRA_LANGUAGE = "audio_language";
    private Subscription mSubscription;

    public AudioToTextActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * language 为 null 时按中文识别
     */
    public static void start(Context context, String path, TargetLanguage language) {
        Intent intent = new Intent(context, AudioToTextActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // The enum travels as a Serializable extra, which onCreate reads back with a cast; a null
        // language becomes CHINESE.
        intent.putExtra(EXTRA_LANGUAGE, language == null ? TargetLanguage.CHINESE : language);
        // Starting from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView textView = new TextView(this);
        setContentView(textView);
        mSubscription = new AudioTranOp().getTranslateObservable(this, getIntent().getStringExtra(EXTRA_PATH),
                (TargetLanguage) getIntent().getSerializableExtra(EXTRA_LANGUAGE)).subscribe(new Action1<String>() {
            @Override
            public void call(String text) {
                // Pieces are appended, so results that arrive in several parts build up one text.
                textView.append(text);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error replaces everything shown so far with the error's message.
                textView.setText(throwable.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops pending recognition results from reaching the destroyed screen.
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
