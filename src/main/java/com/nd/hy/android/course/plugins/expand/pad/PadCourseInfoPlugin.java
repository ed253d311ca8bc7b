/*
 * Shows a course's title, price view, study hours and download and calendar buttons on a pad
 * course page, and opens the calendar or download dialog when those buttons are tapped. onCreated
 * looks up the views and attaches the click handlers. onCourseUpdate stores the course info and
 * fills the views, and onCatalogUpdate stores the catalog that the download dialog needs. The
 * price text and the price fragment are fetched from a key-value data provider on an IO scheduler
 * and delivered back on the main thread. Both are cached in fields, so later updates reuse them
 * instead of fetching again.
 */
package com.nd.hy.android.course.plugins.expand.pad;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.app.factory.yhxy.R;
import com.nd.hy.android.course.plugins.ECourseDownloadPolicy;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.VodDataProviderUtil;
import com.nd.hy.android.elearning.course.data.log.Logger;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.fragment.CalendarFragment;
import com.nd.hy.android.platform.course.core.fragment.SlideRightDownloadFragment;
import com.nd.hy.android.platform.course.core.model.CalendarData;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.utils.BizViewUtil;
import com.nd.hy.android.platform.course.core.utils.MethodBridgeUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.util.RtlUtil;
import com.nd.hy.ele.common.widget.util.ShowFragmentUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.zen.android.executor.pool.rx.SchedulerCompat;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class PadCourseInfoPlugin extends AbsCsPlugin {

    /**
     * These view fields are assigned once in findViews from onCreated; onCourseUpdate and the
     * click handlers use them without null checks, so onCreated must run first.
     */
    private TextView tvTitle;
    private FrameLayout flPrice;
    private TextView tvHours;
    private ImageButton ibDownload;
    private ImageButton ibCalendar;

    /**
     * Null until the first onCourseUpdate; the download path checks it before use.
     */
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Formatted hours text built in onCourseUpdate and handed to the calendar dialog.
     */
    private String courseHours;
    /**
     * Null or empty until the price fetch completes; while it is empty, every course update
     * fetches it again.
     */
    private String coursePrice;
    /**
     * Once a price fragment has been attached, later updates send a refresh event to it instead of
     * requesting a new one.
     */
    private Fragment priceFragment;
    /**
     * Set by onCatalogUpdate; until then the download button does nothing.
     */
    private PlatformCatalog platformCatalog;

    public PadCourseInfoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Views must be found before bindListeners attaches handlers to the two buttons.
        findViews();
        bindListeners();
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        flPrice = (FrameLayout) findViewById(R.id.fl_price);
        tvHours = (TextView) findViewById(R.id.tv_hours);
        ibDownload = (ImageButton) findViewById(R.id.ib_download);
        ibCalendar = (ImageButton) findViewById(R.id.ib_calendar);
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        // Stored before getPrice and getPriceView run, because both read the course id from this
        // field, getPrice inside a callable on the IO scheduler.
        this.platformCourseInfo = platformCourseInfo;
        ExtendData extData = platformCourseInfo.getExData();
        tvTitle.setText(platformCourseInfo.getTitle());
        // Asynchronous, so coursePrice may still be unset when the rest of this method runs.
        getPrice();
        getPriceView();
        String unit = AppContextUtils.getContext().getString(R.string.course_train_course_unit);
        // toString requires the total-period entry to be present and non-null.
        String totalPeriod = extData.get("courseInfo_total_period").toString();
        // In right-to-left layouts the unit comes first. For example, a period of "12" and a unit
        // of "hours" give "12 hours" left-to-right and "hours 12" right-to-left.
        if (RtlUtil.isRtl()) {
            courseHours = unit + " " + totalPeriod;
        } else {
            courseHours = totalPeriod + " " + unit;
        }
        SpannableString span = new SpannableString(courseHours);
        // grey out the unit part of the hours text
        if (RtlUtil.isRtl()) {
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.e_course_color_999999)), 0, unit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // The unit sits at the end in left-to-right order. With "12 hours" (length 8) and
            // "hours" (length 5), the grey span covers indices 3 to 8.
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.e_course_color_999999)), courseHours.length() - unit.length(), courseHours.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvHours.setText(span);
        // The cast unboxes, so the downloadable entry must be present as a Boolean.
        boolean isDownload = (boolean) extData.get("courseInfo_resource_downloadable");
        ibDownload.setVisibility(isDownload ? View.VISIBLE : View.GONE);
        Object o = extData.get("biz_view_config");
        // Unchecked cast of the view config into a map of maps; BizViewUtil decides from it
        // whether the calendar button is shown.
        Map<String,Map> map = (Map<String,Map>)o;
        boolean isShow=BizViewUtil.calendarEnabled(map);
        ibCalendar.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    private void bindListeners() {
        ibCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder runs when the dialog is shown, so the calendar data reflects the
                // fields at click time, under the tag "CalendarFragment".
                ShowFragmentUtil.safeShowDialogFragment(getFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        CalendarData data = new CalendarData();
                        data.courseId = platformCourseInfo.getCourseId();
                        data.courseTitle = platformCourseInfo.getTitle();
                        data.courseImage = platformCourseInfo.getImageUrl();
                        data.courseHours = courseHours;
                        // May still be null or empty if the price fetch has not finished or
                        // returned nothing.
                        data.coursePrice = coursePrice;
                        return CalendarFragment.newInstance(data);
                    }
                }, "CalendarFragment");
            }
        });
        ibDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDownloadActivity();
            }
        });
    }

    /**
     * 检测是否有下载功能
     */
    private void checkDownloadActivity() {
        // The login check runs first; if it fails, the remaining conditions are not evaluated. The
        // dialog needs both the course info and the catalog.
        if (!loginValidate() || platformCourseInfo == null || platformCatalog == null) {
            return;
        }
        // When download is blocked, isOpenDownload has already shown the reason to the user.
        if (isOpenDownload(platformCourseInfo)) {
            ShowFragmentUtil.safeShowDialogFragment(getFragmentManager(), new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {
                    return SlideRightDownloadFragment.newInstance(platformCourseInfo, platformCatalog, MethodBridgeUtil.getCatalogVisibleFlag(), new ECourseDownloadPolicy());
                }
            }, "SlideRightDownloadFragment");
        }
    }

    /**
     * 判断是否课程下载
     */

    private boolean isOpenDownload(PlatformCourseInfo platformCourseInfo) {
        final ExtendData exData = platformCourseInfo.getExData();
        // These int casts unbox, so the registration type, status code and unlock type entries
        // must be present as integers.
        final int registType = (int) exData.get("course_regist_type");
        final int courseStatusCode = (int) exData.get("course_status_code");
        final Boolean isEnroled = (Boolean) exData.get("is_accessed");
        final int unlockType = (int) exData.get("courseinfo_unlocktype");
        final Object isPassAll = exData.get("courseinfo_pass_all_prior_course");
        final String priorTitle = (String) exData.get("courseinfo_perior_course_title");
        final String courseId = platformCourseInfo.getCourseId();

        // A null result means nothing blocks the course; any non-null string is a reason to refuse
        // download.
        String reason = CourseEnrollUtil.getUnLearnTip(courseId, isEnroled, registType, courseStatusCode, priorTitle, unlockType, isPassAll, false);

        // The reason is shown to the user and false is returned; only a null reason reaches the
        // true branch.
        if (reason != null) {
            showMessage(reason);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 验证登陆
     *
     * @return true,验证;false,验证未通过
     */
    private boolean loginValidate() {
        Context context = getContext();
        // When the context is not a FragmentActivity, no login check is possible and the check
        // counts as passed.
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            return CourseLoginValidateUtil.loginValidate(fragmentActivity.getSupportFragmentManager());
        }

        return true;
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        // Only stores the catalog; the views are not refreshed here.
        super.onCatalogUpdate(platformCatalog);
        this.platformCatalog = platformCatalog;
    }

    private void getPrice() {
        // Once a non-empty price is cached, no further request is made.
        if (TextUtils.isEmpty(coursePrice)) {
            // Deferred so that the provider lookup and the getObject call happen at subscription
            // time, on the IO scheduler rather than the caller's thread.
            Observable.defer(new Func0<Observable<String>>() {
                @Override
                public Observable<String> call() {
                    KvDataProviderBase kvDataProviderBase = VodDataProviderUtil.getDataProvider();
                    if (null == kvDataProviderBase) {
                        // A missing provider yields an empty string rather than an error, so
                        // coursePrice stays empty and the next update retries.
                        return rx.Observable.just("");
                    } else {
                        MapScriptable request = new MapScriptable();
                        request.put("unit_id", platformCourseInfo.getCourseId());
                        Object obj = kvDataProviderBase.getObject("ENROLL_GET_PRICE_INFO", request);
                        // Any non-String result is also turned into an empty string.
                        if (obj instanceof String) {
                            return rx.Observable.just((String) obj);
                        } else {
                            return rx.Observable.just("");
                        }
                    }
                }
            }).subscribeOn(SchedulerCompat.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // Runs on the main thread because of observeOn.
                            coursePrice = s;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures are only logged; coursePrice keeps its previous value.
                            Logger.d("get price from outside:" + throwable.getMessage());
                        }
                    });
        }
    }

    private void getPriceView() {
        final ExtendData courseInfoExtend = platformCourseInfo.getExData();
        final int code = (int) courseInfoExtend.get("course_status_code");
        final int regist_type = (int) courseInfoExtend.get("course_regist_type");
        final Boolean is_accessed = (Boolean) courseInfoExtend.get("is_accessed");
        boolean isCadet = false;
        // isCadet is true only when the enroll container would be hidden and the status code is
        // 20.
        if (!CourseEnrollUtil.isShowEnrollContainer(is_accessed, regist_type, code) && code == 20) {
            isCadet = true;
        }
        final boolean finalIsCadet = isCadet;
        final MapScriptable mapScriptable = new MapScriptable<>();
        mapScriptable.put("unit_id", platformCourseInfo.getCourseId());
        mapScriptable.put("is_cadet", finalIsCadet);
        // An attached fragment gets the same map through an app event so it can redraw itself; no
        // new fragment is requested.
        if (priceFragment != null) {
            AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "EVENT_NOTIFY_PAY_REFRESH_PRICE_VIEW", mapScriptable);
        } else {
            Observable.defer(new Func0<Observable<Fragment>>() {
                @Override
                public Observable<Fragment> call() {
                    KvDataProviderBase kvDataProviderBase = VodDataProviderUtil.getDataProvider();
                    if (null == kvDataProviderBase) {
                        // Emits a single null item, which the subscriber treats as nothing to
                        // attach.
                        return Observable.just(null);
                    } else {
                        Object obj = kvDataProviderBase.getObject("ENROLL_GET_PRICE_INFO_TEXTVIEW", mapScriptable);
                        if (obj instanceof Fragment) {
                            return rx.Observable.just((Fragment)obj);
                        } else {
                            return rx.Observable.just(null);
                        }
                    }
                }
            }).subscribeOn(SchedulerCompat.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Fragment>() {
                        @Override
                        public void call(Fragment fragment) {
                            if (fragment != null) {
                                priceFragment = fragment;
                                // The fragment is placed into the fl_price container through the
                                // plugin's fragment manager, replacing whatever that container
                                // already holds.
                                FragmentManager childFragmentManager = getFragmentManager();
                                FragmentTransaction ft = childFragmentManager.beginTransaction();
                                ft.replace(R.id.fl_price, priceFragment);
                                // Allowing state loss avoids an exception if the result arrives
                                // after the host's state is saved, at the cost that this
                                // transaction may not be restored.
                                ft.commitAllowingStateLoss();
                            } else {
                                // priceFragment stays null, so the next course update requests the
                                // fragment again.
                                Logger.d("get price fragment from outside: null");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors are only logged and priceFragment stays null, so a later
                            // update retries.
                            Logger.d("get price view from outside:" + throwable.getMessage());
                        }
                    });

        }
    }
}
