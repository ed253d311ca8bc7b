/*
 * Builds the display text for group placeholder messages (member removed, member added, member
 * exited, group created) from their JSON payload. Each public method returns an RxJava Observable
 * that emits a pair: a flag and the localized text. Each method first requires a group id and
 * returns null without one. Member URIs come from getMemberIds, and their names are looked up
 * through the contact cache proxy. getConcatName joins the names into the text, and isHasAllName
 * sets the flag.
 */
package com.nd.sdp.im.customerservice.ui;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.app.factory.yhxy.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class ContentSupplierUtils {
    /**
     * 群占位消息 - 成员移除
     */
    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupMemberRemoved(final Context context, JSONObject jsonObj) {
        // optString yields an empty string when "gid" is missing, so a missing or empty id ends
        // here with null instead of an Observable; callers must check for null.
        String gid = jsonObj.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        // An absent or malformed "members" array gives an empty list here, not an exception.
        ArrayList<String> uris = getMemberIds(jsonObj);
        final String operatorUri = jsonObj.optString("operator");
        // 成员名称
        Observable<List<NameValue>> observable_members = ContactCacheManagerProxy.getInstance().getDisplayNames(ContactCacheType.USER, uris.toArray(new String[uris.size()]))
                .map(new Func1<List<Pair<String, NameValue>>, List<NameValue>>() {
                    @Override
                    public List<NameValue> call(List<Pair<String, NameValue>> pairs) {
                        // Drops the URI half of each pair and keeps the name values in the order
                        // the cache returned them, which is the order getConcatName prints.
                        List<NameValue> nameValueList = new ArrayList<>();
                        for (Pair<String, NameValue> pair : pairs) {
                            nameValueList.add(pair.second);
                        }
                        return nameValueList;
                    }
                });
        // 操作者名称
        Observable<NameValue> observable_operator = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri);
        // combineLatest emits only after both the member names and the operator name have emitted,
        // then again whenever either emits a newer value.
        Observable<Pair<Boolean, CharSequence>> observable = Observable.combineLatest(observable_members, observable_operator, new Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>>() {
            @Override
            public Pair<Boolean, CharSequence> call(List<NameValue> membersName, NameValue operatorName) {
                CharSequence uriNamesStr = getConcatName(membersName);
                operatorName.second.toString();
                boolean hasName = operatorName.first && isHasAllName(membersName);
                // The flag is true only when the operator's and every removed member's name resolved.
                // The message text lists only the removed members, for example "A,B".
                return Pair.create(hasName,
                        context.getString(R.string.im_customer_service_member_removed, uriNamesStr));
            }
        });
        return observable;
    }

    /**
     * 群占位消息 - 成员加入
     */
    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupMemberAdd(final Context context,
    final JSONObject jsonObj) {
        // Unlike the removed and exited cases, a missing top-level "gid" falls back to "info.gid"
        // before giving up.
        String gid = jsonObj.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            JSONObject info = jsonObj.optJSONObject("info");
            if (info != null) {
                gid = info.optString("gid");
            }
        }
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        ArrayList<String> uris = getMemberIds(jsonObj);
        // The flatMap wraps a single Observable.just value, so it emits exactly one result per
        // names list from the cache.
        Observable<Pair<Boolean, CharSequence>> observable_containGroup = ContactCacheManagerProxy.getInstance().getDisplayNames(ContactCacheType.USER, uris.toArray(new String[uris.size()]))
                .flatMap(new Func1<List<Pair<String, NameValue>>, Observable<Pair<Boolean, CharSequence>>>() {
                    @Override
                    public Observable<Pair<Boolean, CharSequence>> call(List<Pair<String, NameValue>> membersName) {
                        List<NameValue> nameValueList = new ArrayList<>();
                        for (Pair<String, NameValue> pair : membersName) {
                            nameValueList.add(pair.second);
                        }
                        CharSequence uriNamesStr = getConcatName(nameValueList);
                        // Only member names count here; there is no operator lookup, so the flag
                        // depends on the added members alone.
                        boolean hasName = isHasAllName(nameValueList);
                        // optInt returns 0 when "has_more" is absent, so the ellipsis is added
                        // only for an explicit 1; for example "A,B" becomes "A,B...".
                        if (jsonObj.optInt("has_more") == 1) {
                            StringBuilder builder = new StringBuilder(uriNamesStr);
                            builder.append("...");
                            uriNamesStr = builder;
                        }
                        return Observable.just(Pair.create(hasName,
                                context.getString(R.string.im_customer_service_member_added_invite, uriNamesStr)));
                    }
                });
        return observable_containGroup;
    }

    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupMemberExited(final Context context, JSONObject jsonObj) {
        String gid = jsonObj.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        // Only the operator's name is resolved, and its resolved flag becomes the result flag
        // unchanged.
        final String operatorUri = jsonObj.optString("operator");
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue operatorName) {
                        CharSequence uriNamesStr = operatorName.second.toString();
                        return Pair.create(operatorName.first,
                                context.getString(R.string.im_customer_service_member_removed, uriNamesStr));
                    }
                });
    }

    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupCreated(final Context context, JSONObject jsonObj) {
        String gid = jsonObj.optString("gid");
        // "info" is mandatory for this message type, because the owner and group name are read
        // from it.
        JSONObject info = jsonObj.optJSONObject("info");
        if (info == null) {
            return null;
        }
        // A top-level "gid" takes precedence; "info.gid" is consulted only when the top-level one
        // is empty.
        if (TextUtils.isEmpty(TextUtils.isEmpty(gid) ? info.optString("gid") : gid)) {
            return null;
        }
        final ArrayList<String> uris = getMemberIds(jsonObj);
        // The operator is the group owner taken from "info.owner_uri", not a top-level "operator"
        // field.
        final String operatorUri = info.optString("owner_uri");
        final String groupName = info.optString("gname");
        // With no members, the message names the group. Otherwise it lists the members, and the
        // flag requires the operator's and every member's name.
        return (uris.isEmpty())
                ? ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri)
                .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue operatorName) {
                        // In the no-members branch, the flag reflects only whether the owner's
                        // name resolved, even though the text shows the group name.
                        return Pair.create(operatorName.first,
                                context.getString(R.string.im_customer_service_created, groupName));
                    }
                })
                : Observable.combineLatest(ContactCacheManagerProxy.getInstance().getDisplayNames(ContactCacheType.USER, uris.toArray(new String[uris.size()]))
                        .map(new Func1<List<Pair<String, NameValue>>, List<NameValue>>() {
                            @Override
                            public List<NameValue> call(List<Pair<String, NameValue>> pairs) {
                                List<NameValue> nameValueList = new ArrayList<>();
                                for (Pair<String, NameValue> pair : pairs) {
                                    nameValueList.add(pair.second);
                                }
                                return nameValueList;
                            }
                        }),
                        ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri),
                        new Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(List<NameValue> membersName, NameValue operatorName) {
                                CharSequence uriNamesStr = getConcatName(membersName);
                                operatorName.second.toString();
                                boolean hasName = operatorName.first && isHasAllName(membersName);
                                return Pair.create(hasName,
                                        context.getString(R.string.im_customer_service_member_added_invite, uriNamesStr.toString()));
                            }
                        });
    }

    /**
     * Reads the "members" array as strings; getJSONArray throws when the key is missing or not an
     * array, which is caught so the result is an empty list.
     */
    private static ArrayList<String> getMemberIds(JSONObject jsonObj) {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = jsonObj.getJSONArray("members");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // String.valueOf turns numeric ids into their decimal text, so members [123,
                    // "u1"] yield "123" and "u1".
                    ids.add(String.valueOf(jsonArray.get(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ids;
    }

    /**
     * Joins the names with commas and no spaces: names A, B, C give "A,B,C", one name gives "A",
     * and an empty list gives an empty string. The result is the StringBuilder itself.
     */
    public static CharSequence getConcatName(List<NameValue> membersName) {
        StringBuilder uriNamesStr = new StringBuilder();
        int M_Len = membersName.size();
        for (int i = 0; i < M_Len; i++) {
            NameValue nameValue = membersName.get(i);
            uriNamesStr.append(nameValue.second);
            if (i != M_Len - 1) {
                uriNamesStr.append(",");
            }
        }
        return uriNamesStr;
    }

    /**
     * True for an empty list; otherwise false as soon as one name value's first field is false.
     * The loop stops at that first unresolved entry.
     */
    public static boolean isHasAllName(List<NameValue> membersName) {
        boolean hasName = true;
        int M_Len = membersName.size();
        for (int i = 0; i < M_Len; i++) {
            NameValue nameValue = membersName.get(i);
            // 名称未拿到
            if (!nameValue.first) {
                hasName = false;
                break;
            }
        }
        return hasName;
    }
}
