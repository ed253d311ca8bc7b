package com.nd.hy.android.course.plugins;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Download policy of the e-course module, handed to the download panel of a course.
 */
public class ECourseDownloadPolicy implements Serializable {

    public ECourseDownloadPolicy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
