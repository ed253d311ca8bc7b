/*
 * Uses one single-line text field as the whole screen. When the field's editor action fires, the
 * typed text goes back to the caller under KEY_IDENTIFY_CODE with RESULT_OK, and the screen
 * closes. Leaving without that action sets no result.
 */
package com.nd.sdp.uc.nduc.view.verificationcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.Const;

/**
 * 填写验证码，填写的验证码（identify_code）作为结果返回
 */
public class NdUcIdentifyCodeActivity extends Activity {

    public NdUcIdentifyCodeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText code = new EditText(this);
        code.setHint(R.string.nduc_please_input_identify_code);
        // The Done action together with single-line mode gives the keyboard the key that fires the
        // listener below.
        code.setImeOptions(EditorInfo.IME_ACTION_DONE);
        code.setSingleLine();
        code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener ignores actionId, so any editor action returns the text, and empty
                // input comes back as an empty string.
                setResult(RESULT_OK, new Intent().putExtra(Const.KEY_IDENTIFY_CODE, code.getText().toString()));
                finish();
                return true;
            }
        });
        setContentView(code);
    }
}
