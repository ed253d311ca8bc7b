/*
 * Builds, on each call to createMap, a fresh tree of LinkedHashMaps and ArrayLists that describes
 * 22 app pages, keyed by page URI string, and returns it through IJsonMapCreator. createMap
 * creates each page's empty map, links it into the root under its key, then hands it to one
 * private build method. That method writes a component map holding name and namespace, a
 * page_name, a properties map and a template URI. Each method tracks the container being filled
 * with a local Stack: peek the parent, push a new child, link the child, fill it, pop. No fields
 * are shared, and every leaf value is a String literal.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields, so nothing carries over between calls: each createMap call allocates a new tree,
 * and a caller may change the returned maps without affecting later results. All page data lives
 * in string literals inside the private build methods, so changing a page's settings means editing
 * the matching method.
 */
public class G_en_pages_pages implements IJsonMapCreator {
    /**
     * Takes no arguments and sets nothing; the guard below unboxes Boolean.FALSE to the primitive
     * false, so construction prints nothing and has no side effect.
     */
    public G_en_pages_pages() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a map of 22 entries, each pairing a page key with that page's description, inserted
     * in the order the blocks below run. Each block reads the parent from the stack top, pushes a
     * new empty child map, stores the child under the page key, calls the build method on it, then
     * pops. Because LinkedHashMap keeps insertion order, iterating the result yields tab first and
     * the sendedDetail page last.
     */
    @Override
    public Map<String, Object> createMap() {

        // Holds the chain of containers being filled; the root stays at the bottom for the whole
        // method. Each block leaves the stack exactly as it found it, one element deep, so the
        // next block's peek again returns the root. Dropping one pop would make every later page
        // land inside the previous page's map instead of the root.
        Stack<Object> stack = new Stack<>();

        // The hint 22 matches the number of pages added below. HashMap rounds an initial capacity
        // of 22 up to a table of 32, which gives a resize threshold of 24 at the default load
        // factor 0.75, so all 22 entries fit without rehashing.
        Map<String, Object> map = new LinkedHashMap<>(22);
        stack.push(map);

        // The always-true condition only opens a block, so the local name pages can be declared
        // again in each following block without a clash; it has no branching effect.
        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            // The hint of 4 matches the four keys each build method writes into a page map:
            // component, page_name, properties and template.
            stack.push(new LinkedHashMap<String, Object>(4));
            // The child is linked into the root before it is filled, and the build method receives
            // that same object, so everything it writes shows up under this key without a second
            // put. The key tab is the only one here that differs from the template its page
            // receives; each later key is the same string as that page's template.
            pages.put("tab", stack.peek());
            // The unchecked cast holds because the object on top was created as a LinkedHashMap
            // two lines earlier.
            buildMainTab((Map<String, Object>) stack.peek());
            // Restores the root to the top of the stack for the next block.
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            // buildLoginPage writes this exact string as its register_success_page property, so
            // that property refers back to this entry of the root map.
            pages.put("cmp://com.nd.sdp.uc_component/login", stack.peek());
            buildLoginPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", stack.peek());
            buildMainVirtualPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.social.im/group_detail", stack.peek());
            buildGroupDetailPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.social.im/org_tree", stack.peek());
            buildOrgTreePage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            // This key is the same string as the page of the second tab item built in
            // buildMainTab, so that tab item names a page that also has its own entry here.
            pages.put("cmp://com.nd.social.im/chat_list", stack.peek());
            buildChatListPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.social.im/new_msg_notify_setting", stack.peek());
            buildNewMsgNotifySettingPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.social.im/chat", stack.peek());
            buildChatPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.social.im/contact", stack.peek());
            buildContactPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            // Two pages have the page name friend_list: this one under the im component and one
            // further down under com.nd.sdp.friend. Their full URI keys differ, so both survive.
            // Had the keys been equal, the later put would replace the earlier value but keep the
            // first insertion position, leaving 21 entries.
            pages.put("cmp://com.nd.social.im/friend_list", stack.peek());
            buildFriendListPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.social.im/group_list", stack.peek());
            buildGroupListPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            // First key using the local scheme rather than cmp; it ends in a fragment after
            // index.html, and the whole string including that fragment is the key, so a lookup
            // must pass it exactly.
            pages.put("local://com.nd.social.voting/index.html#/votingDetail", stack.peek());
            buildVotingDetailPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.hy.e-exam/exam_preparation", stack.peek());
            buildExamPreparationPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.social.remindcomponent/reminder", stack.peek());
            buildReminderPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.sdp.friend/friend_list", stack.peek());
            buildSdpFriendListPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.sdp.component.nduccomponent/forget_password", stack.peek());
            buildForgetPasswordPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("cmp://com.nd.sdp.component.nduccomponent/account_security", stack.peek());
            buildAccountSecurityPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            // A second login page under a different component; its key differs from the
            // uc_component login key above, so both entries coexist in the root.
            pages.put("cmp://com.nd.sdp.component.nduccomponent/login", stack.peek());
            buildNducLoginPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            // The h5-notice keys put #!/ before the route name, while the voting key above uses
            // #/; the two forms are different strings, so each must be looked up in its own exact
            // form.
            pages.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", stack.peek());
            buildFeedBackPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", stack.peek());
            buildPostNoticePage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", stack.peek());
            buildReceivedDetailPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        if (true) {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            pages.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", stack.peek());
            buildSendedDetailPage((Map<String, Object>) stack.peek());
            stack.pop();
        }

        // Returns the root itself; the stack is discarded when the method ends, so the caller
        // holds the only reference to the finished tree.
        return map;
    }

    /**
     * Fills the tab page: a component map naming main_component, page_name main, a properties map
     * holding a four-element items list plus six tabbar settings, and a template. Unlike the other
     * pages, its template ends in the query ?pageid=tab, which repeats the root key. Each of the
     * four items is an eight-key map describing one tab entry, built with the same push, link,
     * fill, pop pattern the root uses.
     */
    private void buildMainTab(Map<String, Object> map) {
        // A stack local to this method starts with the page map passed in; it shares nothing with
        // the stack in createMap, so depth here counts from one again.
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            // Capacity 2 fits the two keys, name and namespace, written next.
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "main_component");
                component.put("namespace", "com.nd.smartcan.appfactory");
            }
            // Pops the component map so the page map is on top again; page_name is put before
            // properties, giving each page the key order component, page_name, properties,
            // template.
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "main");
            // Capacity 7 matches the seven keys written into properties: items and the six
            // settings from page_display to tabbar_background_image_android.
            stack.push(new LinkedHashMap<String, Object>(7));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                // Created with room for the four tab maps added below; ArrayList keeps them in the
                // order added, so the forcestudy item sits at index 0 and the pbl me item at index
                // 3.
                stack.push(new ArrayList<>(4));
                properties.put("items", stack.peek());
                if (true) {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    // Each tab item is pushed, added to the list and only then filled, so the list
                    // already holds the reference that the puts below modify; its eight keys are
                    // _not_switch_tab, _stick, hidden, image, image_selected, page, param and
                    // text.
                    stack.push(new LinkedHashMap<String, Object>(8));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("_not_switch_tab", "");
                        params.put("_stick", "false");
                        params.put("hidden", "");
                        // Image file names follow one shape: a shared prefix, a per-tab segment,
                        // then _image.png for the normal state; the selected name is the normal
                        // name with _selected inserted before .png.
                        params.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
                        params.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
                        params.put("page", "cmp://com.nd.hy.elearning/forcestudy");
                        // param gets an empty map with hint 0 and nothing is put into it, so the
                        // key is present and get returns an empty map rather than null.
                        stack.push(new LinkedHashMap<String, Object>(0));
                        params.put("param", stack.peek());
                        if (true) {
                            Map<String, Object> param = (Map<String, Object>) stack.peek();
                        }
                        stack.pop();
                        // text is written after param, so within each item the keys appear in the
                        // order written here, with text last.
                        params.put("text", "");
                    }
                    // Keeps the stack balanced; the puts use the local variables, but later blocks
                    // read their parent through peek, so one missing pop would make them fetch a
                    // leftover child instead.
                    stack.pop();
                    // Second item, built the same way; the four items differ only in image names
                    // and page URIs, while _not_switch_tab, hidden and text are empty strings and
                    // _stick is false in all four.
                    stack.push(new LinkedHashMap<String, Object>(8));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("_not_switch_tab", "");
                        params.put("_stick", "false");
                        params.put("hidden", "");
                        params.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
                        params.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
                        // The only tab page that also has its own entry in the root map built by
                        // createMap; the other three tab pages are not keys there.
                        params.put("page", "cmp://com.nd.social.im/chat_list");
                        stack.push(new LinkedHashMap<String, Object>(0));
                        params.put("param", stack.peek());
                        if (true) {
                            Map<String, Object> param = (Map<String, Object>) stack.peek();
                        }
                        stack.pop();
                        params.put("text", "");
                    }
                    stack.pop();
                    stack.push(new LinkedHashMap<String, Object>(8));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("_not_switch_tab", "");
                        params.put("_stick", "false");
                        params.put("hidden", "");
                        params.put("image", "main_pageid_tab_4e64086f_2_image.png");
                        params.put("image_selected", "main_pageid_tab_4e64086f_2_image_selected.png");
                        // This item is the only one using the react scheme; the other three page
                        // values use cmp.
                        params.put("page", "react://com.nd.sdp.component.rnnews/newsHomePage");
                        stack.push(new LinkedHashMap<String, Object>(0));
                        params.put("param", stack.peek());
                        if (true) {
                            Map<String, Object> param = (Map<String, Object>) stack.peek();
                        }
                        stack.pop();
                        params.put("text", "");
                    }
                    stack.pop();
                    stack.push(new LinkedHashMap<String, Object>(8));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("_not_switch_tab", "");
                        params.put("_stick", "false");
                        params.put("hidden", "");
                        params.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
                        params.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
                        params.put("page", "cmp://com.nd.pbl.pblcomponent/me");
                        stack.push(new LinkedHashMap<String, Object>(0));
                        params.put("param", stack.peek());
                        if (true) {
                            Map<String, Object> param = (Map<String, Object>) stack.peek();
                        }
                        stack.pop();
                        params.put("text", "");
                    }
                    stack.pop();
                }
                // Pops the items list, leaving properties on top before the tabbar keys are
                // written.
                stack.pop();
                // page_display holds a display label in Chinese text; the five tabbar settings
                // after it are empty strings.
                properties.put("page_display", "Tab布局");
                properties.put("tabbar_background_image_ios", "");
                properties.put("tabbar_item_selected_text_color", "");
                properties.put("tabbar_background_color", "");
                properties.put("tabbar_item_text_color", "");
                properties.put("tabbar_background_image_android", "");
            }
            // Pops properties so the page map is on top again; template is then written last,
            // matching the key order of the other pages.
            stack.pop();
            tab.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        }
    }

    /**
     * Fills the uc_component login page with the same four keys as the others; its properties map
     * is the largest in this class, 49 entries, all strings. Boolean settings are the text true or
     * false and numeric ones are text such as 0, so a reader must parse them; comparing a value
     * with Boolean.TRUE or an Integer object would not match.
     */
    private void buildLoginPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "uc_component");
                component.put("namespace", "com.nd.sdp");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "login");
            // The hint 49 equals the number of puts below, which run in alphabetical key order
            // from account_hint to user_name; LinkedHashMap keeps that order when the map is
            // iterated.
            stack.push(new LinkedHashMap<String, Object>(49));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("account_hint", "");
                properties.put("agreement_success_page", "");
                properties.put("auto_login", "");
                properties.put("bind_mobile_prompt", "");
                properties.put("bind_mobile_prompt_interval", "");
                properties.put("bind_person_account_mode", "mobile");
                properties.put("business_type", "0");
                properties.put("customer_service_phone", "");
                // One comma-separated string of 24 suffixes, each beginning with @ and with no
                // spaces, so splitting on commas yields the individual suffixes.
                // buildNducLoginPage holds an identical string in a separate literal, so editing
                // one list leaves the other unchanged.
                properties.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
                // Three login modes, org_login, sms_login and mobile_or_email_login, joined with
                // || into one string; buildNducLoginPage writes the same value.
                properties.put("login_mode", "org_login||sms_login||mobile_or_email_login");
                properties.put("login_success_page", "");
                properties.put("login_uri", "");
                // The logo is a bare file name with no path or scheme, unlike the page URIs
                // elsewhere in this map.
                properties.put("logo", "login_72efe7aa_logo.png");
                properties.put("on_account_register_button_click", "");
                properties.put("on_reset_password_button_click", "");
                properties.put("only_apply_for_default_org", "false");
                properties.put("open_change_user", "");
                properties.put("open_forget_password", "true");
                properties.put("open_guide_login", "false");
                properties.put("open_internationalization", "false");
                properties.put("open_need_complete_userinfo", "");
                properties.put("open_register_account", "true");
                properties.put("open_register_account_by_email", "false");
                properties.put("open_sms_login", "");
                properties.put("open_third_bind", "false");
                properties.put("open_third_login", "");
                properties.put("open_third_login_text", "false");
                properties.put("open_user_filter", "false");
                properties.put("org_bind_person_account", "false");
                properties.put("password", "");
                properties.put("password_level", "0");
                properties.put("person_account_bind", "mobile");
                properties.put("psw_hint", "");
                properties.put("redirect_to_third_login", "");
                // Points back to this page's own key in the root map.
                properties.put("register_success_page", "cmp://com.nd.sdp.uc_component/login");
                properties.put("show_password_switch", "false");
                properties.put("show_wechat_jayme_migration", "false");
                properties.put("take_over_app_key_android", "");
                properties.put("take_over_app_key_ios", "");
                properties.put("take_over_app_secret_android", "");
                properties.put("take_over_app_secret_ios", "");
                properties.put("take_over_login_url_android", "");
                properties.put("take_over_login_url_ios", "");
                properties.put("third_automatically_generate_person_account", "false");
                properties.put("third_login_bind_mobile", "false");
                properties.put("third_login_bind_mobile_can_ignore", "false");
                properties.put("uc_is_landscape", "");
                properties.put("uc_login_scene", "0");
                properties.put("user_name", "");
            }
            stack.pop();
            // Same string as the key createMap used for this page.
            tab.put("template", "cmp://com.nd.sdp.uc_component/login");
        }
    }

    /**
     * Fills the main_virtual page of main_component, the same component as the tab page. Its
     * template has no query, so unlike tab it equals the root key, and its one property, image, is
     * an empty string.
     */
    private void buildMainVirtualPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "main_component");
                component.put("namespace", "com.nd.smartcan.appfactory");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "main_virtual");
            // Capacity 1 matches the single image key.
            stack.push(new LinkedHashMap<String, Object>(1));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("image", "");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
        }
    }

    /**
     * Fills group_detail for the im component with 11 settings, matching the hint 11; ten are the
     * text true, false or an empty string, and one is an invitation template.
     */
    private void buildGroupDetailPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "im");
                component.put("namespace", "com.nd.social");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "group_detail");
            stack.push(new LinkedHashMap<String, Object>(11));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("im_course_group_enabled", "false");
                properties.put("im_entry_group_pay_enable", "false");
                // The {groupname} token is stored with its braces as literal text; nothing in this
                // class substitutes it.
                properties.put("im_group_invitation_template", "亲爱的同学:群{groupname},诚挚邀请您的加入");
                properties.put("im_group_join_type", "");
                properties.put("im_group_member_list_cell_click_enable", "true");
                properties.put("im_group_space_url", "");
                properties.put("im_support_burn_message_group", "false");
                properties.put("use_advanced_group_verification", "false");
                properties.put("im_support_search_group", "true");
                properties.put("im_support_create_group", "true");
                properties.put("im_support_group_invitation_letter", "true");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.social.im/group_detail");
        }
    }

    /**
     * Fills org_tree with ten im settings, each the text true or false: six are true and four are
     * false.
     */
    private void buildOrgTreePage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "im");
                component.put("namespace", "com.nd.social");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "org_tree");
            stack.push(new LinkedHashMap<String, Object>(10));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("im_org_code_visable", "true");
                properties.put("im_org_increment_enable", "false");
                properties.put("im_org_node_show_count_config", "true");
                properties.put("im_org_user_cell_click_support_config", "false");
                properties.put("im_org_user_name_need_real_name", "true");
                properties.put("im_orgtree_visable", "false");
                properties.put("im_orgtree_vorg_merge", "false");
                properties.put("im_search_orgtree", "true");
                properties.put("im_show_org_root_users", "true");
                properties.put("im_support_vorg", "true");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.social.im/org_tree");
        }
    }

    /**
     * Fills chat_list with 11 properties: ten scalar strings and im_nav_menu_sort, a list of six
     * single-key maps that each name one menu item. The list is put after the first five scalar
     * keys and before the last five, so it is the sixth key in the properties map.
     */
    private void buildChatListPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "im");
                component.put("namespace", "com.nd.social");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "chat_list");
            stack.push(new LinkedHashMap<String, Object>(11));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("im_aide_visable", "false");
                properties.put("im_auto_stick", "");
                properties.put("im_chatlist_top_btn_visible", "true");
                properties.put("im_community_enabled", "false");
                properties.put("im_contact_click", "");
                // Each entry wraps its value in a map under the same key im_nav_menu_item rather
                // than storing a plain string; insertion order gives friend, group, official,
                // aide, qrcode, feedback. The contact page builds a similar list whose first three
                // values match these, under a different key name.
                stack.push(new ArrayList<>(6));
                properties.put("im_nav_menu_sort", stack.peek());
                if (true) {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_nav_menu_item", "friend");
                    }
                    stack.pop();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_nav_menu_item", "group");
                    }
                    stack.pop();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_nav_menu_item", "official");
                    }
                    stack.pop();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_nav_menu_item", "aide");
                    }
                    stack.pop();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_nav_menu_item", "qrcode");
                    }
                    stack.pop();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_nav_menu_item", "feedback");
                    }
                    stack.pop();
                }
                stack.pop();
                // {appname} stays as literal braces, like {groupname} in group_detail.
                properties.put("im_psp_assistant", "欢迎您使用{appname}");
                properties.put("im_recent_all_readed_visible", "true");
                properties.put("im_recent_more_icon", "");
                properties.put("im_recent_more_menu_visible", "true");
                properties.put("im_show_contact_tab", "true");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.social.im/chat_list");
        }
    }

    /**
     * Fills new_msg_notify_setting with two im settings, vibrate and voice reminders, both the
     * text false.
     */
    private void buildNewMsgNotifySettingPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "im");
                component.put("namespace", "com.nd.social");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "new_msg_notify_setting");
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("im_message_vibrate_remind", "false");
                properties.put("im_message_voice_remind", "false");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
        }
    }

    /**
     * Fills the chat page with ten properties: six scalar strings and four lists. Three lists hold
     * one single-key map each whose value is an empty string, and im_reward_property holds
     * nothing. Inside each list block the stack is four deep: page map, properties, list, item
     * map.
     */
    private void buildChatPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "im");
                component.put("namespace", "com.nd.social");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "chat");
            stack.push(new LinkedHashMap<String, Object>(10));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("im_chat_input_spell_check_default", "true");
                properties.put("im_flash_chat_enable", "false");
                // Capacity 1 matches the one item map added; its key repeats the list's key with
                // _unable_item appended, a pattern im_top_property follows too.
                stack.push(new ArrayList<>(1));
                properties.put("im_no_disturb_property", stack.peek());
                if (true) {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_no_disturb_property_unable_item", "");
                    }
                    stack.pop();
                }
                stack.pop();
                properties.put("im_receipt_chat_enable", "true");
                // Nothing is added before the pop, so im_reward_property maps to an empty list;
                // get returns that list, not null, and its size is 0.
                stack.push(new ArrayList<>(0));
                properties.put("im_reward_property", stack.peek());
                if (true) {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                }
                // This pop removes the empty list, leaving properties on top for the next put;
                // pops must match pushes one for one.
                stack.pop();
                properties.put("im_support_burn_message", "false");
                stack.push(new ArrayList<>(1));
                properties.put("im_top_property", stack.peek());
                if (true) {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_top_property_unable_item", "");
                    }
                    stack.pop();
                }
                stack.pop();
                stack.push(new ArrayList<>(1));
                properties.put("im_unread_count_in_point_property", stack.peek());
                if (true) {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_unread_count_in_point_property_item", "");
                    }
                    stack.pop();
                }
                stack.pop();
                properties.put("im_visible_add_or_remove_friend_btn", "true");
                properties.put("im_chat_history_search_enable", "true");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.social.im/chat");
        }
    }

    /**
     * Fills the contact page with one property, im_address_nav_sort: a list of three maps keyed
     * im_address_nav_item holding friend, group and official in that order. The properties hint of
     * 1 and list hint of 3 match what is added, and the two pops after the list return the page
     * map to the top before template is written.
     */
    private void buildContactPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "im");
                component.put("namespace", "com.nd.social");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "contact");
            stack.push(new LinkedHashMap<String, Object>(1));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                stack.push(new ArrayList<>(3));
                properties.put("im_address_nav_sort", stack.peek());
                if (true) {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_address_nav_item", "friend");
                    }
                    stack.pop();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_address_nav_item", "group");
                    }
                    stack.pop();
                    stack.push(new LinkedHashMap<String, Object>(1));
                    items.add(stack.peek());
                    if (true) {
                        Map<String, Object> params = (Map<String, Object>) stack.peek();
                        params.put("im_address_nav_item", "official");
                    }
                    stack.pop();
                }
                stack.pop();
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.social.im/contact");
        }
    }

    /**
     * Fills the im friend_list page with three settings. buildSdpFriendListPage writes the same
     * three keys and values into its own new maps, so the two pages share no map objects and
     * editing one leaves the other as it was.
     */
    private void buildFriendListPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "im");
                component.put("namespace", "com.nd.social");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "friend_list");
            stack.push(new LinkedHashMap<String, Object>(3));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("im_add_friend_page", "");
                properties.put("im_close_friend", "false");
                properties.put("im_friend_display_follow", "true");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.social.im/friend_list");
        }
    }

    /**
     * Fills group_list with one property, menu. The block after the push adds nothing, so the page
     * carries menu as an empty list of size 0 rather than omitting the key.
     */
    private void buildGroupListPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "im");
                component.put("namespace", "com.nd.social");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "group_list");
            stack.push(new LinkedHashMap<String, Object>(1));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                stack.push(new ArrayList<>(0));
                properties.put("menu", stack.peek());
                if (true) {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                }
                stack.pop();
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.social.im/group_list");
        }
    }

    /**
     * Fills the voting detail page. Its page_name includes the file and fragment,
     * index.html#/votingDetail, so joining namespace, name and page_name still reproduces the
     * local-scheme template and root key. Its two properties, activityId and isDirect, are empty
     * strings.
     */
    private void buildVotingDetailPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "voting");
                component.put("namespace", "com.nd.social");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "index.html#/votingDetail");
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("activityId", "");
                properties.put("isDirect", "");
            }
            stack.pop();
            tab.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
        }
    }

    /**
     * Fills exam_preparation for the e-exam component; namespace com.nd.hy and name e-exam joined
     * with a dot give com.nd.hy.e-exam, the host part of the template. Its two settings hold 2 and
     * 10 as text rather than int values, so a reader must parse them.
     */
    private void buildExamPreparationPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "e-exam");
                component.put("namespace", "com.nd.hy");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "exam_preparation");
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("interval_subjects", "2");
                properties.put("interval_time", "10");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
        }
    }

    /**
     * Fills the reminder page of remindcomponent with a single setting holding the text true.
     */
    private void buildReminderPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "remindcomponent");
                component.put("namespace", "com.nd.social");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "reminder");
            stack.push(new LinkedHashMap<String, Object>(1));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("im_group_notice_notify_no_disturb", "true");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.social.remindcomponent/reminder");
        }
    }

    /**
     * Fills the friend_list page of the friend component under com.nd.sdp. Its page_name matches
     * the im friend_list page, but the component differs, so its template and root key differ and
     * both entries coexist.
     */
    private void buildSdpFriendListPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "friend");
                component.put("namespace", "com.nd.sdp");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "friend_list");
            stack.push(new LinkedHashMap<String, Object>(3));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("im_add_friend_page", "");
                properties.put("im_close_friend", "false");
                properties.put("im_friend_display_follow", "true");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.sdp.friend/friend_list");
        }
    }

    private void buildForgetPasswordPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "nduccomponent");
                component.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "forget_password");
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("find_org_account_password_mode", "org_user_code");
                properties.put("hotline", "");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.sdp.component.nduccomponent/forget_password");
        }
    }

    /**
     * Fills account_security with three nduccomponent settings, login_devices, login_records and
     * third_bind, each the text false.
     */
    private void buildAccountSecurityPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "nduccomponent");
                component.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "account_security");
            stack.push(new LinkedHashMap<String, Object>(3));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("login_devices", "false");
                properties.put("login_records", "false");
                properties.put("third_bind", "false");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.sdp.component.nduccomponent/account_security");
        }
    }

    /**
     * Fills the nduccomponent login page with 17 settings. Its first eleven keys run in
     * alphabetical order, and the last six, from minor_account_mandatory_binding_guardianship to
     * login_uri, follow outside that order. Some keys shared with the uc_component login page
     * carry different values: org_bind_person_account is true here and false there.
     */
    private void buildNducLoginPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "nduccomponent");
                component.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "login");
            stack.push(new LinkedHashMap<String, Object>(17));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                // This page has no entry of its own in the root map; in the uc_component login
                // page the same key holds an empty string.
                properties.put("agreement_success_page", "cmp://com.nd.pbl.startup-alert-component/startup");
                properties.put("bind_org_account_mode", "org_user_code");
                properties.put("bind_person_account_mode", "mobile");
                properties.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
                properties.put("login_mode", "org_login||sms_login||mobile_or_email_login");
                properties.put("login_success_page", "");
                properties.put("only_apply_for_default_org", "false");
                properties.put("only_org_code", "");
                properties.put("org_bind_person_account", "true");
                properties.put("person_account_bind", "mobile");
                properties.put("third_automatically_generate_person_account", "false");
                properties.put("minor_account_mandatory_binding_guardianship", "false");
                properties.put("auto_switch_org_account_tip", "true");
                // switch_org_account_mode is the text 1, while login_mode and
                // adding_org_account_mode hold options joined with ||.
                properties.put("switch_org_account_mode", "1");
                properties.put("force_org_account_before_login", "true");
                // Two options, with_org_account and without_org_account, joined with || in the
                // same separator style as login_mode.
                properties.put("adding_org_account_mode", "with_org_account||without_org_account");
                properties.put("login_uri", "");
            }
            stack.pop();
            tab.put("template", "cmp://com.nd.sdp.component.nduccomponent/login");
        }
    }

    /**
     * Fills the feedBack page of h5-notice. This method and the three after it differ only in the
     * route after index.html#!/ in page_name and template, and each writes a lone noticeid
     * property set to an empty string.
     */
    private void buildFeedBackPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "h5-notice");
                component.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "index.html#!/feedBack");
            stack.push(new LinkedHashMap<String, Object>(1));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("noticeid", "");
            }
            stack.pop();
            tab.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
        }
    }

    /**
     * Fills postNotice in the same shape as buildFeedBackPage, with postNotice as the route in
     * page_name and template.
     */
    private void buildPostNoticePage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "h5-notice");
                component.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "index.html#!/postNotice");
            stack.push(new LinkedHashMap<String, Object>(1));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("noticeid", "");
            }
            stack.pop();
            tab.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
        }
    }

    /**
     * Fills receivedDetail in the same shape, with receivedDetail as the route.
     */
    private void buildReceivedDetailPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "h5-notice");
                component.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "index.html#!/receivedDetail");
            stack.push(new LinkedHashMap<String, Object>(1));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("noticeid", "");
            }
            stack.pop();
            tab.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
        }
    }

    /**
     * Fills sendedDetail, the last page createMap inserts, so it is the final entry when the root
     * map is iterated.
     */
    private void buildSendedDetailPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            tab.put("component", stack.peek());
            if (true) {
                Map<String, Object> component = (Map<String, Object>) stack.peek();
                component.put("name", "h5-notice");
                component.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
        }

        if (true) {
            Map<String, Object> tab = (Map<String, Object>) stack.peek();
            tab.put("page_name", "index.html#!/sendedDetail");
            stack.push(new LinkedHashMap<String, Object>(1));
            tab.put("properties", stack.peek());
            if (true) {
                Map<String, Object> properties = (Map<String, Object>) stack.peek();
                properties.put("noticeid", "");
            }
            stack.pop();
            tab.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
        }
    }

}
