/*
 * Holds a fixed table of int ids, one per named property, from _all at 0 up to vm at 49, so 50 ids
 * in all. The ids are consecutive and follow the names sorted by character code. That is why
 * excerptFromUserName, with a capital F, comes before excerptedCount, and iPraised comes before
 * isCanExcerpt. Being static final ints, the values are compile-time constants that callers can
 * use in switch labels. The only behavior is the constructor's branch, which never runs.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

public class BR {
    /**
     * Zero goes to _all, so every named property id is at least 1.
     */
    public static final int _all = 0;

    public static final int actionHandler = 1;

    public static final int addNote = 2;

    public static final int am = 3;

    public static final int avatar1 = 4;

    public static final int avatar2 = 5;

    public static final int avatar3 = 6;

    public static final int avatarUrl = 7;

    public static final int bean = 8;

    public static final int binding = 9;

    public static final int content = 10;

    public static final int coureTab = 11;

    public static final int courseNotStartNoteCount = 12;

    public static final int courseTabBottom = 13;

    public static final int createTime = 14;

    public static final int currentUserAvatar = 15;

    public static final int currentUserDisplayName = 16;

    public static final int displayName = 17;

    public static final int exceerptedCountEquals0 = 18;

    public static final int excerptFromUserName = 19;

    public static final int excerptedCount = 20;

    public static final int formalStatus = 21;

    public static final int fromAllNote = 22;

    public static final int fromExcepted = 23;

    public static final int iExcerpted = 24;

    public static final int iPraised = 25;

    public static final int isCanExcerpt = 26;

    public static final int isOpen = 27;

    public static final int mCurrentUserAvatar = 28;

    public static final int model = 29;

    public static final int module = 30;

    public static final int myNote = 31;

    public static final int myNoteAndFromExcerpted = 32;

    public static final int myNoteAndReportedMoreThanFour = 33;

    public static final int noteId = 34;

    public static final int noteItem = 35;

    public static final int num = 36;

    public static final int open = 37;

    public static final int praiseText = 38;

    public static final int showInteriorAddNoteBtn = 39;

    public static final int startStudyYet = 40;

    public static final int targetName = 41;

    public static final int thirdLoginModel = 42;

    public static final int updateTime = 43;

    public static final int userId = 44;

    public static final int userNoteLimit = 45;

    public static final int util = 46;

    public static final int viewPraise = 47;

    public static final int viewPraiseMyNote = 48;

    public static final int vm = 49;

    public BR() {
        // Keeps a reference to the hotfix Hack class without ever running it
        if (Boolean.FALSE) {
            // Boolean.FALSE is read from a field rather than being a constant expression, so this
            // branch stays in the class; at run time it unboxes to false and never prints.
            System.out.println(Hack.class);
        }
    }
}
