/*
 * Jackson target for a resource response whose "items" field is a list of id-to-text maps.
 * parsStringList merges all maps and turns each entry into a LanguageResourceInfo for the given
 * language. It must run before getInfoList or getInfoMaps, which return null until then.
 */
package com.nd.android.coresdk.message.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageResourceResult{

    @JsonProperty("items")
    private List<Map<String,String>> mItems;
    
   private List<LanguageResourceInfo> mInfoList;
   
   private Map<String, String> mInfoMaps;
   
    /**
     * Rebuilds both fields on each call; with null or empty items both end up empty rather than
     * null.
     */
    public void parsStringList(String language) {
        mInfoList = new ArrayList<LanguageResourceInfo>();
        mInfoMaps = new HashMap<String, String>();
        
        if(mItems != null && mItems.size() > 0) {
            for(Map<String, String> resMap : mItems) {
                if(resMap == null || resMap.isEmpty()) {
                    continue;
                }
                // On duplicate ids the later map wins, so each id yields one entry; e.g.
                // [{a:x},{a:y}] gives a→y.
                mInfoMaps.putAll(resMap);
            }
            Set<Map.Entry<String, String>> entrySet = mInfoMaps.entrySet();
            for(Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                LanguageResourceInfo info = new LanguageResourceInfo(language, key, entry.getValue());
                mInfoList.add(info);
            }
        }
    }

    public List<LanguageResourceInfo> getInfoList() {
        return mInfoList;
    }

    public Map<String, String> getInfoMaps() {
        return mInfoMaps;
    }

    @JsonProperty("items")
    public void setItems(List<Map<String,String>> items) {
        this.mItems = items;
    }
    
    public List<Map<String,String>> getItems() {
        return mItems;
    }
}
