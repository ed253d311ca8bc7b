/*
 * Supplies a JSON description of the data layer's tables and indexes as one string constant, plus
 * a variant chosen by the member type found in a parameter map. getDbJson reads the "member_type"
 * entry and either returns the constant as is or returns a copy where the member id columns are
 * typed varchar instead of int. The class holds no mutable state and cannot be instantiated, so
 * callers use only its static members.
 */
package com.nd.smartcan.datalayer.manager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * Db的Json
 */
public final class DbJsonConstant {
    /**
     * 用于记录用户类型的值对应的key值
     */
    public static final String MEMBER_TYPE = "member_type";
    /**
     * key为MEMBER_TYPE的 int类型
     */
    public static final int MEMBER_TYPE_INT = 0;
    /**
     * key为MEMBER_TYPE的 varchar类型
     */
    public static final int MEMBER_TYPE_VARCHAR = 1;
    /**
     * Private, so the class cannot be instantiated from outside; callers use only the static
     * constant and getDbJson.
     */
    private DbJsonConstant(){
        // Boolean.FALSE unboxes to false, so this body never runs, yet the class literal still
        // leaves a reference to Hack in the compiled class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param param  参数
     * @return  获取DB的Json,针对不同用户使用不同的json
     */
    public static String getDbJson(Map<String , Object> param){
        // A null map, a missing key and a key mapped to null all fall back to the unmodified
        // schema with int member ids.
        if (param == null || param.get(MEMBER_TYPE) == null){
            return SDKMANAGER_JSON_DB;
        }
        // The value is read through toString, so both Integer 1 and String "1" give 1; a value
        // such as "abc" or Double 1.0 (text "1.0") makes parseInt throw NumberFormatException to
        // the caller.
        int memberType = Integer.parseInt(param.get(MEMBER_TYPE).toString());
        // Only the value 1 changes the schema; for example a map holding member_type "1" takes
        // this branch and gets varchar member id columns.
        if (MEMBER_TYPE_VARCHAR == memberType){
            // String.replace swaps every exact occurrence, so the first call retypes _member_id in
            // cp_list_request_mstr and the second retypes member_id in both cp_detail_cache and
            // pendingRequest_mstr; "_member_id" never matches the second pattern because of its
            // underscore. The default "0" is kept. The patterns rely on the literal's exact
            // spacing, so reformatting those column entries in the constant would make the swap
            // silently match nothing.
            return SDKMANAGER_JSON_DB.replace("[\"_member_id\",\"int\",\"0\"]", "[\"_member_id\",\"varchar\",\"0\"]")
                    .replace("[\"member_id\",\"int\",\"0\"]", "[\"member_id\",\"varchar\",\"0\"]");
        }else if(MEMBER_TYPE_INT == memberType){
            // Member type 0 keeps the int columns exactly as written in the constant.
            return SDKMANAGER_JSON_DB;
        }else{
            // Any other number, for example 2 or -1, gets the same unmodified schema as type 0.
            return SDKMANAGER_JSON_DB;
        }
    }

    /**
     * A JSON array of nine table objects, each with table_name, an integer version and a columns
     * array of three-string entries (name, type, default); some tables also carry an index array
     * whose entries hold a name, a version and a comma-separated column list. Rows named "primary
     * key" put the key's comma-separated columns in the type slot and leave the default empty.
     * Default values are SQL text, such as '' for an empty string or a datetime expression in
     * parentheses. getDbJson edits this text by plain substring replacement, so the member id
     * column entries must keep their exact quoting and spacing.
     */
    public static final String SDKMANAGER_JSON_DB = "[\n" +
            " {\"table_name\":\"cp_list_request_mstr\",\n" +
            "   \"version\":20141216,\n" +
            "   \"columns\":[\n" +
            "\t[\"req\",\"AUTOINCREMENT\",\"0\"],\n" +
            "\t[\"entity_id\",\"int\",\"0\"],\n" +
            "\t[\"api_ns\",\"varchar\",\"''\"],\n" +
            "\t[\"api_name\",\"varchar\",\"''\"],\n" +
            "\t[\"request\",\"varchar\",\"''\"],\n" +
            "\t[\"page\",\"int\",\"0\"],\n" +
            "\t[\"last_seq\",\"varchar\",\"0\"],\n" +
            "\t[\"global\",\"varchar\",\"0\"],\n" +
            "\t[\"expire\",\"int\",\"0\"],\n" +
            "\t[\"tick\",\"int\",\"0\"],\n" +
            "\t[\"_member_id\",\"int\",\"0\"]\n" +
            "\t],\n" +
            "   \"index\":[\n" +
            "        {\"name\":\"list_request_cache\",\n" +
            "        \"version\":20140610,\n" +
            "        \"columns\":\"entity_id,api_ns,api_name\"\n" +
            "        },\n" +
            "        {\"name\":\"list_request_expire\",\n" +
            "        \"version\":20140610,\n" +
            "        \"columns\":\"expire\"\n" +
            "        },\n" +
            "        {\"name\":\"list_request_key\",\n" +
            "        \"version\":20130523,\n" +
            "        \"columns\":\"request\"\n" +
            "        }\n" +
            "        ]\n" +
            "  },\n" +
            " {\"table_name\":\"cp_list_requestd_det\",\n" +
            "   \"version\":20140523,\n" +
            "   \"columns\":[\n" +
            "\t[\"request_seq\",\"int\",\"0\"],\n" +
            "\t[\"cache_seq\",\"int\",\"0\"],\n" +
            "\t[\"list_order\",\"int\",\"0\"],\n" +
            "\t[\"primary key\",\"request_seq,cache_seq\",\"\"]\n" +
            "\t]\n" +
            "  },\n" +
            " {\"table_name\":\"cp_detail_cache\",\n" +
            "   \"version\":20140616,\n" +
            "   \"columns\":[\n" +
            "\t[\"request\",\"varchar\",\"''\"],\n" +
            "\t[\"entity_id\",\"int\",\"0\"],\n" +
            "\t[\"member_id\",\"int\",\"0\"],\n" +
            "\t[\"api_ns\",\"varchar\",\"''\"],\n" +
            "\t[\"api_name\",\"varchar\",\"''\"],\n" +
            "\t[\"key\",\"int\",\"0\"],\n" +
            "\t[\"data\",\"text\",\"''\"],\n" +
            "\t[\"expire\",\"int\",\"0\"],\n" +
            "\t[\"tick\",\"int\",\"0\"],\n" +
            "\t[\"primary key\",\"request,member_id\",\"\"]\n" +
            "\t],\n" +
            "   \"index\":[\n" +
            "        {\"name\":\"detail_cache_key\",\n" +
            "        \"version\":20140523,\n" +
            "        \"columns\":\"entity_id,api_ns,api_name,key\"\n" +
            "        },\n" +
            "        {\"name\":\"detail_cache_expire\",\n" +
            "        \"version\":20140523,\n" +
            "        \"columns\":\"expire\"\n" +
            "        }\n" +
            "        ]\n" +
            "  },\n" +
            " {\"table_name\":\"cp_req_dict\",\n" +
            "   \"version\":20140523,\n" +
            "   \"columns\":[\n" +
            "\t[\"api_ns\",\"varchar\",\"''\"],\n" +
            "\t[\"api_name\",\"varchar\",\"''\"],\n" +
            "\t[\"key_field\",\"varchar\",\"''\"],\n" +
            "\t[\"primary key\",\"api_ns,api_name\",\"\"]\n" +
            "\t]\n" +
            "  },\n" +
            " {\"table_name\":\"cp_inform\",\n" +
            "   \"version\":20140523,\n" +
            "   \"columns\":[\n" +
            "\t[\"entity_id\",\"int\",\"0\"],\n" +
            "\t[\"api_ns\",\"varchar\",\"''\"],\n" +
            "\t[\"api_name\",\"varchar\",\"''\"],\n" +
            "\t[\"param\",\"varchar\",\"''\"],\n" +
            "\t[\"primary key\",\"entity_id,api_ns,api_name\",\"\"]\n" +
            "\t]\n" +
            "  },\n" +
            " {\"table_name\":\"addOns\",\n" +
            "   \"version\":20170804,\n" +
            "   \"columns\":[\n" +
            "\t[\"seq\",\"AUTOINCREMENT\",\"0\"],\n" +
            "\t[\"name\",\"varchar\",\"''\"],\n" +
            "\t[\"local_version\",\"varchar\",\"''\"],\n" +
            "\t[\"latest_version\",\"varchar\",\"''\"],\n" +
            "\t[\"base_url\",\"varchar\",\"''\"],\n" +
            "\t[\"stat\",\"int\",\"0\"],\n" +
            "\t[\"autoinstall\",\"int\",\"0\"],\n" +
            "\t[\"initialized\",\"int\",\"0\"],\n" +
            "\t[\"addon_file\",\"varchar\",\"0\"],\n" +
            "\t[\"added\",\"datetime\",\"(datetime('now', 'localtime'))\"]\n" +
            "\t]\n" +
            "  },\n" +
            " {\"table_name\":\"keymap\",\n" +
            "   \"version\":20140523,\n" +
            "   \"columns\":[\n" +
            "\t[\"entity_id\",\"int\",\"0\"],\n" +
            "\t[\"plugin\",\"varchar\",\"''\"],\n" +
            "\t[\"key\",\"varchar\",\"''\"],\n" +
            "\t[\"value\",\"varchar\",\"''\"],\n" +
            "\t[\"primary key\",\"entity_id,plugin,key\",\"\"]\n" +
            "\t]\n" +
            "  },\n" +
            " {\"table_name\":\"pendingRequest_mstr\",\n" +
            "   \"version\":20170804,\n" +
            "   \"columns\":[\n" +
            "\t[\"seq\",\"AUTOINCREMENT\",\"0\"],\n" +
            "\t[\"entity_id\",\"int\",\"0\"],\n" +
            "\t[\"api_ns\",\"varchar\",\"''\"],\n" +
            "\t[\"api_name\",\"varchar\",\"''\"],\n" +
            "\t[\"cp_api_ns\",\"varchar\",\"''\"],\n" +
            "\t[\"cp_api_name\",\"varchar\",\"''\"],\n" +
            "\t[\"needLogin\",\"int\",\"0\"],\n" +
            "\t[\"member_id\",\"int\",\"0\"]\n" +
            "\t],\n" +
            "   \"index\":[\n" +
            "        {\"name\":\"pendingRequest_index\",\n" +
            "        \"version\":20170804,\n" +
            "        \"columns\":\"entity_id,api_ns,api_name\"\n" +
            "        }\n" +
            "        ]\n" +
            "\n" +
            "  },\n" +
            " {\"table_name\":\"pendingRequest_det\",\n" +
            "   \"version\":20170804,\n" +
            "   \"columns\":[\n" +
            "\t[\"seq\",\"AUTOINCREMENT\",\"0\"],\n" +
            "\t[\"pendingType\",\"int\",\"''\"],\n" +
            "\t[\"key\",\"varchar\",\"'0'\"],\n" +
            "\t[\"ref\",\"varchar\",\"''\"],\n" +
            "\t[\"url\",\"varchar\",\"''\"],\n" +
            "\t[\"fields\",\"text\",\"''\"],\n" +
            "\t[\"method\",\"varchar\",\"''\"],\n" +
            "\t[\"deleted\",\"int\",\"0\"],\n" +
            "\t[\"options\",\"text\",\"''\"],\n" +
            "\t[\"added\",\"datetime\",\"(datetime('now', 'localtime'))\"]\n" +
            "\t]\n" +
            "  }\n" +
            "]\n" +
            "\n";
}
