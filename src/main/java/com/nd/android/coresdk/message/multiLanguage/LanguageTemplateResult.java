/*
 * Jackson target for a template response whose "items" field holds template id-to-text maps;
 * parseLanguageTemplate flattens them into LanguageTemplate objects for one language.
 */
package com.nd.android.coresdk.message.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageTemplateResult {

    @JsonProperty("items")
    private List<Map<String,String>> mItems;

    @JsonProperty("items")
    public void setItems(List<Map<String,String>> items) {
        this.mItems = items;
    }

    public List<Map<String,String>> getItems() {
        return mItems;
    }

    public List<LanguageTemplate> parseLanguageTemplate(String language){
        // Merging into one map means a template id that appears in several items keeps the last
        // text.
        Map<String,String> tempMap = new HashMap<>();
        for (Map<String,String> item:mItems){
            tempMap.putAll(item);
        }
        List<LanguageTemplate> languageTemplates = new ArrayList<>();
        for (Map.Entry<String,String> entry:tempMap.entrySet()){
            // The constructor throws IllegalArgumentException if an id, a text or the language is
            // empty, which aborts the whole parse.
            LanguageTemplate languageTemplate = new LanguageTemplate(entry.getKey(),entry.getValue(),language);
            languageTemplates.add(languageTemplate);
        }
        return languageTemplates;
    }
}
