/*
 * Builds a fixed, nested configuration tree of app pages and returns it as a Map. createMap
 * creates an ordered root map and adds 22 page entries, each keyed by a page address string. For
 * each entry it makes an empty child map, stores it under its key, and then passes it to one
 * private func_n method, which fills it in. Each func_n uses its own local Stack of open
 * containers: it pushes a child map or list, adds it to the parent, fills it, and pops back to the
 * parent. The helpers share no fields; the Map instances passed down are the only shared state.
 * Every value in the tree is a String, a nested LinkedHashMap or an ArrayList, so flags and
 * numbers are stored as text such as "false" or "10".
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields, so it keeps no state between calls. Each createMap call builds and returns a new
 * tree. A caller can change one result without affecting the next.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {

      /**
       * 构造方法
       *
       */
      public G_zhCN_pages_pages(){
          if(Boolean.FALSE){
                 System.out.println(Hack.class);
          }
      }
      /**
       * 创建Map对象
       *
       */
	public Map<String, Object> createMap() {
        // This stack tracks which container is currently open. Its bottom is always the root, and
        // at most one page map sits above it, because each page is pushed, filled and popped
        // before the next one starts.
        Stack<Object> stack = new Stack<Object>();
// The initial capacity of 22 equals the number of page entries added below. It only sizes the
// table and is not a limit. LinkedHashMap keeps insertion order, so the result iterates pages in
// the order they appear here.
LinkedHashMap<String, Object> root = new LinkedHashMap<String, Object>(22);
// Pushing the root first means every later peek that follows a pop returns the root again. The
// final peek at the end of the method depends on this.
stack.push(root);
		// The pattern here repeats for all 22 entries: peek the root, push a fresh 4-slot map,
		// store that map in the root, fill it through func_n, then pop. The capacity of 4 matches
		// the four keys each page gets: component, page_name, properties and template.
		Map<String, Object> entry_0=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
// The map is stored in the root while it is still empty. Because the root holds a reference to the
// same object, whatever func_0 adds afterwards shows up under the "tab" key.
entry_0.put("tab",stack.peek());
// The argument is the same map that was just stored under "tab". func_0 writes into it directly
// and returns nothing.
this.func_0(( Map<String, Object>)stack.peek());
// Without this pop, the next peek would return the tab map instead of the root. The next page
// would then be nested inside the tab page, and the following cast could fail once a list was on
// top.
stack.pop();
		Map<String, Object> entry_1=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
// Except for "tab", each root key here is the same string that its func_n later writes under
// "template". So a page can be looked up by the address stored in its own template value.
entry_1.put("cmp://com.nd.sdp.uc_component/login",stack.peek());
this.func_1(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_2=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_2.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual",stack.peek());
this.func_2(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_3=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_3.put("cmp://com.nd.social.im/group_detail",stack.peek());
this.func_3(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_4=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_4.put("cmp://com.nd.social.im/org_tree",stack.peek());
this.func_4(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_5=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_5.put("cmp://com.nd.social.im/chat_list",stack.peek());
this.func_5(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_6=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_6.put("cmp://com.nd.social.im/new_msg_notify_setting",stack.peek());
this.func_6(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_7=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_7.put("cmp://com.nd.social.im/chat",stack.peek());
this.func_7(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_8=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_8.put("cmp://com.nd.social.im/contact",stack.peek());
this.func_8(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_9=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_9.put("cmp://com.nd.social.im/friend_list",stack.peek());
this.func_9(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_10=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_10.put("cmp://com.nd.social.im/group_list",stack.peek());
this.func_10(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_11=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
// Keys may contain '#' and '/' after the file name. The whole string is one map key and is not
// split into parts here.
entry_11.put("local://com.nd.social.voting/index.html#/votingDetail",stack.peek());
this.func_11(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_12=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_12.put("cmp://com.nd.hy.e-exam/exam_preparation",stack.peek());
this.func_12(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_13=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_13.put("cmp://com.nd.social.remindcomponent/reminder",stack.peek());
this.func_13(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_14=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_14.put("cmp://com.nd.sdp.friend/friend_list",stack.peek());
this.func_14(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_15=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_15.put("cmp://com.nd.sdp.component.nduccomponent/forget_password",stack.peek());
this.func_15(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_16=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_16.put("cmp://com.nd.sdp.component.nduccomponent/account_security",stack.peek());
this.func_16(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_17=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
// This key is separate from the uc_component login key above, so the two login pages keep
// different property sets.
entry_17.put("cmp://com.nd.sdp.component.nduccomponent/login",stack.peek());
this.func_17(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_18=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_18.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack",stack.peek());
this.func_18(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_19=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_19.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice",stack.peek());
this.func_19(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_20=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_20.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail",stack.peek());
this.func_20(( Map<String, Object>)stack.peek());
stack.pop();
		Map<String, Object> entry_21=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(4));
entry_21.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail",stack.peek());
this.func_21(( Map<String, Object>)stack.peek());
stack.pop();
		// After 22 matched push and pop pairs, only the root is left on the stack. This peek
		// therefore returns the same root map created at the start.
		Map<String, Object> entry_res=(Map<String, Object>)stack.peek();
		// The returned tree holds 22 top-level entries in the order they were added.
		return entry_res;
	}
/**
 * Fills the "tab" page. It adds a component map, the page name, a properties map holding a list of
 * four tab entries plus tabbar settings, and a template address. The root parameter is the page
 * map from createMap, not the top-level root.
 */
private void func_0( Map<String, Object> root){
        // This is a new stack local to this method, so it starts with only the passed page map.
        // createMap's stack is not affected.
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_0=(Map<String, Object>)stack.peek();
// Each component map holds exactly two keys, name and namespace, which is why the capacity is 2.
stack.push(new LinkedHashMap<String, Object>(2));
entry_0.put("component",stack.peek());
       {
	Map<String, Object> entry_2=(Map<String, Object>)stack.peek();
entry_2.put("name","main_component");
entry_2.put("namespace","com.nd.smartcan.appfactory");

}
// Popping the component map exposes the page map again, so the next peek returns it.
stack.pop();
Map<String, Object> entry_1=(Map<String, Object>)stack.peek();
entry_1.put("page_name","main");
// The capacity of 7 matches the keys this properties map ends with: items, page_display and the
// five tabbar_* values.
stack.push(new LinkedHashMap<String, Object>(7));
entry_1.put("properties",stack.peek());
       {
	Map<String, Object> entry_3=(Map<String, Object>)stack.peek();
// The capacity of 4 matches the four tab entries added below. The list order is the order in which
// the tabs are added.
stack.push(new ArrayList<Object>(4));
entry_3.put("items",stack.peek());
       {
	ArrayList<Object> entry_4=(ArrayList<Object>)stack.peek();
// Each tab entry has eight keys: _not_switch_tab, _stick, hidden, image, image_selected, page,
// param and text.
stack.push(new LinkedHashMap<String, Object>(8));
entry_4.add(stack.peek());
 {
	Map<String, Object> entry_5=(Map<String, Object>)stack.peek();
// Unset options are stored as empty strings rather than left out. A reader of the map finds the
// key present with the value "".
entry_5.put("_not_switch_tab","");
// Flags are text, so a reader must compare against the string "false". This value is not a
// Boolean.
entry_5.put("_stick","false");
entry_5.put("hidden","");
entry_5.put("image","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
entry_5.put("image_selected","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
// The page value is an address string of the same form as the root keys, but it is only stored
// here. Nothing in this class follows it.
entry_5.put("page","cmp://com.nd.hy.elearning/forcestudy");
// param is a new empty map with capacity 0. It is pushed, stored, and popped with no keys added,
// so each tab gets its own separate empty map.
stack.push(new LinkedHashMap<String, Object>(0));
entry_5.put("param",stack.peek());
{
	Map<String, Object> entry_6=(Map<String, Object>)stack.peek();
}
stack.pop();
// text is added after param, so in iteration order it comes last among the eight keys.
entry_5.put("text","学习");

}
// Popping the tab entry leaves the items list on top. The next peek, cast to ArrayList, must find
// it there or the cast would fail.
stack.pop();
ArrayList<Object> entry_7=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(8));
entry_7.add(stack.peek());
 {
	Map<String, Object> entry_8=(Map<String, Object>)stack.peek();
entry_8.put("_not_switch_tab","");
entry_8.put("_stick","false");
entry_8.put("hidden","");
entry_8.put("image","main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
entry_8.put("image_selected","main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
// This tab points at the same address that createMap uses as a root key for the chat_list page
// filled by func_5.
entry_8.put("page","cmp://com.nd.social.im/chat_list");
stack.push(new LinkedHashMap<String, Object>(0));
entry_8.put("param",stack.peek());
{
	Map<String, Object> entry_9=(Map<String, Object>)stack.peek();
}
stack.pop();
entry_8.put("text","互动");

}
stack.pop();
ArrayList<Object> entry_10=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(8));
entry_10.add(stack.peek());
 {
	Map<String, Object> entry_11=(Map<String, Object>)stack.peek();
entry_11.put("_not_switch_tab","");
entry_11.put("_stick","false");
entry_11.put("hidden","");
entry_11.put("image","main_pageid_tab_4e64086f_2_image.png");
entry_11.put("image_selected","main_pageid_tab_4e64086f_2_image_selected.png");
entry_11.put("page","react://com.nd.sdp.component.rnnews/newsHomePage");
stack.push(new LinkedHashMap<String, Object>(0));
entry_11.put("param",stack.peek());
{
	Map<String, Object> entry_12=(Map<String, Object>)stack.peek();
}
stack.pop();
entry_11.put("text","新闻");

}
stack.pop();
ArrayList<Object> entry_13=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(8));
entry_13.add(stack.peek());
 {
	Map<String, Object> entry_14=(Map<String, Object>)stack.peek();
entry_14.put("_not_switch_tab","");
entry_14.put("_stick","false");
entry_14.put("hidden","");
entry_14.put("image","main_pageid_tab_4e64086f_d254a6be_me_image.png");
entry_14.put("image_selected","main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
entry_14.put("page","cmp://com.nd.pbl.pblcomponent/me");
stack.push(new LinkedHashMap<String, Object>(0));
entry_14.put("param",stack.peek());
{
	Map<String, Object> entry_15=(Map<String, Object>)stack.peek();
}
stack.pop();
entry_14.put("text","我");

}
stack.pop();
// After the fourth tab is popped, the list is on top again. This reference is the same items list.
ArrayList<Object> entry_16=(ArrayList<Object>)stack.peek();

}
// Popping the list returns to the properties map, where the remaining tabbar settings are added.
stack.pop();
Map<String, Object> entry_17=(Map<String, Object>)stack.peek();
// These five tabbar values are empty strings, so every key is present even with no value set.
entry_17.put("page_display","Tab布局");
entry_17.put("tabbar_background_image_ios","");
entry_17.put("tabbar_item_selected_text_color","");
entry_17.put("tabbar_background_color","");
entry_17.put("tabbar_item_text_color","");
entry_17.put("tabbar_background_image_android","");

}
// Popping properties leaves the page map on top, which receives the template last.
stack.pop();
Map<String, Object> entry_18=(Map<String, Object>)stack.peek();
// This is the only page whose template differs from its root key. The key is "tab", while the
// template adds "?pageid=tab" to the main_component main address.
entry_18.put("template","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");

}
/**
 * Fills the uc_component login page. It adds the component and name, one flat properties map of
 * string options, and a template equal to this page's root key.
 */
private void func_1( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_19=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_19.put("component",stack.peek());
       {
	Map<String, Object> entry_21=(Map<String, Object>)stack.peek();
entry_21.put("name","uc_component");
entry_21.put("namespace","com.nd.sdp");

}
stack.pop();
Map<String, Object> entry_20=(Map<String, Object>)stack.peek();
entry_20.put("page_name","login");
// The capacity of 49 matches the number of put calls in the block below, so the map holds 49 keys.
stack.push(new LinkedHashMap<String, Object>(49));
entry_20.put("properties",stack.peek());
       {
	Map<String, Object> entry_22=(Map<String, Object>)stack.peek();
// Hint texts are stored as literal strings, one for the account field and one for the password
// field.
entry_22.put("account_hint","请输入帐号");
entry_22.put("agreement_success_page","");
entry_22.put("auto_login","");
entry_22.put("bind_mobile_prompt","");
entry_22.put("bind_mobile_prompt_interval","");
entry_22.put("bind_person_account_mode","mobile");
// Numeric settings such as business_type, password_level and uc_login_scene are stored as digit
// strings, for example "0", not as numbers.
entry_22.put("business_type","0");
entry_22.put("customer_service_phone","");
// The whole comma-separated suffix list is a single string value. Nothing in this method splits
// it.
entry_22.put("email_suffix_list","@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
// Several mode names are joined into one string with "||" between them. The separator stays in the
// stored value.
entry_22.put("login_mode","org_login||sms_login||mobile_or_email_login");
entry_22.put("login_success_page","");
entry_22.put("login_uri","");
// logo holds only a file name. Nothing here loads the file.
entry_22.put("logo","login_72efe7aa_logo.png");
entry_22.put("on_account_register_button_click","");
entry_22.put("on_reset_password_button_click","");
entry_22.put("only_apply_for_default_org","false");
entry_22.put("open_change_user","");
entry_22.put("open_forget_password","true");
entry_22.put("open_guide_login","false");
entry_22.put("open_internationalization","false");
entry_22.put("open_need_complete_userinfo","");
entry_22.put("open_register_account","true");
entry_22.put("open_register_account_by_email","false");
entry_22.put("open_sms_login","");
entry_22.put("open_third_bind","false");
entry_22.put("open_third_login","");
entry_22.put("open_third_login_text","false");
entry_22.put("open_user_filter","false");
entry_22.put("org_bind_person_account","false");
entry_22.put("password","");
entry_22.put("password_level","0");
entry_22.put("person_account_bind","mobile");
entry_22.put("psw_hint","请输入密码");
entry_22.put("redirect_to_third_login","");
// This address is the same string used as this page's own key in createMap.
entry_22.put("register_success_page","cmp://com.nd.sdp.uc_component/login");
entry_22.put("show_password_switch","false");
entry_22.put("show_wechat_jayme_migration","false");
entry_22.put("take_over_app_key_android","");
entry_22.put("take_over_app_key_ios","");
entry_22.put("take_over_app_secret_android","");
entry_22.put("take_over_app_secret_ios","");
entry_22.put("take_over_login_url_android","");
entry_22.put("take_over_login_url_ios","");
entry_22.put("third_automatically_generate_person_account","false");
entry_22.put("third_login_bind_mobile","false");
entry_22.put("third_login_bind_mobile_can_ignore","false");
entry_22.put("uc_is_landscape","");
entry_22.put("uc_login_scene","0");
entry_22.put("user_name","");

}
stack.pop();
Map<String, Object> entry_23=(Map<String, Object>)stack.peek();
entry_23.put("template","cmp://com.nd.sdp.uc_component/login");

}
/**
 * Fills the main_virtual page. Its properties map has a single key, image, with an empty string as
 * the value.
 */
private void func_2( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_24=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_24.put("component",stack.peek());
       {
	Map<String, Object> entry_26=(Map<String, Object>)stack.peek();
entry_26.put("name","main_component");
entry_26.put("namespace","com.nd.smartcan.appfactory");

}
stack.pop();
Map<String, Object> entry_25=(Map<String, Object>)stack.peek();
entry_25.put("page_name","main_virtual");
stack.push(new LinkedHashMap<String, Object>(1));
entry_25.put("properties",stack.peek());
       {
	Map<String, Object> entry_27=(Map<String, Object>)stack.peek();
entry_27.put("image","");

}
stack.pop();
Map<String, Object> entry_28=(Map<String, Object>)stack.peek();
entry_28.put("template","cmp://com.nd.smartcan.appfactory.main_component/main_virtual");

}
/**
 * Fills the im group_detail page. It adds the component and name, eleven string properties, and a
 * matching template.
 */
private void func_3( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_29=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_29.put("component",stack.peek());
       {
	Map<String, Object> entry_31=(Map<String, Object>)stack.peek();
entry_31.put("name","im");
entry_31.put("namespace","com.nd.social");

}
stack.pop();
Map<String, Object> entry_30=(Map<String, Object>)stack.peek();
entry_30.put("page_name","group_detail");
// The capacity of 11 matches the eleven properties put in the block below.
stack.push(new LinkedHashMap<String, Object>(11));
entry_30.put("properties",stack.peek());
       {
	Map<String, Object> entry_32=(Map<String, Object>)stack.peek();
entry_32.put("im_course_group_enabled","false");
entry_32.put("im_entry_group_pay_enable","false");
// The {groupname} text inside braces is stored as written. This method does not replace it.
entry_32.put("im_group_invitation_template","亲爱的同学:群{groupname},诚挚邀请您的加入");
entry_32.put("im_group_join_type","");
entry_32.put("im_group_member_list_cell_click_enable","true");
entry_32.put("im_group_space_url","");
entry_32.put("im_support_burn_message_group","false");
entry_32.put("use_advanced_group_verification","false");
entry_32.put("im_support_search_group","true");
entry_32.put("im_support_create_group","true");
entry_32.put("im_support_group_invitation_letter","true");

}
stack.pop();
Map<String, Object> entry_33=(Map<String, Object>)stack.peek();
entry_33.put("template","cmp://com.nd.social.im/group_detail");

}
/**
 * Fills the im org_tree page. It adds the component and name, ten "true"/"false" string flags, and
 * a matching template.
 */
private void func_4( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_34=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_34.put("component",stack.peek());
       {
	Map<String, Object> entry_36=(Map<String, Object>)stack.peek();
entry_36.put("name","im");
entry_36.put("namespace","com.nd.social");

}
stack.pop();
Map<String, Object> entry_35=(Map<String, Object>)stack.peek();
entry_35.put("page_name","org_tree");
stack.push(new LinkedHashMap<String, Object>(10));
entry_35.put("properties",stack.peek());
       {
	Map<String, Object> entry_37=(Map<String, Object>)stack.peek();
entry_37.put("im_org_code_visable","true");
entry_37.put("im_org_increment_enable","false");
entry_37.put("im_org_node_show_count_config","true");
entry_37.put("im_org_user_cell_click_support_config","false");
entry_37.put("im_org_user_name_need_real_name","true");
entry_37.put("im_orgtree_visable","false");
entry_37.put("im_orgtree_vorg_merge","false");
entry_37.put("im_search_orgtree","true");
entry_37.put("im_show_org_root_users","true");
entry_37.put("im_support_vorg","true");

}
stack.pop();
Map<String, Object> entry_38=(Map<String, Object>)stack.peek();
entry_38.put("template","cmp://com.nd.social.im/org_tree");

}
/**
 * Fills the im chat_list page. Its properties include the ordered im_nav_menu_sort list alongside
 * plain string options.
 */
private void func_5( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_39=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_39.put("component",stack.peek());
       {
	Map<String, Object> entry_41=(Map<String, Object>)stack.peek();
entry_41.put("name","im");
entry_41.put("namespace","com.nd.social");

}
stack.pop();
Map<String, Object> entry_40=(Map<String, Object>)stack.peek();
entry_40.put("page_name","chat_list");
// The capacity of 11 matches the final key count. There are five puts before the list, the list
// itself, and five puts after it.
stack.push(new LinkedHashMap<String, Object>(11));
entry_40.put("properties",stack.peek());
       {
	Map<String, Object> entry_42=(Map<String, Object>)stack.peek();
entry_42.put("im_aide_visable","false");
entry_42.put("im_auto_stick","");
entry_42.put("im_chatlist_top_btn_visible","true");
entry_42.put("im_community_enabled","false");
entry_42.put("im_contact_click","");
// The list capacity of 6 matches the six menu items. Their order in the list is friend, group,
// official, aide, qrcode, feedback, following the add calls.
stack.push(new ArrayList<Object>(6));
entry_42.put("im_nav_menu_sort",stack.peek());
       {
	ArrayList<Object> entry_43=(ArrayList<Object>)stack.peek();
// Each menu item is its own one-key map under im_nav_menu_item, rather than a bare string in the
// list.
stack.push(new LinkedHashMap<String, Object>(1));
entry_43.add(stack.peek());
 {
	Map<String, Object> entry_44=(Map<String, Object>)stack.peek();
entry_44.put("im_nav_menu_item","friend");

}
stack.pop();
ArrayList<Object> entry_45=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_45.add(stack.peek());
 {
	Map<String, Object> entry_46=(Map<String, Object>)stack.peek();
entry_46.put("im_nav_menu_item","group");

}
stack.pop();
ArrayList<Object> entry_47=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_47.add(stack.peek());
 {
	Map<String, Object> entry_48=(Map<String, Object>)stack.peek();
entry_48.put("im_nav_menu_item","official");

}
stack.pop();
ArrayList<Object> entry_49=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_49.add(stack.peek());
 {
	Map<String, Object> entry_50=(Map<String, Object>)stack.peek();
entry_50.put("im_nav_menu_item","aide");

}
stack.pop();
ArrayList<Object> entry_51=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_51.add(stack.peek());
 {
	Map<String, Object> entry_52=(Map<String, Object>)stack.peek();
entry_52.put("im_nav_menu_item","qrcode");

}
stack.pop();
ArrayList<Object> entry_53=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_53.add(stack.peek());
 {
	Map<String, Object> entry_54=(Map<String, Object>)stack.peek();
entry_54.put("im_nav_menu_item","feedback");

}
stack.pop();
// After the sixth item is popped, the list is on top once more. This is the same object stored
// under im_nav_menu_sort.
ArrayList<Object> entry_55=(ArrayList<Object>)stack.peek();

}
// The pop removes the list. The following put goes through the entry_42 local variable, which
// still refers to the properties map, so it does not depend on a peek.
stack.pop();	entry_42.put("im_psp_assistant","欢迎您使用{appname}");
entry_42.put("im_recent_all_readed_visible","true");
entry_42.put("im_recent_more_icon","");
entry_42.put("im_recent_more_menu_visible","true");
entry_42.put("im_show_contact_tab","true");

}
stack.pop();
Map<String, Object> entry_56=(Map<String, Object>)stack.peek();
entry_56.put("template","cmp://com.nd.social.im/chat_list");

}
/**
 * Fills the im new_msg_notify_setting page. It adds the component and name, two reminder flags
 * stored as "false", and a matching template.
 */
private void func_6( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_57=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_57.put("component",stack.peek());
       {
	Map<String, Object> entry_59=(Map<String, Object>)stack.peek();
entry_59.put("name","im");
entry_59.put("namespace","com.nd.social");

}
stack.pop();
Map<String, Object> entry_58=(Map<String, Object>)stack.peek();
entry_58.put("page_name","new_msg_notify_setting");
stack.push(new LinkedHashMap<String, Object>(2));
entry_58.put("properties",stack.peek());
       {
	Map<String, Object> entry_60=(Map<String, Object>)stack.peek();
entry_60.put("im_message_vibrate_remind","false");
entry_60.put("im_message_voice_remind","false");

}
stack.pop();
Map<String, Object> entry_61=(Map<String, Object>)stack.peek();
entry_61.put("template","cmp://com.nd.social.im/new_msg_notify_setting");

}
/**
 * Fills the im chat page. Its properties mix string flags with four lists: three lists each hold
 * one single-key map, and im_reward_property is empty.
 */
private void func_7( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_62=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_62.put("component",stack.peek());
       {
	Map<String, Object> entry_64=(Map<String, Object>)stack.peek();
entry_64.put("name","im");
entry_64.put("namespace","com.nd.social");

}
stack.pop();
Map<String, Object> entry_63=(Map<String, Object>)stack.peek();
entry_63.put("page_name","chat");
// The capacity of 10 matches the ten keys stored: six string flags and four lists.
stack.push(new LinkedHashMap<String, Object>(10));
entry_63.put("properties",stack.peek());
       {
	Map<String, Object> entry_65=(Map<String, Object>)stack.peek();
entry_65.put("im_chat_input_spell_check_default","true");
entry_65.put("im_flash_chat_enable","false");
// The list holds one map whose only key has an empty string value. So the list is not empty even
// though the setting is blank.
stack.push(new ArrayList<Object>(1));
entry_65.put("im_no_disturb_property",stack.peek());
       {
	ArrayList<Object> entry_66=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_66.add(stack.peek());
 {
	Map<String, Object> entry_67=(Map<String, Object>)stack.peek();
entry_67.put("im_no_disturb_property_unable_item","");

}
stack.pop();
ArrayList<Object> entry_68=(ArrayList<Object>)stack.peek();

}
// The pop closes im_no_disturb_property. The put then writes to the properties map through
// entry_65, not through the stack.
stack.pop();	entry_65.put("im_receipt_chat_enable","true");
// im_reward_property is stored as an empty list of capacity 0 and popped with nothing added.
// Readers get a list, not null.
stack.push(new ArrayList<Object>(0));
entry_65.put("im_reward_property",stack.peek());
       {
	ArrayList<Object> entry_69=(ArrayList<Object>)stack.peek();

}
stack.pop();	entry_65.put("im_support_burn_message","false");
stack.push(new ArrayList<Object>(1));
entry_65.put("im_top_property",stack.peek());
       {
	ArrayList<Object> entry_70=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_70.add(stack.peek());
 {
	Map<String, Object> entry_71=(Map<String, Object>)stack.peek();
entry_71.put("im_top_property_unable_item","");

}
stack.pop();
ArrayList<Object> entry_72=(ArrayList<Object>)stack.peek();

}
// The previous list is popped and the next list is pushed on the same line. The stack again holds
// the page map, the properties map and the new list.
stack.pop();	stack.push(new ArrayList<Object>(1));
entry_65.put("im_unread_count_in_point_property",stack.peek());
       {
	ArrayList<Object> entry_73=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_73.add(stack.peek());
 {
	Map<String, Object> entry_74=(Map<String, Object>)stack.peek();
entry_74.put("im_unread_count_in_point_property_item","");

}
stack.pop();
ArrayList<Object> entry_75=(ArrayList<Object>)stack.peek();

}
stack.pop();	entry_65.put("im_visible_add_or_remove_friend_btn","true");
entry_65.put("im_chat_history_search_enable","true");

}
stack.pop();
Map<String, Object> entry_76=(Map<String, Object>)stack.peek();
entry_76.put("template","cmp://com.nd.social.im/chat");

}
/**
 * Fills the im contact page. Its only property is im_address_nav_sort, an ordered list of three
 * one-key maps: friend, group, official.
 */
private void func_8( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_77=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_77.put("component",stack.peek());
       {
	Map<String, Object> entry_79=(Map<String, Object>)stack.peek();
entry_79.put("name","im");
entry_79.put("namespace","com.nd.social");

}
stack.pop();
Map<String, Object> entry_78=(Map<String, Object>)stack.peek();
entry_78.put("page_name","contact");
stack.push(new LinkedHashMap<String, Object>(1));
entry_78.put("properties",stack.peek());
       {
	Map<String, Object> entry_80=(Map<String, Object>)stack.peek();
stack.push(new ArrayList<Object>(3));
entry_80.put("im_address_nav_sort",stack.peek());
       {
	ArrayList<Object> entry_81=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_81.add(stack.peek());
 {
	Map<String, Object> entry_82=(Map<String, Object>)stack.peek();
entry_82.put("im_address_nav_item","friend");

}
stack.pop();
ArrayList<Object> entry_83=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_83.add(stack.peek());
 {
	Map<String, Object> entry_84=(Map<String, Object>)stack.peek();
entry_84.put("im_address_nav_item","group");

}
stack.pop();
ArrayList<Object> entry_85=(ArrayList<Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(1));
entry_85.add(stack.peek());
 {
	Map<String, Object> entry_86=(Map<String, Object>)stack.peek();
entry_86.put("im_address_nav_item","official");

}
stack.pop();
ArrayList<Object> entry_87=(ArrayList<Object>)stack.peek();

}
// The pop removes the list, and the brace closes the properties block. The properties map is still
// on the stack below.
stack.pop();	}
// This second pop removes the properties map, leaving the page map on top for the template put.
stack.pop();
Map<String, Object> entry_88=(Map<String, Object>)stack.peek();
entry_88.put("template","cmp://com.nd.social.im/contact");

}
/**
 * Fills the im friend_list page. It adds the component and name, three string properties, and a
 * matching template.
 */
private void func_9( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_89=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_89.put("component",stack.peek());
       {
	Map<String, Object> entry_91=(Map<String, Object>)stack.peek();
entry_91.put("name","im");
entry_91.put("namespace","com.nd.social");

}
stack.pop();
Map<String, Object> entry_90=(Map<String, Object>)stack.peek();
entry_90.put("page_name","friend_list");
stack.push(new LinkedHashMap<String, Object>(3));
entry_90.put("properties",stack.peek());
       {
	Map<String, Object> entry_92=(Map<String, Object>)stack.peek();
entry_92.put("im_add_friend_page","");
entry_92.put("im_close_friend","false");
entry_92.put("im_friend_display_follow","true");

}
stack.pop();
Map<String, Object> entry_93=(Map<String, Object>)stack.peek();
entry_93.put("template","cmp://com.nd.social.im/friend_list");

}
/**
 * Fills the im group_list page. Its only property is menu, an empty list.
 */
private void func_10( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_94=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_94.put("component",stack.peek());
       {
	Map<String, Object> entry_96=(Map<String, Object>)stack.peek();
entry_96.put("name","im");
entry_96.put("namespace","com.nd.social");

}
stack.pop();
Map<String, Object> entry_95=(Map<String, Object>)stack.peek();
entry_95.put("page_name","group_list");
stack.push(new LinkedHashMap<String, Object>(1));
entry_95.put("properties",stack.peek());
       {
	Map<String, Object> entry_97=(Map<String, Object>)stack.peek();
// menu is an empty ArrayList of capacity 0. It is pushed and popped without any elements, so the
// key exists with an empty list.
stack.push(new ArrayList<Object>(0));
entry_97.put("menu",stack.peek());
       {
	ArrayList<Object> entry_98=(ArrayList<Object>)stack.peek();

}
stack.pop();	}
stack.pop();
Map<String, Object> entry_99=(Map<String, Object>)stack.peek();
entry_99.put("template","cmp://com.nd.social.im/group_list");

}
/**
 * Fills the voting page. Its page_name and template both include the path after index.html, and
 * its two properties are empty strings.
 */
private void func_11( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_100=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_100.put("component",stack.peek());
       {
	Map<String, Object> entry_102=(Map<String, Object>)stack.peek();
entry_102.put("name","voting");
entry_102.put("namespace","com.nd.social");

}
stack.pop();
Map<String, Object> entry_101=(Map<String, Object>)stack.peek();
// page_name holds the file and fragment text exactly as it appears after the namespace.name part
// of the root key.
entry_101.put("page_name","index.html#/votingDetail");
stack.push(new LinkedHashMap<String, Object>(2));
entry_101.put("properties",stack.peek());
       {
	Map<String, Object> entry_103=(Map<String, Object>)stack.peek();
entry_103.put("activityId","");
entry_103.put("isDirect","");

}
stack.pop();
Map<String, Object> entry_104=(Map<String, Object>)stack.peek();
entry_104.put("template","local://com.nd.social.voting/index.html#/votingDetail");

}
/**
 * Fills the e-exam exam_preparation page. It adds the component and name, two numeric settings
 * stored as strings, and a matching template.
 */
private void func_12( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_105=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_105.put("component",stack.peek());
       {
	Map<String, Object> entry_107=(Map<String, Object>)stack.peek();
entry_107.put("name","e-exam");
entry_107.put("namespace","com.nd.hy");

}
stack.pop();
Map<String, Object> entry_106=(Map<String, Object>)stack.peek();
entry_106.put("page_name","exam_preparation");
stack.push(new LinkedHashMap<String, Object>(2));
entry_106.put("properties",stack.peek());
       {
	Map<String, Object> entry_108=(Map<String, Object>)stack.peek();
// "2" and "10" are strings. A reader needs to parse them before doing arithmetic.
entry_108.put("interval_subjects","2");
entry_108.put("interval_time","10");

}
stack.pop();
Map<String, Object> entry_109=(Map<String, Object>)stack.peek();
entry_109.put("template","cmp://com.nd.hy.e-exam/exam_preparation");

}
/**
 * Fills the remindcomponent reminder page. It has a single no-disturb flag stored as "true".
 */
private void func_13( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_110=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_110.put("component",stack.peek());
       {
	Map<String, Object> entry_112=(Map<String, Object>)stack.peek();
entry_112.put("name","remindcomponent");
entry_112.put("namespace","com.nd.social");

}
stack.pop();
Map<String, Object> entry_111=(Map<String, Object>)stack.peek();
entry_111.put("page_name","reminder");
stack.push(new LinkedHashMap<String, Object>(1));
entry_111.put("properties",stack.peek());
       {
	Map<String, Object> entry_113=(Map<String, Object>)stack.peek();
entry_113.put("im_group_notice_notify_no_disturb","true");

}
stack.pop();
Map<String, Object> entry_114=(Map<String, Object>)stack.peek();
entry_114.put("template","cmp://com.nd.social.remindcomponent/reminder");

}
/**
 * Fills the sdp friend_list page. It uses the same three property values as func_9, but a
 * different component namespace and template. The two pages stay separate entries.
 */
private void func_14( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_115=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_115.put("component",stack.peek());
       {
	Map<String, Object> entry_117=(Map<String, Object>)stack.peek();
entry_117.put("name","friend");
entry_117.put("namespace","com.nd.sdp");

}
stack.pop();
Map<String, Object> entry_116=(Map<String, Object>)stack.peek();
entry_116.put("page_name","friend_list");
stack.push(new LinkedHashMap<String, Object>(3));
entry_116.put("properties",stack.peek());
       {
	Map<String, Object> entry_118=(Map<String, Object>)stack.peek();
entry_118.put("im_add_friend_page","");
entry_118.put("im_close_friend","false");
entry_118.put("im_friend_display_follow","true");

}
stack.pop();
Map<String, Object> entry_119=(Map<String, Object>)stack.peek();
entry_119.put("template","cmp://com.nd.sdp.friend/friend_list");

}
/**
 * Fills the nduccomponent forget_password page. It adds a password-recovery mode string and an
 * empty hotline.
 */
private void func_15( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_120=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_120.put("component",stack.peek());
       {
	Map<String, Object> entry_122=(Map<String, Object>)stack.peek();
entry_122.put("name","nduccomponent");
entry_122.put("namespace","com.nd.sdp.component");

}
stack.pop();
Map<String, Object> entry_121=(Map<String, Object>)stack.peek();
entry_121.put("page_name","forget_password");
stack.push(new LinkedHashMap<String, Object>(2));
entry_121.put("properties",stack.peek());
       {
	Map<String, Object> entry_123=(Map<String, Object>)stack.peek();
entry_123.put("find_org_account_password_mode","org_user_code");
entry_123.put("hotline","");

}
stack.pop();
Map<String, Object> entry_124=(Map<String, Object>)stack.peek();
entry_124.put("template","cmp://com.nd.sdp.component.nduccomponent/forget_password");

}
/**
 * Fills the nduccomponent account_security page. It stores three flags, each as "false".
 */
private void func_16( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_125=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_125.put("component",stack.peek());
       {
	Map<String, Object> entry_127=(Map<String, Object>)stack.peek();
entry_127.put("name","nduccomponent");
entry_127.put("namespace","com.nd.sdp.component");

}
stack.pop();
Map<String, Object> entry_126=(Map<String, Object>)stack.peek();
entry_126.put("page_name","account_security");
stack.push(new LinkedHashMap<String, Object>(3));
entry_126.put("properties",stack.peek());
       {
	Map<String, Object> entry_128=(Map<String, Object>)stack.peek();
entry_128.put("login_devices","false");
entry_128.put("login_records","false");
entry_128.put("third_bind","false");

}
stack.pop();
Map<String, Object> entry_129=(Map<String, Object>)stack.peek();
entry_129.put("template","cmp://com.nd.sdp.component.nduccomponent/account_security");

}
/**
 * Fills the nduccomponent login page. It adds the component and name, seventeen string options,
 * and a matching template.
 */
private void func_17( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_130=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_130.put("component",stack.peek());
       {
	Map<String, Object> entry_132=(Map<String, Object>)stack.peek();
entry_132.put("name","nduccomponent");
entry_132.put("namespace","com.nd.sdp.component");

}
stack.pop();
Map<String, Object> entry_131=(Map<String, Object>)stack.peek();
entry_131.put("page_name","login");
// The capacity of 17 matches the keys added. There are eleven puts before the blank line and six
// after it.
stack.push(new LinkedHashMap<String, Object>(17));
entry_131.put("properties",stack.peek());
       {
	Map<String, Object> entry_133=(Map<String, Object>)stack.peek();
// This option holds a page address string. Unlike most options here it is not empty, so it carries
// an actual value.
entry_133.put("agreement_success_page","cmp://com.nd.pbl.startup-alert-component/startup");
entry_133.put("bind_org_account_mode","org_user_code");
entry_133.put("bind_person_account_mode","mobile");
entry_133.put("email_suffix_list","@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
entry_133.put("login_mode","org_login||sms_login||mobile_or_email_login");
entry_133.put("login_success_page","");
entry_133.put("only_apply_for_default_org","false");
entry_133.put("only_org_code","");
entry_133.put("org_bind_person_account","true");
entry_133.put("person_account_bind","mobile");
entry_133.put("third_automatically_generate_person_account","false");

entry_133.put("minor_account_mandatory_binding_guardianship","false");
entry_133.put("auto_switch_org_account_tip","true");
entry_133.put("switch_org_account_mode","1");
entry_133.put("force_org_account_before_login","true");
// Two mode names are joined by "||" into one stored string, as with login_mode.
entry_133.put("adding_org_account_mode","with_org_account||without_org_account");
entry_133.put("login_uri","");

}
stack.pop();
Map<String, Object> entry_134=(Map<String, Object>)stack.peek();
entry_134.put("template","cmp://com.nd.sdp.component.nduccomponent/login");

}
/**
 * Fills the h5-notice feedBack page. Its only property, noticeid, is an empty string.
 */
private void func_18( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_135=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_135.put("component",stack.peek());
       {
	Map<String, Object> entry_137=(Map<String, Object>)stack.peek();
entry_137.put("name","h5-notice");
entry_137.put("namespace","com.nd.sdp.component");

}
stack.pop();
Map<String, Object> entry_136=(Map<String, Object>)stack.peek();
// page_name starts with "index.html#!/", so the root key is namespace.name followed by "/" and
// this page_name.
entry_136.put("page_name","index.html#!/feedBack");
stack.push(new LinkedHashMap<String, Object>(1));
entry_136.put("properties",stack.peek());
       {
	Map<String, Object> entry_138=(Map<String, Object>)stack.peek();
entry_138.put("noticeid","");

}
stack.pop();
Map<String, Object> entry_139=(Map<String, Object>)stack.peek();
entry_139.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");

}
/**
 * Fills the h5-notice postNotice page. It has the same shape as func_18 and differs only in
 * page_name and template.
 */
private void func_19( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_140=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_140.put("component",stack.peek());
       {
	Map<String, Object> entry_142=(Map<String, Object>)stack.peek();
entry_142.put("name","h5-notice");
entry_142.put("namespace","com.nd.sdp.component");

}
stack.pop();
Map<String, Object> entry_141=(Map<String, Object>)stack.peek();
entry_141.put("page_name","index.html#!/postNotice");
stack.push(new LinkedHashMap<String, Object>(1));
entry_141.put("properties",stack.peek());
       {
	Map<String, Object> entry_143=(Map<String, Object>)stack.peek();
entry_143.put("noticeid","");

}
stack.pop();
Map<String, Object> entry_144=(Map<String, Object>)stack.peek();
entry_144.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");

}
/**
 * Fills the h5-notice receivedDetail page. It has the same shape as func_18, with its own
 * page_name and template.
 */
private void func_20( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_145=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_145.put("component",stack.peek());
       {
	Map<String, Object> entry_147=(Map<String, Object>)stack.peek();
entry_147.put("name","h5-notice");
entry_147.put("namespace","com.nd.sdp.component");

}
stack.pop();
Map<String, Object> entry_146=(Map<String, Object>)stack.peek();
entry_146.put("page_name","index.html#!/receivedDetail");
stack.push(new LinkedHashMap<String, Object>(1));
entry_146.put("properties",stack.peek());
       {
	Map<String, Object> entry_148=(Map<String, Object>)stack.peek();
entry_148.put("noticeid","");

}
stack.pop();
Map<String, Object> entry_149=(Map<String, Object>)stack.peek();
entry_149.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");

}
/**
 * Fills the h5-notice sendedDetail page, the last of the 22 entries added by createMap.
 */
private void func_21( Map<String, Object> root){
        Stack<Object> stack = new Stack<Object>();
stack.push(root);
Map<String, Object> entry_150=(Map<String, Object>)stack.peek();
stack.push(new LinkedHashMap<String, Object>(2));
entry_150.put("component",stack.peek());
       {
	Map<String, Object> entry_152=(Map<String, Object>)stack.peek();
entry_152.put("name","h5-notice");
entry_152.put("namespace","com.nd.sdp.component");

}
stack.pop();
Map<String, Object> entry_151=(Map<String, Object>)stack.peek();
entry_151.put("page_name","index.html#!/sendedDetail");
stack.push(new LinkedHashMap<String, Object>(1));
entry_151.put("properties",stack.peek());
       {
	Map<String, Object> entry_153=(Map<String, Object>)stack.peek();
entry_153.put("noticeid","");

}
// Popping properties leaves only the passed page map on this method's stack, so the template put
// below targets that map.
stack.pop();
Map<String, Object> entry_154=(Map<String, Object>)stack.peek();
// After this put the page map holds all four keys. Control returns to createMap, which pops back
// to the root and returns it.
entry_154.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");

}

}
