/*
 * Adds a group setting entry that opens GroupBannedSettingActivity for one group, but only shows
 * it once a presenter confirms the user has ban permission. getView inflates the view once, hides
 * it and starts the permission check. The presenter answers through onCheckBannedSuccess or
 * onCheckBannedFailed, which switch the view's visibility. destroy calls quit on the presenter.
 */
package com.nd.sdp.im.group.banned.ui.setting_item;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.im.group.banned.ui.activity.GroupBannedSettingActivity;
import com.nd.sdp.im.group.banned.ui.presenter.IBannedSettingItemPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.impl.PresenterFactory;

import java.util.Map;

public class GroupSettingItem_Banned implements IGroupSettingItem,IBannedSettingItemPresenter.IView  {
    private final IBannedSettingItemPresenter mPresenter;
    private final Activity mActivity;
    private final long mGid;
    private View mView;

    /**
     * The presenter is created with this item as its view callback and with the group id, so its
     * permission result arrives through the two callbacks below.
     */
    GroupSettingItem_Banned(Activity activity, long gid){
        mGid=gid;
        mActivity=activity;
        mPresenter= PresenterFactory.getBannedSettingItemPresenter(this,mGid);
    }



    @NonNull
    @Override
    public View getView() {
        // The view is built lazily on the first call. Later calls return the same instance and do
        // not repeat the permission check.
        if( mView ==null){
             mView = View.inflate(mActivity,R.layout.im_layout_group_setting_item_banned,null);
             mView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(mActivity,GroupBannedSettingActivity.class);
                     // The group id is passed as a long under the "group_id" extra key.
                     intent.putExtra("group_id",mGid);
                     mActivity.startActivity(intent);
                 }
             });
             // 默认隐藏，检查禁言权限后再决定是否显示
             mView.setVisibility(View.GONE);
             mPresenter.checkBannedPermission(mActivity.getApplicationContext());
        }
        return mView;
    }

    @Override
    public void initItem(@NonNull Map<String, Object> detail) {

    }

    @Override
    public void setOperable(boolean isOperable) {
        //此Item不控制enableStatus
    }

    @Override
    public void destroy() {
        if(mPresenter!=null){
            mPresenter.quit();
        }
    }


    @Override
    public void onCheckBannedSuccess(boolean hasPermission) {
        // A result that arrives before getView has been called is ignored, because there is no
        // view to update yet.
        if(mView==null){
            return;
        }
        if(hasPermission){
            mView.setVisibility(View.VISIBLE);
        }else{
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckBannedFailed(Throwable e) {
        if(mView==null){
            return;
        }
        // A failed check hides the item, the same as a check that reports no permission.
        mView.setVisibility(View.GONE);
    }
}
