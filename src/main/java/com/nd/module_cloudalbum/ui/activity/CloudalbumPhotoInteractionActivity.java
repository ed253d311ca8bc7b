/*
 * Shows the likes and comments of one photo, and lets the user post a comment, after an optional
 * sensitive-word check, or delete a comment with a long press. The activity acts as the
 * presenter's View: it asks the presenter for data, and the presenter calls back gotPraiseList,
 * gotCommentList, commentAdded, commentDeleted, pending and cleanPending with the results.
 * mComments is the same list instance the adapter renders, so callbacks change it in place and
 * then notify the adapter. mLongClickItemPosition links a long press to the delete dialog and to
 * commentDeleted. mIsCommentsChanged decides whether leaving the screen returns RESULT_OK to the
 * caller opened through launchForResult.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.yhxy.R;
import com.nd.module_cloudalbum.sdk.censor.CensorActionProvider;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.group.GroupMemberPermission;
import com.nd.module_cloudalbum.sdk.group.GroupPermissionManager;
import com.nd.module_cloudalbum.sdk.util.CensorConfig;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAnalyzeActivity;
import com.nd.module_cloudalbum.ui.adapter.CommentAdapter;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoInteractionPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumPhotoInteractionPresenterImpl;
import com.nd.module_cloudalbum.ui.util.DimenUtils;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.module_cloudalbum.ui.widget.DividerItemDecoration;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorDialogBuilder;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 照片互动（点赞与评论）页面
 */
public class CloudalbumPhotoInteractionActivity extends CloudalbumAnalyzeActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        CommentAdapter.OnItemLongClickListener, CloudalbumPhotoInteractionPresenter.View {

    /**
     * 传入照片的Key
     */
    public static final String BUNDLEKEY_PHOTO = "bundlekey_photo";
    /**
     * 发起打开本页面的Activity的RequestCode
     */
    public static final int REQUESTCODE_PHOTO_INTERACTION = 2002;
    /**
     * 返回结果中表示评论是否有变化的KEY
     */
    public static final String BUNDLEKEY_ISCOMMENT_CHANGED = "bundlekey_iscomment_changed";

    /**
     * Progress dialog created on the first pending() call and reused for every later call.
     */
    private MaterialDialog mProgressDlg;
    private Photo mPhoto;
    private CloudalbumPhotoInteractionPresenter mPhotoInteractionPresenter;
    /**
     * The adapter receives this exact instance in initData, so gotCommentList and commentDeleted
     * must change it in place rather than replace it.
     */
    private ArrayList<Comment> mComments;
    /**
     * Nicknames from the latest praise list, which showPraise joins into the praise text.
     */
    private ArrayList<CharSequence> mPraise;
    /**
     * Set to true after a comment is added or deleted; setPhotoResult only returns a result when
     * it is true.
     */
    private boolean mIsCommentsChanged;
    /**
     * -1 means no comment is selected; longClick sets it, and the delete dialog and commentDeleted
     * read it.
     */
    private int mLongClickItemPosition = -1;

    private View mLayoutPhotoInteraction, mEmptyView, mAreaPraise, mAreaDivider;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    private TextView mTvPraise, mTvSend;
    private CensorTextEditor mEdtComment;

    /**
     * initViews must run before initData, because initData uses mPhoto and mRecyclerView, which
     * initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_photo_interaction);

        initToolbar();
        initViews();
        initData();
    }

    /**
     * The presenter takes this activity as its view plus the inherited mBizContextId; praise and
     * comment requests are only sent when a photo was passed in, and their results arrive through
     * gotPraiseList and gotCommentList.
     */
    private void initData() {
        mPhotoInteractionPresenter = new CloudalbumPhotoInteractionPresenterImpl(this, mBizContextId);

        if (mPhoto != null) {
            mPhotoInteractionPresenter.getPraiseList(mPhoto.getPhotoId(), mGroupId);
            mPhotoInteractionPresenter.getCommentList(mPhoto.getPhotoId());
        }

        mComments = new ArrayList<>();
        mAdapter = new CommentAdapter(this, mComments, mGroupId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, layoutManager.getOrientation());
        // The 50 dp right margin is converted to pixels for the current screen density before it
        // is given to the divider.
        divider.setDividerRightMargin(DimenUtils.dip2px(this, 50.0F));
        mRecyclerView.addItemDecoration(divider);
        mAdapter.addOnItemLongClickListener(this);
        mIsCommentsChanged = false;
        mLongClickItemPosition = -1;
    }

    private void initViews() {
        mEmptyView = findViewById(R.id.empty_view);
        mLayoutPhotoInteraction = findViewById(R.id.layout_photointeraction);
        // The comment input area is shown only when the user holds GRP_ALBUM_COMMENT; for owner
        // types other than OWNER_TYPE_GROUP, hasPermission returns true, so the area is always
        // visible.
        mLayoutPhotoInteraction.setVisibility(hasPermission("GRP_ALBUM_COMMENT") ? View.VISIBLE : View.GONE);
        mTvPraise = (TextView) findViewById(R.id.tv_photointeraction_praise);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_photointeraction);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_photointeraction);
        mTvSend = (TextView) findViewById(R.id.tv_photointeraction_send);
        mEdtComment = (CensorTextEditor) findViewById(R.id.edt_photointeraction_comment);
        mEdtComment.setCheckStragtegy(17);
        // 设置敏感词审核操作的委托类
        mEdtComment.setCensorActionDelegate(CensorActionProvider.getInstance().getCensorActionDelegate());
        // 设置敏感词的高亮显示颜色
        mEdtComment.setCensorHighlightTextColor(CensorConfig.getCensorHighlightTextColor());



        // The photo is read from the key that launchForResult writes; when it is absent, mPhoto
        // stays null and initData skips both loads.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle.containsKey(CloudalbumPhotoInteractionActivity.BUNDLEKEY_PHOTO)) {
            mPhoto = bundle.getParcelable(CloudalbumPhotoInteractionActivity.BUNDLEKEY_PHOTO);
        }

        mTvSend.setOnClickListener(this);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(com.nd.app.factory.yhxy.R.color.color14));
        // Pulling down the list calls onRefresh, which reloads both the praise list and the
        // comment list.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        mAreaPraise = findViewById(R.id.ll_photointeraction_praise);
        mAreaDivider = findViewById(R.id.view_photointeraction_divider);
    }

    /**
     * The title string is set on the toolbar and copied to the activity title, while the action
     * bar's own title display is turned off.
     */
    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(R.string.cloudalbum_tab_comment);
        setTitle(mToolbar.getTitle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if onCreate did not reach initData, so it is only destroyed when
        // it exists.
        if (null != mPhotoInteractionPresenter) {
            mPhotoInteractionPresenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // The send button is the only view registered with this listener.
        if (R.id.tv_photointeraction_send == v.getId()) {
            censorCheckComentAndAdd();
        }
    }

    /**
     * 先进行敏感词校验，校验成功之后再添加评论
     */
    private void censorCheckComentAndAdd() {

        // With censoring on, the check runs asynchronously and addComment only runs from the
        // callback: either the result does not intercept, or the mode is REPLACE and the user
        // confirms the dialog. An intercepted result in any other mode, or a censor failure, posts
        // nothing.
        if (CensorConfig.isCensorEnabled()) {
            final Context context = this;
            mEdtComment.getEditDataWithCensorCheckAsync(new CensorProgressListener() {

                @Override
                public void onCensorStart() {
                }

                @Override
                public void onCensorFailure(Throwable error) {
                }

                @Override
                public void onCensorResult(CensorResult censorResult) {
                    if (!censorResult.isShouldIntercept()) {
                        addComment();
                    } else {
                        String censorMode = censorResult.getCensorMode();
                        if ("REPLACE".equals(censorMode)) {
                            //替换弹窗
                            DefaultCensorDialogBuilder.censorReplaceDialog(context,
                                    getString(R.string.cloudalbum_censor_replace_remind), new Runnable() {
                                        @Override
                                        public void run() {
                                            addComment();
                                        }
                                    }).show();
                        }
                    }
                }
            });
        } else {
            // With censoring off, the comment is posted straight away with no check.
            addComment();
        }
    }

    /**
     * The editor text is trimmed, so a comment made only of spaces is never sent. The author is
     * the current user's id, and the presenter reports success through commentAdded.
     */
    private void addComment() {
        String content = mEdtComment.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            Comment comment = new Comment();
            comment.setAuthor(ImUtil.getCurrentUidStr());
            comment.setDescription(content);
            comment.setPhotoId(mPhoto.getPhotoId());
            mPhotoInteractionPresenter.addComment(mPhoto, comment);
        }
    }

    @Override
    public void loading(boolean isLoading) {

    }

    @Override
    public void toast(@StringRes int data) {

    }

    @Override
    public void errorToast(String data) {
        ToastUtils.display(this, data);
    }

    @Override
    public void pending() {
        // The dialog is built once and cannot be cancelled by the user, so it stays up until
        // cleanPending dismisses it.
        if (mProgressDlg == null) {
            mProgressDlg = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(getString(R.string.cloudalbum_loading))
                    .build();
        }
        // Checking isShowing keeps repeated pending calls from showing the dialog a second time.
        if (!mProgressDlg.isShowing()) {
            mProgressDlg.show();
        }
    }

    @Override
    public void cleanPending() {
        // This is safe to call when pending was never called or the dialog is already hidden.
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.dismiss();
        }
    }

    @Override
    public void praisePosted(boolean isPraised) {

    }

    /**
     * The praise list is reduced to nicknames. An empty result hides both the praise area and its
     * divider, and the pull-to-refresh spinner is always stopped.
     */
    @Override
    public void gotPraiseList(ArrayList<Praise> data) {
        mPraise = new ArrayList<>();
        for (Praise praise : data) {
            mPraise.add(praise.getNickName());
        }
        if (mPraise == null || mPraise.isEmpty()) {
            mAreaPraise.setVisibility(View.GONE);
            mAreaDivider.setVisibility(View.GONE);
        } else {
            mAreaPraise.setVisibility(View.VISIBLE);
            mAreaDivider.setVisibility(View.VISIBLE);
        }
        showPraise();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A null result is treated as an empty list: the adapter shows no rows, and the empty view
     * becomes visible. Any other list replaces the current rows.
     */
    @Override
    public void gotCommentList(ArrayList<Comment> data) {
        mComments.clear();
        if (null != data) {
            mComments.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);

        if (data == null || data.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The comment returned by the server is not inserted directly; the editor is cleared and the
     * full list is fetched again, so gotCommentList redraws the rows.
     */
    @Override
    public void commentAdded(Comment comment) {
        mIsCommentsChanged = true;
        mEdtComment.setText("");
        mPhotoInteractionPresenter.getCommentList(mPhoto.getPhotoId());
    }

    /**
     * Deletion is applied locally by removing the row at the stored long-press position, without
     * fetching the list again.
     */
    @Override
    public void commentDeleted() {
        mIsCommentsChanged = true;
        mComments.remove(mLongClickItemPosition);
        mAdapter.notifyDataSetChanged();
    }

    private void showPraise() {
        // Names are joined with commas and no trailing comma. For example, ["Tom", "A&B"] gives
        // "Tom,A&amp;B".
        StringBuilder sb = new StringBuilder();
        if (mPraise != null && !mPraise.isEmpty()) {
            for (int i = 0; i < mPraise.size(); i++) {
                // 昵称会被当作 HTML 解析，先转义
                sb.append(TextUtils.htmlEncode(String.valueOf(mPraise.get(i))));
                if (i != mPraise.size() - 1) {
                    sb.append(",");
                }
            }
        }
        // The joined names fill the placeholder of cloudalbum_interaction_praised, and the result
        // is parsed as HTML; an empty praise list fills it with an empty string.
        mTvPraise.setText(Html.fromHtml(String.format(getString(R.string.cloudalbum_interaction_praised), sb.toString())));
    }

    /**
     * For OWNER_TYPE_GROUP owners, the answer comes from GroupPermissionManager for the current
     * user in mOwnerUri; for every other owner type it is true.
     */
    public boolean hasPermission(String key) {
        return mOwnerType.equals("OWNER_TYPE_GROUP") ? GroupPermissionManager.getInstance().hasPermission(mOwnerUri, ImUtil.getCurrentUidStr(), key) : true;
    }

    /**
     * Works like hasPermission, but is true when the user holds at least one of the given keys.
     */
    public boolean hasAnyPermissionsOf(String... keys) {
        return mOwnerType.equals("OWNER_TYPE_GROUP") ? GroupPermissionManager.getInstance().hasAnyPermissionsOf(mOwnerUri, ImUtil.getCurrentUidStr(), keys) : true;
    }

    /**
     * Same as the overload below with an empty group id, so no group id extra is added.
     */
    public static void launchForResult(final Activity activity, final String ownerUri, final String ownerType, final Photo photo, final int requestCode, String bizContextId) {
        launchForResult(activity, ownerUri, ownerType, photo, requestCode, bizContextId, "");
    }

    /**
     * The owner, photo and business context are passed as extras, and the group id only when it is
     * not empty. For group albums, the screen is only started when the member-permission request
     * emits a value.
     */
    public static void launchForResult(final Activity activity, final String ownerUri, final String ownerType, final Photo photo, final int requestCode, String bizContextId, String groupId) {
        final Intent intent = new Intent(activity, CloudalbumPhotoInteractionActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        intent.putExtra(BUNDLEKEY_PHOTO, photo);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra("album_group_id", groupId);
        }
        intent.putExtra("bizContextId", bizContextId);
        // 群组相册先获取群成员权限，再打开页面
        if ("OWNER_TYPE_GROUP".equals(ownerType)) {
            GroupPermissionManager.getInstance().getGroupMemberPermission(ownerUri, ImUtil.getCurrentUidStr(), bizContextId).subscribe(new Action1<GroupMemberPermission>() {
                @Override
                public void call(GroupMemberPermission groupMemberPermission) {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Both lists are requested again; each got callback turns the refresh spinner off when its
     * data arrives.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mPhotoInteractionPresenter.getPraiseList(mPhoto.getPhotoId(), mGroupId);
        mPhotoInteractionPresenter.getCommentList(mPhoto.getPhotoId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result is set before finish so that the calling activity receives it.
        if (android.R.id.home == item.getItemId()) {
            setPhotoResult();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When nothing changed, no result is set, so the caller gets the default RESULT_CANCELED with
     * no data.
     */
    private void setPhotoResult() {
        if (mIsCommentsChanged) {
            Intent intent = new Intent();
            intent.putExtra(BUNDLEKEY_ISCOMMENT_CHANGED, mIsCommentsChanged);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onBackPressed() {
        setPhotoResult();
        super.onBackPressed();
    }

    @Override
    public void longClick(int position, View view) {
        // The position is stored before the check because hasDeleteAuthority and the delete dialog
        // both read it.
        mLongClickItemPosition = position;
        if (hasDeleteAuthority()) {
            showDeleteConfirm();
        }
    }

    /**
     * A comment with an empty author can never be deleted; otherwise, for example, an owner uri
     * that matches the current user allows deleting a comment written by anyone.
     */
    private boolean hasDeleteAuthority() {
        if (TextUtils.isEmpty(mComments.get(mLongClickItemPosition).getAuthor())) {
            return false;
        }
        // The album owner may delete any comment; other users only their own.
        return ImUtil.isCurrentUser(mOwnerUri) ? true : mComments.get(mLongClickItemPosition).getAuthor().equals(ImUtil.getCurrentUidStr());
    }

    /**
     * Confirm sends the selected comment's id to the presenter, which calls commentDeleted when it
     * succeeds; cancel only closes the dialog.
     */
    private void showDeleteConfirm() {
        new NDStandardDialogBuilder(this)
                .content(getString(R.string.cloudalbum_confirm_delete))
                .addButton(new NDDialogButtonConfig(getString(R.string.imcommon_confirm)) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        // A negative value means no comment is selected, so no delete request is
                        // sent.
                        if (mLongClickItemPosition >= 0) {
                            mPhotoInteractionPresenter.deleteComment(mPhoto, mComments.get(mLongClickItemPosition).getCommentId());
                        }
                        dialog.dismiss();
                    }
                })
                .addButton(new NDDialogButtonConfig(getString(R.string.imcommon_cancel)) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
