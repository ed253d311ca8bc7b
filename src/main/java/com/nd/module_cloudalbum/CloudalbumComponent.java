/*
 * Routes cmp page urls under the cloud album base to the photo-list screen. Plain and for-result
 * navigation share photoListIntent, which accepts only the photo_list page name and packs album_id
 * and title into an Album sent as a parcelable extra.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IApfPage;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * 云相册组件（com.nd.social:cloudalbum）：应用启动时创建，向 AppFactory 登记相册照片列表页 photo_list，
 * 参数 album_id（相册 id；没有时首次上传照片会先创建相册）与 title（相册名称）
 */
public class CloudalbumComponent {
    private static final String CMP_BASE = "cmp://com.nd.social.cloudalbum/";
    private static final String PAGE_PHOTO_LIST = "photo_list";

    public CloudalbumComponent() {
        AppFactory.instance().registerCompPages(CMP_BASE, new IApfPage() {
            @Override
            public boolean goPage(Context context, String pageUrl) {
                Intent intent = photoListIntent(context, new PageUri(pageUrl));
                // false tells AppFactory this component opened nothing, which happens for any page
                // name other than photo_list.
                if (intent == null) {
                    return false;
                }
                // Starting an activity from a non-Activity context, such as the application, needs
                // FLAG_ACTIVITY_NEW_TASK or Android throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
                Intent intent = photoListIntent(listener.getActivityContext(), pageUri);
                // For an unknown page nothing starts and the listener receives no result.
                if (intent != null) {
                    listener.getActivityContext().startActivityForResult(intent, listener.getRequestCode());
                }
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Intent photoListIntent(Context context, PageUri pageUri) {
        if (!PAGE_PHOTO_LIST.equals(pageUri.getPageName())) {
            return null;
        }
        // A param missing from the url leaves the matching Album field null.
        Map<String, String> param = pageUri.getParam();
        Album album = new Album();
        album.setAlbumId(param.get("album_id"));
        album.setTitle(param.get("title"));
        return new Intent(context, CloudalbumPhotoListActivity.class)
                .putExtra(CloudalbumPhotoListActivity.BUNDLEKEY_ALBUM, album);
    }
}
