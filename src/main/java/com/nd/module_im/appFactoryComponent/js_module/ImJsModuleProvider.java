/*
 * Supplies the script bridge with the IM module's script-callable modules. Each call builds a
 * fresh list of five newly created module objects, and no script instance classes are registered.
 */
package com.nd.module_im.appFactoryComponent.js_module;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class ImJsModuleProvider implements CommonJsInjectorProvider {
    public ImJsModuleProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IJsModule> getJsModulesList() {
        // A new list and new module objects are made on every call, so no module state is shared
        // between callers of this method.
        List<IJsModule> result = new ArrayList<>();
        result.add(new GetGroupWithPrivilegeCountModule());
        result.add(new GetGroupInfoJsModule());
        result.add(new ConversationInfoModule());
        result.add(new GetGroupMemberPermissionJsModule());
        result.add(new GroupMemberNickModule());
        return result;
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        // Collections.emptyList is immutable, so callers cannot add instance classes to it.
        return Collections.emptyList();
    }
}
