package com.nd.ele.android.exp.main;

import com.nd.ele.android.exp.main.sample.MainSampleQuizPlayerViewActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The exam player component (com.nd.sdp.component:elearning-exam-player): created at start, it
 * serves the exam player's sample quiz screen as a page.
 */
public class ExamPlayerComponent {
    private static final String PAGE_SAMPLE_QUIZ_PLAYER_VIEW =
            "cmp://com.nd.sdp.component.elearning-exam-player/sample_quiz_player_view";

    public ExamPlayerComponent() {
        AppFactory.instance().registerPage(PAGE_SAMPLE_QUIZ_PLAYER_VIEW, MainSampleQuizPlayerViewActivity.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
