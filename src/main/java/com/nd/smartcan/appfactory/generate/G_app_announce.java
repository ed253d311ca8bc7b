/*
 * Builds, on each createMap call, a new tree of LinkedHashMap, ArrayList and String values with
 * two top-level keys. "native" holds a list of component descriptors, each with a namespace/name
 * pair, per-platform strings and sometimes a "type". "local-h5" holds a list of descriptors with a
 * host, a version string and a namespace/name pair. Each container is pushed onto a local Stack
 * while it is filled and is attached to its parent through stack.peek(), so the pops must mirror
 * the pushes exactly. The class has no fields, so calls share no state and every returned
 * container is new and mutable.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds the app announce map: the "native" component list and the "local-h5" component list.
 */
public class G_app_announce implements IJsonMapCreator{

    /**
     * Boolean.FALSE auto-unboxes to false, so the branch never runs and nothing is printed. The
     * constructor sets no state, which is why every instance gives the same result from createMap.
     */
    public G_app_announce() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds and returns a new root map on each call. The root is pushed first and never popped.
     * Every nested container is pushed, attached to its parent through peek, filled, then popped.
     * Between descriptors the stack is exactly [root, list]; inside a native descriptor it peaks
     * at four elements, [root, list, descriptor, component]. No input is read, so every call
     * yields the same content, but in distinct objects that callers may change without affecting
     * later calls.
     */
    @Override
    public Map<String, Object> createMap() {

        // The nesting is tracked on a stack: each container is pushed while it is filled and popped afterwards.
        Stack<Object> stack = new Stack<>();

        // map0 always names the root. map1 and map2 are scratch references reused by every
        // descriptor block and reassigned from the stack before each write, so a stale value from
        // an earlier block is never written to. In a few blocks map2 is pointed at a descriptor
        // instead of a component map; what gets written depends only on what peek returns.
        Map<String, Object> map0;
        Map<String, Object> map1;
        Map<String, Object> map2;

        // list1 names the single native list for the whole first half. Each block re-reads it from
        // the stack before adding, which always yields that same list object.
        ArrayList<Object> list1;

        // Capacity 2 matches the two keys the root ends with, "native" and "local-h5", and is only
        // a sizing hint. As a LinkedHashMap, the root iterates its keys in insertion order, native
        // first.
        map0 = new LinkedHashMap<>(2);
        // The root stays at the bottom of the stack for the whole method. One pop too many
        // anywhere below would remove it, and the final peek would then throw EmptyStackException
        // instead of returning the root.
        stack.push(map0);

        // A peek right after a push returns the object just pushed, so this reassignment leaves
        // map0 unchanged; it keeps every nesting level in the same push, peek, fill shape.
        map0 = (Map<String, Object>)stack.peek();

        // Capacity 125 equals the number of descriptor blocks appended to this list below, so the
        // backing array never has to grow. One more descriptor would only cost an array growth,
        // not a failure.
        list1 = new ArrayList<>(125);
        stack.push(list1);

        // The list is stored under "native" while still empty. The map holds the reference, so
        // every descriptor later added through list1 is visible from the root without a second
        // put.
        map0.put("native", stack.peek());

        // The cast is unchecked for the element type: at run time only the ArrayList class is
        // verified. If the stack were out of step and a LinkedHashMap were on top, this line would
        // throw ClassCastException rather than write to the wrong container.
        list1 = (ArrayList<Object>) stack.peek();

        // Each native descriptor's capacity hint equals the number of keys it ends up with: 3 here
        // for component, android and ios. Hints of 2 and 4 appear below for descriptors with fewer
        // or more keys.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        // The descriptor is added before any key is put, so its list position is fixed by block
        // order alone: this block is index 0, the next is 1, and moving a block moves its
        // descriptor. Using peek rather than pop keeps the descriptor on the stack so the lines
        // below can reach it.
        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        // Component maps always receive exactly two keys, namespace then name, hence capacity 2.
        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        // Putting component first means every native descriptor iterates with component ahead of
        // its platform keys. The stack now holds four elements: [root, list, descriptor,
        // component].
        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        // namespace and name are plain strings. Nothing in this method checks that a pair is
        // unique, so a repeated pair would just yield another list element.
        map2.put("namespace", "com.nd.sdp.app.factory.build");
        map2.put("name", "js-build-tool");


        // Popping the component map makes the descriptor the top again. Without this pop, the next
        // cast would still succeed because both maps are LinkedHashMaps. android and ios would
        // then silently land inside component instead of beside it.
        stack.pop();

        // Worked trace: the stack goes from [root, list, descriptor, component] to [root, list,
        // descriptor], so peek yields the same descriptor map1 already referenced.
        map1 = (Map<String, Object>) stack.peek();
        // Both platform keys are written here even though ios holds an empty string, so that key
        // is present. Some later descriptors leave out a platform key entirely, and Map.get on a
        // missing key returns null rather than a string.
        map1.put("android", "com.nd.smartcan.light.app.component.LightAppComponent");
        map1.put("ios", "");

        // The second pop returns the stack to [root, list], the balanced state every descriptor
        // block must begin and end in.
        stack.pop();

        // Re-reading the list from the stack doubles as a balance check. If a pop above were
        // dropped, a map would be on top and this cast would throw ClassCastException.
        list1 = (ArrayList<Object>) stack.peek();

        // Every native block from here repeats one recipe: create and push the descriptor, add it
        // to the list, create and push the component, attach it, fill namespace and name, pop,
        // fill the platform keys, pop. To add or remove a descriptor, copy or delete a whole span
        // from the descriptor creation through the re-read of list1, keeping two pushes and two
        // pops.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        // Appends at index 1, after the first descriptor, because list1 still refers to the one
        // native list.
        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        // Each block creates its own component map and none is shared between descriptors, so
        // changing one returned descriptor never changes another.
        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "backpack");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        // android and ios both hold non-empty strings here, the full three-key shape this
        // descriptor's capacity was sized for.
        map1.put("android", "com.nd.android.backpacksystem.activity.BackpackComponent");
        map1.put("ios", "BackpackComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        // Index 2 in the native list, one past the previous block.
        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "qc-block-component");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        // android is present with an empty value while ios is set, the mirror image of the first
        // descriptor. Either way the descriptor keeps both platform keys and has three keys in
        // all.
        map1.put("android", "");
        map1.put("ios", "QCBlockComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Capacity 3 again, but the third key below is type instead of ios.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.android.org.server.adapter");
        map2.put("name", "orgserveradapter");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        // This descriptor never gets an ios key; its keys are component, android and type, in that
        // order. Calling get("ios") on it returns null, unlike descriptors where ios is an empty
        // string.
        map1.put("android", "com.nd.sdp.cq.commonres.UserAdapterComponent");
        // type is written after the platform key, so it iterates last. Every type value written in
        // this method is "library".
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        // Index 4: the list index is simply the count of blocks above this one.
        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        // The component map is attached before it is filled. The descriptor stores the reference,
        // so the namespace and name put just below are visible through the descriptor.
        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "lecture-management2");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        // Platform values are stored as strings, some fully qualified class names and some bare
        // names. Nothing here loads, resolves or checks them, so a misspelling would pass through
        // this method unnoticed.
        map1.put("android", "nd.sdp.elearning.lecture.LectureComponent");
        map1.put("ios", "LectureComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        // peek, not pop: popping here would leave the list on top, and the cast to Map on the next
        // line would fail with ClassCastException.
        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.pbl");
        map2.put("name", "pblrankinglist");


        // Order matters here. The component must be popped before the platform keys are written,
        // because those writes go to whatever map peek returns.
        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.ranking.RankingComponent");
        map1.put("ios", "PBL_RankingList");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // A descriptor block touches only its own two maps and the shared list, so blocks do not
        // depend on each other. Swapping two blocks changes only the order of the list.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component.elsearch");
        map2.put("name", "ele-search");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.ele.android.search.EleSearchComponent");
        map1.put("ios", "ElearningSearchComponent");

        stack.pop();

        // Casts from peek check only the raw class; generic arguments are not checked at run time.
        // Every map here is only given String keys and String, Map or List values.
        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "networkmonitorservercomponent");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        // Another descriptor whose android value is empty while ios is not. The android key is
        // still present, so the descriptor has three keys.
        map1.put("android", "");
        map1.put("ios", "NetworkMonitorServiceComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Like the capacity-3 descriptor with a type earlier, this one ends with android and type
        // and no ios key.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "backpack-sdk");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.backpacksystem.sdk.BackpackSdkComponent");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        // Namespace strings vary between descriptors and are neither grouped nor sorted; the list
        // keeps them in block order.
        map2.put("namespace", "com.nd.hy.android.video");
        map2.put("name", "video");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.video.player.VideoPlayerComponent");
        map1.put("ios", "ElearnVideoComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Capacity 2: this descriptor ends with only two keys, component and ios.
        map1 = new LinkedHashMap<>(2);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "neworganizationcomponent");


        // After this pop the descriptor is on top again, even though the next line stores it in
        // map2.
        stack.pop();

        // map2 here names the descriptor, not the component map, because peek now returns the
        // descriptor. ios is therefore written beside component, and no android key is written for
        // this descriptor.
        map2 = (Map<String, Object>) stack.peek();
        map2.put("ios", "OrgTreeForORGSDK");

        // This pop removes the descriptor that map2 currently names, restoring [root, list].
        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Capacity returns to 3 for the usual component, android, ios shape.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component.cloudatlas");
        map2.put("name", "cloud-atlas-component-bussiness");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
        map1.put("ios", "CloudAltasComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-h5");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.elearning.h5container.H5ContainerComponent");
        map1.put("ios", "ELearningH5Component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Stack depth trace for one block: 2 before it, 3 after pushing the descriptor, 4 after
        // pushing the component, then 3 and back to 2 after the two pops.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "im");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.module_im.appFactoryComponent.IMComponent");
        map1.put("ios", "IMSComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Capacity 4: this descriptor receives component, android, ios and type.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.sensitivewordfilter");
        map2.put("name", "sensitivewordfilter");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.censorsdk.CensorComponent");
        map1.put("ios", "SensitiveWordComponent");
        // With type as the fourth key, iteration order is component, android, ios, type.
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-fullscreen-video");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.efv.EFullscreenVideoComponent");
        map1.put("ios", "ElearningFullscreenVideoComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "im-orgtree-plugin");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.uc.OrgTreeComponent");
        map1.put("ios", "OrgTreeComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "nduccomponent");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.uc.nduc.NdUcComponent");
        map1.put("ios", "NDUCCComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "socialshop");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.store.StoreComponent");
        map1.put("ios", "SocialShopComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Another two-key descriptor of the same shape as the earlier capacity-2 block: component
        // plus ios only.
        map1 = new LinkedHashMap<>(2);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "iappay");


        stack.pop();

        // As before, map2 is reused for the descriptor after the component pop, so ios goes into
        // the descriptor and not into component.
        map2 = (Map<String, Object>) stack.peek();
        map2.put("ios", "MUPApplePayKit");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "social-blacklist");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        // Empty android value, non-empty ios: both keys are present, giving three keys in all.
        map1.put("android", "");
        map1.put("ios", "SocialBlacklistSDK");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "reportsdk");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        // Values are copied verbatim into the map. No prefix or package is checked, so android
        // values need not share a common package.
        map1.put("android", "com.scandiaca.maf.QcMafComponent");
        map1.put("ios", "QualityReportSDKComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-course");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.course.CourseComponent");
        map1.put("ios", "ElearnCourse2Component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Each block puts each key once per map. A second put of the same key would replace the
        // earlier value instead of adding another, since Map.put overwrites.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.oa");
        map2.put("name", "user_feedback");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.sdp.userfeedback.UserFeedbackComponent");
        map1.put("ios", "UserFeedbackComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "forum");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.forum.ForumComponent");
        map1.put("ios", "ForumComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearn-enroll");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.enroll.EnrollComponent");
        map1.put("ios", "ElearnEnroll2Component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "im-robot");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.im.robot.ImRobotComponent");
        map1.put("ios", "IMRobotComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // The stack is still two deep between blocks. Every block above has matched its two pushes
        // with two pops, and the cast on each list re-read confirms it.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "videolive");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.live.SmartLiveComponent");
        map1.put("ios", "VideoLiveComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.hy");
        map2.put("name", "elearning");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.module.mutual.MutualComponent");
        map1.put("ios", "ELMUCComplexTab");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Capacity 3 with a different key set: this descriptor gets component, ios and type, and
        // no android key.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "mui-load");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        // No android key is put here, so get("android") on this descriptor returns null.
        map1.put("ios", "MUILoadView");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-configs");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.configs.ConfigsComponent");
        map1.put("ios", "ElearningConfigManager");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "videolivepush");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.livepush.SmartLivePushComponent");
        map1.put("ios", "VideoLivePushComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "weibo");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.weibo.WeiboComponent");
        map1.put("ios", "MicroBlogComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component.im");
        map2.put("name", "ndpush");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.im.push.IMPushComponent");
        map1.put("ios", "XPushComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // No block reads a value back from a map. All reads are of containers taken from the
        // stack, so the stored strings never influence control flow.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "local-data-management");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.download.DownloadComponent");
        map1.put("ios", "Elearning_ELDMComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // A third descriptor with only component and ios, sized 2.
        map1 = new LinkedHashMap<>(2);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "applepay-component");


        stack.pop();

        // map2 again names the descriptor once the component map is popped, and it receives ios
        // and nothing else.
        map2 = (Map<String, Object>) stack.peek();
        map2.put("ios", "ApplePayComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component.im");
        map2.put("name", "im-coresdk");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.coresdk.component.IMCoreComponent");
        map1.put("ios", "IMSDKComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.elearning");
        map2.put("name", "exam-center");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
        map1.put("ios", "elearn_assessmentComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Every value written is a non-null String or container, so no key in the tree maps to
        // null. An absent key is the only way a platform value can be missing.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-exam-player");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");
        map1.put("ios", "Elearning_EXPComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "signin");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.social3.clockin.ClockInComponent");
        map1.put("ios", "SignInComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "uc-avatar-edit");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.uc.avataredit.UcAvatarEditComponent");
        map1.put("ios", "MUIAvatarEditor");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Capacity 4 for a descriptor that also carries type.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ui-universal-popup");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.module_popup.CommonPopupComponent");
        map1.put("ios", "BirthdayWishesComponent");
        // type is added last in this four-key descriptor.
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "collection");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.module_collections.CollectionsComponent");
        map1.put("ios", "CollectionComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "custom-form");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "nd.sdp.elearning.autoform.TheComponent");
        map1.put("ios", "custom_form_iOS");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Blocks are straight-line code with no branches or loops. The only failures they can
        // raise come from an unbalanced stack, as ClassCastException on a cast or
        // EmptyStackException on a pop or peek of an empty stack.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.smartcan.appfactory");
        map2.put("name", "main_component");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.component.MainComponent");
        map1.put("ios", "APFMainComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "video-player-sdk");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");
        map1.put("ios", "ELMediaSDKComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.pbl");
        map2.put("name", "startup-alert-component");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.pbl.startup.base.StartupComponent");
        map1.put("ios", "StartupComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Four keys again: component, android, ios and type.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "rnuiv");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.sdp.rnuivbase.RnUIVComponent");
        map1.put("ios", "rn_uiv_Component");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "imchatroom");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.appFactoryComponent.ICRComponent");
        map1.put("ios", "ICRComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // java.util.Stack extends Vector, so each push, peek and pop is a synchronized call. This
        // stack is local to one call, so no other thread ever sees it.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "commentsocialcomponent");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.commentui.CommentComponent");
        map1.put("ios", "SocialCommentComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-resources-activity");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
        map1.put("ios", "ELEResourcesAcivityComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "messageadetectionplugin");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "");
        map1.put("ios", "messageAnimationComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // No ios key for this descriptor: component, android and type fill its capacity of 3.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "cmtirt-sdk");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.cmtirt.CmtirtSdkComponent");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-share");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.share.ShareComponent");
        map1.put("ios", "elearn_interactComponment");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // One of the four keys is android with an empty string value. The empty value still
        // occupies a key, which is why the capacity is 4, not 3.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "mui-audio");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "");
        map1.put("ios", "MUIAudioView");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // A four-key descriptor with both platform values non-empty and type set.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "userinfo-view-single-app");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
        map1.put("ios", "UserViewGroupComponent");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "netdisk");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.sdp.netdisk.NetdiskComponent");
        map1.put("ios", "YunPanComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.pbl");
        map2.put("name", "vip-component");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.pbl.vipcomponent.base.VipComponent");
        map1.put("ios", "vip_component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // The namespace/name pair built in this block also appears in the local-h5 list below. The
        // two occurrences are independent maps in different lists.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "h5-notice");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.notice.NoticeH5Component");
        map1.put("ios", "NoticeH5Component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp");
        map2.put("name", "common_skin_component");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.common.res.CommonResComponent");
        map1.put("ios", "CommonSkinComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.appfactory");
        map2.put("name", "jssdk");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
        map1.put("ios", "APFJavascriptSDKComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // The descriptor list is fixed by the code and no external input is read, so the list has
        // the same length and order after every call.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.elearning");
        map2.put("name", "train");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
        map1.put("ios", "elearn_traincertComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "cloudalbum");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.module_cloudalbum.CloudalbumComponent");
        map1.put("ios", "CloudPhotoAlbumComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Capacity 4: this descriptor also receives type after its two platform keys.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social.component");
        map2.put("name", "address-manage");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.addressmanager.AddressManageComponent");
        map1.put("ios", "AddressManageComponent");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-feedback-comp");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "nd.sdp.elearning.feedback.TheComponent");
        map1.put("ios", "elearning_feedback_ios");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "groupshareplug-in");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.anroid.im.groupshare.component.GroupShareComponent");
        map1.put("ios", "GroupShareComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "qcapplanuchsdkbiz");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "");
        map1.put("ios", "QCAppLanuchSDKComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "catalogservice");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "");
        map1.put("ios", "CACCatalogComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "demo-rn");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.rncommon.demo.RNCommonComponent");
        map1.put("ios", "RNCommonComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "socialShare");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.socialshare.config.ShareComponent");
        map1.put("ios", "SocialShareComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Until this line map1 still points at the previous descriptor. That stale reference is
        // never written through, because map1 is replaced here and re-read from the stack before
        // any put.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-qa");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.sdp.qa.SdkComponent");
        map1.put("ios", "Elearn_QAComponment");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Four keys, with type added after android and ios.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "aggregationsearchcomponent");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
        map1.put("ios", "AggregateSearchComponent");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "rewardcenter");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.rewardcentersdk.RewardcenterSdkComponent");
        map1.put("ios", "PrivilegeSDK");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.pbl");
        map2.put("name", "pblcomponent");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.pbl.pblcomponent.base.LifeComponent");
        map1.put("ios", "pbl_component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "check-info");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.improve.profile.ImproveProfileComponent");
        map1.put("ios", "CheckInfoComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "tag-sdk");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "");
        map1.put("ios", "TagsManager");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Four keys, with android present but empty and type set.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component.common");
        map2.put("name", "nd-avatarloader");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "");
        map1.put("ios", "MUIAvatar");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "e101-collection");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.ele.collection.EleCollectionComponent");
        map1.put("ios", "elearn_collectionComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.library");
        map2.put("name", "cscom");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.cs.CsComponent");
        map1.put("ios", "CSComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "edu-studycontent");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.content.lib.player.ContentLibPlayerComponent");
        map1.put("ios", "edu_contentlib_component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "voicetransform");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.audio.transform.AudioTranComponent");
        map1.put("ios", "VoiceTransfromComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "appsetting");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.setting.guide.SettingComponent");
        map1.put("ios", "AppSettingComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "mix-gateway-biz");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
        map1.put("ios", "APIGatewayComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "muitiplephoto");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "");
        map1.put("ios", "MUIPhotosBridge");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.inviting");
        map2.put("name", "nd-inviting-component");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.inviting.InvitingComponent");
        map1.put("ios", "invitingComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-certificate");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
        map1.put("ios", "Elearn_Certificate_Component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Four keys again, this time with ios empty.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ui-text-editor");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.module_texteditor.TextEditorComponent");
        // Here ios, not android, carries the empty string, so both platform keys are present
        // alongside type.
        map1.put("ios", "");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "e-exercise-course");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.ele.exercise.sdp.EleExerciseComponent");
        map1.put("ios", "Elearn_ExerciseCourse_Component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "rbaccmp");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.social.rbac.RBACComponent");
        map1.put("ios", "RbacComponent");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // A two-key descriptor: component and ios.
        map1 = new LinkedHashMap<>(2);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "pointpay");


        stack.pop();

        // peek after the component pop yields the descriptor, which map2 now names, so ios lands
        // beside component.
        map2 = (Map<String, Object>) stack.peek();
        map2.put("ios", "PointPay_Component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "imagepicker");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "");
        map1.put("ios", "MUIPhotoSelector");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.hy.android");
        map2.put("name", "reader");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.reader.biz.ReaderComponent");
        map1.put("ios", "ElearnDocumentComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-subscription");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent");
        map1.put("ios", "EleSubscriptionComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-businesscourse");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.lesson.ELessonComponent");
        map1.put("ios", "ELearningNewCourseComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Three keys with no ios: component, android and type.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "mypagesdk");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.pagesdk.MypageSdkComponent");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Capacity 2: this descriptor ends with component and android only.
        map1 = new LinkedHashMap<>(2);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "text-editor-censor-plugin");


        stack.pop();

        // map2 names the descriptor here, so android is written beside component. This is the only
        // two-key descriptor in the list whose platform key is android rather than ios.
        map2 = (Map<String, Object>) stack.peek();
        map2.put("android", "com.nd.module_texteditor_censor_plugin.TextEditorCensorPluginComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp");
        map2.put("name", "friend");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.im.friend.ui.FriendComponent");
        map1.put("ios", "IMFriendComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "mui-videocontroller");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.social.mediaRecorder.VideoComponent");
        map1.put("ios", "MUIVideoSupportComponent");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Each platform value belongs to its own descriptor. Identical strings in different
        // descriptors are allowed and are stored as separate entries.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "appbox");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
        map1.put("ios", "AppBoxComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "lottery");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.u.tast.lottery.activity.LotteryComponent");
        map1.put("ios", "LotteryComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-compulsory-learning-business");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");
        map1.put("ios", "ElearningMyTask_Componment");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp");
        map2.put("name", "uc_component");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.uc.UcComponent");
        map1.put("ios", "UCComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "remindcomponent");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.im.remind.appFactory.RemindComponent");
        map1.put("ios", "ReminderComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "el-rescard");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.refactor.elearning.carlibrary.ElCardComponent");
        map1.put("ios", "el_rescard_ios_Component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-barrier");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.ele.android.barrier.main.launch.EleBarrierComponent");
        map1.put("ios", "ELBR_Component");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "rnnews");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.rnnews.common.RNNewsComponent");
        map1.put("ios", "RNNewsComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "qr-code");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.qrcode.module.QRCodeComponent");
        map1.put("ios", "QRCodeComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social.component");
        map2.put("name", "ndvote");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.ndvote.VoteComponent");
        map1.put("ios", "NDVoteComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "flower");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.flower.FlowerComponent");
        map1.put("ios", "SendFlowerComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "lbs");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.social.lbs.component.LbsCompontent");
        map1.put("ios", "LBSComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-note");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.ele.android.note.NoteComponent");
        map1.put("ios", "ENTNoteComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Capacity 4 for component, android, ios and type.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.courseware");
        map2.put("name", "courseware-exercise-weaver");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent");
        map1.put("ios", "ExerciseWeaverComponent");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "vote");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.android.voteui.component.VoteComponent");
        map1.put("ios", "VoteComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "activitypro");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.social3.activitypro.ActivityComponent");
        map1.put("ios", "ActivityProComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "groupprohibitspeakplugin");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.im.group.banned.component.GroupBanComponent");
        map1.put("ios", "IMGroupProhibitSpeakComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.hy");
        map2.put("name", "e-exam");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.ele.exam.ExamComponent");
        map1.put("ios", "elearn_examComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Another two-key descriptor, component plus ios.
        map1 = new LinkedHashMap<>(2);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "livecommonsdk");


        stack.pop();

        // As in the other two-key blocks, map2 here refers to the descriptor on top of the stack,
        // not to the popped component map.
        map2 = (Map<String, Object>) stack.peek();
        map2.put("ios", "VideoLiveCommonSDK");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.edu.component");
        map2.put("name", "el-router");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.edu.router.sdk.EleRouterComponent");
        map1.put("ios", "ELERouterComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "configure");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.android.centralsdk.ConfigCentralComponent");
        map1.put("ios", "CCCConfigurationCentralComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // Four keys: this descriptor adds type after both platform keys.
        map1 = new LinkedHashMap<>(4);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.courseware");
        map2.put("name", "courseware-exercise-master");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent");
        map1.put("ios", "CoursewareExerciseMasterComponent");
        map1.put("type", "library");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-my-study");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
        map1.put("ios", "Elearn_my_studyComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "imcustomservice");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.sdp.im.customerservice.component.CustomerServiceComponent");
        map1.put("ios", "AILearningAssistantComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "appfontcomponent");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.appfont.component.FontSizeComponent");
        map1.put("ios", "MUPAppFontComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social3");
        map2.put("name", "orgs");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.social3.org.internal.OrgComponent");
        map1.put("ios", "OrgComponent");

        stack.pop();

        list1 = (ArrayList<Object>) stack.peek();

        // The last native descriptor, index 124. That makes 125 entries, equal to the list's
        // initial capacity.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list1.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "greenhandguide");


        stack.pop();

        map1 = (Map<String, Object>) stack.peek();
        map1.put("android", "com.nd.guide.GuideComponent");
        map1.put("ios", "GreenHandGuideComponent");

        // Pops the last native descriptor, leaving [root, list].
        stack.pop();
        list1 = (ArrayList<Object>) stack.peek();
        // Pops the native list itself so the root is on top. Without this pop the cast to Map
        // below would see the ArrayList and throw ClassCastException.
        stack.pop();
        // Yields the same root object map0 already named. The stack is now [root] and the second
        // half begins.
        map0 = (Map<String, Object>) stack.peek();
        // list2 names the local-h5 list. It is separate from list1, so nothing below touches the
        // native descriptors.
        ArrayList<Object> list2;

        // Capacity 7 equals the number of local-h5 descriptors added below.
        list2 = new ArrayList<>(7);
        stack.push(list2);

        // Put after "native", so the root iterates native then local-h5. The list is stored while
        // empty and filled later through the same reference; the stack is now [root, local-h5
        // list].
        map0.put("local-h5", stack.peek());

        list2 = (ArrayList<Object>) stack.peek();

        // Local-h5 descriptors are sized 3 for host, version and component.
        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        // Index 0 of the local-h5 list; order again follows block order.
        list2.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();
        // host and version are put before the component map exists, so these descriptors iterate
        // host, version, component. That is the reverse of native descriptors, where component
        // comes first.
        map1.put("host", "");
        // Versions are plain strings; nothing here parses or compares them, so "3.7.0" and
        // "17.0.50" are stored exactly as written.
        map1.put("version", "3.7.0");

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        // component becomes the third key. The component map is attached empty and filled through
        // the shared reference just below, with the stack at [root, list, descriptor, component].
        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social");
        map2.put("name", "voting");


        // Pops the component map. host and version were set earlier, so nothing more is written to
        // the descriptor and the second pop follows at once.
        stack.pop();


        // Restores [root, local-h5 list]; the re-read below checks that the top is again an
        // ArrayList.
        stack.pop();
        list2 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list2.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();
        map1.put("host", "");
        map1.put("version", "1.59.9");

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "model-app");


        // Two pops per local-h5 block, matching its two pushes, as in the native half.
        stack.pop();

        stack.pop();
        list2 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list2.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();
        map1.put("host", "");
        map1.put("version", "17.0.50");

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        // Same namespace and name as a descriptor in the native list. The two maps are separate
        // objects, and nothing in this method links or deduplicates them.
        map2.put("name", "h5-notice");


        stack.pop();

        stack.pop();
        list2 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list2.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();
        map1.put("host", "");
        map1.put("version", "1.6.36");

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "model-resume-app");


        stack.pop();

        stack.pop();
        list2 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list2.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();
        map1.put("host", "");
        map1.put("version", "0.2.0");

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.social.component");
        // This namespace differs from those of the other local-h5 descriptors; namespaces are
        // free-form strings set per descriptor.
        map2.put("name", "poll-app");


        stack.pop();

        stack.pop();
        list2 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list2.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();
        map1.put("host", "");
        map1.put("version", "1.0.0");

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "model-source-app");


        stack.pop();

        stack.pop();
        list2 = (ArrayList<Object>) stack.peek();

        map1 = new LinkedHashMap<>(3);
        stack.push(map1);

        list2.add(stack.peek());

        map1 = (Map<String, Object>) stack.peek();
        map1.put("host", "");
        map1.put("version", "1.51.1");

        map2 = new LinkedHashMap<>(2);
        stack.push(map2);

        map1.put("component", stack.peek());

        map2 = (Map<String, Object>) stack.peek();

        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "privacy-app");


        stack.pop();

        // Pops the seventh and last local-h5 descriptor, leaving [root, local-h5 list].
        stack.pop();
        list2 = (ArrayList<Object>) stack.peek();
        // Pops the local-h5 list, leaving only the root.
        stack.pop();
        // peek, not pop, so the root is still on the stack at return. The stack is a local, so
        // that leftover element is simply discarded.
        map0 = (Map<String, Object>) stack.peek();
        // Returns the root pushed first. Its nested lists and maps are the same objects filled
        // above, and nothing else keeps a reference to them.
        return map0;
    }
}
